/*
 * Robolectric tests for the two video players, which play a raw resource through a MediaPlayer and
 * size the video to cover a surface or display. A dynamic proxy stands in for SurfaceHolder: it
 * hands out one real Surface and copies each setFixedSize call into fixedSize, where the tests
 * read the size the player chose. ShadowMediaPlayer's media info is set, and reflection sets its
 * video width and height, so the players see a 640x480 video.
 */
package hr.talravo.xspark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AbsoluteLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;

/**
 * Muted video fitted to a surface; the media player is the Robolectric host's.
 */
@RunWith(RobolectricTestRunner.class)
public class XVideoTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final int[] fixedSize = new int[2];
	/**
	 * Any other method returns null, which a proxy can do only for methods returning an object or
	 * void; calling one that returns a primitive would throw.
	 */
	private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
			new Class<?>[] {SurfaceHolder.class}, new java.lang.reflect.InvocationHandler() {
				final Surface surface = new Surface(new SurfaceTexture(0));

				public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
					if (method.getName().equals("setFixedSize")) {
						fixedSize[0] = (Integer) args[0];
						fixedSize[1] = (Integer) args[1];
					}
					return method.getName().equals("getSurface") ? surface : null;
				}
			});

	@Before
	public void setUp() {
		// Every data source gets a 1000 ms duration and no preparation delay, so the players can
		// prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * Writes the shadow's private videoWidth and videoHeight fields by reflection, so the player
	 * sees that video size.
	 */
	private static void videoSize(android.media.MediaPlayer player, int width, int height) throws Exception {
		ShadowMediaPlayer shadow = Shadow.extract(player);
		java.lang.reflect.Field w = ShadowMediaPlayer.class.getDeclaredField("videoWidth");
		java.lang.reflect.Field h = ShadowMediaPlayer.class.getDeclaredField("videoHeight");
		w.setAccessible(true);
		h.setAccessible(true);
		w.setInt(shadow, width);
		h.setInt(shadow, height);
	}

	@Test
	public void surfacePlayerFitsTheVideoAndPlaysItMuted() throws Exception {
		// The last argument true is expected to turn on looping, as the next assert checks; the
		// left volume of 0 shows the video plays muted.
		XSurfaceVideoPlayer video = new XSurfaceVideoPlayer(activity, R.raw.xtest_text, true);
		ShadowMediaPlayer shadow = Shadow.extract(video.player);
		assertTrue(video.player.isLooping());
		assertEquals(0f, shadow.getLeftVolume(), 0f);
		videoSize(video.player, 640, 480);
		video.surfaceChanged(holder, 0, 1920, 1080);
		// covers 1920x1080 by width: scale 3
		assertEquals(1920, fixedSize[0]);
		assertEquals(1440, fixedSize[1]);
		assertTrue(video.player.isPlaying());
		// For 480x800 the height decides: the scale is 800/480, so the width is 640 * 800 / 480 =
		// 1066.67, kept as 1066.
		video.surfaceChanged(holder, 0, 480, 800);
		assertEquals(1066, fixedSize[0]);
		assertEquals(800, fixedSize[1]);
		// Destroying the surface stops playback.
		video.surfaceDestroyed(holder);
		assertFalse(video.player.isPlaying());
		video.release();
	}

	@Test
	public void surfaceViewPlayerSizesItsViewToCoverTheDisplay() throws Exception {
		SurfaceView view = new SurfaceView(activity) {
			@Override
			public SurfaceHolder getHolder() {
				return holder;
			}
		};
		// The view gets AbsoluteLayout params whose width and height setSurfaceView can resize.
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(1, 1, 0, 0));
		XSurfaceViewVideoPlayer video = new XSurfaceViewVideoPlayer(activity, R.raw.xtest_text, false);
		videoSize(video.player, 640, 480);
		// The display size is set directly; covering 1920x1080 scales 640x480 by 3 to 1920x1440.
		XDisplay display = new XDisplay(activity);
		display.Width = 1920;
		display.Height = 1080;
		video.setSurfaceView(view, display);
		assertEquals(1920, view.getLayoutParams().width);
		assertEquals(1440, view.getLayoutParams().height);
		// The same height also reaches the holder's fixed size.
		assertEquals(1440, fixedSize[1]);
		assertTrue(video.player.isPlaying());
		assertFalse(video.player.isLooping());
		video.surfaceDestroyed(holder);
		assertFalse(video.player.isPlaying());
		// released while it waits for a valid surface: no retry is left queued
		holder.getSurface().release();
		video.updateVideoDisplay();
		video.release();
		assertEquals(android.view.View.GONE, view.getVisibility());
		// ZERO means no task is left scheduled on the main looper.
		assertEquals(java.time.Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
