/*
 * Converts primitive numbers to and from little-endian byte arrays, strings to and from a UTF-8
 * form with a one-byte length prefix, and text to numbers with a fallback instead of an exception.
 * Each encoder comes as one overload that allocates the array and one that fills an array the
 * caller passes in, and the decoders read the same low-byte-first layout back. readTag pulls the
 * text between a named opening and closing tag out of a document string.
 */
package hr.talravo.xlib;

import java.nio.charset.Charset;

/**
 * <code>XTypeUtils</code> class transform data types.
 *  
 */
public class XTypeUtils {
	
	static public final String UTF8 = "UTF-8";
	static public final Charset UTF8Charset = Charset.forName(UTF8);
	
	/**
	 * Low byte first, so 0x1234 becomes {0x34, 0x12}; each cast to byte keeps only the lowest
	 * eight bits of the shifted value.
	 */
	static public byte[]  shortToBytes ( short value )
	{
		byte[] bytes = new byte[2];
		bytes[0] = (byte) value;
		bytes[1] = (byte) (value >>> 8);
		return bytes;
	}

	/**
	 * Writes into the caller's array, which must hold at least two elements or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	static public void    shortToBytes ( short value, byte[] bytes )
	{
		bytes[0] = (byte) value;
		bytes[1] = (byte) (value >>> 8);
	}
	
	/**
	 * Both bytes are masked with 0xff so a negative byte cannot sign-extend into the high bits;
	 * XOR acts as OR because the two parts never overlap. {0x34, 0x12} yields 0x1234.
	 */
	static public short  bytesToShort ( byte[] bytes )
	{
		short value = (short) (bytes[0] & 0xff);
		value ^= (bytes[1] & 0xff) << 8;
		return value;
	}
		
	static public byte[]  intToBytes ( int value )
	{
		byte[] bytes = new byte[4];
		bytes[0] = (byte) value;
		bytes[1] = (byte) (value >>> 8);
		bytes[2] = (byte) (value >>> 16);
		bytes[3] = (byte) (value >>> 24);
		return bytes;
	}
	
	static public void    intToBytes ( int value, byte[] bytes )
	{
		bytes[0] = (byte) value;
		bytes[1] = (byte) (value >>> 8);
		bytes[2] = (byte) (value >>> 16);
		bytes[3] = (byte) (value >>> 24);
	}
	
	static public int  bytesToInt ( byte[] bytes )
	{
		int value = bytes[0] & 0xff;
		value ^= (bytes[1] & 0xff) << 8;
		value ^= (bytes[2] & 0xff) << 16;
		// The top byte needs no mask: its sign-extended bits shift past bit 31 and are lost, while
		// its own bits supply the result's sign.
		value ^= bytes[3] << 24;		
		return value;
	}	
	
	static public byte[]  longToBytes ( long value )
	{
		byte[] bytes = new byte[8];
		bytes[0] = (byte) value;
		bytes[1] = (byte) (value >>> 8);
		bytes[2] = (byte) (value >>> 16);
		bytes[3] = (byte) (value >>> 24);
		bytes[4] = (byte) (value >>> 32);
		bytes[5] = (byte) (value >>> 40);
		bytes[6] = (byte) (value >>> 48);
		bytes[7] = (byte) (value >>> 56);
		return bytes;
	}
	
	static public void    longToBytes ( long value, byte[] bytes )
	{
		bytes[0] = (byte) value;
		bytes[1] = (byte) (value >>> 8);
		bytes[2] = (byte) (value >>> 16);
		bytes[3] = (byte) (value >>> 24);
		bytes[4] = (byte) (value >>> 32);
		bytes[5] = (byte) (value >>> 40);
		bytes[6] = (byte) (value >>> 48);
		bytes[7] = (byte) (value >>> 56);
	}	
	
	static public long  bytesToLong ( byte[] bytes )
	{
		long value = bytes[0] & 0xff;
		// The cast to long happens before the shift, because an int shift by 32 or more wraps
		// modulo 32 and would put the byte in the wrong position.
		value ^= (long) (bytes[1] & 0xff) << 8;
		value ^= (long) (bytes[2] & 0xff) << 16;
		value ^= (long) (bytes[3] & 0xff) << 24;
		value ^= (long) (bytes[4] & 0xff) << 32;
		value ^= (long) (bytes[5] & 0xff) << 40;
		value ^= (long) (bytes[6] & 0xff) << 48;
		value ^= (long) bytes[7] << 56;		
		return value;
	}	
	
