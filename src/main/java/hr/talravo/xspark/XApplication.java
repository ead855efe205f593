/*
 * Holds one process-wide application Context. setIfNull keeps the first non-null instance and
 * ignores later ones.
 */
package hr.talravo.xspark;

import android.content.Context;

/**
 * Simple app context manager
 */
public class XApplication {
    public volatile static XApplication instance = null;
    public final Context context;

    public static synchronized void setIfNull(XApplication newInstance) {
        if (newInstance == null) {
            throw new IllegalArgumentException("newInstance must not be null.");
        }

        if (instance == null) {
            instance = newInstance;
        }
    }

    public static Context context() {
        return instance.context;
    }

    public XApplication(Context context) {
        // The application context is stored rather than the given one, so an Activity passed in is
        // not held.
        this.context = context.getApplicationContext();
    }
}
