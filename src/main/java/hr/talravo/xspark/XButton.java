/*
 * Button that passes each size change to one optional listener, and offers helpers to read the
 * left image's width and to swap in a new image on the side where an image already sits.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class XButton extends Button {
	 
    public XButton(Context context) {
        super(context);
    }
 
    public XButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public XButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
     
    
	// OnSizeChangedListener
	XView.OnSizeChangedListener _onSizeChangedListener;
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, the size change is handled only by the base class.
		if (_onSizeChangedListener != null)
			_onSizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
	}
	public void setOnSizeChangedListener (XView.OnSizeChangedListener value) {
		_onSizeChangedListener = value;
	}
	
	/**
	 * Only the left slot is measured, so a button whose image is on top or right reports 0.
	 */
	public int getDrawableWidth() {
		Drawable[] d = getCompoundDrawables();
		if (d[0] != null) {
			return d[0].getIntrinsicWidth();
		}
		return 0;
	}
	
	// Replaces the first present compound drawable, keeping its side
	public void updateDrawable(int image) {
    	int left = 0;
    	int top = 0;
    	int right = 0;
    	int bottom = 0;
    	Drawable[] d = getCompoundDrawables();
    	// Slots are checked left, top, right, bottom, and the first non-null one wins: a button
    	// with an image on top gets the new id on top.
    	if (d[0] != null) {
    		left = image;
    	}
    	else if (d[1] != null) {
    		top = image;
    	}
    	else if (d[2] != null) {
    		right = image;
    	}
    	else if (d[3] != null) {
    		bottom = image;
    	}
        // An id of 0 leaves that side empty, so every other side is cleared, and with no image
        // present all four stay empty.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

}
