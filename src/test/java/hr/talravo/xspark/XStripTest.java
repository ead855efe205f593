/*
 * Robolectric tests for the bordered image, the image strip with its scrollers and page markers,
 * the scroll view's centring, and the two expanders. Drawing is checked by passing views a
 * ShapeCanvas, which records the rectangles, circles and line points it is asked to draw instead
 * of painting them. layout() first gives a view an exact size, so its drawing has bounds. The
 * scrolling test runs the main looper forward with settle(), so queued scroll steps finish before
 * the scroll position is read.
 */
package hr.talravo.xspark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bordered images, the image strip with its markers and scrollers, and the expanders.
 */
@RunWith(RobolectricTestRunner.class)
public class XStripTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * drawRect adds each rectangle and drawCircle adds centre, radius and paint colour, with the
	 * colour stored as a float. drawLines keeps a copy of the last point array only.
	 */
	static class ShapeCanvas extends Canvas {
		final List<RectF> rects = new ArrayList<RectF>();
		final List<float[]> circles = new ArrayList<float[]>();
		float[] lines;

		@Override
		public void drawRect(float left, float top, float right, float bottom, Paint paint) {
			rects.add(new RectF(left, top, right, bottom));
		}

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			circles.add(new float[] {cx, cy, radius, paint.getColor()});
		}

		@Override
		public void drawLines(float[] pts, Paint paint) {
			lines = pts.clone();
		}
	}

	/**
	 * Measures with EXACTLY specs and lays out at the origin, so the view ends up exactly width by
	 * height.
	 */
	private static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	@Test
	public void imageViewDrawsItsBorderInsideThePadding() {
		XImageView image = new XImageView(activity);
		layout(image, 100, 80);
		ShapeCanvas canvas = new ShapeCanvas();
		image.draw(canvas);
		// Before a border width is set, no rectangle is drawn.
		assertTrue(canvas.rects.isEmpty());
		image.setBorderWidth(2);
		image.setBorderPadding(5);
		image.setBorderStartColor(XColor.RED_500);
		image.setBorderEndColor(XColor.BLUE_500);
		image.draw(canvas);
		// Padding 5 on a 100x80 view gives 5,5 to 100-5,80-5; the border width of 2 does not move
		// this rectangle.
		assertEquals(new RectF(5, 5, 95, 75), canvas.rects.get(0));
	}

	@Test
	public void stripKeepsOneActiveImageInEitherOrientation() {
		XImageStripView strip = new XImageStripView(activity);
		// A new strip starts with an XHorizontalScrollView; switching to VERTICAL replaces it with
		// an XScrollView and still leaves a single child.
		assertTrue(strip.getChildAt(0) instanceof XHorizontalScrollView);
		strip.setOrientation(XImageStripView.VERTICAL);
		assertTrue(strip.getChildAt(0) instanceof XScrollView);
		assertEquals(1, strip.getChildCount());
		strip.addImages(Arrays.asList(R.drawable.xanim_0, R.drawable.xanim_1, R.drawable.xanim_2).iterator());

		final List<Integer> moves = new ArrayList<Integer>();
		strip.setOnPositionListener(moves::add);
		final int[] clicks = {0};
		strip.setOnClickListener(v -> clicks[0]++);
		// setActiveView(2) is expected to make image 1 active, while clicking row child 2 makes
		// image 2 active; the position listener reports each, giving 1 and then 2.
		strip.setActiveView(2);
		assertEquals(1, strip.getActive());
		// The lambda implements ViewGroupHolder, so its default child() can reach the image row
		// inside the scroller.
		LinearLayout images = (LinearLayout) ((ViewGroupHolder) () -> strip).child();
		images.getChildAt(2).performClick();
		assertEquals(2, strip.getActive());
		images.getChildAt(2).performClick(); // the active image again: a click on the strip
		assertEquals(1, clicks[0]);
		// The second click on the already active image reaches the strip's click listener and
		// reports no move, so moves holds only two entries.
		assertEquals(Arrays.asList(1, 2), moves);

		ShapeCanvas canvas = new ShapeCanvas();
		layout(images.getChildAt(2), 50, 50);
		images.getChildAt(2).draw(canvas);
		// The active image draws exactly one rectangle, its border.
		assertEquals(1, canvas.rects.size());
		strip.setActiveView(9); // out of range: the border goes, the image stays active
		canvas = new ShapeCanvas();
		images.getChildAt(2).draw(canvas);
		assertTrue(canvas.rects.isEmpty());
		assertEquals(2, strip.getActive());

		ColorDrawable thumb = new ColorDrawable(XColor.GREY_500);
		strip.setScrollThumb(thumb);
		// The thumb is set on the scroller, child 0, rather than on the strip itself.
		assertSame(thumb, strip.getChildAt(0).getVerticalScrollbarThumbDrawable());
	}

	/** Reaches the strip's image row: strip, scroller, row. */
	interface ViewGroupHolder {
		XImageStripView strip();

		default View child() {
			return ((android.view.ViewGroup) strip().getChildAt(0)).getChildAt(0);
		}
	}

	/**
	 * Idles the main looper 50 times by 20 ms, one second of clock time in all, so animated
	 * scrolls posted to it can finish.
	 */
	private static void settle() {
		for (int i = 0; i < 50; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	@Test
	public void scrollViewBringsAHiddenChildToTheMiddle() {
		XScrollView scroll = new XScrollView(activity);
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < 10; i++) column.addView(new View(activity), new LinearLayout.LayoutParams(100, 100));
		scroll.addView(column);
		activity.setContentView(scroll);
		layout(scroll, 100, 200);
		// Child 7 of ten 100-high rows spans 700 to 800, so in a 200-high viewport the expected
		// scrollY is (700 + 800 - 200) / 2 = 650.
		scroll.focusOnView(column.getChildAt(7));
		settle();
		// centred: (top + bottom - height) / 2
		assertEquals((700 + 800 - scroll.getHeight()) / 2, scroll.getScrollY());
	}

	@Test
	public void markersDrawOneDotAPageTheActiveOneInItsColour() {
		XImageStripMarkerView view = new XImageStripMarkerView(activity);
		view.setDotSize(10);
		view.setDotColor(XColor.GREY_500);
		view.setActiveDotColor(XColor.WHITE_OVERLAY_STRONG);
		view.setPages(3);
		view.addImages(Arrays.asList(R.drawable.xanim_0, R.drawable.xanim_1, R.drawable.xanim_2).iterator());
		// setActivePage(2) gives getActive 1, the same offset of one that the strip's
		// setActiveView shows.
		view.setActivePage(2);
		assertEquals(1, view.getActive());
		assertEquals(50, view.getActiveWidth());

		XPageMarkerView marker = view.findViewById(R.id.pm);
		layout(marker, 110, 20);
		ShapeCanvas canvas = new ShapeCanvas();
		marker.draw(canvas);
		assertEquals(3, canvas.circles.size());
		// Dot size 10 gives radius 5, and centres sit 20 apart on the middle line of the 20-high
		// marker; the middle dot at 55 is half of the 110 width.
		assertArrayEquals(new float[] {35, 10, 5, XColor.GREY_500}, canvas.circles.get(0), 0f);
		// Only the active page, 1 here, is drawn in the active colour; the other pages use the dot
		// colour.
		assertArrayEquals(new float[] {55, 10, 5, XColor.WHITE_OVERLAY_STRONG}, canvas.circles.get(1), 0f);
		assertEquals(XColor.GREY_500, canvas.circles.get(2)[3], 0f);
	}

	@Test
	public void expanderButtonShowsAndHidesItsContent() {
		LinearLayout parent = new LinearLayout(activity);
		View content = new View(activity);
		content.setId(R.id.content_top);
		parent.addView(content);
		// The content attribute names the id of a sibling in the same parent, and contentExpanded
		// makes the button start expanded; each click then sets the content to GONE or VISIBLE.
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.content, "@id/content_top")
				.addAttribute(R.attr.contentExpanded, "true")
				.addAttribute(R.attr.drawableExpanded, "@drawable/xanim_0")
				.addAttribute(R.attr.drawableCollapsed, "@drawable/xanim_1").build();
		XExpanderButton button = new XExpanderButton(activity, attrs);
		parent.addView(button);
		assertTrue(button.getExpanded());
		button.performClick();
		assertFalse(button.getExpanded());
		assertEquals(View.GONE, content.getVisibility());
		button.performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
	}

	@Test
	public void expanderViewPointsItsChevronToEachSide() {
		// Each row is two line segments as x,y pairs that meet at the tip. For Top, the arms run
		// from 4,16 to 20,8 and from 20,8 to 36,16; Bottom flips this vertically, and Left and
		// Right are Top and Bottom with x and y swapped.
		float[][] expected = {
				{4, 16, 20, 8, 20, 8, 36, 16},
				{4, 8, 20, 16, 20, 16, 36, 8},
				{16, 4, 8, 20, 8, 20, 16, 36},
				{8, 4, 16, 20, 16, 20, 8, 36}};
		XSide[] sides = {XSide.Top, XSide.Bottom, XSide.Left, XSide.Right};
		for (int i = 0; i < sides.length; i++) {
			XExpanderView view = new XExpanderView(activity);
			view.setSide(sides[i]);
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// Unspecified specs give the natural size: 40 wide when the side is horizontal, 24
			// otherwise.
			assertEquals(sides[i].IsHorizontal() ? 40 : 24, view.getMeasuredWidth());
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			ShapeCanvas canvas = new ShapeCanvas();
			view.draw(canvas);
			assertArrayEquals(sides[i].name(), expected[i], canvas.lines, 0f);
			if (i == 0) {
				// Top to Bottom keeps the size, and the chevron still turns.
				view.setSide(XSide.Bottom);
				canvas = new ShapeCanvas();
				view.draw(canvas);
				assertArrayEquals(expected[1], canvas.lines, 0f);
			}
		}
	}
}
