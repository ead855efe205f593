/*
 * Tests the file and stream helpers, the little-endian reader with its running CRC32, and the XQ
 * container reader. container() builds each container in memory. It writes marker records that
 * carry the CRC of the bytes after them, and links the group and header records by absolute next
 * offsets through writeLinked. It also stores one plain and one deflated string resource. XQStream
 * and XQStreamFiler then parse those bytes.
 */
package hr.talravo.xlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.util.zip.CRC32;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * XStreamUtils, XLittleEndianDataInputStream and the XQ container reader.
 */
public class XStreamsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void filesAndStreamsCopyAndSeek() throws Exception {
		String path = new File(tmp.getRoot(), "a.txt").getPath();
		// The text holds a non-ASCII letter, so the round trip covers multi-byte characters.
		XStreamUtils.stringSaveToFile(path, "grass ž");
		assertEquals("grass ž", XStreamUtils.stringLoadFromFile(path));
		assertTrue(XStreamUtils.tryStringSaveToFile(path, "drone"));
		assertEquals("drone", XStreamUtils.tryStringLoadFromFile(path));
		// The try variant reads a missing file as an empty string.
		assertEquals("", XStreamUtils.tryStringLoadFromFile(path + ".missing"));

		File copy = new File(tmp.getRoot(), "b.txt");
		XStreamUtils.copyFile(new File(path), copy);
		assertEquals("drone", XStreamUtils.stringLoadFromStream(new FileInputStream(copy)));
		File copy2 = new File(tmp.getRoot(), "c.txt");
		assertTrue(XStreamUtils.tryCopyFile(copy, copy2));
		String saved = new File(tmp.getRoot(), "d.bin").getPath();
		XStreamUtils.saveToFile(new ByteArrayInputStream(new byte[] {1, 2, 3}), saved);
		assertEquals(3, new File(saved).length());

