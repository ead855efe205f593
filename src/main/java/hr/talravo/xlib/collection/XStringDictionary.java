/*
 * A String-to-String map whose lookups return "" instead of null, and which keeps the value for
 * value() and addValue(String) under the empty-string key.
 */
package hr.talravo.xlib.collection;

import hr.talravo.xlib.value.IXValueProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * public class XStringDictionary extends HashMap <String, String> 
 *  	 implements IXMap <String, String>, IXValueProvider <String>
 * 
 */
public class XStringDictionary extends HashMap <String, String> implements IXMap <String, String>, IXValueProvider <String> {

	@Override
	public String value(String key) {
		String res;
		res = this.get(key);
		if (res == null)
			res = "";
		return res;
	}

	@Override
	public String value() {
		String res;
		res = this.get("");
		if (res == null)
			res = "";
		return res;
	}

	public void addValue (String key, String value)
	{
		this.put(key, value);
	}

	public void addValue (String value)
	{
		this.put("", value);
	}

	@Override
	public String key(String value) {
		String res;
		for ( Map.Entry<String,String> e : entrySet() )
		{
			if ( value.equals( e.getValue() ) )
			{
				res = e.getKey();
				return res;
			}
		}
		return null;
	}

}
