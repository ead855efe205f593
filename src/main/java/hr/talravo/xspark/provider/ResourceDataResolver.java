package hr.talravo.xspark.provider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;

import hr.talravo.xlib.XStreamUtils;
import hr.talravo.xspark.XBitmapUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ResourceDataResolver extends AbstractDataResolver {
	protected String packageName = "";

	public ResourceDataResolver(Context context) {
		this.packageName = context.getPackageName();

		this.scheme = DataResolvers.appSource;
	}

	@Override
	public Bitmap getBitmap(Context context, String data, int reqWidth,
				int reqHeight, WeakReference<BitmapCallback> callback) {
		Bitmap bitmap = null;

		try {
			String name = data.substring(this.scheme.length(), data.lastIndexOf('.'));
			Resources res = context.getResources();
			int id = res.getIdentifier(name, "drawable", this.packageName);

			// Resamples with XBitmapUtils.RESAMPLE_CALC at the requested size and a scale of 1.
			bitmap = XBitmapUtils.resampleBitmapFromResource(res, id, XBitmapUtils.RESAMPLE_CALC, reqWidth, reqHeight, 1d);
		} catch (Exception e) {
			Log.w("APP", "ResourceDataResolver.getBitmap: ", e);
		}

		return bitmap;
	}

	@Override
	public String getString(Context context, String data,
				WeakReference<StringCallback> callback) {
		// Unlike getBitmap, a failure or a missing resource yields an empty string rather than
		// null.
		String result = "";

		try {
			String name = data.substring(this.scheme.length(), data.lastIndexOf('.'));
			Resources res = context.getResources();
			int id = res.getIdentifier(name, "raw", packageName);

			// getIdentifier returns 0 when no raw resource has that name, so nothing is opened.
			if (id != 0) {
				InputStream is  = res.openRawResource(id);

				// The finally block closes the stream even when reading throws.
				try {
					result = XStreamUtils.stringLoadFromStream(is);
				} finally {
					is.close();
				}
			}
		} catch (Exception e) {
			Log.w("APP", "ResourceDataResolver.getString: ", e);
		}

		return result;
	}
}
