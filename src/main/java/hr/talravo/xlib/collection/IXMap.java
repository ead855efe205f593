package hr.talravo.xlib.collection;

import java.util.Map;

public interface IXMap<K, V> extends Map<K, V> {

	/**
	 * The first key that holds value, or null.
	 */
	K key(V value);

	void addValue(K key, V value);

	/**
	 * Stores value under the map's default key.
	 */
	void addValue(V value);

}
