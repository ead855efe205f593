/*
 * Compound view inflated from a layout holding an image strip and two page-marker views kept in
 * step with it. Styling setters go to both markers or to the strip, and setActivePage moves all
 * three together. A click on the strip is re-raised as a click on this view, so click listeners
 * attach here.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import hr.talravo.xlib.IXOnPositionListener;

import java.util.Iterator;

public class XImageStripMarkerView extends RelativeLayout {

	XPageMarkerView pm;
	XImageStripView strip;
	XPageMarkerView pmTop;
	
	public XImageStripMarkerView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public XImageStripMarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public XImageStripMarkerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * The casts assume the inflated layout gives ids pm, pm_top and strip these types; a missing
	 * id leaves a null field that throws on first use.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		inflate( getContext(), R.layout.spark_image_strip_marker_view, this );
		pm = (XPageMarkerView)findViewById( R.id.pm );
		pmTop = (XPageMarkerView)findViewById( R.id.pm_top );
		strip = (XImageStripView)findViewById( R.id.strip );
		strip.setOnClickListener( new View.OnClickListener() {
	       			  
			  @Override
			  public void onClick(View v) {
			     XImageStripMarkerView.this.callOnClick();
			  }
		});
	}
	
	public void setDotSize( float dotSize ){
		pm.setDotSize( dotSize );
		pmTop.setDotSize( dotSize );
	}
	
	public void setDotColor( int color ){
		pm.setDotColor( color );
		pmTop.setDotColor( color );
	}
	
	public void setActiveDotColor( int color ){
		pm.setActiveDotColor( color );
		pmTop.setActiveDotColor( color );
	}
	
	public void setPages(int pages){
		pm.setPages(pages);
		pmTop.setPages(pages);
	}
	
	/**
	 * The same number goes to the markers and to the strip, whose setActiveView reads child value
	 * - 1, so the strip counts pages from 1.
	 */
	public void setActivePage(int activePage){
		pm.setActivePage(activePage);
		pmTop.setActivePage(activePage);
		strip.setActiveView(activePage);
	}
	
	/**
	 * Returns the strip's 0-based child index, which is also 0 when nothing is active.
	 */
	public int getActive(){ 
		return strip.getActive();
	}
	
	/**
	 * Reads the width from pm alone; pmTop is not consulted.
	 */
	public int getActiveWidth(){ 
		return pm.getActiveWidth() ;
	}
	
	public void setStripHeight( int value ){
		strip.setStripHeight( value );
	}
	
	public void setBorderWidth( float value ){
		strip.setBorderWidth( value );
	}

	public void setBorderPadding( float value ){
		strip.setBorderPadding( value );
	}
	
	public void setBorderStartColor( int value ){
		strip.setBorderStartColor( value );
	}
	
	public void setBorderEndColor( int value ){
		strip.setBorderEndColor( value );
	}
		
	public void setScrollThumb(Drawable drawable){
		strip.setScrollThumb( drawable );
	}
		
	public void setOnPositionListener(IXOnPositionListener listener){
	    strip.setOnPositionListener( listener );
	}

	//Strip
	public void addImage(int resource ){
		strip.addImage( resource	);	
	}
	
	public void addImages(Iterator<Integer> it){
		strip.addImages(	it	);
	}
	
	public View getContainer(){
		return findViewById( R.id.content_top );
	}
	
}
