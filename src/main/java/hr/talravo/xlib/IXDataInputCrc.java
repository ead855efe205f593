package hr.talravo.xlib;

import java.io.DataInput;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Proširenja standardnog Java DataInput-a npr. <br>
 * in.readIntCrc()<br>
 * ekvalent je metodi<br>
 * in.readInt();<br>
 * crc.update(buf);
 */
public interface IXDataInputCrc extends DataInput {

	/**
	 * Objekt je checkSum-a koji se od ulaza
	 * riječi počevši od metode resetCrc
	 * 
	 * @return objekt checkSum-e
	 */
	public CRC32 crc();

	/**
	 * Čita cijeli bafer i obavlja update crc
	 * vrijednosti pročitanim byteovima.
	 * 
	 * @param buffer - bafer za čitanje. Ne smije biti null!
	 * @throws IOException
	 */
	public void readFullyCrc(byte[] buffer) throws IOException;
	
	/**
	 * Čita byteCount byteova u bafer od pozicije offset
	 * i obavlja update crc vrijednosti tim byteovima.
	 * 
	 * @param buffer - bafer za čitanje. Ne smije biti null!
	 * @param offset - start
	 * @param byteCount - broj byteova
	 * @throws IOException
	 */
	public void readFullyCrc(byte[] buffer, int offset, int byteCount) throws IOException;
	
	/**
	 * Each *Crc method returns the same value as its plain counterpart, then feeds exactly the
	 * bytes just read into crc().
	 */
	boolean readBooleanCrc() throws IOException;

	byte readByteCrc() throws IOException;

	int readIntCrc() throws IOException;

	long readLongCrc() throws IOException;

	short readShortCrc() throws IOException;

	int readUnsignedByteCrc() throws IOException;

	int readUnsignedShortCrc() throws IOException;

	/**
	 * Unlike readUnsignedIntCrc, this leaves the checksum untouched, so header fields read with it
	 * stay outside the running CRC.
	 */
	long readUnsignedInt() throws IOException;

	long readUnsignedIntCrc() throws IOException;

	/**
	 * Resetira crc
	 */
	public void resetCrc();

	/**
	 * Vraća vrijednost crc-e
	 */
	public long getCrcValue();

	
}
