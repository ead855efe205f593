/*
 * A String-to-Integer map whose lookups give 0 for missing keys, and which uses the empty string
 * as the key for value() and addValue(int); ints are autoboxed on put.
 */
package hr.talravo.xlib.collection;

import hr.talravo.xlib.value.IXValueProvider;

import java.util.HashMap;

/**
 * 
 * public class XIntegerDictionary extends HashMap <String, Integer>
 *  	 implements IXValueProvider <Integer>
 * 
 */
public class XIntegerDictionary extends HashMap <String, Integer> implements IXValueProvider <Integer> {

	@Override
	public Integer value(String key) {
		Integer res = this.get(key);
		if (res == null)
			res = Integer.valueOf(0);
		return res;
	}

	@Override
	public Integer value() {
		Integer res = this.get("");
		if (res == null)
			res = Integer.valueOf(0);
		return res;
	}

	public void addValue (String key, int value)
	{
		this.put(key, value);
	}

	public void addValue (int value)
	{
		this.put("", value);
	}

}
