/*
 * Base for resolvers that DataResolvers picks by prefix: each subclass sets scheme to the prefix
 * it handles and implements both lookups.
 */
package hr.talravo.xspark.provider;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public abstract class AbstractDataResolver implements DataResolver {
	/**
	 * Matched against the start of each data string; it stays empty unless a subclass sets it, and
	 * an empty prefix matches every string.
	 */
	public String scheme;

	public AbstractDataResolver() {
		this.scheme = "";
	}

	public abstract Bitmap getBitmap(Context context, String data, int reqWidth, int reqHeight,
									 WeakReference<BitmapCallback> callback);

	public abstract String getString(Context context, String data,
									 WeakReference<StringCallback> callback);
}
