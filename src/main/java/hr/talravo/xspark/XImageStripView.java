/*
 * Shows a scrollable row or column of thumbnails, one of which is marked active by a border. The
 * images live in a LinearLayout that setOrientation places in a vertical or horizontal scroll
 * container, rebuilt on each call. One shared LayoutParams object is reapplied to every child by
 * updateLayout. Selecting an image, by tap or by setActiveView, moves the border and reports the
 * new index to the position listener.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hr.talravo.xlib.IXOnPositionListener;

import java.util.Iterator;

public class XImageStripView extends FrameLayout {

	public static int HORIZONTAL = 0;
	public static int VERTICAL = 1;
	
	private float density;
    
    private LinearLayout layout;
    /**
     * A single instance shared by every child, so updateLayout edits it in place and reassigns it
     * to each image.
     */
    private LinearLayout.LayoutParams layoutParams;
    private FrameLayout scrollView;
    private XImageView activeView = null;
    
	protected IXOnPositionListener onPositionListener = null;
	
	private int orientation = HORIZONTAL;
    private int stripWidth = 100;
    private int stripHeight = 100;
    
	/**
	 * Border width and padding are in dp; XImageView scales them by density when drawing.
	 */
	private float borderWidth = 6.0f;
	private float borderPadding = 0.0f;
	private int borderStartColor = 0xFFFFC700; //Orange
	private int borderEndColor = 0xFFFFC700; //Orange
	
	public XImageStripView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public XImageStripView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public XImageStripView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	protected void init(Context context, AttributeSet attrs, int defStyle) {
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;	
		
        // The layout must exist before setOrientation runs, because that method builds the scroll
        // container only when layout is non-null.
        layout = new LinearLayout( context );

        int value = XImageStripView.HORIZONTAL;

        // Load attributes
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.XImageStripView, defStyle, 0);
            try {
                // Falls back to horizontal when android:orientation is absent; recycle sits in
                // finally so the TypedArray is returned even if reading fails.
                value = a.getInt(R.styleable.XImageStripView_android_orientation, XImageStripView.HORIZONTAL);
            } finally {
                a.recycle();
            }
        }
        setOrientation(value);
	}
	
	public void setOrientation(int value) {
		
		if (value == XImageStripView.VERTICAL ) {
			
			orientation = XImageStripView.VERTICAL;

			if ( layout != null) {

				// The layout is detached from the old container first, because a view that already
				// has a parent cannot be added to another.
				if (scrollView != null ){
			    	scrollView.removeView(layout);
			    	this.removeView(scrollView);
				}

				scrollView = new XScrollView(layout.getContext());
			    addView(scrollView);
	
			    layout.setOrientation(LinearLayout.VERTICAL);
			    scrollView.addView(layout);
	
			    // A fresh params object replaces the old one; existing children take it only when
			    // updateLayout below reassigns it.
			    layoutParams = new LinearLayout.LayoutParams(stripWidth, LayoutParams.WRAP_CONTENT);
			}

		} else {				
			orientation = XImageStripView.HORIZONTAL;

			if ( layout != null) {

				if (scrollView != null ){
			    	scrollView.removeView(layout);
			    	this.removeView(scrollView);
				}

				scrollView = new XHorizontalScrollView(layout.getContext());
			    addView(scrollView);
	
			    layout.setOrientation(LinearLayout.HORIZONTAL);
			    scrollView.addView(layout);
	
			    layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, stripHeight);
			}
		}

		updateLayout();
	}	
	
	public void setBorderWidth( float value){
		borderWidth = value;
	}
	
	public void setBorderPadding( float value){
		borderPadding = value;
	}
	
	public void setBorderStartColor( int value ){
		borderStartColor = value;
	}

	public void setBorderEndColor( int value ){
		borderEndColor = value;
	}
		
	public void setStripWidth( int value ){
		// Converts dp to pixels, so 80 at density 2.0 stores 160. The layout refreshes only when
		// vertical, where width is the strip's thickness; otherwise the value waits for a later
		// setOrientation.
		stripWidth = (int)(value * density);
		if( orientation == XImageStripView.VERTICAL  )
			updateLayout();
	}
	
	public void setStripHeight( int value ){
		stripHeight = (int)(value * density);
		if( orientation == XImageStripView.HORIZONTAL  )
			updateLayout();
	}	
	
	public void setOnPositionListener(IXOnPositionListener aListener){
		onPositionListener = aListener;
	}
	
	public void setActiveView(int value){
		
		// value is 1-based, and getChildAt returns null outside the range. So 0 or a value past
		// the end only hides the current border, leaving activeView and getActive unchanged.
		// Choosing the already active image does nothing.
		View v = layout.getChildAt(value - 1);
		
		if(( v == null ) && activeView != null){
			activeView.setBorderWidth( -1 );
		}else if(v != activeView){
			if( scrollView instanceof XScrollView ) {
				((XScrollView)scrollView).focusOnView(v);
			}else if( scrollView instanceof XHorizontalScrollView ) {
				((XHorizontalScrollView)scrollView).focusOnView(v);
			}
			onImageClick(v);
		}
	}
		
	public int getActive(){
		return ( activeView == null  ? 0 : layout.indexOfChild(activeView) );
	}
	
	protected void onImageClick(View v){
		
		// Selecting the active image a second time raises the strip's own click instead of
		// reselecting it.
		if ( activeView == v )
		{
				callOnClick();
		}
		  else
		  {	
				if ( activeView != null ){
					activeView.setBorderWidth( -1 );
				}
				int idx = layout.indexOfChild(v);
				activeView = ((XImageView)v);
				activeView.setBorderWidth( borderWidth );
				if ( onPositionListener != null ){
					// The listener receives the 0-based index, so setActiveView(3) reports 2.
					onPositionListener.onPositionChanged(idx);
				}
		}
	}
	
	
    protected void updateLayout() {
    	
    	if (layout != null) {
    		    	 		
	    	if( orientation == XImageStripView.HORIZONTAL ) {				
	    	    layout.setMinimumWidth(0);
	    	    layout.setMinimumHeight(stripHeight);
	    		
	    		layoutParams.width=LayoutParams.WRAP_CONTENT;
	    		layoutParams.height=stripHeight;
	            
	    	    // Children must be ImageViews, as addImage creates. The max height, together with
	    	    // the adjustViewBounds set in addImage, keeps each thumbnail at most as tall as
	    	    // the strip, with its width following its aspect ratio.
	    	    for(int i=0;i<layout.getChildCount();i++)// Set layout to all existing children
	    	    {
	    	    	ImageView v = (ImageView)layout.getChildAt(i);
	    	    	v.setMaxWidth(Integer.MAX_VALUE);
	    	    	v.setMaxHeight(stripHeight);
	    	    	v.setLayoutParams(layoutParams); // Set new layout
	    	    }
	    	    
	    	} else { //Vertical
	    	    layout.setMinimumHeight(0);
	    		layout.setMinimumWidth(stripWidth);
	    		
	    		layoutParams.width=stripWidth;
	    		layoutParams.height=LayoutParams.WRAP_CONTENT;
    			
	    		for(int i=0;i<layout.getChildCount();i++)// Set layout to all existing children
	    		{
	    			ImageView v = (ImageView)layout.getChildAt(i);
	    			v.setMaxWidth(stripWidth);
	    			v.setMaxHeight(Integer.MAX_VALUE);
	    			v.requestLayout();
	    			v.setLayoutParams(layoutParams); // Set new layout
	    		}
	    	}
	    	layout.requestLayout();    		    	
    	}    			
    }
    
    public void addImage(int aResource){
  	  XImageView img = new XImageView(layout.getContext());
  	  img.setVisibility(View.VISIBLE);
 	  img.setAdjustViewBounds(true);
 	  
 	  if( orientation == XImageStripView.HORIZONTAL )
 		  img.setMaxHeight(stripHeight);
 	  else
 		  img.setMaxWidth(stripWidth);
 	  
 	  img.setScaleType(ImageView.ScaleType.FIT_START);
 	  img.setLayoutParams(layoutParams);
 	  
 	  img.setImageResource(aResource);
 	  
 	  // A negative width keeps the border hidden until the image is selected.
 	  img.setBorderWidth( -1 );  
 	  img.setBorderPadding(borderPadding);
 	  img.setBorderStartColor(borderStartColor);
 	  img.setBorderEndColor(borderEndColor);
 	  img.setOnClickListener( new View.OnClickListener() {
 		  
 		  @Override
 		  public void onClick(View v) {
 			 XImageStripView.this.onImageClick(v);
 		  }
 	  });
 	  layout.addView(img);	      			      	  
    }
    
    public void addImages(Iterator<Integer> it){
    	
    	while (it.hasNext()) {
    		Integer item = it.next();
    		// Each Integer is unboxed for addImage, so a null element throws NullPointerException
    		// partway through and leaves the earlier images added.
    		addImage( item );	      			      	  
    	}
    }

    public void setScrollThumb(Drawable drawable){
    	XViewUtils.setHScrollThumb( scrollView, drawable );
    	XViewUtils.setVScrollThumb( scrollView, drawable );
    }
}
