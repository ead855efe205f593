package hr.talravo.xspark;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.EnumSet;

/**
 * Maps flings and taps to handler callbacks, limited to the gestures in Gestures.
 */
public class XGestureListener extends GestureDetector.SimpleOnGestureListener	{	
	// Members
	public EnumSet<XGesture> Gestures;		
	protected MotionEvent _lastOnDownEvent = null;	
	private IXGestureHandler _handler;
	
	private int _densityDpi;
	/**
	 * The constructor replaces minimum distance and velocity with system values and scales the
	 * maximum distance by density.
	 */
	private int _swipeMinDistance = 40;
	private int _swipeMaxDistance = 300;
	private int _swipeMinVelocity = 10;
	
	// Methods - Constructors
	public XGestureListener(Context aContext, IXGestureHandler aHandler)	{
		this(aContext, aHandler, EnumSet.allOf(XGesture.class));	
	}	
	
	public XGestureListener(Context aContext, IXGestureHandler aHandler, EnumSet<XGesture> aGestures)	{
		Gestures = aGestures;
		_handler = aHandler;
		
		ViewConfiguration vc = ViewConfiguration.get(aContext);
        DisplayMetrics dm = aContext.getResources().getDisplayMetrics();
		_densityDpi = dm.densityDpi;
		_swipeMinDistance = vc.getScaledPagingTouchSlop();
		// 300 is in dp: at 480 dpi it becomes 900 px.
		_swipeMaxDistance = (_swipeMaxDistance * _densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
		_swipeMinVelocity = vc.getScaledMinimumFlingVelocity();
	}	
	
	// Methods - Gesture listener
	@Override
	public boolean onSingleTapUp(MotionEvent e)	{		
		return false;
	}	
	
	@Override
	public void onLongPress(MotionEvent e)	{
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)	{		
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)	{
		// Define if fling was meant to be as recognized gesture or scroll event
		
		// Try getting first touch point from last onDown event if e1 is not valid
		if (e1 == null) e1 = _lastOnDownEvent;
		
		// Not consumed by default; true means event consumed and view scroll not done
		boolean result = false;
				
		// Is there something to work on
		if ((e1 != null) && (e2 != null))	{
			// Get distances
			float xDistance = Math.abs(e1.getX() - e2.getX());
			float yDistance = Math.abs(e1.getY() - e2.getY());
	        final float xVelocity = Math.abs(velocityX);
	        final float yVelocity = Math.abs(velocityY);
	        
			// Direction follows the larger velocity, and a tie counts as vertical.
			boolean horizontal = xVelocity > yVelocity;
					
			// Max distance reached, consider it as real scroll event, not a fling
			if ((xDistance > _swipeMaxDistance) || (yDistance > _swipeMaxDistance))	{
				result = false;
			}	        				
			// Check movement and velocity
			else if (horizontal && (xVelocity > _swipeMinVelocity) && (xDistance > _swipeMinDistance))	{
				if (e1.getX() > e2.getX()) { // right to left - swipe left
					if (Gestures.contains(XGesture.SwipeLeft)) {	
						_handler.SwipeLeft();
						result = true;
					}
				}				
				else {// left to right - swipe right		
					if (Gestures.contains(XGesture.SwipeRight)) {
						_handler.SwipeRight();
						result = true;
					}
				}
			}
			else if ((yVelocity > _swipeMinVelocity) && (yDistance > _swipeMinDistance))	{
				if (e1.getY() > e2.getY()) {// bottom to top - swipe up
					if (Gestures.contains(XGesture.SwipeUp)) {	
						_handler.SwipeUp();							
						result = true;
					}
				}								
				else {// top to bottom - swipe down
					if (Gestures.contains(XGesture.SwipeDown)) {	
						_handler.SwipeDown();							
						result = true;
					}
				}
			}	        						
		}
		
		// Return false, than swipe in slide view will work,
		// return true, swipe event consumed
		// Return true for action decision consumed by gesture listener
		// and view not moved
		return result;
	}
	
	@Override
	public void onShowPress(MotionEvent e)	{
	}
	
	@Override
	public boolean onDown(MotionEvent e)	{		
		// The framework recycles e after this call, so a copy is kept.
		if (_lastOnDownEvent != null) _lastOnDownEvent.recycle();
		_lastOnDownEvent = MotionEvent.obtain(e);
		// Returns true so the touch stream is claimed when this result is passed back from
		// onTouchEvent. Without that, later flings and taps are not reported.
		return true;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e)	{
		// Not consumed by default; true means event consumed and view scroll not done
		boolean result = false;
		
		if (Gestures.contains(XGesture.DoubleTap)) {
			_handler.DoubleTap();
			result = true;
		}
		
		return result;
	}		
		
	@Override
	public boolean onDoubleTapEvent(MotionEvent e)	{		
		return false;
	}	
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)	{
		
		boolean result = false;
		
		if (Gestures.contains(XGesture.SingleTap)) {			
			// GestureDetector calls this only after the double-tap timeout passes with no second
			// tap.
			_handler.SingleTap();
			result = true;
		}		
		
		return result;
	}	
}
