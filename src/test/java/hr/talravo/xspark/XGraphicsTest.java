/*
 * Robolectric checks the bitmap helpers on several fronts: sample-size arithmetic, sampled
 * decoding from a resource, byte buffers, content URIs and files, scaling by the longer side,
 * crop-fit sizing, and fitting a drawable as a view background. The images come either from
 * R.drawable.xtest_image, which the assertions show to be 400 by 200, or from png(), which encodes
 * a solid teal bitmap of any size. Each assertion pins one input case to an expected size, a mode
 * constant or a pixel colour.
 */
package hr.talravo.xspark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * XBitmapUtils, XGraphics and XColor.
 */
@RunWith(RobolectricTestRunner.class)
public class XGraphicsTest {

	/**
	 * The Robolectric application serves as the context for resources, the content resolver and
	 * the cache directory.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	/**
	 * Encodes a solid TEAL_500 bitmap as PNG so the decode tests can check both the decoded size
	 * and the exact pixel colour.
	 */
	private static byte[] png(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(XColor.TEAL_500);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void sampleSizesArePowersOfTwoThatKeepTheRequest() {
		// A sample of 4 keeps 1000x750, which still covers the 1000x700 request; 8 would give
		// 500x375.
		assertEquals(4, XBitmapUtils.calculateInSampleSize(4000, 3000, 1000, 700));
		// A source already smaller than the request is not subsampled.
		assertEquals(1, XBitmapUtils.calculateInSampleSize(800, 600, 1000, 700));
		assertEquals(2, XBitmapUtils.calculateInSampleSize(3000, 800));
		// Halving 1200x1000 gives 600x500, below the request on both sides, so the sample stays 1.
		assertEquals(1, XBitmapUtils.calculateInSampleSize(1200, 1000, 1000, 700));
		// The same sizes give 2 or 1 depending only on the last argument.
		assertEquals(2, XBitmapUtils.approximateInSampleSize(1200, 900, 1000, 700, 0.9));
		assertEquals(1, XBitmapUtils.approximateInSampleSize(1200, 900, 1000, 700, 0.5));
		assertEquals(2, XBitmapUtils.approximateInSampleSize(1200, 1000, 0.9));
		// resampleSizes picks a mode from which of width and height are nonzero: neither, height
		// only, width only, or both.
		assertEquals(XBitmapUtils.RESAMPLE_NONE, XBitmapUtils.resampleSizes(0, 0));
		assertEquals(XBitmapUtils.RESAMPLE_HEIGHT, XBitmapUtils.resampleSizes(0, 5));
		assertEquals(XBitmapUtils.RESAMPLE_WIDTH, XBitmapUtils.resampleSizes(5, 0));
		assertEquals(XBitmapUtils.RESAMPLE_ALL, XBitmapUtils.resampleSizes(5, 5));
	}

	@Test
	public void resourcesAndBuffersDecodeSampled() {
		// From 400x200 the request of 100x50 comes back at exactly that size.
		Bitmap b = XBitmapUtils.decodeSampledBitmapFromResource(res, R.drawable.xtest_image, 100, 50);
		assertEquals(100, b.getWidth());
		assertEquals(50, b.getHeight());
		// With only a height of 90, a sample of 2 gives 200x100, which still covers 90; a sample
		// of 4 would drop to 50.
		b = XBitmapUtils.resampleBitmapFromResource(res, R.drawable.xtest_image, XBitmapUtils.RESAMPLE_CALC, 0, 90, 1);
		assertEquals(100, b.getHeight());
		b = XBitmapUtils.resampleBitmapFromResource(res, R.drawable.xtest_image, XBitmapUtils.RESAMPLE_CALC, 150, 0, 0.5);
		assertEquals(200, b.getWidth());
		// RESAMPLE_NONE ignores the 9x9 request and returns the full 400-wide image.
		assertEquals(400, XBitmapUtils.resampleBitmapFromResource(res, R.drawable.xtest_image, XBitmapUtils.RESAMPLE_NONE, 9, 9, 1).getWidth());
		// Resource id 0 yields null rather than a bitmap.
		assertNull(XBitmapUtils.resampleBitmapFromResource(res, 0, XBitmapUtils.RESAMPLE_NONE, 0, 0, 1));

		byte[] buffer = png(800, 400);
		// From 800x400, a request of 200x100 returns the 200-wide result.
		b = XBitmapUtils.resampleBitmapFromBuffer(buffer, XBitmapUtils.RESAMPLE_CALC, 200, 100, 1);
		assertEquals(200, b.getWidth());
		// Height-only 150 gives 200, since a sample of 4 would give 100, under 150.
		b = XBitmapUtils.resampleBitmapFromBuffer(buffer, XBitmapUtils.RESAMPLE_HEIGHT, 0, 150, 1);
		assertEquals(200, b.getHeight());
		// The 400 returned equals 0.8 × 500.
		b = XBitmapUtils.resampleBitmapFromBuffer(buffer, XBitmapUtils.RESAMPLE_WIDTH, 500, 0, 0.8);
		assertEquals(400, b.getWidth());
		assertEquals(800, XBitmapUtils.resampleBitmapFromBuffer(buffer, XBitmapUtils.RESAMPLE_NONE, 0, 0, 1).getWidth());
		// b is still the 400-wide bitmap from the width case; decoding and sampling keep the teal
		// colour intact.
		assertEquals(XColor.TEAL_500, b.getPixel(10, 10));
	}

	@Test
	public void urisAndFilesDecode() throws Exception {
		final byte[] buffer = png(800, 400);
		Uri uri = Uri.parse("content://test/image.png");
		// The shadow resolver serves the PNG bytes for this URI and hands out a new stream for
		// every open, so each read starts from the beginning.
		shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(buffer));
		// A 0x0 request keeps the full 800 width.
		assertEquals(800, XBitmapUtils.resampleBitmapFromUri(context, uri, XBitmapUtils.RESAMPLE_CALC, 0, 0, 1).getWidth());
		// 300x10 gives 400 wide, since a sample of 4 would give 200, under 300.
		assertEquals(400, XBitmapUtils.resampleBitmapFromUri(context, uri, XBitmapUtils.RESAMPLE_CALC, 300, 10, 1).getWidth());
		assertEquals(800, XBitmapUtils.resampleBitmapFromUri(context, uri, XBitmapUtils.RESAMPLE_CALC, 0, 150, 1).getWidth());

		// The same bytes are written to a real file so isImage can be checked against a path.
		File file = new File(context.getCacheDir(), "image.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(buffer);
		}
		assertTrue(XBitmapUtils.isImage(file.getPath()));
	}

