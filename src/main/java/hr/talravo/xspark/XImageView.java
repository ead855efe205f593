/*
 * ImageView that draws an optional rectangular border over its image after the normal drawing.
 * Width and padding are in dp and scaled by density, and a negative width hides the border.
 * Differing start and end colours form a vertical gradient spanning the view's height.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class XImageView extends ImageView {

	private Paint borderPaint;
	private float borderWidth = -1.0f;
	private float borderPadding = 0.0f;
	private float density;
	private float dpBorderPadding = 0.0f;
	private int borderStartColor = Color.LTGRAY;
	private int borderEndColor = Color.DKGRAY;
	
	public XImageView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public XImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor( borderStartColor );
		setBorderWidth(borderWidth);
	}

	/**
	 * Stroke width changes only for non-negative values, so 6 at density 1.5 gives 9 pixels. A
	 * negative value keeps the last stroke width, but onDraw then skips the border.
	 */
	public void setBorderWidth( float value){
		borderWidth = value;
		if(borderWidth >= 0)
			borderPaint.setStrokeWidth( borderWidth * density );
		invalidate();
	}
	
	public void setBorderPadding( float value ){
		borderPadding = value;
		dpBorderPadding = borderPadding * density;
		invalidate();
	}

	public void setBorderStartColor( int value ){
		borderStartColor = value;
		// Uses the current height, which is 0 before the first layout; onSizeChanged rebuilds the
		// gradient once the real height is known.
		setBorderShader( getHeight() );
		invalidate();
	}

	public void setBorderEndColor( int value ){
		borderEndColor = value;
		setBorderShader( getHeight() );
		invalidate();		
	}
	
	private void setBorderShader( int h ){
	
		  // The colour is set in both branches so that a solid border uses the start colour;
		  // MIRROR reflects the gradient beyond height h.
		  borderPaint.setColor( borderStartColor );
		  if( borderStartColor == borderEndColor ){
			  borderPaint.setShader(null);
		  }
		  else
		  {
			  borderPaint.setShader(new LinearGradient(0, 0, 0, h,
			    		borderStartColor, borderEndColor, Shader.TileMode.MIRROR));		  
		  }
	}
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
     super.onSizeChanged(w, h, oldw, oldh);        
     setBorderShader( h );  
    }	
	
	
	  @Override
	  protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);      
	    // The rectangle is inset by the padding on all sides, and the stroke is centred on its
	    // edges, so with zero padding half the stroke lies outside the view.
	    if(borderWidth >= 0)
	    	canvas.drawRect( dpBorderPadding, dpBorderPadding, getWidth() - dpBorderPadding, getHeight() - dpBorderPadding, borderPaint);	    
	  }


}
