package hr.talravo.xlib;

/**
 * Told the new position when an active position changes.
 */
public interface IXOnPositionListener {

	void onPositionChanged(int position);

}
