/*
 * Gives the same fallbacks as XHashMap, but over a LinkedHashMap: a missing or null-valued key
 * yields the defV provider's value, and value() and addValue(V) use the key from defK. Entries
 * keep insertion order, so key(V) returns the earliest inserted key that holds the value.
 */
package hr.talravo.xlib.collection;

import hr.talravo.xlib.value.IXKeyValueProvider;
import hr.talravo.xlib.value.IXValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * public class XLinkedHashMap <K, V> 
 *  extends LinkedHashMap <K, V> implements IXMap <K, V>, IXKeyValueProvider <K, V>
 * 
 */
public class XLinkedHashMap <K, V> extends LinkedHashMap <K, V> implements IXMap <K, V>, IXKeyValueProvider <K, V> {
	
	private static class NullProvider <V> implements IXValue <V> 
	{
		@Override
		public V value() {
			return null;
		}
	}
	
	private IXValue <K> defK;
	private IXValue <V> defV;
	
	public XLinkedHashMap ( IXValue <K> defaultK, IXValue <V> defaultV )
	{
		super();
		this.defK = defaultK;
		this.defV = defaultV;
	}
	
	public XLinkedHashMap ( )
	{
		super();
		this.defK = new NullProvider<K>();
		this.defV = new NullProvider<V>();
	}

	@Override
	public V value(K key) {
		V res;
		try	{
			res = get(key);
			if (res == null)
				res = this.defV.value();
		} catch (Exception e) {
			// Exceptions from get or from either provider become null instead of propagating.
			res = null;
		}
		return res;
	}

	@Override
	public V value() {
		V res;
		try	{
			K key = defK.value();
			res = get(key);
			if (res == null)
				res = this.defV.value();
		} catch (Exception e) {
			res = null;
		}
		return res;
	}

	@Override
	public void addValue(K key, V value) {
		put(key, value);
	}

	@Override
	public void addValue(V value) {
		try {
			K key = defK.value();
			put(key, value);
		} catch ( Exception e ) {
			// If the key provider throws, the value is dropped silently and nothing is stored.
			return;
		}
	}

	@Override
	public K key(V value) {
		K res;
		for ( Map.Entry<K, V> e : entrySet() )
		{
			if (value.equals( e.getValue() ) )
			{
				res = e.getKey();
				return res;
			}
		}
		return null;
	} 

}
