/*
 * Applies one of several page-change animations to a ViewPager, chosen by the Effect code.
 * ViewPager calls transformPage for each page with its position relative to the current page: 0
 * when centred, -1 one page left, 1 one page right. EFFECT_NONE or an unknown code leaves the view
 * untouched. Each method sets only its own properties, so changing Effect on a live pager can
 * leave values from the previous effect, such as a flow rotation.
 */
package hr.talravo.xspark;

import android.support.v4.view.ViewPager;
import android.view.View;

public class XPageTransformer implements ViewPager.PageTransformer {

	public static final int EFFECT_NONE = 0;
	public static final int EFFECT_FLOW = 1;
	public static final int EFFECT_ALPHA = 2;
	public static final int EFFECT_SLIDE_OVER = 3;
	public static final int EFFECT_ZOOM = 4;
	public static final int EFFECT_ZOOM_SLIDE_OVER = 5;
	public static final int EFFECT_DEPTH = 6;
	
	/**
	 * The public tuning fields can be changed after construction; the zoom minimums are private
	 * and fixed.
	 */
	public int Effect = XPageTransformer.EFFECT_NONE;	
	public float MinAlpha = 0.5f;
	public float RotationFlow = 30;
	public float MinScaleDepth = 0.75f;	
	private float MinScaleZoom = 0.85f;
	private float MinAlphaZoom = 0.5f;
	public float MinScaleSlide = 0.85f;
	public float MinAlphaSlide = 0.35f;
	
	public XPageTransformer( int aEffect ){
		Effect = aEffect;
	}

	@Override
	public void transformPage(View view, float position) { 
		
		switch ( Effect )
		{
		case EFFECT_FLOW:
			transformPageFlow( view, position );
			break;
		case EFFECT_ALPHA:
			transformPageAlpha( view, position );
			break;
		case EFFECT_SLIDE_OVER:			    
			transformPageSlideOver( view, position );
			break;
		case EFFECT_ZOOM:
			transformPageZoom( view, position );
			break;
		case EFFECT_DEPTH:
			transformPageDepth( view, position );
			break;			
		case EFFECT_ZOOM_SLIDE_OVER:			    
			transformPageZoomSlideOver( view, position );
			break;
		}
		
	}

	
	public void transformPageAlpha(View view, float position) {
	    	// Opacity is 1 at the centre, falls to MinAlpha one page away and rises again beyond
	    	// that: position 0.5 gives 0.5, 1 gives max(0.5, 0) = 0.5, and 2 gives 1.
	    	float alpha = Math.max( MinAlpha, Math.abs(Math.abs(position)-1));
	        view.setAlpha(alpha);		
	}	
	
	public void transformPageFlow(View view, float position) {	    	
	    	// Rotates about the vertical axis in proportion to position, so 0.5 with RotationFlow
	    	// 30 gives -15 degrees.
	    	view.setRotationY(-1* position * RotationFlow );
	}
	
