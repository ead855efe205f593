/*
 * Public face of the button bar. It re-exposes the base class's protected add and lookup methods,
 * and adds per-index visibility and enable toggles that also set the button's alpha from the bar's
 * configured values.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class XButtonBar extends XCustomButtonBar {

	public XButtonBar(Context context) {
		super(context);
	}
	
	public XButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XButtonBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * These overrides only widen access to public, and the behaviour stays the base class's.
	 */
	@Override
	public void addSpacer() {
		super.addSpacer();
	}

	@Override
	public int addButton(String text, int image) {
		return super.addButton(text, image);
	}

	@Override
	public int addButtonLeft(String text, int image) {
		return super.addButtonLeft(text, image);
	}

	@Override
	public int addButtonRight(String text, int image) {
		return super.addButtonRight(text, image);
	}

	@Override
	public int addContentButton(String text, int image) {
		return super.addContentButton(text, image);
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden button gives up its space in the bar.
	 */
	public void setButtonVisibility(int index, boolean visible) {
		XButton button = getButton(index);
		if (button != null) {
			if (visible)
				button.setVisibility(View.VISIBLE);
			else
				button.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Indexes are those returned by the add methods, and an index with no child gives null, so the
	 * call does nothing.
	 */
	public void enableButton(int index) {
		XButton button = getButton(index);
		if (button != null) {
			button.setEnabled(true);
			// Restores the normal alpha, undoing the dimmer value set by disableButton.
			button.setAlpha(childAlpha);
		}
	}
	
	public void disableButton(int index) {
		XButton button = getButton(index);
		if (button != null) {
			button.setEnabled(false);
			button.setAlpha(childAlphaDisabled);
		}
	}
	
	/**
	 * Public only so callers outside the package can fetch a button by its add-method index.
	 */
	@Override
	public XButton getButton(int index) {
		return super.getButton(index);
	}
}
