/*
 * Robolectric checks frame animation, the busy view, visibility helpers, the edge slider, the
 * three-group navigation manager, gesture dispatch and the page transformer effects. Time-based
 * behaviour is driven by idle(), which advances the paused main looper by a given number of
 * milliseconds. Frame steps, slide animations and auto-hide can thus be checked at fixed points.
 * frame() identifies the animation frame shown from the colour of its top-left pixel, and sized()
 * gives the slider a laid-out view of 100x50 inside the activity.
 */
package hr.talravo.xspark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import hr.talravo.xspark.navigation.XMenuMainContentNavigationManager;

/**
 * Frame animation, the busy view, visibility and sliding, navigation states, gestures and page
 * effects.
 */
@RunWith(RobolectricTestRunner.class)
public class XMotionTest {

	/**
	 * JUnit creates a new instance per test, so each test starts from a freshly set-up activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Advances the paused main looper by the given milliseconds, running every task posted for
	 * that span in order.
	 */
	private static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The frame shown: xanim_0 to xanim_3 are red, green, blue and yellow. */
	private static int frame(XAnimatedView view) {
		// Maps the top-left pixel of the shown bitmap to its frame index, or -1 when it matches no
		// frame colour.
		int color = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
		int[] frames = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00};
		for (int i = 0; i < frames.length; i++) if (frames[i] == color) return i;
		return -1;
	}

	@Test
	public void animationShowsNumberedDrawablesOnce() {
		XAnimatedView view = new XAnimatedView(activity, null);
		view.loadAnimation(view.new AnimData("xanim_", 3, 0, 0));
		view.playAnimation(false);
		view.playAnimation(false); // while playing: no second frame chain
		// The checks step 25 ms at a time: frame 1 shows at 25 ms, frame 2 at 50 ms, and by 100 ms
		// the view is back to frame 0.
		idle(25);
		assertEquals(1, frame(view));
		idle(25);
		assertEquals(2, frame(view));
		idle(50);
		assertEquals(0, frame(view)); // the end: back to the idle frame
		idle(100);
		// A non-looping play does not restart; another 100 ms leaves the idle frame.
		assertEquals(0, frame(view));
	}

	@Test
	public void loopingAnimationStartsOverUntilStopped() {
		XAnimatedView view = new XAnimatedView(activity, null);
		// The string form of loadAnimation, with two frames.
		view.loadAnimation("xanim_", 2, 0, 0);
		view.playAnimation(true);
		// 75 ms into the loop, frame 1 is shown.
		idle(75);
		assertEquals(1, frame(view));
		// Stopping returns to frame 0 immediately, without any looper time.
		view.stopAnimation();
		assertEquals(0, frame(view));
		// played again at once: one frame chain, at the usual pace
		view.playAnimation(true);
		idle(25);
		assertEquals(1, frame(view));

		// off screen the chain pauses; back on screen it goes on
		FrameLayout root = new FrameLayout(activity);
		// Adding and then removing the view attaches and detaches it once.
		activity.setContentView(root);
		root.addView(view);
		root.removeView(view);
		// Detached for 100 ms, the view stays on frame 1.
		idle(100);
		assertEquals(1, frame(view));
		root.addView(view);
		// Once reattached, the next frame arrives after one more 25 ms step.
		idle(25);
		assertEquals(2, frame(view));
	}

	@Test
	public void workingViewSpinsWhileWorking() {
		XWorkingView view = new XWorkingView(activity);
		// The view's first child is an indeterminate ProgressBar.
		assertTrue(((ProgressBar) view.getChildAt(0)).isIndeterminate());
		view.stopWorking();
		assertEquals(View.GONE, view.getVisibility());
		view.startWorking();
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	@Test
	public void plainVisibilityShowsHidesAndToggles() {
		View view = new View(activity);
		XViewVisibility v = new XViewVisibility(view);
		// Hiding toward a side only makes a plain view INVISIBLE. isVisible stays true here and
		// turns false after gone().
		v.hide(XSide.Left);
		assertEquals(View.INVISIBLE, view.getVisibility());
		assertTrue(v.isVisible());
		v.gone();
		assertFalse(v.isVisible());
		// From GONE, showOrToggle shows the view.
		v.showOrToggle();
		assertEquals(View.VISIBLE, view.getVisibility());
		v.toggle();
		assertEquals(View.INVISIBLE, view.getVisibility());
		v.toggle();
		assertEquals(View.VISIBLE, view.getVisibility());
		// With VisibilityToggle off, showOrToggle only shows, so two calls in a row leave the view
		// VISIBLE.
		v.VisibilityToggle = false;
		v.showOrToggle();
		v.showOrToggle();
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	/**
	 * The view gets 100x50 layout params and is laid out directly, so its width and height are set
	 * without a layout pass. The slider assertions below move it by exactly those sizes.
	 */
	private View sized() {
		FrameLayout root = new FrameLayout(activity);
		View view = new View(activity);
		root.addView(view, new FrameLayout.LayoutParams(100, 50));
		activity.setContentView(root);
		view.layout(0, 0, 100, 50);
		return view;
	}

	@Test
	public void sliderSlidesOffEachEdgeAndHidesItself() {
		View view = sized();
		XViewSlider slider = new XViewSlider(activity, view, XSide.Left);
		slider.hide();
		// 1000 ms lets the slide finish. Hiding to the left moves the view by minus its width,
		// -100.
		idle(1000);
		assertEquals(-100f, view.getTranslationX(), 0f);
		assertFalse(slider.isVisible());
		slider.show();
		idle(1000);
		assertEquals(0f, view.getTranslationX(), 0f);
		idle(2500); // auto-hide after 3 s without a touch
		assertEquals(-100f, view.getTranslationX(), 0f);

		// With AutoHide off, the right-side show stays up through the waits.
		slider.AutoHide = false;
		slider.show(XSide.Right);
		idle(1000);
		slider.hide();
		idle(1000);
		// Hiding toward the right moves the view by plus its width.
		assertEquals(100f, view.getTranslationX(), 0f);
		slider.show(XSide.Top);
		slider.navigationSize(50);
		slider.hide();
		idle(1000);
		// Hiding toward the top moves it up by 50, the view's height.
		assertEquals(-50f, view.getTranslationY(), 0f);
		slider.GoneAfterHide = true;
		slider.show(XSide.Bottom);
		// Toggling straight after show hides the view. With GoneAfterHide on, it ends 50 px down
		// and GONE.
		slider.toggle();
		idle(1000);
		assertEquals(50f, view.getTranslationY(), 0f);
		assertEquals(View.GONE, view.getVisibility());
		slider.GoneAfterHide = false;
		// show() with no side makes the view VISIBLE again once GoneAfterHide is off.
		slider.show();
		idle(1000);
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	@Test
	public void navigationShowsOneGroupAtATime() {
		View menu = new View(activity), content = new View(activity), main1 = new View(activity), main2 = new View(activity);
		// Three groups: the menu, the content, and a main group of two views.
		XMenuMainContentNavigationManager nav = new XMenuMainContentNavigationManager(new XViewVisibility(menu),
				new XViewVisibility(content), new IXVisibility[] {new XViewVisibility(main1), new XViewVisibility(main2)});
		// Showing main makes the main views visible and hides the menu.
		nav.showMain();
		assertEquals(View.VISIBLE, main2.getVisibility());
		assertEquals(View.INVISIBLE, menu.getVisibility());
		// From main, toogle switches to the menu and hides the main views.
		nav.toogle();
		assertTrue(nav.isActive("menu"));
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.INVISIBLE, main1.getVisibility());
		// Showing content hides the menu.
		nav.showContent();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(View.INVISIBLE, menu.getVisibility());
		// restoreState brings back the menu, the group active before content.
		nav.restoreState();
		assertTrue(nav.isActive("menu"));
		// From the menu, toogle goes back to main.
		nav.toogle();
		assertTrue(nav.isActive("main"));
		// An unknown state name leaves main active.
		nav.applyState("none-such");
		assertTrue(nav.isActive("main"));
	}

	static class Gestures implements IXGestureHandler {
		/**
		 * Each handler call is recorded in order, so the final check covers both which gestures
		 * arrived and their sequence.
		 */
		final List<XGesture> seen = new ArrayList<XGesture>();
		public void SwipeLeft() { seen.add(XGesture.SwipeLeft); }
		public void SwipeRight() { seen.add(XGesture.SwipeRight); }
		public void SwipeUp() { seen.add(XGesture.SwipeUp); }
		public void SwipeDown() { seen.add(XGesture.SwipeDown); }
		public void DoubleTap() { seen.add(XGesture.DoubleTap); }
		public void SingleTap() { seen.add(XGesture.SingleTap); }
	}

	/**
	 * Builds a single-pointer event at the given point, with both time stamps set to now and no
	 * meta state.
	 */
	private static MotionEvent at(float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0);
	}

	@Test
	public void gesturesReachTheHandlerWhenEnabled() {
		Gestures handler = new Gestures();
		XGestureListener all = new XGestureListener(activity, handler);
		// 250 to 100 along x with velocity -2000 is a left swipe. The next three are right, up and
		// down, each covering 150 px along the main axis and 10 across.
		assertTrue(all.onFling(at(250, 100), at(100, 110), -2000, 100));
		assertTrue(all.onFling(at(100, 100), at(250, 90), 2000, 100));
		assertTrue(all.onFling(at(100, 250), at(110, 100), 100, -2000));
		assertTrue(all.onFling(at(100, 100), at(90, 250), 100, 2000));
		assertFalse(all.onFling(at(0, 100), at(400, 100), 2000, 0)); // too far: a scroll
		assertFalse(all.onFling(at(100, 100), at(105, 100), 2000, 0)); // too short
		all.onDown(at(300, 300));
		assertTrue(all.onFling(null, at(100, 300), -2000, 0)); // starts from the last down
		assertTrue(all.onDoubleTap(at(1, 1)));
		assertTrue(all.onSingleTapConfirmed(at(1, 1)));

		// With only SwipeUp enabled, other gestures return false and never reach the handler.
		XGestureListener some = new XGestureListener(activity, handler, EnumSet.of(XGesture.SwipeUp));
		assertFalse(some.onFling(at(250, 100), at(100, 110), -2000, 100));
		assertFalse(some.onSingleTapConfirmed(at(1, 1)));
		assertTrue(some.onFling(at(100, 250), at(110, 100), 100, -2000));

		// Eight entries in order: six from the full listener, the swipe from the last down, and
		// the single SwipeUp the restricted listener let through.
		assertEquals(java.util.Arrays.asList(XGesture.SwipeLeft, XGesture.SwipeRight, XGesture.SwipeUp,
				XGesture.SwipeDown, XGesture.SwipeLeft, XGesture.DoubleTap, XGesture.SingleTap, XGesture.SwipeUp),
				handler.seen);
	}

	@Test
	public void pageEffectsTransformByPosition() {
		View page = new View(activity);
		// A 100x100 layout gives the width-based translations something to scale.
		page.layout(0, 0, 100, 100);
		// ALPHA at position 0.25 gives an alpha of 1 − 0.25 = 0.75.
		new XPageTransformer(XPageTransformer.EFFECT_ALPHA).transformPage(page, 0.25f);
		assertEquals(0.75f, page.getAlpha(), 0.001f);
		// EFFECT_NONE leaves the earlier 0.75 alpha untouched.
		new XPageTransformer(XPageTransformer.EFFECT_NONE).transformPage(page, 0.9f);
		assertEquals(0.75f, page.getAlpha(), 0.001f);
		// FLOW at half a page rotates the page -15 degrees around Y.
		new XPageTransformer(XPageTransformer.EFFECT_FLOW).transformPage(page, 0.5f);
		assertEquals(-15f, page.getRotationY(), 0.001f);

		XPageTransformer depth = new XPageTransformer(XPageTransformer.EFFECT_DEPTH);
		// DEPTH at 0.5 gives an alpha of 0.5 and a translation of -50, which is half the 100 px
		// width. The scale of 0.875 equals 0.75 + 0.25 × 0.5.
		depth.transformPage(page, 0.5f);
		assertEquals(0.5f, page.getAlpha(), 0.001f);
		assertEquals(-50f, page.getTranslationX(), 0.001f);
		assertEquals(0.875f, page.getScaleX(), 0.001f);
		// A page left of centre keeps full alpha; a page beyond position 1 gets alpha 0.
		depth.transformPage(page, -0.5f);
		assertEquals(1f, page.getAlpha(), 0f);
		depth.transformPage(page, 2f);
		assertEquals(0f, page.getAlpha(), 0f);

		XPageTransformer zoom = new XPageTransformer(XPageTransformer.EFFECT_ZOOM);
		// ZOOM at 0.1 gives a Y scale of 0.9, an alpha of about 0.6667 and a translation of -2.5.
		// At -0.1 the translation flips to +2.5.
		zoom.transformPage(page, 0.1f);
		assertEquals(0.9f, page.getScaleY(), 0.001f);
		assertEquals(0.6667f, page.getAlpha(), 0.001f);
		assertEquals(-2.5f, page.getTranslationX(), 0.001f);
		zoom.transformPage(page, -0.1f);
		assertEquals(2.5f, page.getTranslationX(), 0.001f);

		// ZOOM_SLIDE_OVER at -0.5 scales the page to 0.925 and moves it +50, half the width.
		new XPageTransformer(XPageTransformer.EFFECT_ZOOM_SLIDE_OVER).transformPage(page, -0.5f);
		assertEquals(0.925f, page.getScaleX(), 0.001f);
		assertEquals(50f, page.getTranslationX(), 0.001f);
		XPageTransformer slide = new XPageTransformer(XPageTransformer.EFFECT_SLIDE_OVER);
		// SLIDE_OVER fades the page at -0.8 to 0.35. At +0.5 it stays opaque and in place, shrunk
		// to 0.925.
		slide.transformPage(page, -0.8f);
		assertEquals(0.35f, page.getAlpha(), 0.001f);
		slide.transformPage(page, 0.5f);
		assertEquals(1f, page.getAlpha(), 0f);
		assertEquals(0f, page.getTranslationX(), 0f);
		assertEquals(0.925f, page.getScaleX(), 0.001f);
	}
}
