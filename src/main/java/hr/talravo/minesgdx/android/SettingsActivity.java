/*
 * Lets the player edit the shared game options and writes them to storage when the screen is left
 * with the back key. onCreate first runs AppSettings.init so the stored values are loaded into
 * IPlatformUtils.options, and then initPrefs copies them onto the bars and check boxes. The four
 * toggle handlers only enable or disable a bar. savePrefs reads every widget back, turns each
 * disabled bar into 0 and saves through AppSettings. initPrefs and savePrefs must use the same
 * scale for each field, or values drift on every visit.
 */
package hr.talravo.minesgdx.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import hr.talravo.minesgdx.IPlatformUtils;
import hr.talravo.minesgdx.MinesOptions;

/**
 * Game options setter.
 * Only on Android.
 */
public class SettingsActivity extends Activity {
     /**
      * The same object the game reads and the one AppSettings.init wrapped, so changes made here
      * reach both without copying.
      */
     MinesOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // This must run before the options are read: when this screen is the first one opened, it
        // is what loads the stored values. Later calls leave the existing instance alone.
        AppSettings.init(this);
        options= IPlatformUtils.options;

        initPrefs();
    }

    /**
     * A value of 0 for robots, grass regen, mine decay or volume means the feature is off: its bar
     * is disabled, its check box is cleared, and the bar keeps the layout's starting progress. For
     * non-zero values the check box stays as the layout sets it.
     */
    public void initPrefs(){
        //Store forms into objects
        SeekBar robots=(SeekBar)findViewById(R.id.robotBar);
        SeekBar grassRegen=(SeekBar)findViewById(R.id.grassRegenBar);
        SeekBar mineDecay=(SeekBar)findViewById(R.id.mineDecayBar);
        SeekBar volume=(SeekBar)findViewById(R.id.soundBar);

        SeekBar mines=(SeekBar)findViewById(R.id.mineBar);
        SeekBar flagScore=(SeekBar)findViewById(R.id.flagScoreBar);
        SeekBar robotScore=(SeekBar)findViewById(R.id.robotScoreBar);
        SeekBar damagePenalty=(SeekBar)findViewById(R.id.damagePenaltyBar);
        SeekBar decayPenalty=(SeekBar)findViewById(R.id.decayPenaltyBar);

        CheckBox endless=(CheckBox)findViewById(R.id.endlessCheck);
        CheckBox debug=(CheckBox)findViewById(R.id.debugCheck);

        //Check whether robots are enabled, if yes, show bars, if no, gray them out
        if (options.robots==0) {
            CheckBox robotCheck=(CheckBox)findViewById(R.id.robotCheck);
            robots.setEnabled(false);
            robotCheck.setChecked(false);
        } else robots.setProgress(options.robots);

        // Float rates are kept on integer bars with a scale: grass regen and volume times 100,
        // mine decay times 1000. Example: a mine decay rate of 2.6 shows as progress 2600. Rounding
        // to the nearest step keeps a stored 0.53 (52.999996 after scaling) at 53.
        if (options.grassRegenRate==0) {
            CheckBox grassRegenCheck=(CheckBox)findViewById(R.id.grassRegenCheck);
            grassRegen.setEnabled(false);
            grassRegenCheck.setChecked(false);
        } else grassRegen.setProgress(Math.round(options.grassRegenRate*100));

        if (options.mineDecayRate==0) {
            CheckBox mineDecayCheck=(CheckBox)findViewById(R.id.mineDecayCheck);
            mineDecay.setEnabled(false);
            mineDecayCheck.setChecked(false);
        } else mineDecay.setProgress(Math.round(options.mineDecayRate*1000));

        if (options.volume==0) {
            CheckBox soundCheck=(CheckBox)findViewById(R.id.soundCheck);
            volume.setEnabled(false);
            soundCheck.setChecked(false);
        } else volume.setProgress(Math.round(options.volume*100));

        // These fields go onto their bars unscaled, one progress step per unit.
        mines.setProgress(options.mines);
        flagScore.setProgress(options.pointsFlag);
        robotScore.setProgress(options.pointsRobot);
        damagePenalty.setProgress(options.pointsRobotDamage);
        decayPenalty.setProgress(options.pointsDecay);

        endless.setChecked(options.endless);
        debug.setChecked(options.debug);
    }

    /**
     * Toggles change only whether the bar is enabled, and its progress stays. The value is decided
     * in savePrefs, so unticking and then leaving stores 0, while ticking again before leaving
     * keeps the bar's last position.
     */
    public void robotsToggled(View v) {
        CheckBox check=(CheckBox)v;
        SeekBar bar=(SeekBar)findViewById(R.id.robotBar);
        if (check.isChecked())
            bar.setEnabled(true);
        else bar.setEnabled(false);
    }
    public void grassRegenToggled(View v) {
        CheckBox check=(CheckBox)v;
        SeekBar bar=(SeekBar)findViewById(R.id.grassRegenBar);
        if (check.isChecked())
            bar.setEnabled(true);
        else bar.setEnabled(false);
    }
    public void mineDecayToggled(View v) {
        CheckBox check=(CheckBox)v;
        SeekBar bar=(SeekBar)findViewById(R.id.mineDecayBar);
        if (check.isChecked())
            bar.setEnabled(true);
        else bar.setEnabled(false);
    }
    public void soundsToggled(View v) {
        CheckBox check=(CheckBox)v;
        SeekBar bar=(SeekBar)findViewById(R.id.soundBar);
        if (check.isChecked())
            bar.setEnabled(true);
        else bar.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        //Save here
        savePrefs();
        // super.onBackPressed closes the screen, so savePrefs runs before it; this is the only
        // path in the class that writes the settings.
        super.onBackPressed();
    }
    /**
     * Inverse of initPrefs: each optional feature is 0 when its bar is disabled and otherwise its
     * progress divided by its scale. For example, mine decay progress 2600 becomes 2.6 and grass
     * regen progress 2 becomes 0.02.
     */
    public void savePrefs() {
        SeekBar robots=(SeekBar)findViewById(R.id.robotBar);
        SeekBar grassRegen=(SeekBar)findViewById(R.id.grassRegenBar);
        SeekBar mineDecay=(SeekBar)findViewById(R.id.mineDecayBar);
        SeekBar volume=(SeekBar)findViewById(R.id.soundBar);

        SeekBar mines=(SeekBar)findViewById(R.id.mineBar);
        SeekBar flagScore=(SeekBar)findViewById(R.id.flagScoreBar);
        SeekBar robotScore=(SeekBar)findViewById(R.id.robotScoreBar);
        SeekBar damagePenalty=(SeekBar)findViewById(R.id.damagePenaltyBar);
        SeekBar decayPenalty=(SeekBar)findViewById(R.id.decayPenaltyBar);

        CheckBox endless=(CheckBox)findViewById(R.id.endlessCheck);
        CheckBox debug=(CheckBox)findViewById(R.id.debugCheck);

        if (robots.isEnabled())
            options.robots=robots.getProgress();
        else options.robots=0;
        // The cast to float comes before the division, because integer division would turn a
        // progress of 53 into 0 instead of 0.53.
        if (grassRegen.isEnabled())
            options.grassRegenRate=(float)grassRegen.getProgress()/100;
        else options.grassRegenRate=0;
        if (mineDecay.isEnabled())
            options.mineDecayRate=(float)mineDecay.getProgress()/1000;
        else options.mineDecayRate=0;
        if (volume.isEnabled())
            options.volume=(float)volume.getProgress()/100;
        else options.volume=0;

        // Copied straight back, matching the unscaled setProgress calls in initPrefs.
        options.mines=mines.getProgress();
        options.pointsFlag=flagScore.getProgress();
        options.pointsRobot=robotScore.getProgress();
        options.pointsRobotDamage=damagePenalty.getProgress();
        options.pointsDecay=decayPenalty.getProgress();

        options.endless=endless.isChecked();
        options.debug=debug.isChecked();

        // Persists the whole options object through the shared AppSettings instance, which onCreate
        // made sure of.
        AppSettings.instance.saveApp();
    }

}
