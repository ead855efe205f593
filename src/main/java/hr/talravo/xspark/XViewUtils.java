package hr.talravo.xspark;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class XViewUtils {

	/**
	 * The framework sets scroll bar thumbs from API 29; older versions keep their own.
	 */
	public static void setHScrollThumb(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			view.setHorizontalScrollbarThumbDrawable(drawable);
	}

	public static void setVScrollThumb(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			view.setVerticalScrollbarThumbDrawable(drawable);
	}
}
