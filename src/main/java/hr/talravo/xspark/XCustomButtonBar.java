/*
 * Horizontal bar of image and text buttons built by inflating layout resources; each button is
 * tagged with its index and sends clicks to one shared listener that reports the button and that
 * index. Buttons go straight into the bar, or through addContentButton into a flow layout created
 * on first use inside the bar. Every view is inflated into a detached scratch layout and then
 * moved into place. Padding, alpha and width for the buttons come from XML attributes or built-in
 * defaults, set by init, which every constructor calls.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class XCustomButtonBar extends LinearLayout {

	/**
	 * Alphas for enabled and disabled buttons; the subclass applies them when toggling a button.
	 */
	protected float childAlpha, childAlphaDisabled; 
	protected int childPaddingLeft, childPaddingTop, childPaddingRight, childPaddingBottom;
	/**
	 * Width for icon-only buttons, used only when above 0; both 0 and WRAP_CONTENT, a negative
	 * constant, leave the inflated width alone.
	 */
	protected int childWidth = 0;
	/**
	 * Scratch parent for inflation. Each add method removes what it inflated, so it is empty
	 * between calls and getChildAt(0) finds the new view.
	 */
	private LinearLayout loader;
	/**
	 * Bar position of the flow layout's container, where content button indexes start.
	 */
	private int contentIndex = 0;
	private XFlowLayout contentView;
	protected XButton center = null;

	public XCustomButtonBar(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	public XCustomButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public XCustomButtonBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	private void init(Context context, AttributeSet attrs, int defStyle) {
		loader = new LinearLayout(getContext());
		// The add methods set the index tag on every view before giving it this listener.
		_clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (_buttonClickListener != null)
				  _buttonClickListener.onButtonClick((Button)view, (Integer)view.getTag(R.id.TAG_BAR_BUTTON));
			}
		};
		// These defaults match the XML fallbacks, except width, which is WRAP_CONTENT here and 0
		// there; both skip the width override.
		if (attrs == null) {
			childPaddingLeft = 0;
			childPaddingTop = 0;
			childPaddingRight = 0;
			childPaddingBottom = 0;
			childAlpha = 0.7f;
			childAlphaDisabled = 0.2f;
			childWidth = LayoutParams.WRAP_CONTENT;
		}
		else {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XCustomButtonBar);
			try {
				childPaddingLeft = a.getDimensionPixelSize(R.styleable.XCustomButtonBar_child_paddingLeft, 0);
				childPaddingTop = a.getDimensionPixelSize(R.styleable.XCustomButtonBar_child_paddingTop, 0);
				childPaddingRight = a.getDimensionPixelSize(R.styleable.XCustomButtonBar_child_paddingRight, 0);
				childPaddingBottom = a.getDimensionPixelSize(R.styleable.XCustomButtonBar_child_paddingBottom, 0);
				childAlpha = a.getFloat(R.styleable.XCustomButtonBar_child_alpha, 0.7f);
				childAlphaDisabled = a.getFloat(R.styleable.XCustomButtonBar_child_alphaDisabled, 0.2f);
				childWidth = a.getDimensionPixelSize(R.styleable.XCustomButtonBar_child_width, 0);
			}
			finally {
				// Recycled in finally, so the TypedArray is released even if a lookup throws.
				a.recycle();
			}
		}
	}

	protected void addSpacer() {
		// Inflating with loader as root attaches the view to it, and a view may have only one
		// parent, so it must be removed before addView.
		inflate(getContext(), R.layout.spark_tool_spacer, loader);
		View v = loader.getChildAt(0);
		loader.removeView(v);
		addView(v);
	}

	protected int addButton(String text, int image) {
    	inflate(getContext(), R.layout.spark_content_tool_button, loader);
    	XButton b = (XButton)loader.getChildAt(0);
    	b.setAlpha(childAlpha);
    	// Text must be non-null, since equals is called on it. Empty text makes an icon-only
    	// button with the image on top and text size 1, so the label takes almost no room.
    	if (text.equals("")) {
    		if (childWidth > 0)
    			b.getLayoutParams().width = childWidth;
    		b.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
    		b.setTextSize(1);
    	}
    	else {
    		b.setText(text);
    		// With text, the image sits left of it; addButtonRight differs only by putting it on
    		// the right.
    		b.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
    	}
		// After padding, bottom gravity lines up buttons of different heights along the bar's
		// bottom edge.
		b.setPadding(childPaddingLeft, childPaddingTop, childPaddingRight, childPaddingBottom);
		((LinearLayout.LayoutParams)b.getLayoutParams()).gravity = Gravity.BOTTOM;
		loader.removeView(b);
        addView(b);
        // The index counts every bar child, spacers included: for button, spacer, button, the
        // second button gets 2.
        int index = indexOfChild(b);
        b.setTag(R.id.TAG_BAR_BUTTON, index);
        b.setOnClickListener(_clickListener);
        return index;
	}

	protected int addButtonLeft(String text, int image) {
		return addButton(text, image);
	}

	protected int addButtonRight(String text, int image) {
    	inflate(getContext(), R.layout.spark_content_tool_button, loader);
    	XButton b = (XButton)loader.getChildAt(0);
    	b.setAlpha(childAlpha);
    	if (text.equals("")) {
    		if (childWidth > 0)
    			b.getLayoutParams().width = childWidth;
    		b.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
    		b.setTextSize(1);
    	}
    	else {
    		b.setText(text);
    		b.setCompoundDrawablesWithIntrinsicBounds(0, 0, image, 0);
    	}
		b.setPadding(childPaddingLeft, childPaddingTop, childPaddingRight, childPaddingBottom);
		((LinearLayout.LayoutParams)b.getLayoutParams()).gravity = Gravity.BOTTOM;
		loader.removeView(b);
        addView(b);
        int index = indexOfChild(b);
        b.setTag(R.id.TAG_BAR_BUTTON, index);
        b.setOnClickListener(_clickListener);
        return index;
	}

	protected int addContentButton(String text, int image) {
		// The flow container is inflated and added once, and later content buttons reuse it.
		if (contentView == null) {
			// add contentView
	    	inflate(getContext(), R.layout.spark_flow_layout, loader);
	    	RelativeLayout b = (RelativeLayout)loader.getChildAt(0);
	    	loader.removeView(b);
	        addView(b);
			// The container's first child must be the flow layout, which is cast on the next line.
			contentIndex = indexOfChild(b);
	        
			// add flow layout
	        contentView = (XFlowLayout)b.getChildAt(0);
		}
		
    	inflate(getContext(), R.layout.spark_content_tool_button, loader);
    	XButton b = (XButton)loader.getChildAt(0);
    	b.setAlpha(childAlpha);
    	int bPadding = 0;
    	if (text.equals("")) {
    		if (childWidth > 0)
    			b.getLayoutParams().width = childWidth;
    		b.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
    		b.setTextSize(1);
    	}
    	else {
    		// Labelled content buttons get half the text size as extra side padding: 28px text
    		// adds 14px left and right.
    		bPadding = (int)(b.getTextSize() / 2);
    		b.setText(text);
    		b.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
    	}
		b.setPadding(childPaddingLeft + bPadding, childPaddingTop, childPaddingRight + bPadding, childPaddingBottom);
		loader.removeView(b);
        contentView.addView(b);
        // Indexes carry on from the container's bar position: with the container at bar index 2,
        // its first button is 2 and its second is 3.
        int index = contentIndex + contentView.indexOfChild(b);
        b.setTag(R.id.TAG_BAR_BUTTON, index);
        b.setOnClickListener(_clickListener);
        return index;
	}

	/**
	 * Indexes below contentIndex map to bar children and the rest to the flow layout; an index
	 * past either range returns null from getChildAt.
	 */
	protected XButton getButton(int index) {
		if (contentView == null)
			return (XButton)getChildAt(index);
		if (index < contentIndex)
			return (XButton)getChildAt(index);
		return (XButton)contentView.getChildAt(index - contentIndex);
	}

	// OnButtonClickListener
	protected OnButtonClickListener _buttonClickListener;
	protected View.OnClickListener _clickListener;
	public static interface OnButtonClickListener {
		public abstract void onButtonClick(Button button, int index);
	}
	public void setOnButtonClickListener (OnButtonClickListener value) {
		_buttonClickListener = value;
	}

}
