package hr.talravo.xspark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots, centred, one dot a page and a dot's width between dots. The active page
 * (1-based, as XImageStripMarkerView hands it on) is drawn in its own colour.
 */
public class XPageMarkerView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float dotSize = 10.0f;
	private int dotColor = 0x80FFFFFF;
	private int activeDotColor = 0xFFFFFFFF;
	private int pages = 0;
	private int activePage = 0;

	public XPageMarkerView(Context context) {
		super(context);
	}

	public XPageMarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDotSize(float value) {
		dotSize = value;
		invalidate();
	}

	public void setDotColor(int color) {
		dotColor = color;
		invalidate();
	}

	public void setActiveDotColor(int color) {
		activeDotColor = color;
		invalidate();
	}

	public void setPages(int value) {
		pages = value;
		invalidate();
	}

	public void setActivePage(int value) {
		activePage = value;
		invalidate();
	}

	/**
	 * The width the dots take.
	 */
	public int getActiveWidth() {
		return pages > 0 ? (int) (dotSize * (2 * pages - 1)) : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = (getWidth() - getActiveWidth()) / 2.0f + dotSize / 2;
		float y = getHeight() / 2.0f;
		for (int page = 1; page <= pages; page++) {
			paint.setColor(page == activePage ? activeDotColor : dotColor);
			canvas.drawCircle(x, y, dotSize / 2, paint);
			x += 2 * dotSize;
		}
	}
}
