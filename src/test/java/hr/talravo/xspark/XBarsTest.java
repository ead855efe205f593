/*
 * Checks the custom widgets XButton, XButtonBar, XFlowLayout and XEditListView inside a plain
 * Robolectric activity. Each widget is built directly and then laid out or clicked by hand. The
 * assertions read back positions, alpha, visibility and child counts. The flow layout checks go
 * through the measure helper, which forces a fresh measure at an exact width before layout, so
 * child positions reflect the current flowStyle.
 */
package hr.talravo.xspark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Buttons, button bars, the flow layout and the editable list.
 */
@RunWith(RobolectricTestRunner.class)
public class XBarsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void buttonsKeepTheirDrawableSideAndReportSizes() {
		XButton button = new XButton(activity);
		button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.xanim_0, 0, 0);
		// With the drawable on top there is no side drawable to measure, so the width is 0.
		assertEquals(0, button.getDrawableWidth());
		// updateDrawable swaps the image but keeps it in the top slot, leaving the left slot
		// empty.
		button.updateDrawable(R.drawable.xanim_1);
		Drawable[] d = button.getCompoundDrawables();
		assertNull(d[0]);
		assertNotNull(d[1]);
		button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xanim_0, 0, 0, 0);
		// Once the drawable is moved to the left slot, its 8 px width counts.
		assertEquals(8, button.getDrawableWidth());

		final int[] size = new int[2];
		button.setOnSizeChangedListener((v, w, h, oldw, oldh) -> {
			size[0] = w;
			size[1] = h;
		});
		// Laying out at 120x40 changes the size, and the listener receives the new width and
		// height.
		button.layout(0, 0, 120, 40);
		assertArrayEquals(new int[] {120, 40}, size);
	}

	@Test
	public void buttonBarEnablesHidesAndReportsItsButtons() {
		XButtonBar bar = new XButtonBar(activity);
		final int[] clicked = {-1};
		bar.setOnButtonClickListener((button, index) -> clicked[0] = index);
		// Each add returns the button's child index; the spacer takes index 1, so the right button
		// is 2.
		int left = bar.addButtonLeft("Left", R.drawable.xanim_0);
		bar.addSpacer();
		// An empty label still creates a button, and its drawable goes to the top slot.
		int right = bar.addButtonRight("", R.drawable.xanim_1);
		int content = bar.addContentButton("More", 0);
		assertEquals(0, left);
		assertEquals(2, right);
		assertEquals(3, content);
		assertNotNull(bar.getButton(right).getCompoundDrawables()[1]);

		bar.getButton(content).performClick();
		assertEquals(3, clicked[0]);
		// A disabled button fades to alpha 0.2, and enabling it brings it back to 0.7 rather than
		// full opacity.
		bar.disableButton(left);
		assertFalse(bar.getButton(left).isEnabled());
		assertEquals(0.2f, bar.getButton(left).getAlpha(), 0f);
		bar.enableButton(left);
		assertEquals(0.7f, bar.getButton(left).getAlpha(), 0f);
		// A hidden button is GONE, so it also gives up its space in the bar.
		bar.setButtonVisibility(right, false);
		assertEquals(View.GONE, bar.getButton(right).getVisibility());
		bar.setButtonVisibility(right, true);
		assertEquals(View.VISIBLE, bar.getButton(right).getVisibility());
		// An index with no button is ignored instead of throwing.
		bar.setButtonVisibility(9, false);
	}

	/**
	 * Adds a 100x50 child; breakLine makes the next child start a new row.
	 */
	private static View child(XFlowLayout flow, boolean breakLine) {
		View v = new View(flow.getContext());
		XFlowLayout.LayoutParams lp = new XFlowLayout.LayoutParams(100, 50);
		lp.breakLine = breakLine;
		flow.addView(v, lp);
		return v;
	}

	private static void measure(XFlowLayout flow, int width) {
		// requestLayout forces the measure pass to run again even though the width spec is
		// unchanged, so a new flowStyle takes effect.
		flow.requestLayout();
		flow.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
	}

	@Test
	public void flowLayoutWrapsRowsInBothFlowStyles() {
		XFlowLayout flow = new XFlowLayout(activity);
		View a = child(flow, false), b = child(flow, false), c = child(flow, false), d = child(flow, true), e = child(flow, false);
		// At 250 px two 100 px children fit per row, so c wraps. d's break then ends that row and
		// e starts a third one, giving three rows of 50 px.
		measure(flow, 250);
		// a b | c d (break) | e
		assertEquals(150, flow.getMeasuredHeight());
		assertEquals(100, b.getLeft());
		assertEquals(0, c.getLeft());
		assertEquals(50, c.getTop());
		assertEquals(100, d.getLeft());
		assertEquals(0, e.getLeft());
		assertEquals(100, e.getTop());

		// Right to left and bottom to top: the first row sits at the bottom right, so a lands at x
		// 150 and y 100, and e's row is at the top.
		flow.flowStyle = XFlowLayout.FLOW_STYLE_RLBT;
		measure(flow, 250);
		assertEquals(150, a.getLeft());
		assertEquals(100, a.getTop());
		assertEquals(50, b.getLeft());
		assertEquals(0, e.getTop());
		assertEquals(150, e.getLeft());

		// wrap content: the last row, which the last child starts, is the widest
		XFlowLayout wrap = new XFlowLayout(activity);
		// 60 + 60 fits in 200 but 150 does not, so the rows are 120 and 150 wide and the measured
		// width is the larger one.
		for (int width : new int[] {60, 60, 150}) wrap.addView(new View(activity), new XFlowLayout.LayoutParams(width, 20));
		wrap.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(150, wrap.getMeasuredWidth());
	}

	@Test
	public void editListAddsEditsAndDeletesRows() {
		XEditListView list = new XEditListView(activity);
		list.setEditHint("address");
		// clear() leaves one blank row behind, because empty rows are not allowed yet.
		list.clear();
		assertEquals(1, list.getChildCount());
		EditText first = list.getChildAt(0).findViewById(R.id.edit_list_edit);
		assertEquals("address", first.getHint().toString());
		// the empty last row gives way to the added values
		list.addEdits(Arrays.asList("a@x", "b@x"));
		// The two added values replace the blank row, leaving exactly two rows.
		assertEquals(2, list.getChildCount());
		((EditText) list.getChildAt(1).findViewById(R.id.edit_list_edit)).setText("c@x");
		// The current text of each row is read, so the edited second row gives "c@x".
		assertArrayEquals(new String[] {"a@x", "c@x"}, list.getValuesArray());
		list.getChildAt(0).findViewById(R.id.edit_list_delete).performClick();
		list.getChildAt(0).findViewById(R.id.edit_list_delete).performClick();
		// never left empty: one blank row comes back
		assertEquals(1, list.getChildCount());
		assertTrue(list.getValues().isEmpty());

		// Once empty is allowed, deleting the last row leaves none, and clear() adds no blank row.
		list.setAllowEmpty(true);
		list.getChildAt(0).findViewById(R.id.edit_list_delete).performClick();
		assertEquals(0, list.getChildCount());
		list.clear();
		assertEquals(0, list.getChildCount());
	}
}