	/**
	 * Produces length+1 bytes: a count byte, then up to length UTF-8 bytes, then zero padding.
	 * length is capped at 255 so the count fits an unsigned byte, and longer text is cut at that
	 * many bytes. "abc" with length 5 gives {3, 'a', 'b', 'c', 0, 0}.
	 */
	static public byte[]  stringToShortString ( String value, int length )
	{
		int len;
		if ( length > 255 )
			length = 255;
		byte[] result = new byte[length+1];
		byte[] strb = value.getBytes(UTF8Charset);
		if ( strb.length <= length ) 
			len = strb.length;
		else
			len = length;
		result[0] = (byte) (len & 0xff);
		System.arraycopy( strb, 0, result, 1, len );
		return result;
	}
	
	/**
	 * Reads the count from the first byte and decodes that many following bytes as UTF-8, so
	 * padding is ignored; {3, 'a', 'b', 'c', 0, 0} gives "abc" and an empty array gives "".
	 */
	static public String  shortStringToString ( byte[] b )
	{
		String result;
		if ( b.length == 0 )
			result = "";
		else {
			// length prefix is an unsigned byte (0..255)
			byte[] strb = new byte[b[0] & 0xff];
			System.arraycopy( b, 1, strb, 0, b[0] & 0xff );
			result = new String(strb, UTF8Charset);
		}
		return ( result ); 
	}
	
	static public String stringToString ( String string )
	{
		if ( string == null )
			return "";
		else
			return string;
	}
	
    /**
     * Null, or text that Integer.parseInt rejects (surrounding spaces, or a value outside int
     * range), yields 0; the overloads below follow the same pattern for other types or a
     * caller-given fallback.
     */
    static public int stringToInt ( String string )
    {
    	int result = 0;
		if ( string != null )
			try {
				result = Integer.parseInt ( string );
			} catch ( NumberFormatException exc ) {
			}
		return result;
    }

    static public int stringToInt ( String string, int defaultValue )
    {
    	int result = defaultValue;
		if ( string != null )
			try {
				result = Integer.parseInt ( string );
			} catch ( NumberFormatException exc ) {
			}
		return result;
    }

    static public long stringToLong ( String string )
    {
    	long result = 0;
		if ( string != null )
			try {
				result = Long.parseLong(string);
			} catch ( NumberFormatException exc ) {
			}
		return result;
    }

    static public long stringToLong ( String string, long defaultValue )
    {
    	long result = defaultValue;
		if ( string != null )
			try {
				result = Long.parseLong(string);
			} catch ( NumberFormatException exc ) {
			}
		return result;
    }

    static public float stringToFloat ( String string )
    {
    	float result = 0.0f;
		if ( string != null )
			try {
				result = Float.parseFloat(string);
			} catch ( NumberFormatException exc ) {
			}
		return result;
    }
    
    static public float stringToFloat ( String string, float defaultValue )
    {
    	float result = defaultValue;
		if ( string != null )
			try {
				result = Float.parseFloat(string);
			} catch ( NumberFormatException exc ) {
			}
		return result;
    }

    static public double stringToDouble ( String string )
    {
    	double result = 0.0;
		if ( string != null )
			try {
				result = Double.parseDouble(string);
			} catch ( NumberFormatException exc ) {
			}
		return result;
    }
    
    static public double stringToDouble ( String string, float defaultValue )
    {
    	double result;
		try {
			if ( string == null )
				result = defaultValue;
			else
				result = Double.parseDouble(string);
		} catch ( NumberFormatException exc ) {
			result = defaultValue;
		}
		return result;
    }
    
    /**
     * Uses the first "<xtag>" and the first "</xtag>"; the start skips the tag name plus its two
     * angle brackets. For "<a>hi</a>" and "a", b is 0 and e is 5, giving substring(3, 5) = "hi".
     * Either tag missing gives "".
     */
    static public String readTag( String doc, String xtag )
    {
    	int b = doc.indexOf("<" + xtag + ">" );
    	int e = doc.indexOf("</" + xtag + ">" );
    	if ( b == -1 || e == -1 )
    		return "";
    	else
    		return doc.substring(b + xtag.length()+2, e);
    }

}