	@Test
	public void bitmapsScaleByTheirLongerSide() {
		// The longer side 800 goes to 400, a factor of 0.5, so the height becomes 300.
		Bitmap b = XBitmapUtils.scaleBitmap(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888), 400);
		assertEquals(400, b.getWidth());
		assertEquals(300, b.getHeight());
		// For a portrait 300x600 the height is the longer side: 600 to 100 is a sixth, so the
		// width becomes 50.
		b = XBitmapUtils.scaleBitmap(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888), 100);
		assertEquals(50, b.getWidth());
		// The 400x200 resource scales to 100x50.
		b = XBitmapUtils.scaleBitmapFromResource(res, R.drawable.xtest_image, 100);
		assertEquals(100, b.getWidth());
		assertEquals(50, b.getHeight());
	}

	@Test
	public void cropFitCoversThePage() {
		// Scaling 400x300 to a width of 200 gives 200x150, whose height covers the page's 100.
		// Fitting to a height of 150 in the next line gives the same 200x150.
		assertEquals(new Point(200, 150), XGraphics.CropFitWidth(400, 300, 200, 100));
		assertEquals(new Point(200, 150), XGraphics.CropFitHeight(400, 300, 100, 150));
		// A zero source width gives (0,0).
		assertEquals(new Point(0, 0), XGraphics.CropFitWidth(0, 300, 200, 100));
		// Wider than the page: fitted by height, so the width overflows.
		assertEquals(new Point(500, 200), XGraphics.CropFit(500, 200, 400, 200));
		// 400x300 fitted to the page width stays 400x300; its height 300 already covers 200.
		assertEquals(new Point(400, 300), XGraphics.CropFit(400, 300, 400, 200));
		// A negative page width gives (0,0).
		assertEquals(new Point(0, 0), XGraphics.CropFit(400, 300, -1, 200));
	}

	@Test
	public void drawableFitsAsAViewBackground() {
		// The 500x200 red image on a 400x200 page keeps its scale by height. Its extra 100 px is
		// split on both sides, giving bounds from -50 to 450.
		Bitmap bitmap = Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(XColor.RED_500);
		BitmapDrawable source = new BitmapDrawable(res, bitmap);
		// Matching the target density to the bitmap makes the drawable's intrinsic size equal its
		// 500x200 pixels.
		source.setTargetDensity(bitmap.getDensity());
		View view = new View(context);
		XGraphics.ViewFitBackground(view, source, 400, 200);
		assertEquals(new Rect(-50, 0, 450, 200), source.getBounds());
		// The background is a 400-wide bitmap whose left edge is red, since the centred drawable
		// covers it.
		Bitmap background = ((BitmapDrawable) view.getBackground()).getBitmap();
		assertEquals(400, background.getWidth());
		assertEquals(XColor.RED_500, background.getPixel(0, 100));
	}
}
