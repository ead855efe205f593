/*
 * Holds resampling settings that configure sets and that subclasses read when they produce
 * bitmaps; both value methods here return null.
 */
package hr.talravo.xspark.provider;

import android.graphics.Bitmap;

import hr.talravo.xlib.value.IXValueProvider;
import hr.talravo.xspark.XBitmapUtils;

public class XBitmapProvider implements IXValueProvider<Bitmap> {
	/**
	 * The defaults mean no resampling at scale 1, which is the state configure() restores.
	 */
	protected int fResample = XBitmapUtils.RESAMPLE_NONE;
	protected int fReqWidth = 0;
	protected int fReqHeight = 0;
	protected double fScale = 1d;

	public XBitmapProvider() {
	}

	public IXValueProvider<Bitmap> configure() {
		this.fResample = XBitmapUtils.RESAMPLE_NONE;
		this.fReqWidth = 0;
		this.fReqHeight = 0;
		this.fScale = 1d;

		return this;
	}

	public IXValueProvider<Bitmap> configure(int reqWidth, int reqHeight, double scale) {
		// The resample mode is derived from the requested sizes by XBitmapUtils.resampleSizes, so
		// it always matches them.
		this.fResample = XBitmapUtils.resampleSizes(reqWidth, reqHeight);
		this.fReqWidth = reqWidth;
		this.fReqHeight = reqHeight;
		this.fScale = scale;

		return this;
	}

	@Override
	public Bitmap value(String name) {
		return null;
	}

	@Override
	public Bitmap value() {
		return null;
	}
}
