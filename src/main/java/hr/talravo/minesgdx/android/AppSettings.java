package hr.talravo.minesgdx.android;

import android.content.Context;
import android.content.SharedPreferences;

import hr.talravo.minesgdx.IPlatformUtils;
import hr.talravo.minesgdx.MinesOptions;
import hr.talravo.xspark.XApplication;
import hr.talravo.xspark.XPreferences;

/**
 * Class for app-specific storage of game settings, using the shared preferences.
 */
public class AppSettings extends XPreferences {
    /**
     * Shared options object; loading and saving write straight into its fields.
     */
    public MinesOptions options;
    /**
     * Global instance that SettingsActivity saves through; init assigns it.
     */
    public static AppSettings instance;
    /**
     * Preference keys. Renaming one leaves values stored under the old name unread, so that
     * setting falls back to its default.
     */
    public final static String minesTag="MINES";
    public final static String robotsTag="ROBOTS";
    public final static String grassRegenTag="GRASS REGEN";
    public final static String mineDecayTag="MINE DECAY";

    public final static String debugTag="DEBUG";
    public final static String endlessTag="ENDLESS";

    public final static String pointsFlagTag="POINTS FLAG";
    public final static String pointsRobotTag="POINTS ROBOT";
    public final static String pointsRobotDamageTag="POINTS ROBOT DAMAGE";
    public final static String pointsDecayTag="POINTS DECAY";

    public final static String volumeTag="VOLUME";

    public AppSettings(MinesOptions opt){
        options=opt;
    }

    /**
     * Called by each entry activity before it reads the options: XApplication gets the
     * application context, and instance wraps the shared options and loads them, once.
     */
    public static void init(Context context) {
        XApplication.setIfNull(new XApplication(context));
        if (instance == null) {
            instance = new AppSettings(IPlatformUtils.options);
            instance.loadApp();
        }
    }

    /**
     * Loads default programming values to settings.
     */
    @Override
    public void loadDefaults() {
        // Values for a first run; doLoad keeps its own fallback for each missing key.
        options.mines=9;
        options.robots=1;
        options.grassRegenRate=0.02f;
        options.mineDecayRate=2.6f;

        options.debug=false;
        options.endless=false;

        options.pointsFlag=100;
        options.pointsRobot=10;
        options.pointsRobotDamage=-20;
        options.pointsDecay=-10;

        options.volume=.5f;
    }

    /**
     * Saves current settings
     * @param editor Preferences editor instance to use
     */
    @Override
    protected void doSave(SharedPreferences.Editor editor) {
        // Each key is written with the same type it is read with in doLoad; reading a key with
        // another type makes SharedPreferences throw ClassCastException.
        editor.putInt(minesTag,options.mines);
        editor.putInt(robotsTag,options.robots);
        editor.putFloat(grassRegenTag,options.grassRegenRate);
        editor.putFloat(mineDecayTag,options.mineDecayRate);

        editor.putBoolean(debugTag,options.debug);
        editor.putBoolean(endlessTag,options.endless);

        editor.putInt(pointsFlagTag,options.pointsFlag);
        editor.putInt(pointsRobotTag,options.pointsRobot);
        editor.putInt(pointsRobotDamageTag,options.pointsRobotDamage);
        editor.putInt(pointsDecayTag,options.pointsDecay);
        editor.putFloat(volumeTag,options.volume);
    }

    /**
     * Loads settings
     * @param prefs A SharedPreferences instance to read data from
     */
    @Override
    protected void doLoad(SharedPreferences prefs) {
        options.mines=prefs.getInt(minesTag,9);
        options.robots=prefs.getInt(robotsTag,1);
        options.grassRegenRate=prefs.getFloat(grassRegenTag,0.02f);
        options.mineDecayRate=prefs.getFloat(mineDecayTag,2.6f);

        options.debug=prefs.getBoolean(debugTag,false);
        options.endless=prefs.getBoolean(endlessTag,false);

        options.pointsFlag=prefs.getInt(pointsFlagTag,100);
        options.pointsRobot=prefs.getInt(pointsRobotTag,10);
        options.pointsRobotDamage=prefs.getInt(pointsRobotDamageTag,-20);
        options.pointsDecay=prefs.getInt(pointsDecayTag,-10);

        options.volume=prefs.getFloat(volumeTag,.5f);
    }

}
