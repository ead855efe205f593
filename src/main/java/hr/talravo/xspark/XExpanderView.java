/*
 * Draws a two-segment arrow pointing toward one side, centered in the view over a background
 * color, with sizes given in dp and converted through the screen density. The side drives both the
 * size requested in onMeasure and the points built in CalculateSize; onSizeChanged recomputes the
 * points for the real size, and onDraw only draws what is stored.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class XExpanderView extends View {
	// Members
	private XSide fSide;
	/**
	 * Two segments of four floats each (x0, y0, x1, y1); the second starts where the first ends,
	 * forming a V.
	 */
	private float[] fPoints = new float[8];
	/**
	 * Green is kept only when built without attributes; with attributes the color defaults to
	 * white.
	 */
	private int fColor = 0xFF00FF00;
	private int fExpanderHeight;
	private int fExpanderWidth;
	/**
	 * Sizes are dp times densityDpi divided by DENSITY_DEFAULT in integer math, so they truncate:
	 * at 420 dpi, 32 dp gives 84 px and 8 dp gives 21 px.
	 */
	private int fDensityDpi;
	
	private Paint fPaint;
	
	// Constructors
	public XExpanderView(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	public XExpanderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	
	public XExpanderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	// Methods
	private void init(Context context, AttributeSet attrs, int defStyle) {
		if (attrs != null)	{
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.XExpanderView);
			fColor = a.getColor(R.styleable.XExpanderView_android_color, 0xFFFFFFFF);
			setBackgroundColor(a.getColor(R.styleable.XExpanderView_android_background, XColor.OVERLAY));
			a.recycle();
		}
		else	{
			setBackgroundColor(XColor.OVERLAY);
		}
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		fDensityDpi = dm.densityDpi;
		
		fPaint = new Paint();
		fPaint.setStyle(Paint.Style.FILL);
		fPaint.setColor(fColor);
		fPaint.setStrokeWidth(2);
		fPaint.setAntiAlias(true);
		
		fSide = XSide.Top;
	}
	
	public void setSide(XSide aSide)	{
		fSide = aSide;
		// The desired size swaps between the two orientations, so a new measure is needed. Points
		// are recomputed for the current size here, and again in onSizeChanged if it changes.
		CalculateSize(getWidth(), getHeight());
		requestLayout();
		invalidate();
	}
	
	public void setColor(int aColor)	{
		fColor = aColor;
		fPaint.setColor(fColor);
		invalidate();
	}
	
	/**
	 * Centers a box of fExpanderWidth by fExpanderHeight in w by h and fills fPoints. For Top at
	 * 420 dpi in a 105 by 63 view the box is 84 by 21, x is 10 and y (the box bottom) is 42,
	 * giving (10,42)-(52,21) and (52,21)-(94,42), so the tip sits on the top edge.
	 */
	private void CalculateSize(int w, int h)	{
		int x, y, x2, y2;
		
		switch(fSide)	{
		case Top:	{
				fExpanderWidth = (32 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
				fExpanderHeight = (8 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
				x2 = fExpanderWidth / 2;
				y2 = fExpanderHeight;
				x = (w - fExpanderWidth) / 2;
				y = ((h - fExpanderHeight) / 2) + fExpanderHeight;
				
				fPoints[0] = x; // Left side
				fPoints[1] = y;
				fPoints[2] = x + x2; // Top side
				fPoints[3] = y - y2;
				
				fPoints[4] = x + x2; // Top side
				fPoints[5] = y - y2;				
				fPoints[6] = x + fExpanderWidth; // Right side
				fPoints[7] = y;
			} 
			break;
		// Same box as Top, but the outer ends lie on the top edge and the tip on the bottom edge,
		// so the arrow points down.
		case Bottom:	{
				fExpanderWidth = (32 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
				fExpanderHeight = (8 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
				x2 = fExpanderWidth / 2;
				y2 = fExpanderHeight;
				x = (w - fExpanderWidth) / 2;
				y = ((h - fExpanderHeight) / 2) + fExpanderHeight;
				
				fPoints[0] = x; // Left side
				fPoints[1] = y - y2;
				fPoints[2] = x + x2; // Center
				fPoints[3] = y;
				
				fPoints[4] = x + x2; // Center side
				fPoints[5] = y;				
				fPoints[6] = x + fExpanderWidth; // Right side
				fPoints[7] = y - y2;				
			}
			break;
		// Width and height swap to 8 by 32 dp; x is the box's right edge and the tip sits x2 to
		// its left, so the arrow points left.
		case Left:	{
				fExpanderWidth = (8 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
				fExpanderHeight = (32 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
				x2 = fExpanderWidth;
				y2 = fExpanderHeight / 2;
				x = ((w - fExpanderWidth) / 2) + fExpanderWidth;
				y = (h - fExpanderHeight) / 2;
				
				fPoints[0] = x; // Top side
				fPoints[1] = y;
				fPoints[2] = x - x2; // Center side
				fPoints[3] = y + y2;
				
				fPoints[4] = x - x2; // Center side
				fPoints[5] = y + y2;				
				fPoints[6] = x; // Bottom side
				fPoints[7] = y + fExpanderHeight;				
			}
			break;
		// Here x is the box's left edge and the tip lies x2 to its right, so the arrow points
		// right.
		case Right:	{
				fExpanderWidth = (8 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
				fExpanderHeight = (32 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
				x2 = fExpanderWidth;
				y2 = fExpanderHeight / 2;
				x = (w - fExpanderWidth) / 2;
				y = (h - fExpanderHeight) / 2;
				
				fPoints[0] = x; // Top side
				fPoints[1] = y;
				fPoints[2] = x + x2; // Center side
				fPoints[3] = y + y2;
				
				fPoints[4] = x + x2; // Center side
				fPoints[5] = y + y2;				
				fPoints[6] = x; // Bottom side
				fPoints[7] = y + fExpanderHeight;				
			}
			break;
		}
			
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);	
		
		// Recomputing on each size change keeps fPoints in step with the real size; setSide alone
		// uses whatever size is current, which is 0 before the first layout.
		CalculateSize(w, h);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		//Measure Width
		int width;
		int desiredWidth;
		int desiredHeight;
		
		// The desired box is 40 by 24 dp when the side reports horizontal and 24 by 40 dp
		// otherwise.
		if (fSide.IsHorizontal())	{
			desiredHeight = (24 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
			desiredWidth  = (40 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
		}
		else	{
			desiredWidth  = (24 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
		    desiredHeight = (40 * fDensityDpi) / DisplayMetrics.DENSITY_DEFAULT;
		}	
		
		// EXACTLY takes the parent's size, AT_MOST clamps the desired size to it, and UNSPECIFIED
		// uses the desired size; height follows the same rule.
		if (widthMode == MeasureSpec.EXACTLY) {
		    // Must be this size
		    width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
		    // Can't be bigger than...
		    width = Math.min(desiredWidth, widthSize);
		} else {
		    // Be whatever you want
		    width = desiredWidth;
		}
		
		// Measure height
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
		    // Must be this size
		    height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
		    // Can't be bigger than...
		    height = Math.min(desiredHeight, heightSize);
		} else {
		    // Be whatever you want
		    height = desiredHeight;
		}
		//MUST CALL THIS
		setMeasuredDimension(width, height);		
	}	
	
	@Override
    protected void onDraw(Canvas canvas)	{
		super.onDraw(canvas);
		
		// drawLines reads four floats per segment, so these eight values draw exactly the two
		// arrow legs.
		canvas.drawLines(fPoints, fPaint);
	}

}
