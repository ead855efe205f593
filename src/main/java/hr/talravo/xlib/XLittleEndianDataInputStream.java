/*
 * Wraps an InputStream as an IXDataInputStream whose primitive reads fill one shared eight-byte
 * buffer and decode it with XTypeUtils helpers. Each ...Crc method first calls its plain
 * counterpart, then feeds the same buffer bytes into one CRC32, which callers reset before a span
 * and read after it. Seeking resets the underlying stream to its mark and skips forward, so that
 * stream must support reset.
 */
package hr.talravo.xlib;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class XLittleEndianDataInputStream extends FilterInputStream
		implements IXDataInputStream {
	/**
	 * Count returned by the most recent read call on the underlying stream; every read overwrites
	 * it.
	 */
	protected int bytesRead;
	protected CRC32 crc = new CRC32();
	/**
	 * Scratch space for one primitive; the Crc methods hash it right after the plain read, so
	 * nothing may touch it between the two steps.
	 */
	protected byte[] buf = new byte[8];

	public XLittleEndianDataInputStream(InputStream in) {
		super(in);
	}

	@Override
	public void seek(long pos) throws IOException {
		XStreamUtils.seekStream(this.in, pos);
	}

	public boolean readBoolean() throws IOException {
		int result = readUnsignedByte();
		return result != 0;
	}

	public byte readByte() throws IOException {
		// Each primitive read makes a single read call and throws EOFException for any count other
		// than the requested size, including -1 at end of stream.
		bytesRead = in.read(buf, 0, 1);
		if (bytesRead != 1) {
			throw new EOFException();
		}
		return buf[0];
	}

	public char readChar() throws IOException {
		int result = readUnsignedShort();
		return (char) result;
	}

	public double readDouble() throws IOException {
		return Double.longBitsToDouble(readLong());
	}

	public float readFloat() throws IOException {
		return Float.intBitsToFloat(readInt());
	}

	public void readFully(byte[] buffer) throws IOException {
		readFully(buffer, 0, buffer.length);
	}

	public void readFully(byte[] buffer, int offset, int length)
			throws IOException {
		int read = 0;
		while (read < length) {
			bytesRead = in.read(buffer, offset + read, length - read);
			if (bytesRead == -1) {
				break; // end of stream, keep what was read
			}
			read += bytesRead;
		}
	}

	public int readInt() throws IOException {
		bytesRead = in.read(buf, 0, 4);
		if (bytesRead != 4) {
			throw new EOFException();
		}
		return XTypeUtils.bytesToInt(buf);
	}

	public String readLine() throws IOException {
		return null;
	}

	public long readLong() throws IOException {
		bytesRead = in.read(buf, 0, 8);
		if (bytesRead != 8) {
			throw new EOFException();
		}
		return XTypeUtils.bytesToLong(buf);
	}

	public short readShort() throws IOException {
		bytesRead = in.read(buf, 0, 2);
		if (bytesRead != 2) {
			throw new EOFException();
		}
		return XTypeUtils.bytesToShort(buf);
	}

	public int readUnsignedByte() throws IOException {
		bytesRead = in.read(buf, 0, 1);
		if (bytesRead != 1) {
			throw new EOFException();
		}
		return buf[0] & 0xff;
	}

	public int readUnsignedShort() throws IOException {
		// Clears the upper bytes that bytesToInt also decodes, so leftovers from an earlier wider
		// read cannot leak into the result.
		buf[2] = 0;
		buf[3] = 0;
		bytesRead = in.read(buf, 0, 2);
		if (bytesRead != 2) {
			throw new EOFException();
		}
		return XTypeUtils.bytesToInt(buf);
	}

	/**
	 * Goes through a standard DataInputStream, so the length prefix and modified UTF-8 follow that
	 * class and bypass the XTypeUtils decoding used here.
	 */
	public String readUTF() throws IOException {
		return new DataInputStream(in).readUTF();
	}

	public int skipBytes(int count) throws IOException {
		return (int) in.skip(count);
	}

	// od crc
	public CRC32 crc() {
		return crc;
	}

	public void resetCrc() {
		crc.reset();
	}

	public long getCrcValue() {
		return crc.getValue();
	}

	public boolean readBooleanCrc() throws IOException {
		boolean result = readBoolean();
		// Hashes the raw byte the read left in buf, not the decoded true or false.
		crc.update(buf, 0, 1);
		return result;
	}

	public byte readByteCrc() throws IOException {
		byte result = readByte();
		crc.update(buf, 0, 1);
		return result;
	}

	public int readIntCrc() throws IOException {
		int result = readInt();
		crc.update(buf, 0, 4);
		return result;
	}

	public long readLongCrc() throws IOException {
		long result = readLong();
		crc.update(buf, 0, 8);
		return result;
	}

	public short readShortCrc() throws IOException {
		short result = readShort();
		crc.update(buf, 0, 2);
		return result;
	}

	public int readUnsignedByteCrc() throws IOException {
		int result = readUnsignedByte();
		crc.update(buf, 0, 1);
		return result;
	}

	public int readUnsignedShortCrc() throws IOException {
		int result = readUnsignedShort();
		crc.update(buf, 0, 2);
		return result;
	}

	public long readUnsignedIntCrc() throws IOException {
		long result = readUnsignedInt();
		crc.update(buf, 0, 4);
		return result;
	}

	public long readUnsignedInt() throws IOException {
		// Zeroes bytes 4 to 7 so bytesToLong sees only the four bytes read now, not what a
		// previous readLong left.
		buf[4] = 0;
		buf[5] = 0;
		buf[6] = 0;
		buf[7] = 0;
		bytesRead = in.read(buf, 0, 4);
		if (bytesRead != 4) {
			throw new EOFException();
		}
		return XTypeUtils.bytesToLong(buf);
	}

	public void readFullyCrc(byte[] buffer) throws IOException {
		readFully(buffer);
		crc.update(buffer);
	}

	/**
	 * Only the requested slice enters the CRC.
	 */
	public void readFullyCrc(byte[] buffer, int offset, int length)
			throws IOException {
		readFully(buffer, offset, length);
		crc.update(buffer, offset, length);
	}


}
