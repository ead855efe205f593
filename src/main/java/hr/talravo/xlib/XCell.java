/*
 * Packs column and row into one int: column in the high 16 bits, row in the low 16.
 */
package hr.talravo.xlib;

public class XCell {

	public static int index(int col, int row) {
		return (col << 16) | row;
	}

	public static int col(int index) {
		return index >> 16;
	}

	public static int row(int index) {
		return index & 0xFFFF;
	}

}
