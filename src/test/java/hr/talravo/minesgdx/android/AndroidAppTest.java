/*
 * Runs the Android launcher, settings and score activities under Robolectric with shadowed
 * graphics and native loading turned off. Each test starts with the static instances cleared and
 * the shared options set from AppSettings' defaults. The tests then check four things. The
 * launcher must install the Android platform and the saved options. Settings edits must survive a
 * rotation and reload from shared preferences. The score screen must format the last score. The
 * platform must pick an orientation to lock from the rotation and size.
 */
package hr.talravo.minesgdx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

import hr.talravo.minesgdx.IPlatformUtils;
import hr.talravo.minesgdx.MinesOptions;
import hr.talravo.minesgdx.MinesScore;
import hr.talravo.minesgdx.PlatformUtils;
import hr.talravo.stubs.ShadowAndroidGraphics;
import hr.talravo.xspark.XApplication;

/**
 * The Android app, with Robolectric as its host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidAppTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final MinesOptions options = IPlatformUtils.options;

	@Before
	public void setUp() {
		GdxNativesLoader.disableNativesLoading = true;
		// A new process: nothing is set up or loaded yet.
		XApplication.instance = null;
		AppSettings.instance = null;
		PlatformUtils.instance = null;
		// Options are set here so that one test's edits do not reach the next through the static
		// object.
		new AppSettings(options).loadDefaults();
	}

	private AndroidLauncher launch() {
		// setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	@Test
	public void launcherStartsWithItsPlatformAndTheSavedOptions() {
		// Preferences saved before launch are read into the shared options: 13 mines and endless
		// off.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(AppSettings.minesTag, 13).putBoolean(AppSettings.endlessTag, false).commit();
		AndroidLauncher launcher = launch();
		assertTrue(PlatformUtils.instance instanceof AndroidPlatformUtils);
		assertEquals(13, options.mines);
		assertFalse(options.endless);
		assertSame(context, XApplication.context());

		PlatformUtils.instance.lockOrientation();
		// Locking leaves the launcher on some concrete orientation.
		assertTrue(launcher.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// A second start keeps the platform and points it at the new activity.
		IPlatformUtils platform = PlatformUtils.instance;
		AndroidLauncher second = launch();
		assertSame(platform, PlatformUtils.instance);
		// exitGame starts ScoreActivity from the second launcher, the one the platform now serves.
		PlatformUtils.instance.exitGame();
		Intent started = shadowOf(second).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void settingsShowToggleSaveAndReload() {
		options.robots = 0;
		options.mines = 12;
		options.mineDecayRate = 2.6f;
		options.pointsRobotDamage = -20;
		options.pointsDecay = -35;
		// Settings start from these options. Robots at 0 show as an unchecked box and a disabled
		// bar. A decay rate of 2.6 shows as 2600, a factor of 1000, and the decay penalty shows as
		// -35 unscaled.
		AppSettings.instance = new AppSettings(options);
		XApplication.setIfNull(new XApplication(context));
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();

		SeekBar robotBar = settings.findViewById(R.id.robotBar);
		CheckBox robotCheck = settings.findViewById(R.id.robotCheck);
		assertFalse(robotBar.isEnabled());
		assertFalse(robotCheck.isChecked());
		assertEquals(12, ((SeekBar) settings.findViewById(R.id.mineBar)).getProgress());
		assertEquals(2600, ((SeekBar) settings.findViewById(R.id.mineDecayBar)).getProgress());
		assertEquals(-35, ((SeekBar) settings.findViewById(R.id.decayPenaltyBar)).getProgress());

		// Checking the drone box enables its bar. Unchecking sound disables the sound bar, and
		// saves a volume of 0.
		robotCheck.performClick();
		assertTrue(robotBar.isEnabled());
		robotBar.setProgress(3);
		CheckBox soundCheck = settings.findViewById(R.id.soundCheck);
		soundCheck.performClick();
		assertFalse(((SeekBar) settings.findViewById(R.id.soundBar)).isEnabled());
		((CheckBox) settings.findViewById(R.id.debugCheck)).setChecked(true);

		// Rotating mid-edit keeps the edits, bars' on/off state included.
		Configuration landscape = new Configuration(settings.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		settings = controller.get();
		// Back saves the edits. Robots and volume reach the shared options, and a new AppSettings
		// reads every edit back from preferences, the unchanged values included.
		settings.onBackPressed();
		assertEquals(3, options.robots);
		assertEquals(0f, options.volume, 0f);

		MinesOptions loaded = new MinesOptions();
		new AppSettings(loaded).loadApp(context);
		assertEquals(3, loaded.robots);
		assertEquals(12, loaded.mines);
		assertEquals(2.6f, loaded.mineDecayRate, 0.0001f);
		assertEquals(0f, loaded.volume, 0f);
		assertTrue(loaded.debug);
		assertEquals(-20, loaded.pointsRobotDamage);
		assertEquals(-35, loaded.pointsDecay);
	}

	@Test
	public void settingsScreenSetsUpTheOptionsItSaves() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(AppSettings.minesTag, 7).commit();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The saved 7 mines set the bar, and back stores 7 again unchanged.
		assertEquals(7, ((SeekBar) settings.findViewById(R.id.mineBar)).getProgress());
		((SeekBar) settings.findViewById(R.id.soundBar)).setProgress(53);
		((SeekBar) settings.findViewById(R.id.mineDecayBar)).setProgress(251);
		settings.onBackPressed();
		assertEquals(7, PreferenceManager.getDefaultSharedPreferences(context).getInt(AppSettings.minesTag, 0));
		// Scaled bars come back on the step they were saved at.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(53, ((SeekBar) settings.findViewById(R.id.soundBar)).getProgress());
		assertEquals(251, ((SeekBar) settings.findViewById(R.id.mineDecayBar)).getProgress());
	}

	@Test
	public void scoreScreenShowsTheLastScore() {
		MinesScore score = IPlatformUtils.score;
		// 3 flags at 100 and 1 damaged drone at -20 give 280; 125 seconds shows as 2:05.
		score.reset();
		score.completed = true;
		score.time = 125;
		score.flaggedMines = 3;
		score.damagedRobots = 1;
		score.calculateScore(options);
		ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		assertEquals("Success!", ((TextView) activity.findViewById(R.id.outcomeText)).getText().toString());
		assertEquals("TIME: 2:05", ((TextView) activity.findViewById(R.id.timeText)).getText().toString());
		String text = ((TextView) activity.findViewById(R.id.scoreText)).getText().toString();
		assertTrue(text.contains("Flagged mines: 3 = 300"));
		assertTrue(text.contains("Drone damage: 1 = -20"));
		assertTrue(text.endsWith("FINAL SCORE: 280"));
		assertTrue(activity.getSupportActionBar() != null);
	}

	@Test
	public void platformLocksTheOrientationFromRotationAndSize() {
		AndroidLauncher launcher = launch();
		ShadowDisplay display = shadowOf(launcher.getWindowManager().getDefaultDisplay());
		IPlatformUtils platform = PlatformUtils.instance;
		// Each row is rotation, width, height and the expected lock. At 0 the size alone decides.
		// At 90 a wide screen locks landscape but a tall one locks reverse portrait. At 180 a tall
		// screen locks reverse portrait. At 270 a wide screen locks reverse landscape and a tall
		// one portrait.
		int[][] cases = {
				{Surface.ROTATION_90, 1280, 800, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE},
				{Surface.ROTATION_90, 800, 1280, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT},
				{Surface.ROTATION_180, 800, 1280, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT},
				{Surface.ROTATION_270, 1280, 800, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE},
				{Surface.ROTATION_270, 800, 1280, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT},
				{Surface.ROTATION_0, 800, 1280, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT},
				{Surface.ROTATION_0, 1280, 800, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE}};
		for (int[] c : cases) {
			display.setRotation(c[0]);
			display.setWidth(c[1]);
			display.setHeight(c[2]);
			platform.lockOrientation();
			assertEquals(c[3], launcher.getRequestedOrientation());
		}
		// Unlocking returns the launcher to unspecified, and exitGame then starts ScoreActivity.
		platform.unlockOrientation();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launcher.getRequestedOrientation());
		platform.exitGame();
		assertEquals(ScoreActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}
}
