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
     * Overloads taking an XSide or an int limit what is shown or hidden.
     */
    void show(XSide dimension);
    void show(int what);

    void hide();
    void hide(XSide dimension);
    void hide(int what);

    void toggle();
    void gone();
    void showOrToggle();
}
