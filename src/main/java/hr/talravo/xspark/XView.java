package hr.talravo.xspark;

import android.view.View;

/**
 * Holds the listener interfaces shared by the library's views. It has no state.
 */
public class XView {
    /**
     * Implemented by views that let callers attach click, touch and offset listeners through one
     * common interface.
     */
    public interface Respondable {
        void setClickListener(View.OnClickListener listener);
        void setTouchListener(View.OnTouchListener listener);
        void setScrollListener(OnOffsetChangedListener listener);
    }
    public interface OnSingleTapListener
    {
        /**
         * Notified when a single tap occurs.
         *
         * @param v The view that was tapped.
         */
        void onSingleTap(View v);
    }
    public interface OnDoubleTapListener
    {
        /**
         * Notified of a double tap event.
         *
         * @param v The view that was tapped.
         */
        void onDoubleTap(View v);
    }
    public interface OnSizeChangedListener
    {
        /**
         * Called when the size of the view is changed.
         *
         * @param w    Current width of the view.
         * @param h    Current height of the view.
         * @param oldw Old width of the view.
         * @param oldh Old height of the view.
         */
        void onSizeChanged(View v, int w, int h, int oldw, int oldh);
    }
    public interface OnSelectionChangedListener
    {
        /**
         * Called when a view has been selected.
         *
         * @param view           The view that has become selected.
         */
        void onViewSelected(View view);

        /**
         * Called when a view has been deselected.
         *
         * @param view           The view that has been deselected.
         */
        void onViewDeselected(View view);
    }
    /**
     * This is the listener type that Respondable.setScrollListener takes. Coordinates are in
     * pixels, given as int.
     */
    public interface OnOffsetChangedListener
    {
        /**
         * X and Y positions the view has been set to.
         *
         * @param x    Current X coordinate of the view.
         * @param y    Current Y coordinate of the view.
         */
        void onOffsetChanged(View v, int x, int y);
    }
}
