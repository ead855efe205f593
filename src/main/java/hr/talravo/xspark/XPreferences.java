/*
 * Reads and writes a settings object through Android SharedPreferences. Subclasses supply doLoad,
 * doSave and loadDefaults, and the public methods choose the store: either the activity's private
 * preferences or the app-wide default preferences. Each public load calls loadDefaults first and
 * then reads the store. Errors raised inside these load and save paths are logged under the
 * "xspark" tag rather than passed to the caller.
 */
package hr.talravo.xspark;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public abstract class XPreferences {

    protected String prefix = "";

    public XPreferences() {}

    public XPreferences(String prefix) {
        this.prefix = prefix;
    }

    protected abstract void doLoad(SharedPreferences prefs);

    protected abstract void doSave(SharedPreferences.Editor editor);

    /**
     * Opens one editor, lets the subclass write into it, and commits with apply(), which writes to
     * disk asynchronously. A null store is skipped without logging.
     */
    protected void save(SharedPreferences prefs) {
        if (prefs != null)
            try {
                SharedPreferences.Editor editor = prefs.edit();
                doSave(editor);
                editor.apply();
            } catch (Exception e) {
                Log.e("xspark", "XPreferences.save", e);
            }
    }

    /**
     * A null store is skipped. If doLoad fails, the failure is logged, and any fields it had
     * already set keep their new values.
     */
    protected void load(SharedPreferences prefs) {
        if (prefs != null)
            try {
                doLoad(prefs);
            } catch (Exception e) {
                Log.e("xspark", "XPreferences.load", e);
            }
    }

    public void saveActivity(Activity activity) {
        try {
            SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
            save(prefs);
        } catch (Exception e) {
            Log.e("xspark", "XPreferences.saveActivity", e);
        }
    }

    /**
     * Defaults are set first, so keys missing from the activity's store leave fields at their
     * default values. The stored values are then read over them.
     */
    public void loadActivity(Activity activity) {
        try {
            loadDefaults();
            SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
            load(prefs);
        } catch (Exception e) {
            Log.e("xspark", "XPreferences.loadActivity", e);
        }
    }

    public void saveApp(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            save(prefs);
        } catch (Exception e) {
            Log.e("xspark", "XPreferences.saveApp", e);
        }
    }

    /**
     * Same order as loadActivity, but on the app-wide default store. The store goes straight to
     * doLoad, so a doLoad failure is caught and logged by this method's own catch.
     */
    public void loadApp(Context context) {
        try {
            loadDefaults();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            doLoad(prefs);
        } catch (Exception e) {
            Log.e("xspark", "XPreferences.loadApp", e);
        }
    }

    public void saveApp() {
        saveApp(XApplication.context());
    }

    public void loadApp() {
        loadApp(XApplication.context());
    }

    /**
     * Called by loadActivity and loadApp before they read a store.
     */
    public abstract void loadDefaults();
}
