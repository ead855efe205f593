package hr.talravo.xspark;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The vertical twin of XHorizontalScrollView.
 */
public class XScrollView extends ScrollView {

	public XScrollView(Context context) {
		super(context);
	}

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Scrolls only when v is not already visible, and then centres it at (top + bottom - height)/2.
	 */
	public void focusOnView(final View v) {
		Rect scrollBounds = new Rect();
		getHitRect(scrollBounds);
		if (!v.getLocalVisibleRect(scrollBounds)) {
			post(new Runnable() {
				@Override
				public void run() {
					XScrollView.this.smoothScrollTo(0, (v.getTop() + v.getBottom() - XScrollView.this.getHeight()) / 2);
				}
			});
		}
	}
}