		ByteArrayInputStream in = new ByteArrayInputStream("0123456789".getBytes("UTF-8"));
		// After 8 bytes are read, seeking to 4 moves back, so the next byte read is '4'.
		in.read(new byte[8]);
		XStreamUtils.seekStream(in, 4);
		assertEquals('4', in.read());
	}

	@Test
	public void littleEndianReadsTrackTheirCrc() throws Exception {
		// 4 + 2 + 8 + 4 + 2 = 20 bytes. The first three values are the 14 bytes the checksum
		// covers.
		byte[] data = concat(XTypeUtils.intToBytes(-5), XTypeUtils.shortToBytes((short) 0xFFFE),
				XTypeUtils.longToBytes(1L << 40), XTypeUtils.intToBytes(0xFFFFFFFF), new byte[] {1, 9});
		XLittleEndianDataInputStream in = new XLittleEndianDataInputStream(new ByteArrayInputStream(data));
		assertEquals(-5, in.readIntCrc());
		// Read unsigned, 0xFFFE stays 65534 instead of -2.
		assertEquals(0xFFFE, in.readUnsignedShortCrc());
		assertEquals(1L << 40, in.readLongCrc());
		CRC32 expected = new CRC32();
		expected.update(data, 0, 14);
		assertEquals(expected.getValue(), in.getCrcValue());
		// readUnsignedInt zero-extends and leaves the checksum alone
		assertEquals(4294967295L, in.readUnsignedInt());
		assertEquals(expected.getValue(), in.getCrcValue());
		assertTrue(in.readBooleanCrc());
		assertEquals(9, in.readUnsignedByte());
		// All 20 bytes are used up, so a 4-byte read reaches the end.
		try {
			in.readInt();
			fail("a short stream must end in EOFException");
		} catch (EOFException expectedEnd) {
		}

		// Seeking to 4 and resetting restarts the checksum at the short. The short and the 8 bytes
		// after it cover the 10 bytes from offset 4, leaving 20 - 6 = 14 available after the
		// short.
		in.seek(4);
		in.resetCrc();
		assertEquals((short) -2, in.readShortCrc());
		assertEquals(data.length - 6, in.available());
		byte[] rest = new byte[8];
		in.readFullyCrc(rest);
		expected.reset();
		expected.update(data, 4, 10);
		assertEquals(expected.getValue(), in.crc().getValue());
	}

	@Test
	public void containerGivesItsVersionGroupsAndResources() throws Exception {
		byte[] text = "hello mines".getBytes("UTF-8");
		byte[] packedText = "packed ž text packed text".getBytes("UTF-8");
		byte[] data = container(text, packedText);

		XQStream q = new XQStream();
		q.open(new XLittleEndianDataInputStream(new ByteArrayInputStream(data)));
		assertTrue(q.loadHeaders());
		assertEquals(7, q.Version.AppID);
		assertEquals("test container", q.Version.Description);
		XQStream.Group group = q.findGroupName("strings");
		assertNotNull(group);
		assertEquals(1, group.Headers.size());
		// One header in the group, listing two resources.
		assertEquals(2, group.Headers.get(0).Count);
		assertNull(q.findGroupName("images"));

		assertArrayEquals(text, q.loadResource("strings", 0, 0));
		assertEquals("packed ž text packed text", q.loadStringResource("strings", 0, 1));
		// Index 2 is past the two stored resources and gives null. An unknown group gives an empty
		// string.
		assertNull(q.loadResource("strings", 0, 2));
		assertEquals("", q.loadStringResource("images", 0, 0));

		// The filer reads the same container when it is made.
		new XQStreamFiler(new XLittleEndianDataInputStream(new ByteArrayInputStream(data)));

		// A header whose group record never came is held by an unnamed group, which no name finds.
		q = new XQStream();
		// With groupId 12 the header still names group 11, for which no group record exists.
		q.open(new XLittleEndianDataInputStream(new ByteArrayInputStream(container(text, packedText, 12))));
		assertTrue(q.loadHeaders());
		q.setActiveGroup("strings");
		assertTrue(q.findGroupName("strings").Headers.isEmpty());
		assertNull(q.findGroupName("images"));
	}

	@Test
	public void containerRejectsDataThatFailsItsCrc() throws Exception {
		byte[] data = container("hello".getBytes("UTF-8"), "x".getBytes("UTF-8"));
		// ISO-8859-1 maps each byte to one character, so indexOf gives the byte offset of the
		// plain resource. Flipping one bit there fails its CRC: the bytes load as null and the
		// string as empty, while the headers still load.
		data[new String(data, "ISO-8859-1").indexOf("hello")] ^= 1;
		XQStream q = new XQStream();
		q.open(new XLittleEndianDataInputStream(new ByteArrayInputStream(data)));
		assertTrue(q.loadHeaders());
		assertNull(q.loadResource("strings", 0, 0));
		assertEquals("", q.loadStringResource("strings", 0, 0));

		data[20] ^= 1; // inside the version header
		q = new XQStream();
		q.open(new XLittleEndianDataInputStream(new ByteArrayInputStream(data)));
		assertFalse(q.loadHeaders());
	}

	/**
	 * Builds an XQ container: marker and version header, padding to offset 107, a linked group
	 * record, a linked header record with one plain and one zlib resource, and the end marker.
	 */
	static byte[] container(byte[] plain, byte[] packed) throws Exception {
		return container(plain, packed, 11);
	}

	/** The header is always in group 11; another groupId leaves that group unnamed. */
	static byte[] container(byte[] plain, byte[] packed, int groupId) throws Exception {
		XQStream markers = new XQStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// The third int is read back as AppID 7 and the short string as the description.
		byte[] version = concat(XTypeUtils.intToBytes(1), XTypeUtils.intToBytes(2),
				XTypeUtils.intToBytes(7), XTypeUtils.intToBytes(3), new byte[8],
				XTypeUtils.stringToShortString("test container", 50));
		out.write(marker(markers.XFMarker, crc(version)));
		out.write(version);
		out.write(new byte[24]);

		// Four zero bytes, the group id, the name "strings" and 26 zero bytes.
		byte[] group = concat(new byte[4], XTypeUtils.intToBytes(groupId),
				XTypeUtils.stringToShortString("strings", 50), new byte[2 + 8 + 8 + 8]);
		writeLinked(out, markers, marker(markers.XGMarker, crc(group)), group);

		// The packed resource's CRC is taken over the unpacked bytes, and its stored length is the
		// deflated size.
		byte[] zipped = XTypesTest.deflate(packed);
		// Each resource entry is its CRC, its type and its length; the bodies follow the header in
		// the same order.
		byte[] resources = concat(
				XTypeUtils.intToBytes((int) crc(plain)), XTypeUtils.intToBytes(XQStreamFiler.XR_STRING),
				XTypeUtils.longToBytes(plain.length),
				XTypeUtils.intToBytes((int) crc(packed)), XTypeUtils.intToBytes(XQStreamFiler.XRC_STRING),
				XTypeUtils.longToBytes(zipped.length));
		// The header starts with the CRC of the resource table and names group 11; its count of 2
		// is read back as Headers.get(0).Count.
		byte[] header = concat(XTypeUtils.intToBytes((int) crc(resources)), XTypeUtils.intToBytes(11),
				XTypeUtils.intToBytes(1), new byte[2], new byte[4], XTypeUtils.shortToBytes((short) 2),
				new byte[8]);
		writeLinked(out, markers, marker(markers.XHMarker, crc(header)),
				concat(header, resources, plain, zipped));

		// The end marker carries a CRC of 0 and is followed by 8 zero bytes.
		out.write(marker(markers.XEMarker, 0));
		out.write(new byte[8]);
		return out.toByteArray();
	}

	static void writeLinked(ByteArrayOutputStream out, XQStream markers, byte[] itemMarker, byte[] item)
			throws Exception {
		// The next offset points past the whole record: 16 bytes for the link marker and offset,
		// then the item marker and the item. At size 107 with an 8-byte marker and a 100-byte item
		// it would be 231.
		byte[] next = XTypeUtils.longToBytes(out.size() + 16 + itemMarker.length + item.length);
		out.write(marker(markers.XNMarker, crc(next)));
		out.write(next);
		out.write(itemMarker);
		out.write(item);
	}

	/**
	 * 8 bytes: the marker id, then the CRC cut to an int.
	 */
	static byte[] marker(int marker, long crc) {
		return concat(XTypeUtils.intToBytes(marker), XTypeUtils.intToBytes((int) crc));
	}

	static long crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return crc.getValue();
	}

	static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) out.write(p, 0, p.length);
		return out.toByteArray();
	}
}
