/*
 * Subclass of XButton that flips an expanded flag on each click and applies it by showing or
 * hiding a target view, found by id among its ancestors, while swapping the top compound drawable
 * between two resources. Layout attributes give the initial flag, target id and drawables; init
 * only sets the matching drawable, so the target's visibility first changes on a call to
 * setExpanded.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

public class XExpanderButton extends XButton {
	// Members
	protected boolean expanded = true;
	public int expandableId = 0;
	public int drawableExpanded = 0;
	public int drawableCollapsed = 0;
		
	// Constructors
	public XExpanderButton(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	public XExpanderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	
	public XExpanderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	protected void init(Context context, AttributeSet attrs, int defStyle) {
		// On click event	
		OnClickListener onClickListener = new OnClickListener()  {
			@Override
			public void onClick(View v) {
				setExpanded(!expanded);
			} };
		setOnClickListener(onClickListener);		
		
		// Load attributes
		if (attrs == null)	{
			expanded = true;
			expandableId = 0;
			drawableExpanded = 0;
			drawableCollapsed = 0;
		} else {			
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XExpanderButton);	
			try {
		
		        expanded = a.getBoolean(R.styleable.XExpanderButton_contentExpanded, true);
		        // Without the content attribute the id becomes -1, while with no attributes at all
		        // it is 0; only 0 skips the lookup in setExpanded.
		        expandableId = a.getResourceId(R.styleable.XExpanderButton_content, -1);
		        
		        drawableExpanded = a.getResourceId(R.styleable.XExpanderButton_drawableExpanded, 0 );
		        drawableCollapsed = a.getResourceId(R.styleable.XExpanderButton_drawableCollapsed, 0 );
		        
	        } finally {
	             a.recycle();
	        }
		}

		// Set drawable
		if (expanded) setCompoundDrawablesWithIntrinsicBounds( 0, drawableExpanded, 0, 0 );
		else setCompoundDrawablesWithIntrinsicBounds( 0, drawableCollapsed, 0, 0 );        
	}

	public void setExpanded(boolean value) {
		// The flag changes even when no target is found, but the drawable is swapped only together
		// with the target's visibility.
		expanded = value;
		
		// Set expanded state
		if (expandableId != 0){
			
			View parent = (View)getParent();
			View view = null;
			// Search for the expandable view up the hierarchy
			while ((parent != null) && (view == null)) {
				view = parent.findViewById(expandableId);
				ViewParent next = parent.getParent();
				parent = (next instanceof View) ? (View)next : null;
			}
			// Check view
			if (view != null)	{
				if (expanded) {
					view.setVisibility(View.VISIBLE);
					setCompoundDrawablesWithIntrinsicBounds( 0, drawableExpanded, 0, 0 );
				}
				else {
					view.setVisibility(View.GONE);
					setCompoundDrawablesWithIntrinsicBounds( 0, drawableCollapsed, 0, 0 );
				}
			}
		}		
	}
	
	public boolean getExpanded()	{
		return expanded;
	}

}
