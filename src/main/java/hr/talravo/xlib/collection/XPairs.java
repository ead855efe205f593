/*
 * An ArrayList of key/value pairs that keeps two parallel lists, keys and values, matching the
 * pairs index for index. Single-element add, set and remove(int) update both lists at the same
 * index, while bulk changes and remove(Object) rebuild them with refresh(). getKeys and getValues
 * return those lists themselves, and Pair fields are public. Edits made through either one
 * therefore leave the lists out of step until refresh() runs.
 */
package hr.talravo.xlib.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * public class XPairs <K, V> extends ArrayList <XPairs.Pair<K,V>>
 */
public class XPairs <K, V> extends ArrayList <XPairs.Pair<K,V>> 
{
	/**
	 * Transient, so only the pairs take part in Java serialization.
	 */
	transient protected final List <K> keys;
	transient protected final List <V> values;

	/**
	 * Clears both parallel lists and refills them from the current pairs in list order; call it
	 * after changing a Pair in place.
	 */
	public void refresh ()
	{
		keys.clear();
		values.clear();
		for (XPairs.Pair<K,V> p : this)
		{
			keys.add(p.key);
			values.add(p.value);
		}
	}

	@Override
	public void add(int location, Pair<K, V> object) {
		super.add(location, object);
		keys.add(location, object.key);
		values.add(location, object.value);
	}

	@Override
	public boolean add(Pair<K, V> object) {
		boolean result = super.add(object);
		if (result)
		{
			keys.add(object.key);
			values.add(object.value);
		}
		return result;
	}

	@Override
	public boolean addAll(int location, Collection<? extends Pair<K, V>> collection) {
		boolean result = super.addAll(location, collection);
		if (result)
			refresh();
		return result;
	}

	@Override
	public boolean addAll(Collection<? extends Pair<K, V>> collection) {
		boolean result = super.addAll(collection);
		if (result)
			refresh();
		return result;
	}

	@Override
	public void clear() {
		super.clear();
		keys.clear();
		values.clear();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Pair<K, V> remove(int location) {
		Pair<K, V> result = super.remove(location);
		keys.remove(location);
		values.remove(location);
		return result;
	}

	@Override
	public boolean remove(Object object) {
		boolean result = super.remove(object);
		// Refreshes even when nothing was removed, because the index of the removed element is not
		// known here.
		refresh();
		return result;
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		boolean result = super.removeAll(collection);
		refresh();
		return result;
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		boolean result = super.retainAll(collection);
		refresh();
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Pair<K, V> set(int location, Pair<K, V> object) {
		Pair<K, V> result = super.set(location, object);
		keys.set(location, object.key);
		values.set(location, object.value);
		return result;
	}

	/**
	 * Wraps the arguments in a new Pair and goes through add(Pair), so the parallel lists are
	 * updated too.
	 */
	public void add(K key, V value) {
		Pair<K,V> pair = new Pair<K,V>(key, value);
		add(pair);
	}

	public List<K> getKeys ()
	{
		return keys;
	}

	public List<V> getValues ()
	{
		return values;
	}
	
	/** 
	 * public static class Pair <K,V>
	 * 
	 */
	public static class Pair<K, V> {
		public K key;
		public V value;

		public Pair() {
			key = null;
			value = null;
		}

		public Pair(K key, V value) {
			this.key = key;
			this.value = value;
		}
	}

	public XPairs() {
		super();
		keys = new ArrayList<K>();
		values = new ArrayList<V>();
	}

}
