/*
 * Implements IXVisibility with plain visibility switches and no animation: show makes the view
 * VISIBLE, hide makes it INVISIBLE, and gone makes it GONE. Position and duration arguments are
 * ignored, and the state is read back from the view itself.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.view.View;

public class XViewVisibility implements IXVisibility {
    private View contentView;

    public XViewVisibility(View view) {
        contentView = view;
    }

    public boolean VisibilityToggle = true;

    @Override
    public void updateDisplay(Context cx) {

    }

    /**
     * INVISIBLE still counts as visible here; only GONE does not.
     */
    public boolean isVisible() {
        return contentView.getVisibility() != View.GONE;
    }

    public void show(int milliseconds) {
        contentView.setVisibility(View.VISIBLE);
    }

    public void show() {
        contentView.setVisibility(View.VISIBLE);
    }

    public void show(XSide aPosition){
        contentView.setVisibility(View.VISIBLE);
    }

    public void hide(int milliseconds) {
        contentView.setVisibility(View.INVISIBLE);
    }

    public void hide() {
        contentView.setVisibility(View.INVISIBLE);
    }

    public void hide(XSide aPosition){
        contentView.setVisibility(View.INVISIBLE);
    }

    public void gone() {
        contentView.setVisibility(View.GONE);
    }

    /**
     * Any state other than VISIBLE, including GONE, is shown.
     */
    public void toggle() {
        if (contentView.getVisibility() == View.VISIBLE)
            hide();
        else
            show();
    }

    public void showOrToggle() {
        if( VisibilityToggle )
            toggle();
        else
            show();
    }

}
