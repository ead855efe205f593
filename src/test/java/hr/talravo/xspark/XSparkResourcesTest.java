/*
 * Robolectric tests that build each xspark widget with attributes made in code and check the child
 * views it inflates and the attribute values it reads. Each test creates its widget in a freshly
 * set-up plain Activity, calls the widget's public methods, and asserts on child views, view tags
 * and fields filled from attributes.
 */
package hr.talravo.xspark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Inflates each xspark layout through the class that uses it, and reads styled attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class XSparkResourcesTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own activity and
	 * no views are shared between tests.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void buttonBarInflatesItsButtonsSpacerAndFlowContent() {
		// The child_alpha and child_paddingLeft attributes are expected to be applied to the
		// buttons the bar adds, which the asserts check on button 0.
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.child_alpha, "0.5")
				.addAttribute(R.attr.child_paddingLeft, "3px")
				.build();
		XCustomButtonBar bar = new XCustomButtonBar(activity, attrs);
		assertEquals(0, bar.addButton("Open", 0));
		bar.addSpacer();
		int first = bar.addContentButton("A", 0);
		int second = bar.addContentButton("B", 0);
		// The indices count children: button 0, the spacer at 1, then content buttons from 2.
		assertEquals(2, first);
		assertEquals(3, second);
		// Child 2 is expected to be a RelativeLayout, not a plain button, yet getButton(second)
		// still finds button B.
		assertTrue(bar.getChildAt(2) instanceof RelativeLayout);
		assertEquals("B", bar.getButton(second).getText().toString());
		assertEquals(0.5f, bar.getButton(0).getAlpha(), 0f);
		assertEquals(3, bar.getButton(0).getPaddingLeft());
		// The button at index 3 carries its own index, 3, under TAG_BAR_BUTTON.
		assertEquals(Integer.valueOf(3), bar.getButton(second).getTag(R.id.TAG_BAR_BUTTON));
	}

	@Test
	public void editListInflatesRows() {
		XEditListView list = new XEditListView(activity);
		list.addEdits(Arrays.asList("one", "two"));
		assertEquals(2, list.getChildCount());
		EditText edit = (EditText) list.getChildAt(1).findViewById(R.id.edit_list_edit);
		assertEquals("two", edit.getText().toString());
		((Button) list.getChildAt(0).findViewById(R.id.edit_list_delete)).performClick();
		// Deleting row 0 leaves only the second row's text, so getValues reads the rows that
		// remain.
		assertEquals(Arrays.asList("two"), list.getValues());
	}

	@Test
	public void imageStripMarkerInflatesItsMarkersStripAndContainer() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.orientation, "vertical").build();
		// With a vertical orientation attribute, the strip's first child is expected to be an
		// XScrollView.
		assertTrue(new XImageStripView(activity, attrs).getChildAt(0) instanceof XScrollView);

		XImageStripMarkerView view = new XImageStripMarkerView(activity);
		view.setDotSize(4);
		view.setPages(3);
		// With dot size 4 and 3 pages, the active width is 20; the XStripTest marker test gets 50
		// for dot size 10, so both are five times the dot size.
		assertEquals(20, view.getActiveWidth());
		assertNotNull(view.getContainer());
	}

	@Test
	public void flowLayoutReadsItsAttributes() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.flowStyle, "1").build();
		XFlowLayout flow = new XFlowLayout(activity, attrs);
		assertEquals(1, flow.flowStyle);
		attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.layout_breakLine, "true")
				.addAttribute(android.R.attr.layout_width, "wrap_content")
				.addAttribute(android.R.attr.layout_height, "wrap_content").build();
		// layout_width and layout_height are supplied because ViewGroup.LayoutParams reads both
		// from the attributes; breakLine comes from layout_breakLine.
		assertTrue(flow.generateLayoutParams(attrs).breakLine);
	}
}
