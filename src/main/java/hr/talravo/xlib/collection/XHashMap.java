/*
 * A HashMap that gives a fallback on lookup: a key that is missing or maps to null yields the
 * value from the defV provider. value() and addValue(V) use the key supplied by defK. The
 * no-argument constructor installs providers that return null, so the default key is the null key
 * and a miss gives null.
 */
package hr.talravo.xlib.collection;

import hr.talravo.xlib.value.IXKeyValueProvider;
import hr.talravo.xlib.value.IXValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * public class XHashMap <K, V> 
 * implements IXMap <K, V>, IXKeyValueProvider <K, V>
 * 
 */
public class XHashMap <K, V> extends HashMap <K, V> implements IXMap <K, V>, IXKeyValueProvider <K, V> {
	
	private static class NullProvider <V> implements IXValue <V> 
	{
		@Override
		public V value() {
			return null;
		}
		
	}
	
	private IXValue <K> defK;
	private IXValue <V> defV;
	
	public XHashMap ( IXValue <K> defaultK, IXValue <V> defaultV )
	{
		super();
		this.defK = defaultK;
		this.defV = defaultV;
	}

	public XHashMap ( )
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
