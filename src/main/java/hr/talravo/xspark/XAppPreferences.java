/*
 * Keeps a static registry of XPreferences objects keyed by name, and saves or loads them through
 * the default SharedPreferences. Per-key calls delegate to one item and do nothing for an unknown
 * key. saveApp and loadApp walk every registered item in HashMap order. The overloads without a
 * Context take it from XApplication, so setIfNull must have run first.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Simplifies preferences management
 */
public final class XAppPreferences {

    private static final Map<String, XPreferences> items = new HashMap<String, XPreferences>();


    ///////////////////////////////////////////////////////////////////////////////
    // Add/remove

    public static boolean add(String key, XPreferences value) {
        boolean result = true;

        // The first registration for a key wins. A duplicate is refused with false, and the stored
        // item is kept.
        if(items.containsKey(key)) {
            result = false;
        } else {
            items.put(key, value);
        }

        return result;
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Client interface

    public static XPreferences get(String key) {
        return items.get(key);
    }

    public static boolean contains(String key) {
        return items.containsKey(key);
    }

    public static void save(Context context, String key) {
        XPreferences item = items.get(key);
        if(item != null) item.saveApp(context);
    }

    public static void save(String key) {
        XPreferences item = items.get(key);
        if(item != null) item.saveApp();
    }

    public static void load(Context context, String key) {
        XPreferences item = items.get(key);
        if(item != null) item.loadApp(context);
    }

    public static void load(String key) {
        XPreferences item = items.get(key);
        if(item != null) item.loadApp();
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Save/load

    public static void saveApp(Context context) {
        // The try surrounds the whole loop, so an exception from one item is logged and the
        // remaining items are skipped.
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            for(XPreferences item : items.values()) {
                item.save(prefs);
            }
        } catch(Exception e) {
            Log.e("xspark", "XAppPreferences.saveApp", e);
        }
    }

    public static void loadApp(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            for(XPreferences item : items.values()) {
                item.load(prefs);
            }
        } catch(Exception e) {
            Log.e("xspark", "XAppPreferences.loadApp", e);
        }
    }

    public static void saveApp() {
        // XApplication.context is evaluated here, outside the try in saveApp, so a missing
        // instance throws to the caller.
        saveApp(XApplication.context());
    }

    public static void loadApp() {
        loadApp(XApplication.context());
    }
}
