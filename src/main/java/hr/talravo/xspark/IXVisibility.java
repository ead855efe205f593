package hr.talravo.xspark;

import android.content.Context;

/**
 * Advanced view visibility functions
 */
public interface IXVisibility {
    boolean isVisible();

    void updateDisplay(Context context);

    void show();
    /**
     * An XSide picks the edge the view slides from; an int is the animation time in milliseconds.
     */
    void show(XSide position);
    void show(int milliseconds);

    void hide();
    void hide(XSide position);
    void hide(int milliseconds);

    void toggle();
    void gone();
    void showOrToggle();
}
