/*
 * Decodes Android bitmaps from resources, byte arrays and content URIs, optionally shrinking them
 * while decoding. Most decoders first read only the image bounds. They then pick a power-of-two
 * inSampleSize with calculateInSampleSize or, when a scale below 1 is given, with
 * approximateInSampleSize, and decode again with that sample size. The resample* entry points
 * choose which side to constrain, either from an explicit RESAMPLE_* mode or, for RESAMPLE_CALC,
 * from which requested sizes are zero, via resampleSizes. scaleBitmap and scaleBitmapFromResource
 * bring the longer side to an exact target size. All members are static, and the only fields are
 * constants.
 */
package hr.talravo.xspark;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

public class XBitmapUtils {
    /**
     * Resample modes taken by the resample* methods. RESAMPLE_CALC asks resampleSizes to derive
     * one of the other four from the requested sizes. The resource and buffer variants return null
     * for any value outside these five.
     */
    final public static int RESAMPLE_CALC = 0;
    final public static int RESAMPLE_NONE = 1;
    final public static int RESAMPLE_WIDTH = 2;
    final public static int RESAMPLE_HEIGHT = 3;
    final public static int RESAMPLE_ALL = 4;

    /**
     * Decodes the whole file just to test whether it is a readable image: the result is true when
     * BitmapFactory returns a bitmap and false when it returns null. The bitmap is dropped and a
     * collection requested, so the check costs a full decode in time and memory.
     */
    public static boolean isImage(String fileName) {
        Bitmap bmp = BitmapFactory.decodeFile(fileName);
        boolean result = bmp != null;
        System.gc();
        return result;
    }

    /**
     * Maps requested sizes to a mode, where 0 means that side is unconstrained: (0,0) gives
     * RESAMPLE_NONE, (0,600) gives RESAMPLE_HEIGHT, (800,0) gives RESAMPLE_WIDTH and (800,600)
     * gives RESAMPLE_ALL. Only exact zero is tested, so a negative size counts as a request.
     */
    public static int resampleSizes(int reqWidth, int reqHeight) {
        int result;
        if ((reqWidth == 0) && (reqHeight == 0))
            result = RESAMPLE_NONE;
        else if (reqWidth == 0)
            result = RESAMPLE_HEIGHT;
        else if (reqHeight == 0)
            result = RESAMPLE_WIDTH;
        else
            result = RESAMPLE_ALL;
        return result;
    }

