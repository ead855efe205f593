/*
 * Shows and hides a view by sliding it off one edge of the screen, and can hide it on its own
 * after a period without touches. fVisible records the state the caller asked for. show and hide
 * cancel any pending auto-hide and animate only when that state changes; show also rearms the
 * timer when AutoHide is set. The slide distance is fControlSize, which is the view's width when
 * fPosition.IsVertical() holds and its height otherwise; it is measured lazily or set through
 * navigationSize. A layout listener, active only with ResetControlSize, tracks size changes and
 * re-hides a hidden view at its new size. The timer and DelayHideTouchListener share one handler
 * and runnable, so each touch postpones the hide.
 */
package hr.talravo.xspark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class XViewSlider implements IXVisibility {
    private View contentView;
    private XDisplay disp;
    /**
     * The edge the view slides toward. show(XSide) and hide(XSide) replace it before animating.
     */
    private XSide fPosition;
    /**
     * The platform's config_shortAnimTime, used as the duration by the parameterless show and
     * hide.
     */
    private int fShortAnimTime;
    /**
     * Slide distance in pixels. 0 means unknown, and animate then measures it from the view.
     */
    private int fControlSize;
    /**
     * The requested state, not the view's actual visibility. It starts true, so the first hide()
     * animates even if show() was never called.
     */
    private boolean fVisible = true;

    /**
     * When set, the animation's start and end actions make the view VISIBLE during a slide and
     * GONE after a hide finishes, instead of leaving it off-screen but still VISIBLE.
     */
    public boolean GoneAfterHide = false;
    /**
     * When set, the layout listener follows size changes, and animate clears fControlSize after
     * each call so the next call measures it again.
     */
    public boolean ResetControlSize = false;
    /**
     * Selects whether showOrToggle toggles or only shows.
     */
    public boolean VisibilityToggle = true;

    /**
     * Whether or not the view will auto-hide after a set delay of inactivity.
     */
    public boolean AutoHide = true;

    /**
     * If {@link #AutoHide} is set, the number of milliseconds to wait after
     * user interaction before hiding the view.
     */
    public int AutoHideDelay = 3000;

    /**
     * Last measured size along the slide axis, which the layout listener compares against to
     * detect changes. It is read at construction, when getWidth() and getHeight() return 0 if the
     * view has not been laid out yet.
     */
    private int _size = 0;

    public XViewSlider(Context context, View view, XSide position) {
        // Uses the context's own XDisplay when the context is an IXDisplay. A new XDisplay is
        // built when it is not, or when it returns null.
        if( context instanceof IXDisplay )
            disp = ((IXDisplay)context).getXDisplay();
        if( disp == null )
            disp = new XDisplay(context);

        contentView = view;
        fPosition = position;

        fShortAnimTime = context.getResources()
                .getInteger(android.R.integer.config_shortAnimTime);

        if( fPosition.IsVertical() )
            _size = contentView.getWidth();
        else
            _size = contentView.getHeight();


        // Acts only when ResetControlSize is set and the measured size differs from _size. The new
        // size also becomes the slide distance.
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if( ResetControlSize ) {
                    int size;
                    if( fPosition.IsVertical() )
                        size = contentView.getWidth();
                    else
                        size = contentView.getHeight();

                    if( size != _size ) {
                        _size = size;
                        fControlSize = _size;

                        // A hidden view is made INVISIBLE and slid off again with a 1 ms
                        // animation, so it does not show at its new size. fVisible stays false.
                        if( !fVisible ) {
                            v.setVisibility( View.INVISIBLE );
                            switch (fPosition) {
                                case Left:
                                    break;

                                case Right:
                                    break;

                                case Top:
                                    break;

                                case Bottom:
                                    // Puts a Bottom view's top flush with the display's bottom
                                    // edge unless top already equals disp.Height. Example: a
                                    // display height of 1920 and a size of 150 give a top of 1770.
                                    // The other edges need no adjustment here.
                                    if( top != disp.Height )
                                        v.setTop(disp.Height - _size);
                                    break;
                            }

                            animate(false, 1);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void updateDisplay(Context cx) {
        disp.update(cx);
    }

    public boolean isVisible() {
        return fVisible;
    }

    /**
     * Cancels any pending auto-hide first, so it cannot hide the view in the middle of a show.
     * Animation happens only from the hidden state. On a view that is already shown, the call just
     * restarts the auto-hide delay.
     */
    public void show(int milliseconds) {
        fHideHandler.removeCallbacks(fHideRunnable);

        if (!fVisible)
            animate(true, milliseconds);

        fVisible = true;

        if (AutoHide)
            delayedHide(AutoHideDelay);
    }

    public void show() {
        show(fShortAnimTime);
    }

    /**
     * The edge is replaced before showing. If the view is already visible, nothing moves, so it
     * does not jump to the new edge.
     */
    public void show(XSide aPosition){
        fPosition = aPosition;
        show(fShortAnimTime);
    }

    /**
     * Cancels any pending auto-hide and animates only when visible. fVisible is false afterwards
     * either way.
     */
    public void hide(int milliseconds) {
        fHideHandler.removeCallbacks(fHideRunnable);

        if (fVisible)
            animate(false, milliseconds);

        fVisible = false;
    }

    public void hide() {
        hide(fShortAnimTime);
    }

    public void hide(XSide aPosition){
        fPosition = aPosition;
        hide(fShortAnimTime);
    }

    /**
     * Hides at once with no animation and leaves the timer in place. A pending auto-hide still
     * runs, but it does not animate, since fVisible is already false.
     */
    public void gone() {
        fVisible = false;
        contentView.setVisibility(View.GONE);
    }

    public void toggle() {
        if (fVisible)
            hide();
        else
            show();
    }

    /**
     * With VisibilityToggle off, this only shows the view, which also restarts the auto-hide
     * delay.
     */
    public void showOrToggle() {
        if( VisibilityToggle )
            toggle();
        else
            show();
    }

    /**
     * Sets the slide distance in pixels directly. With ResetControlSize set, the next animate
     * clears it again.
     */
    public void navigationSize(int aSize) {
        fControlSize = aSize;
    }

    /**
     * From API 13 the view slides with ViewPropertyAnimator. Below API 16 it uses an
     * AnimatorListener, because withStartAction and withEndAction need API 16. The animator starts
     * on its own, so no start() call is needed.
     */
    private void animate(final boolean visible, int milliseconds) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

            // determine control size from the view if not known yet
            if( fControlSize == 0 ) {
                if( fPosition.IsVertical() )
                    fControlSize = contentView.getWidth();
                else
                    fControlSize = contentView.getHeight();
            }

            // If the size is still 0, usually because the view has not been laid out, the view
            // just switches between VISIBLE and GONE with no slide.
            if( fControlSize == 0 )
                contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
            else {

                // A view left INVISIBLE by the layout listener, or GONE by gone(), must be made
                // VISIBLE before it slides in.
                if( visible && contentView.getVisibility() != View.VISIBLE )
                    contentView.setVisibility(View.VISIBLE );

                // Left and Top hide by moving a negative distance; Right and Bottom hide by moving
                // a positive one. Showing always returns translation to 0. Example: Bottom with
                // fControlSize 150 hides to translationY 150, which moves the view 150 pixels
                // down.
                switch (fPosition) {
                    case Left:
                        if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.JELLY_BEAN ){
                            // setListener replaces any listener set by an earlier animation on
                            // this animator, and the new listener captures this call's visible
                            // value.
                            ViewPropertyAnimator animator = contentView.animate();

                            animator
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            if( GoneAfterHide )
                                                contentView.setVisibility( View.VISIBLE );
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            if( GoneAfterHide )
                                                contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                        }
                                    });

                            animator
                                    .translationX(visible ? 0 : -fControlSize)
                                    .setDuration(milliseconds);
                        } else
                            contentView.animate()
                                    .withStartAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            if( GoneAfterHide )
                                                contentView.setVisibility( View.VISIBLE );
                                        }
                                    })
                                    .translationX(visible ? 0 : -fControlSize)
                                    .setDuration(milliseconds)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            if( GoneAfterHide )
                                                contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                        }
                                    });
                        break;

                    case Right:
                        // Same as Left, but the view moves toward positive X, off the right edge.
                        if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.JELLY_BEAN ){
                            ViewPropertyAnimator animator = contentView.animate();

                            animator
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            if( GoneAfterHide )
                                                contentView.setVisibility( View.VISIBLE );
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            if( GoneAfterHide )
                                                contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                        }
                                    });

                            animator
                                    .translationX(visible ? 0 : fControlSize)
                                    .setDuration(milliseconds);
                        } else
                            contentView.animate()
                                    .withStartAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            if( GoneAfterHide )
                                                contentView.setVisibility( View.VISIBLE );
                                        }
                                    })
                                    .translationX(visible ? 0 : fControlSize)
                                    .setDuration(milliseconds)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            if( GoneAfterHide )
                                                contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                        }
                                    });
                        break;

                    case Top:
                        // Same pattern on the Y axis, moving up by the view's size.
                        if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.JELLY_BEAN ){
                            ViewPropertyAnimator animator = contentView.animate();

                            animator
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            if( GoneAfterHide )
                                                contentView.setVisibility( View.VISIBLE );
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            if( GoneAfterHide )
                                                contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                        }
                                    });

                            animator
                                    .translationY(visible ? 0 : -fControlSize)
                                    .setDuration(milliseconds);
                        } else
                            contentView.animate()
                                    .withStartAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            if( GoneAfterHide )
                                                contentView.setVisibility( View.VISIBLE );
                                        }
                                    })
                                    .translationY(visible ? 0 : -fControlSize)
                                    .setDuration(milliseconds)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            if( GoneAfterHide )
                                                contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                        }
                                    });

                        break;

                    case Bottom:
                        // Moves down by the view's size, off the bottom edge.
                        if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.JELLY_BEAN ){
                            ViewPropertyAnimator animator = contentView.animate();

                            animator
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            if( GoneAfterHide )
                                                contentView.setVisibility( View.VISIBLE );
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            if( GoneAfterHide )
                                                contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                        }
                                    });

                            animator
                                    .translationY(visible ? 0 : fControlSize)
                                    .setDuration(milliseconds);
                        } else
                            contentView.animate()
                                    .withStartAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            if( GoneAfterHide )
                                                contentView.setVisibility( View.VISIBLE );
                                        }
                                    })
                                    .translationY(visible ? 0 : fControlSize)
                                    .setDuration(milliseconds)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            if( GoneAfterHide )
                                                contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                        }
                                    });
                        break;
                }
            }

            // Clearing the size makes the next animate measure the view again, so it picks up size
            // changes.
            if( ResetControlSize )
                fControlSize = 0;

        } else {
            // Below API 13 there is no slide; hiding means GONE.
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Field initializers run during construction, so this handler binds to the thread that builds
     * the slider, and hide() runs there.
     */
    Handler fHideHandler = new Handler();
    Runnable fHideRunnable = new Runnable() {

        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Attach this to views the user touches: each touch restarts the auto-hide delay. Returning
     * false leaves the event to the view's other handlers.
     */
    public View.OnTouchListener DelayHideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (AutoHide)
                delayedHide(AutoHideDelay);
            return false;
        }
    };

    /**
     * Removing the runnable first keeps at most one hide pending, so the delay counts from the
     * latest call.
     */
    public void delayedHide(int delayMillis) {
        fHideHandler.removeCallbacks(fHideRunnable);
        fHideHandler.postDelayed(fHideRunnable, delayMillis);
    }
}
