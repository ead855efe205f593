package hr.talravo.xlib;

import java.io.IOException;

/**
 * A CRC-tracking data input that can also jump to a position and tell how much is left, as
 * XQStream needs to follow its linked records.
 */
public interface IXDataInputStream extends IXDataInputCrc {

	/**
	 * Moves to pos, counted from the start (the stream's mark).
	 */
	void seek(long pos) throws IOException;

	int available() throws IOException;

}
