/*
 * Base activity that builds an XDisplay in onCreate and hands it out through IXDisplay, plus
 * static helpers that any Context can call without an instance. The helpers copy raw resources
 * into the cache directory, manage cache files, show long toasts, and launch intents for
 * activities, web pages, sharing, the store page and maps. Every launcher wraps its work in a try
 * block, logs a failure under the "xspark" tag and passes the caller's error text to showToast.
 * The overloads without that text supply a default message and delegate.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds XDisplay (dimension) handling to Activity. All activities should inherit from this class.
 */
@SuppressWarnings("unused")
public class XActivity extends AppCompatActivity implements IXDisplay {

	/**
	 * Filled in by onCreate, so a new XDisplay is built each time the activity is recreated, for
	 * example after a rotation.
	 */
	protected XDisplay display;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate, so getXDisplay returns null until onCreate has run.
		display = new XDisplay(this);
	}


    ///////////////////////////////////////////////////////////////////////////////
    // Implementation of IXDisplay

    public XDisplay getXDisplay() { return display; }


    ///////////////////////////////////////////////////////////////////////////////
    // File system helpers

    /**
     * Copies a raw resource into a file in the cache directory.
     * @param context
     * @return the cached file, or null on fail
     */
    public static File cachedFileFromResource(Context context, int resID, String filename) {
    	// Reset to null on any IOException, so a returned file always comes from a completed copy.
    	File file = null;

        try {
			file = new File(context.getCacheDir() + File.separator + filename);
			InputStream is = context.getResources().openRawResource(resID);
            OutputStream os = null;
            // The inner try lets the finally close both streams before the outer catch runs,
            // whether the copy ends normally or throws.
            try {
                os = new FileOutputStream(file);
                // Copies in 1024-byte chunks. read returns -1 at the end of the stream, which ends
                // the loop, and each write passes only the bytes actually read.
                final byte[] buffer = new byte[1024];
                int bytesRead;
                while((bytesRead = is.read(buffer)) > 0) {
                    os.write(buffer, 0 , bytesRead);
                }
            } finally {
                // os is still null if FileOutputStream failed to open, so it is only closed when
                // it was created.
                if (os != null) os.close();
                is.close();
            }
		}
		catch (IOException e) {
			file = null;
			Log.w("xspark", "XActivity.cachedFileFromResource", e);
		}

		return file;
	}

    /**
     * Builds the same cache path as cachedFileFromResource without touching the disk, so the
     * returned File may not exist.
     */
    public static File cachedFile(Context context, String filename) {
        return new File(context.getCacheDir() + File.separator + filename);
    }

    public static void deleteCachedFile(Context context, String filename) {
        // The boolean result of delete is ignored, so a missing file is passed over silently.
        File file = new File(context.getCacheDir() + File.separator + filename );
        file.delete();
    }
	
	/**
	 * Deletes all files from cache.
	 * @param context
	 */
	public static void deleteCachedFiles(Context context) {
    	// Only the direct entries of the cache directory are listed, and delete does not remove a
    	// subdirectory that still has contents.
    	File[] files = context.getCacheDir().listFiles();
    	
    	for(File file : files) {
    		file.delete();
    	}

	}

    /**
     * Creates path for file if it doesn't exist
     * @param file
     * @return false on fail
     */
    public static boolean createFilePath(File file) {
        boolean success = false;

        try {
            // A bare name with no parent gives null here, which throws inside the try and yields
            // false.
            File parentPath = file.getParentFile();

            // An existing parent counts as success. Otherwise mkdirs creates every missing level,
            // for example both a and b for a/b/c.txt.
            if (parentPath.exists())
                success = true;
            else
                success = parentPath.mkdirs();
        } catch (Exception e) {
            Log.w("APP", "createFilePath: ", e);
        }
        return success;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Message

    public static void showToast(Context context, String msg) {
        // Null and empty messages are dropped without logging anything.
        if (msg != null && !msg.equals("")) {
            // Any exception from building or showing the toast is logged here, so launchers that
            // call this from their own catch blocks do not throw a second time.
            try {
                Log.w("xspark", "XActivity.showToast " + msg);

                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                toast.show();
            } catch (Exception e) {
                Log.wtf("WTF", "XActivity.showToast", e);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Activity

    public static void openActivity (Context context, Class activity, String errMessage) {
		// Any failure to build or start the intent, such as an activity that is not declared, is
		// logged and becomes the error toast.
		try {
		    Intent intent;
		    intent = new Intent(context, activity);
		    context.startActivity(intent);
		} catch (Exception e) {
			Log.w("xspark", "XActivity.openActivity", e);
			showToast(context, errMessage);
		}
	}

	public static void openActivity (Context context, Class activity) {
		// The class name is appended after a space, so for com.example.Main the message ends in "
		// com.example.Main". A null class gives " activity".
		String activityName = (activity == null) ? " activity" : " " + activity.getName();
		// Without a context the message falls back to fixed English text, because getString needs
		// a context.
		openActivity(context, activity, (context == null) ? "Unable to start" + activityName
				: context.getString(R.string.err_start) + activityName);
	}
	
    public static void openActivity (Context context, Class activity, Bundle bundle, String errMessage)
    { 
		try {
		    Intent intent;

		    intent = new Intent(context, activity);
		    // The extras in the bundle are added to the intent, so the started activity reads them
		    // from its intent.
		    intent.putExtras(bundle);
		    context.startActivity(intent);
		} catch (Exception e) {
			Log.w("xspark", "XActivity.openActivity", e);
			showToast(context, errMessage);
		}
    }
	
	public static void openActivity (Context context, Class activity, Bundle bundle) {
		String activityName = (activity == null) ? " activity" : " " + activity.getName();
		openActivity(context, activity, bundle, (context == null) ? "Unable to start activity" + activityName
				: context.getString(R.string.err_start) + activityName);
	}


    ///////////////////////////////////////////////////////////////////////////////
    // Web

    public static void openWeb(Context context, String urlAddress, String errMessage) {
		try {
			// An empty address does nothing and shows no toast. A null address throws here and
			// ends in the error toast.
			if(!urlAddress.equals("")) {
				Uri uri = Uri.parse(urlAddress);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			Log.w("xspark", "XActivity.openWeb", e);
			showToast(context, errMessage);
		}
	}
	
	public static void openWeb(Context context, String urlAddress) {
		openWeb(context, urlAddress, "Unable to open web browser");
	}

    public static void openShare(Context context, String subject, String text, String errMessage) {
        try {
            // Sends plain text with the subject and body as extras, inside a chooser titled "Share
            // with".
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            Intent chooserIntent = Intent.createChooser(shareIntent, "Share with");

            context.startActivity(chooserIntent);
        } catch (Exception e) {
            Log.w("xspark", "XActivity.openShare", e);
            showToast(context, errMessage);
        }
    }

    public static void openShare(Context context, String subject, String text) {
        // The default error names the subject: for example, "Unable to share Notes" for the
        // subject "Notes".
        openShare(context, subject, text, "Unable to share " + subject);
    }

    public static void openMarket(Context context, String packageName, String errMessage) {
		try {
            Log.d("xspark", "XActivity.openMarket " + packageName);

			// If no app handles the market: scheme, startActivity throws and the error toast is
			// shown.
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception e1) {
            Log.w("xspark", "XActivity.openMarket", e1);
			showToast(context, errMessage);
		}
	}
	
	public static void openMarket(Context context, String packageName) {
		openMarket(context, packageName, "Unable to open market application");
	}

    public static void openCurrentMarket(Context context, String errMessage) {
        // getPackageName runs before the try in openMarket, so a failure here is not caught.
        openMarket(context, context.getPackageName(), errMessage);
    }

    public static void openCurrentMarket(Context context) {
        openMarket(context, context.getPackageName());
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Maps

    public static void openDirections(Context context, String destination, String errMessage) {
        try {
            // The destination is inserted into the query unchanged, so callers must pass text that
            // is already valid in a URL. dirflg=w requests walking directions.
            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?daddr=" + destination + "&dirflg=w");
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // setPackage limits the intent to the maps app. If that app is absent, startActivity
            // throws and the toast appears instead of another handler opening.
            intent.setPackage("com.google.android.apps.maps");
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w("xspark", "XActivity.openDirections", e);
            showToast(context, errMessage);
        }
    }

    public static void openDirections(Context context, String destination) {
        openDirections(context, destination, "Unable to open Google Maps");
    }

    /**
     * Open maps with route in walking mode
     * @param context
     * @param origin
     * @param destination
     * @param errMessage
     */
    public static void openRoute(Context context, String origin, String destination,  String errMessage) {
        try {
            // saddr is the start and daddr the end of the route. Both strings go into the query
            // unchanged.
            Uri uri = Uri.parse("http://maps.google.com/maps?saddr=" + origin + "&daddr=" + destination + "&dirflg=w");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.google.android.apps.maps");
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w("xspark", "XActivity.openRoute", e);
            showToast(context, errMessage);
        }
    }

    /**
     * Open maps with route in walking mode
     * @param context
     * @param origin
     * @param destination
     */
    public static void openRoute(Context context, String origin, String destination) {
        openRoute(context, origin, destination, "Unable to open Google Maps");
    }

    /**
     * Opens Google Maps and starts navigation in walking mode
     * @param context
     * @param gps_coordinates GPS coordinates or string address
     * @param errMessage
     */
    public static void openNavigation(Context context, String gps_coordinates, String errMessage) {
        try {
            // The coordinates or address go into q unchanged. As with the other map helpers, no
            // maps app means the error toast.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + gps_coordinates + "&mode=w");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(mapIntent);
        } catch (Exception e) {
            Log.w("xspark", "XActivity.openNavigation", e);
            showToast(context, errMessage);
        }
    }

    /**
     * Opens Google Maps and starts navigation in walking mode
     * @param context
     * @param gps_coordinates GPS coordinates or string address
     */
    public static void openNavigation(Context context, String gps_coordinates) {
        openNavigation(context, gps_coordinates, "Unable to open Google Maps");
    }
}