	public void transformPageDepth(View view, float position) {

		// Only the page to the right changes: position 0.5 on a 1000-pixel page gives alpha 0.5,
		// translationX -500 to hold it in place, and scale 0.75 + 0.25 * 0.5 = 0.875.
		int pageWidth = view.getWidth();
		float alpha = 0;
		float translationX = 0;
		float scale = 1;
	    
	    if (position < -1) { // [-Infinity,-1)
	    	// This page is way to the left of the current page.
	        alpha = 0;
	        translationX = 0;
	        scale = 1;
	    } else if (position <= 0) { // [-1, 0]
	        // Use the default slide transition when moving to the left page
	        alpha = 1;
	        translationX = 0;
	        scale = 1;
	    } else if (position <= 1) { // (0, 1]	    	
	             // Fade the page out.
	             alpha = 1 - position;
	             // Counteract the default slide transition
	             translationX = pageWidth * -position;
	             // Scale the page down (between MinScaleDepth and 1)
	             scale = MinScaleDepth + (1 - MinScaleDepth) * (1 - Math.abs(position));	    		
	    } else { // (1,+Infinity]
	    	// This page is way to the right of the current page.
	        alpha = 0;
	        translationX = 0;
	        scale = 1;
	    }
	    
	    view.setAlpha(alpha);
	    view.setTranslationX(translationX);
	    view.setScaleX(scale);
	    view.setScaleY(scale);			
	}
	
	
	public void transformPageZoom(View view, float position) {		
		
		
	    int pageWidth = view.getWidth();
	    int pageHeight = view.getHeight();
		
		float alpha = 0;
		float translationX = 0;
		float scale = 1;
	    
	    if (position < -1) { // [-Infinity,-1)
	    	// This page is way to the left of the current page.
	        alpha = 0;
	        translationX = 0;
	        scale = 1;
	    } else if (position <= 1) {
	    	    // Modify the default slide transition to shrink the page as well	    	    	
	    	    scale = Math.max(MinScaleZoom, 1 - Math.abs(position));
	    	    // Scale stops at MinScaleZoom once |position| reaches 0.15. For position 0.1 on an
	    	    // 800x1000 page, scale is 0.9 and the margins are 40 and 50. That gives
	    	    // translationX -40 + 25 = -15 and alpha 0.5 + (0.05 / 0.15) * 0.5, about 0.67.
	    	    float vertMargin = pageHeight * (1 - scale) / 2;
	    	    float horzMargin = pageWidth * (1 - scale) / 2;
	    	    if (position < 0) {
	    	        translationX = (horzMargin - vertMargin / 2);
	    	    } else {
	    	    	translationX = (-horzMargin + vertMargin / 2);
	    	    }
	    	    // Fade the page relative to its size.
	    	    alpha = MinAlphaZoom + (scale - MinScaleZoom) / (1 - MinScaleZoom) * (1 - MinAlphaZoom);
	    	    
	    } else { // (1,+Infinity]
	    	// This page is way to the right of the current page.
	        alpha = 0;
	        translationX = 0;
	        scale = 1;
	    }	    
	    
	    view.setAlpha(alpha);
	    view.setTranslationX(translationX);
	    view.setScaleX(scale);
	    view.setScaleY(scale);			
	}	
	
		
	public void transformPageZoomSlideOver(View view, float position) {
		
		  float scale;
		  float alpha;
		  float translationX;
	      int pageWidth = view.getWidth();
		    
	    // Only the page leaving to the left, strictly between -1 and 0, is transformed; every
	    // other page is reset to identity.
	    if (position < 0 && position > -1) { // (-1, 0)
	        scale = MinScaleSlide + (1 - MinScaleSlide) * Math.abs(Math.abs(position)-1);
	        alpha = Math.max(MinAlphaSlide, 1 - Math.abs(position));
	        // Translating by -position * pageWidth cancels the pager's slide, so the page stays
	        // put while the next one moves over it. At -0.4 on 1000 pixels this gives 400, with
	        // scale 0.85 + 0.15 * 0.6 = 0.94 and alpha 0.6.
	        float translateValue = position * -pageWidth;
	    	if (translateValue > -pageWidth) {
	    		translationX = translateValue;	    		
	    	    } else {
	    	        translationX = 0;
	    	    }
	        } else {
	        translationX = 0;
	        alpha = 1;
	        scale = 1;
	        }
		    
		    view.setAlpha(alpha);	        
		    view.setTranslationX(translationX);
		    view.setScaleX(scale);
		    view.setScaleY(scale);		    
	    
	}		
	

	public void transformPageSlideOver(View view, float position) {
		
		  float alpha;
		  float translationX;
	      int pageWidth = view.getWidth();
		    
	    // Works like the zoom variant without scaling; scale is never set here.
	    if (position < 0 && position > -1) { // (-1, 0)
	        alpha = Math.max(MinAlphaSlide, 1 - Math.abs(position));
	        float translateValue = position * -pageWidth;
	    	if (translateValue > -pageWidth) {
	    		translationX = translateValue;	    		
	    	    } else {
	    	        translationX = 0;
	    	    }
	        } else {
	        translationX = 0;
	        alpha = 1;
	        }
		    
		    view.setAlpha(alpha);	        
		    view.setTranslationX(translationX);
	}		
	
}
