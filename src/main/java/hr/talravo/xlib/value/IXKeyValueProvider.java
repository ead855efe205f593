package hr.talravo.xlib.value;

/**
 * Gives a value by key, and a default one.
 */
public interface IXKeyValueProvider<K, V> extends IXValue<V> {

	V value(K key);

}
