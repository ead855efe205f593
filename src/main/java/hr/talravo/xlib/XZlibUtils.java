package hr.talravo.xlib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * <code>XZlibUtils</code> class decompresses ZLib data.
 *  
 */
public class XZlibUtils {
	
    /**
	 * Decompress buffer
	 *
	 * @param  buffer   ZLib compressed data
	 * @return byte [] with ZLib decompressed 'buffer'
	 */	
	public static byte[] decompressBuffer( byte[] buffer ) throws IOException
	{
		// Expects zlib-wrapped deflate data, with header and checksum, as InflaterInputStream does
		// by default.
		InputStream	zis = 
			new InflaterInputStream(
					new ByteArrayInputStream(buffer) );
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		try {
			XStreamUtils.moveInToOut( zis, bos );
		} finally {
			zis.close();
		}
		bos.close();
		return ( bos.toByteArray() );		
	}
	
    /**
	 * Decompress buffer into a string
	 *
	 * @param  buffer ZLib compressed UTF-8 text
	 * @return String with ZLib decompressed 'buffer'
	 */	
	public static String decompressStringBuffer( byte[] buffer ) throws IOException
	{
		InputStream	zis = new InflaterInputStream( 
				                 new ByteArrayInputStream(buffer) );
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		try {
			XStreamUtils.moveInToOut( zis, bos );
		} finally {
			zis.close();
		}
		bos.close();
		// Decodes only after all bytes are collected, so a multi-byte UTF-8 character is never
		// split.
		return ( bos.toString(XTypeUtils.UTF8) );		
	}
	
}
