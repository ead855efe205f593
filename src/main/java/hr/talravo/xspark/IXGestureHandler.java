package hr.talravo.xspark;

/**
 * Receives the gestures that XGestureListener recognises.
 */
public interface IXGestureHandler {
	void SwipeLeft();
	void SwipeRight();
	void SwipeUp();
	void SwipeDown();
	void DoubleTap();
	void SingleTap();
}
