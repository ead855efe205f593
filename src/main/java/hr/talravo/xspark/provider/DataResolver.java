/*
 * Contract for turning a data string into a Bitmap or a String, with callback types for results
 * delivered later; callbacks are passed through weak references so a resolver does not keep the
 * receiver alive.
 */
package hr.talravo.xspark.provider;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public interface DataResolver {
	interface Callback {
		void updateData(String data, Object attach);
	}

	interface BitmapCallback {
		void updateBitmap(String data, Bitmap attach);
	}

	interface StringCallback {
		void updateString(String data, String attach);
	}

	/**
	 * reqWidth and reqHeight carry the requested size through to the implementing resolver.
	 */
	Bitmap getBitmap(Context context, String data, int reqWidth, int reqHeight,
				WeakReference<BitmapCallback> callback);

	String getString(Context context, String data,
				WeakReference<StringCallback> callback);
}
