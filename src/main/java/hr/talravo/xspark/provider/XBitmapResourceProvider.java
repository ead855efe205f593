/*
 * Loads a drawable of the app's own package by name, resampled with whatever settings were last
 * given to configure on the base class. Call configure before value(String) to change the size.
 */
package hr.talravo.xspark.provider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import hr.talravo.xspark.XBitmapUtils;

public class XBitmapResourceProvider extends XBitmapProvider {
	private String packageName = "";
	private Resources resources;

	public XBitmapResourceProvider(Context context) {
		super();
		this.packageName = context.getPackageName();
		this.resources = context.getResources();
	}

	@Override
	public Bitmap value(String name) {
		// getIdentifier gives 0 for an unknown name, and that id goes to XBitmapUtils as it is.
		int id = this.resources.getIdentifier(name, "drawable", this.packageName);

		return XBitmapUtils.resampleBitmapFromResource(this.resources, id,
				this.fResample, this.fReqWidth, this.fReqHeight, this.fScale);
	}
}
