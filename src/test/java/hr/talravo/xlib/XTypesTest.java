/*
 * Checks the static helpers for little-endian number packing, length-prefixed short strings,
 * lenient number parsing, tag extraction, packed cell indexes, date and time text, and zlib
 * inflation. Each test calls the helpers directly with fixed inputs, so the tests share no state
 * and can run in any order. Only the zlib test builds its own input, and it does so through the
 * deflate helper at the end.
 */
package hr.talravo.xlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;

/**
 * XTypeUtils, XCell, XDateTimeUtils and XZlibUtils.
 */
public class XTypesTest {

	@Test
	public void numbersAreLittleEndianBothWays() {
		// 0x1234 comes out low byte first, 0x34 then 0x12, so index 0 holds the least significant
		// byte.
		assertArrayEquals(new byte[] {0x34, 0x12}, XTypeUtils.shortToBytes((short) 0x1234));
		// A negative value round-trips, so the sign survives the split into two bytes.
		assertEquals((short) -2, XTypeUtils.bytesToShort(XTypeUtils.shortToBytes((short) -2)));
		assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, XTypeUtils.intToBytes(0x12345678));
		assertEquals(-123456789, XTypeUtils.bytesToInt(XTypeUtils.intToBytes(-123456789)));
		byte[] eight = new byte[8];
		// This overload fills an eight-byte array that the caller supplies instead of returning a
		// new one.
		XTypeUtils.longToBytes(0x0102030405060708L, eight);
		assertEquals(0x08, eight[0]);
		assertEquals(0x0102030405060708L, XTypeUtils.bytesToLong(eight));
		// Long.MIN_VALUE + 5 has the top bit set, and it must still read back unchanged.
		assertEquals(Long.MIN_VALUE + 5, XTypeUtils.bytesToLong(XTypeUtils.longToBytes(Long.MIN_VALUE + 5)));
	}

	@Test
	public void shortStringsCarryTheirLengthAndAreCut() {
		// The buffer is one length byte plus the requested capacity, so 10 gives 11 bytes.
		byte[] b = XTypeUtils.stringToShortString("čap", 10);
		assertEquals(11, b.length);
		assertEquals(4, b[0]); // "č" is two UTF-8 bytes
		assertEquals("čap", XTypeUtils.shortStringToString(b));
		// With room for only 2 bytes, "abcdef" is cut to "ab".
		assertEquals("ab", XTypeUtils.shortStringToString(XTypeUtils.stringToShortString("abcdef", 2)));
		// A capacity of 1000 still yields 256 bytes: one length byte and at most 255 payload
		// bytes, which is as many as one byte can count.
		assertEquals(256, XTypeUtils.stringToShortString("x", 1000).length);
		// An empty array, with not even a length byte, reads as the empty string rather than
		// failing.
		assertEquals("", XTypeUtils.shortStringToString(new byte[0]));
	}

	@Test
	public void malformedNumbersFallBackToTheirDefaults() {
		assertEquals(42, XTypeUtils.stringToInt("42"));
		// Text that is not a whole number gives 0 when no default is passed.
		assertEquals(0, XTypeUtils.stringToInt("4x2"));
		assertEquals(7, XTypeUtils.stringToInt(null, 7));
		assertEquals(7, XTypeUtils.stringToInt("seven", 7));
		// 9000000000 is beyond the int range, so it must parse as a long without overflowing.
		assertEquals(9000000000L, XTypeUtils.stringToLong("9000000000", 1));
		assertEquals(-1L, XTypeUtils.stringToLong("", -1));
		assertEquals(2.5f, XTypeUtils.stringToFloat("2.5"), 0f);
		// A comma decimal separator is not accepted, so the default 1.5 comes back.
		assertEquals(1.5f, XTypeUtils.stringToFloat("2,5", 1.5f), 0f);
		assertEquals(0.25, XTypeUtils.stringToDouble("0.25"), 0);
		// The double overloads take a float default; 0.5 is exact in both types, so a delta of 0
		// holds.
		assertEquals(0.5, XTypeUtils.stringToDouble(null, 0.5f), 0);
		assertEquals(0.5, XTypeUtils.stringToDouble("half", 0.5f), 0);
		// null becomes the empty string instead of staying null.
		assertEquals("", XTypeUtils.stringToString(null));
	}

	@Test
	public void readTagTakesTheTextBetweenTheFirstTags() {
		// Only the first a element counts, and the second one's "y" is ignored.
		assertEquals("x", XTypeUtils.readTag("<doc><a>x</a><a>y</a></doc>", "a"));
		// Without a closing tag the result is empty.
		assertEquals("", XTypeUtils.readTag("<a>x", "a"));
	}

	@Test
	public void cellPacksColumnAndRow() {
		int index = XCell.index(2, 5);
		// The column sits in the upper 16 bits and the row in the lower 16, so column 2 and row 5
		// give 0x20005.
		assertEquals(0x20005, index);
		assertEquals(2, XCell.col(index));
		assertEquals(5, XCell.row(index));
		// Row 65535 fills the whole low half and still reads back intact beside column 300.
		assertEquals(65535, XCell.row(XCell.index(300, 65535)));
	}

	@Test
	public void isoDatesFormatAndParseWithDefaults() {
		Calendar c = Calendar.getInstance();
		// clear() zeroes the seconds and milliseconds, so the parsed date can equal d exactly.
		c.clear();
		c.set(2016, Calendar.MARCH, 7, 9, 5);
		Date d = c.getTime();
		assertEquals("2016-03-07", XDateTimeUtils.dateToString(d));
		assertEquals("09:05", XDateTimeUtils.timeToString(d));
		assertEquals("2016-03-07T09:05", XDateTimeUtils.dateTimeToString(d));
		assertEquals(d, XDateTimeUtils.stringToDateTime("2016-03-07T09:05", null));
		assertEquals("2016-03-07", XDateTimeUtils.dateToString(XDateTimeUtils.stringToDate("2016-03-07", null)));
		assertEquals("09:05", XDateTimeUtils.timeToString(XDateTimeUtils.stringToTime("09:05", null)));
		Date def = new Date(0);
		// A day-first dotted date is not the accepted form, so the very same default instance is
		// returned.
		assertSame(def, XDateTimeUtils.stringToDate("7.3.2016", def));
		assertSame(def, XDateTimeUtils.stringToTime(null, def));
		// Date-only text does not parse as a date-time, so the default comes back.
		assertSame(def, XDateTimeUtils.stringToDateTime("2016-03-07", def));
	}

	@Test
	public void zlibDataInflatesToBytesAndText() throws Exception {
		String text = "minefield ž minefield minefield";
		byte[] packed = deflate(text.getBytes("UTF-8"));
		// Both calls inflate the same bytes; the two-byte "ž" shows that the string variant
		// decodes them as UTF-8.
		assertEquals(text, new String(XZlibUtils.decompressBuffer(packed), "UTF-8"));
		assertEquals(text, XZlibUtils.decompressStringBuffer(packed));
	}

	/**
	 * Produces zlib-wrapped deflate data at the default level. Closing the stream writes the final
	 * block and checksum, and without that the data would be truncated.
	 */
	static byte[] deflate(byte[] data) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DeflaterOutputStream dos = new DeflaterOutputStream(bos);
		dos.write(data);
		dos.close();
		return bos.toByteArray();
	}
}
