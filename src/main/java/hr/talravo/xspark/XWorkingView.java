/*
 * Busy indicator: a RelativeLayout that centers one indeterminate spinner and is shown or hidden
 * as a whole. All three constructors run init, which does not read the attributes or style passed
 * to it.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class XWorkingView extends RelativeLayout
{
    public XWorkingView(Context context) {
        super(context);

        init(context, null, 0);
    }

    public XWorkingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    public XWorkingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle){
        setGravity(Gravity.CENTER);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner);
    }

	public void startWorking() {
        setVisibility(VISIBLE);
	} 

	public void stopWorking() {
        // GONE rather than INVISIBLE, so the view takes no layout space while idle.
        setVisibility(GONE);
	} 
}
