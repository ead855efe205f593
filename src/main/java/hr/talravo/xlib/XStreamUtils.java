/*
 * Stream and file helpers: repositioning a resettable stream, copying bytes in 1024-byte chunks,
 * and reading or writing whole files as UTF-8 text. The try variants catch exceptions and return
 * an empty string or false, two of them logging a warning under the tag xlib.
 */
package hr.talravo.xlib;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class XStreamUtils {

	/**
	 * pos is counted from the stream's mark, which reset returns to. Skipping repeats until skip
	 * returns 0 or less: pos 100 with skips of 60 and 40 leaves x at 0, and skip(0) then returns 0
	 * and ends the loop. At end of stream it can stop short of pos.
	 */
	public static void seekStream(InputStream in, long pos) throws IOException {
		long rd = 1;
		in.reset();
		for (long x = pos; rd > 0;) {
			rd = in.skip(x);
			x = x - rd;
		}
	}

	public static String stringLoadFromStream(InputStream aStream) {
		String rez = "";
		try {
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
			int bytesRead;
			// Stops on any non-positive read count; aStream is left open for the caller.
			while ((bytesRead = aStream.read(buffer)) > 0) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			rez = os.toString("UTF-8");
		} catch (IOException e) {
		}
		return rez;
	}

	public static String stringLoadFromFile(String filePath) throws IOException {
		BufferedInputStream aStream = new BufferedInputStream(new FileInputStream(filePath));
		String rez = stringLoadFromStream(aStream);
		aStream.close();
		return rez;
	}

	public static String tryStringLoadFromFile(String filePath) {
		// An empty string on any error, which cannot be told apart from an empty file.
		String rez = "";
		try {
			rez = stringLoadFromFile(filePath);
		} catch (Exception err) {

		}
		return rez;
	}

	/**
	 * Neither stream is flushed or closed here; callers own both.
	 */
	public static void moveInToOut(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = in.read(buffer)) > 0) {
			out.write(buffer, 0, bytesRead);
		}
	}

	public static void copyFile(File srcFile, File dstFile) throws IOException {
		InputStream in = new FileInputStream(srcFile);
		// The nested finally blocks close the output first and then the input, even when copying
		// throws.
		try {
			OutputStream out = new FileOutputStream(dstFile);
			try {
				moveInToOut(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static boolean tryCopyFile(File srcFile, File dstFile) {
		boolean rez;
		try {
			copyFile(srcFile, dstFile);
			rez = true;
		} catch (Exception err) {
			rez = false;
			Log.w("xlib", "tryCopyFile", err);
		}
		return rez;
	}

	public static void saveToFile(InputStream aStream, String filePath)
			throws IOException {
		OutputStream out = new BufferedOutputStream(new FileOutputStream(
				filePath));
		try {
			moveInToOut(aStream, out);
		} finally {
			out.close();
		}
	}

	public static void stringSaveToFile(String filePath, String aString) throws IOException {
		byte[] buf = aString.getBytes("UTF-8");
		// FileOutputStream truncates any existing file at this path.
		BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(filePath));
		try {
			os.write(buf);
			os.flush();
		} finally {
			os.close();
		}
	}

	public static boolean tryStringSaveToFile(String filePath, String aString) {
		boolean rez;
		try {
			stringSaveToFile(filePath, aString);
			rez = true;
		} catch (Exception err) {
			rez = false;
			Log.w("xlib", "tryStringSaveToFile", err);
		}
		return rez;
	}

}