    /**
     * Returns the largest power of two that still leaves each side at least its requested size, or
     * 1 when the image already fits. Example: 4000x3000 with request 800x600 has halves 2000x1500.
     * At 1 and 2 the halves still meet the request, so the size doubles to 4. At 4 the halves
     * 500x375 fall short, so the loop stops and the decode yields 1000x750.
     */
    public static int calculateInSampleSize(
            int width, int height, int reqWidth, int reqHeight)
    {
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Testing the halves checks each doubling against the size it would produce, so the
            // chosen sample never shrinks a side below its request.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Single-dimension variant. Example: size 3000, request 800 gives 2 (1500); 4 would give 750 <
     * 800. A request of 0 leaves that side unconstrained and gives 1.
     */
    public static int calculateInSampleSize(int size, int reqSize) {
        int inSampleSize = 1;
        // The reqSize > 0 guard makes a zero or negative request return 1 without entering the
        // loop.
        if (size > reqSize && reqSize > 0) {
            final int halfSize = size / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps
            // the size larger than the requested size.
            while ((halfSize / inSampleSize) >= reqSize)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Makes the same power-of-two choice as calculateInSampleSize, plus one extra case. When that
     * gives 1 but both sides multiplied by scale still exceed the request, it halves anyway,
     * accepting a result somewhat under the request. Example: 1000x800 to 600x500 with scale 0.7
     * gets 1 from the loop (400<500); then 700>600 and 560>500 give 2, decoding 500x400. With
     * scale 0.5 the check 500>600 fails and 1 stays.
     */
    public static int approximateInSampleSize(
            int width, int height, int reqWidth, int reqHeight, double scale)
    {
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }

            // The extra rule only applies at 1, so results of 2 or more match
            // calculateInSampleSize exactly.
            if (inSampleSize == 1) {
                if ((width * scale) > reqWidth && (height * scale) > reqHeight)
                    inSampleSize = 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Single-side form of the method above. Example: 1000 to 600 with scale 0.7 loops to 1
     * (500<600), then 700>600 gives 2.
     */
    public static int approximateInSampleSize(int size, int reqSize, double scale) {
        int inSampleSize = 1;
        if (size > reqSize) {
            final int halfSize = size / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps
            // the size larger than the requested size.
            while ((halfSize / inSampleSize) >= reqSize)
                inSampleSize *= 2;

            if (inSampleSize == 1) {
                if ((size * scale) > reqSize)
                    inSampleSize = 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Two-pass decode. With inJustDecodeBounds set, BitmapFactory only fills outWidth and
     * outHeight and returns null, so the first call's result is ignored. The flag must be cleared
     * before the second call or it too would return no pixels. Both sides are constrained through
     * the two-size calculateInSampleSize.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Same two-pass decode, constraining only the width; the height follows from the shared sample
     * size.
     */
    static public Bitmap decodeSampledBitmapFromResourceWidth(Resources res, int resId, int reqSize) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize =  calculateInSampleSize(options.outWidth, reqSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Height-only counterpart of the width decode above.
     */
    static public Bitmap decodeSampledBitmapFromResourceHeight(Resources res, int resId, int reqSize) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize =  calculateInSampleSize(options.outHeight, reqSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Two-pass decode using approximateInSampleSize, so scale can allow one halving below the
     * request when the image is only slightly larger than asked.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight, double scale) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = approximateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight, scale);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Width-only form of the scaled decode; the height shrinks by the same sample size.
     */
    public static Bitmap decodeSampledBitmapFromResourceWidth(Resources res, int resId, int reqSize, double scale) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize =  approximateInSampleSize(options.outWidth, reqSize, scale);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Height-only form of the scaled decode.
     */
    public static Bitmap decodeSampledBitmapFromResourceHeight(Resources res, int resId, int reqSize, double scale) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize =  approximateInSampleSize(options.outHeight, reqSize, scale);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }


    /**
     * Dispatches to a resource decoder by mode. RESAMPLE_CALC is first turned into a concrete mode
     * by resampleSizes, and NONE decodes at full size. WIDTH, HEIGHT and ALL use the approximate
     * decoders when scale is below 1 and the exact ones otherwise. A resId of 0 or an unmatched
     * mode returns null. Example: CALC with (800, 0) and scale 1 decodes with width-only sampling
     * to at least 800 wide.
     */
    public static Bitmap resampleBitmapFromResource(Resources res, int resId, int resampleId, int reqWidth, int reqHeight, double scale) {
        Bitmap result = null;
        if (resId != 0) {
            switch (resampleId == RESAMPLE_CALC ? resampleSizes(reqWidth, reqHeight) : resampleId) {
                case RESAMPLE_NONE:
                    result = BitmapFactory.decodeResource(res, resId);
                    break;

                case RESAMPLE_WIDTH:
                    result = scale < 1 ? decodeSampledBitmapFromResourceWidth(res, resId, reqWidth, scale) : decodeSampledBitmapFromResourceWidth(res, resId, reqWidth);
                    break;

                case RESAMPLE_HEIGHT:
                    result = scale < 1 ? decodeSampledBitmapFromResourceHeight(res, resId, reqHeight, scale) : decodeSampledBitmapFromResourceHeight(res, resId, reqHeight);
                    break;

                case RESAMPLE_ALL:
                    result = scale < 1 ? decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight, scale) : decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight);
                    break;
            }
        }
        return result;
    }

    /**
     * Byte-array form of the two-pass decode; the whole buffer is parsed twice, first for bounds
     * only. buffer must not be null, since its length is read.
     */
    public static Bitmap decodeSampledBitmapFromBuffer(byte[] buffer, int reqWidth, int reqHeight) {
        // Decode bitmap with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
    }

    static public Bitmap decodeSampledBitmapFromBufferWidth(byte[] buffer, int reqSize) {
        // Decode bitmap with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options.outWidth, reqSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
    }

    static public Bitmap decodeSampledBitmapFromBufferHeight(byte[] buffer, int reqSize) {
        // Decode bitmap with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options.outHeight, reqSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
    }

    /**
     * Byte-array counterpart of the scaled two-size resource decode, choosing the sample size with
     * approximateInSampleSize.
     */
    public static Bitmap decodeSampledBitmapBufferResource(byte[] buffer, int reqWidth, int reqHeight, double scale) {
        // Decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

        // Calculate inSampleSize
        options.inSampleSize = approximateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight, scale);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
    }

    public static Bitmap decodeSampledBitmapFromBufferWidth(byte[] buffer, int reqSize, double scale) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

        // Calculate inSampleSize
        options.inSampleSize =  approximateInSampleSize(options.outWidth, reqSize, scale);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
    }

    public static Bitmap decodeSampledBitmapFromBufferHeight(byte[] buffer, int reqSize, double scale) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

        // Calculate inSampleSize
        options.inSampleSize =  approximateInSampleSize(options.outHeight, reqSize, scale);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
    }

    /**
     * Buffer counterpart of resampleBitmapFromResource with the same mode mapping. WIDTH and
     * HEIGHT honour a scale below 1, while RESAMPLE_ALL always uses the exact two-size decode.
     * Unmatched modes return null.
     */
    public static Bitmap resampleBitmapFromBuffer(byte[] buffer, int resampleId, int reqWidth, int reqHeight, double scale) {
        Bitmap result = null;
        switch (resampleId == RESAMPLE_CALC ? resampleSizes(reqWidth, reqHeight) : resampleId) {
            case RESAMPLE_NONE:
                result = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                break;

            case RESAMPLE_WIDTH:
                result = scale < 1 ? decodeSampledBitmapFromBufferWidth(buffer, reqWidth, scale) : decodeSampledBitmapFromBufferWidth(buffer, reqWidth);
                break;

            case RESAMPLE_HEIGHT:
                result = scale < 1 ? decodeSampledBitmapFromBufferHeight(buffer, reqHeight, scale) : decodeSampledBitmapFromBufferHeight(buffer, reqHeight);
                break;

            case RESAMPLE_ALL:
                result = decodeSampledBitmapFromBuffer(buffer, reqWidth, reqHeight);
                break;
        }
        return result;
    }


    /**
     * Opens the URI through the context's ContentResolver and decodes it at full size. Any
     * exception while opening or decoding is swallowed and leaves null, so callers must handle a
     * null result. The stream is closed afterwards either way, and close failures are only logged.
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri) {
        InputStream is = null;
        Bitmap bmp = null;
        try {
            ContentResolver res = context.getContentResolver();
            is = res.openInputStream(uri);
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
        }

        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                Log.w("APP", "decodeBitmapFromUri is close: ", e);
            }
        }
        return bmp;
    }

    /**
     * Decodes a URI, sampled by width alone. The bounds pass consumes the stream, so the stream is
     * closed and the URI reopened, letting the real decode start from the first byte. A failure at
     * any step returns null.
     */
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqSize) {
        InputStream is = null;
        Bitmap bmp = null;
        try {
            ContentResolver res = context.getContentResolver();
            is = res.openInputStream(uri);

            // First decode only the bounds, then reopen the stream for the real decode
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            // Closing here matters because the variable is reassigned next; from then on only the
            // second stream is tracked and closed below.
            if (is != null) is.close();
            is = res.openInputStream(uri);
            // Only outWidth is used, so reqSize bounds the width. Example: a 3000-wide image with
            // reqSize 800 decodes at sample 2, 1500 wide.
            options.inSampleSize =  calculateInSampleSize(options.outWidth, reqSize);
            options.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
        }

        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                Log.w("APP", "decodeBitmapFromUri is close: ", e);
            }
        }

        return bmp;
    }


    /**
     * URI dispatch: RESAMPLE_NONE, explicit or derived, decodes at full size, and every other mode
     * samples by reqWidth only. reqHeight only takes part in deriving the mode for RESAMPLE_CALC.
     * Example: CALC with (0, 600) derives RESAMPLE_HEIGHT but decodes with reqWidth 0, which gives
     * sample size 1 and a full-size image.
     */
    public static Bitmap resampleBitmapFromUri(Context context, Uri uri, int resampleId, int reqWidth, int reqHeight, double scale) {
        Bitmap result = null;
        switch (resampleId == RESAMPLE_CALC ? resampleSizes(reqWidth, reqHeight) : resampleId) {
            case RESAMPLE_NONE:
                result = decodeBitmapFromUri(context, uri);
                break;

            default:
                result = decodeSampledBitmapFromUri(context, uri, reqWidth);
                break;
        }
        return result;
    }

    /**
     * Scales so the longer side equals targetSize and the other keeps the aspect ratio, truncated
     * by the int cast; a square image takes the else branch. Example: 400x300 to 200 gives r 0.75
     * and 200x150, while 300x400 gives 150x200. Filtering is enabled in the final scale.
     */
    public static Bitmap scaleBitmap(Bitmap source, int targetSize) {
        int w, h;
        if (source.getWidth() > source.getHeight()) {
            w = targetSize;
            double r = (double)source.getHeight() / (double)source.getWidth();
            h = (int)(w * r);
        }
        else {
            h = targetSize;
            double r = (double)source.getWidth() / (double)source.getHeight();
            w = (int)(h * r);
        }
        return Bitmap.createScaledBitmap(source, w, h, true);
    }

    /**
     * Reads the resource's bounds and computes the final size as scaleBitmap would. It then
     * decodes with a power-of-two sample that keeps at least that size and scales exactly.
     * Example: 2000x1000 to 300 targets 300x150. Sampling stops at 4, where the halves 250x125
     * fall short, so it decodes 500x250 and scales that to 300x150.
     */
    public static Bitmap scaleBitmapFromResource(Resources res, int resId, int targetSize) {
        int w, h;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options); //values from d*png

        if (options.outWidth > options.outHeight) {
            w = targetSize;
            double r = (double)options.outHeight / (double)options.outWidth;
            h = (int)(w * r);
        }
        else {
            h = targetSize;
            double r = (double)options.outWidth / (double)options.outHeight;
            w = (int)(h * r);
        }
        Bitmap source = decodeSampledBitmapFromResource(res, resId, w, h);
        Bitmap result = scaleBitmap(source, targetSize);
        // createScaledBitmap can hand back the source itself when no resize is needed, so the
        // source is recycled only when a separate bitmap was returned. Recycling a returned source
        // would leave the caller an unusable bitmap.
        if (result != source)
            source.recycle();
        return result;
    }

}
