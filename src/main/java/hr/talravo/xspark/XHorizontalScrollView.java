/*
 * Horizontal scroll view that can bring a child into view by centring it.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class XHorizontalScrollView extends HorizontalScrollView {

	public XHorizontalScrollView(Context context) {
		super(context);
	}

	public XHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void  focusOnView(final View v){		 
	    Rect scrollBounds = new Rect();
	    getHitRect(scrollBounds);
	    // Scrolls only when no part of v is visible, reading v's bounds when the posted task runs:
	    // left 500 and right 700 in a 400-wide view scroll to x 400.
	    if(!v.getLocalVisibleRect(scrollBounds)){
	        post(new Runnable() {
		        @Override
		        public void run() {
		    	    int vLeft = v.getLeft();
		    	    int vRight = v.getRight();
		    	    int sWidth = XHorizontalScrollView.this.getWidth();
		            XHorizontalScrollView.this.smoothScrollTo((vLeft+ vRight -sWidth)/2, 0 );
		        }
	        });
	    }
	}
}
