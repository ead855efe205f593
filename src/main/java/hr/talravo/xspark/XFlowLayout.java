/*
 * Places children in wrapping rows during onMeasure: each visible child follows the previous one
 * and starts a new row when it would cross the inner right edge or the previous child set
 * breakLine. Positions are stored in each child's LayoutParams and onLayout applies them
 * unchanged, so they are only as current as the last measure pass. The right-to-left,
 * bottom-to-top style mirrors them inside the final size.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// Extended linear layout, arranges controls in rows, wrapping to a new row when space runs out
public class XFlowLayout extends LinearLayout {
	// Constants
	public static final int FLOW_STYLE_LRTB = 0; // Default left to right, top to bottom flow
	public static final int FLOW_STYLE_RLBT = 1; // Right to left, bottom to top flow
	
	// Members
	public int flowStyle = FLOW_STYLE_LRTB;	
	/**
	 * init reads only flowStyle from attributes; both spacings stay 0 unless assigned in code.
	 */
	public int horizontalSpacing = 0;
	public int verticalSpacing = 0;
	
	// Method - Constructors
	public XFlowLayout(Context context) {
		super(context);
		init(context, null, 0);
	}	
	
	public XFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	
	public XFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XFlowLayout);	
		
		try {
			
			flowStyle = a.getInteger(R.styleable.XFlowLayout_flowStyle, FLOW_STYLE_LRTB);
			
		}finally {
		     a.recycle();
		}
		
	}	
	
	/**
	 * Mirrors each stored position against w and h: a child at x 10 and 50 wide in a 300-wide
	 * layout moves to 240, so the first child ends up at the bottom right.
	 */
	protected void arrangeChildrenRightLeftBottomTop(int w, int h){
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {

				LayoutParams lp = (LayoutParams) child.getLayoutParams();				

				lp.y = h - lp.y - child.getMeasuredHeight();
				lp.x = w - lp.x - child.getMeasuredWidth();
			}// End if
		}// End for
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Right padding is removed here while currentWidth starts at the left padding, so the fit
		// test compares a child's right edge with the inner right edge.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);		
		
		// With an unspecified width nothing wraps, not even after breakLine, so all children form
		// one row.
		boolean fillHeight = (widthMode != MeasureSpec.UNSPECIFIED);

		int maxWidth = 0;
		int currentWidth = getPaddingLeft();						
		// maxHeight is the top of the current row and currentHeight its tallest child.
		int maxHeight = getPaddingTop();
		int currentHeight = 0;
		boolean newLine = false;
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
							
				LayoutParams lp = (LayoutParams) child.getLayoutParams();						
				int childw = child.getMeasuredWidth();
														
				// With a 200 px limit, no padding, spacing 10 and three 90 px children, the first
				// two sit at 0 and 100, and the third gives 200 + 90 > 200, so it starts a new
				// row.
				if (fillHeight && (newLine || (currentWidth + childw > widthSize))){
					// Line break, new row on flow					
					maxHeight += verticalSpacing + currentHeight;					
					currentHeight = 0;
					// Subtracting the spacing drops the gap added after the row's last child.
					maxWidth = Math.max(maxWidth, currentWidth - horizontalSpacing);
					currentWidth = getPaddingLeft();
				}// End if			

				lp.x = currentWidth;
				lp.y = maxHeight;
				
				currentWidth += horizontalSpacing + childw;
				currentHeight = Math.max(currentHeight, child.getMeasuredHeight());
				
				// This child's breakLine forces the next child onto a new row.
				newLine = lp.breakLine;
			}// End if			
		}// End for
		
		// The last row's width always counts
		maxWidth = Math.max(maxWidth, currentWidth - horizontalSpacing);
		
		maxWidth += getPaddingRight();	
		maxHeight += getPaddingBottom() + currentHeight;
		
		// An EXACTLY spec overrides the content size and AT_MOST caps it; positions are not
		// recomputed when the size shrinks.
		int w = resolveSize(maxWidth, widthMeasureSpec);
		int h = resolveSize(maxHeight, heightMeasureSpec);
		
		// Calculate bottom to top
		switch(flowStyle)	{		
			case FLOW_STYLE_RLBT:	{
				arrangeChildrenRightLeftBottomTop(w, h);
			} break;				
		}
	
		setMeasuredDimension(w, h);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				XFlowLayout.LayoutParams lp = (XFlowLayout.LayoutParams) child.getLayoutParams();
				// Uses the positions from onMeasure, relative to this layout, and ignores l and t.
				child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
			}
		}
	}	
	
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
	        // Params of any other type go through generateLayoutParams(ViewGroup.LayoutParams),
	        // which keeps only width and height.
	        return p instanceof XFlowLayout.LayoutParams;
	}
	
	@Override
	protected XFlowLayout.LayoutParams generateDefaultLayoutParams() {
	        return new XFlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public XFlowLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
	        return new XFlowLayout.LayoutParams(getContext(), attrs);
	}
	 
	@Override
	protected XFlowLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
	        return new XFlowLayout.LayoutParams(p.width, p.height);
	}
	

	// Class - Layout Parameters
	public static class LayoutParams extends LinearLayout.LayoutParams {
		// Members
		int x; // X position within the layout
		int y; // Y position within the layout
		boolean breakLine = false;	
		 
		// Constructors
		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);			
			
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XFlowLayout_LayoutParams);
			try {

				breakLine = a.getBoolean(R.styleable.XFlowLayout_LayoutParams_layout_breakLine, false);
				
				
			} finally {
			     a.recycle();
			}			
        }
		 
        public LayoutParams(int width, int height) {
        	super(width, height);
        }			           
	}

}
