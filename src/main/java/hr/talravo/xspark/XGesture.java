package hr.talravo.xspark;

/**
 * Gestures that XGestureListener can report.
 */
public enum XGesture {
	SwipeLeft, SwipeRight, SwipeUp, SwipeDown, DoubleTap, SingleTap
}
