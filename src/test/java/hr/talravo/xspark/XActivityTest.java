/*
 * Runs XActivity under Robolectric on a 360x640 dp extra-high-density screen. It covers display
 * metrics, cache-file helpers, toasts, activity and outside-app intents, permission requests, and
 * preference groups saved through XApplication and XAppPreferences. setUp builds a fresh activity
 * for each test and turns on the shadow application's activity checks, so starting an activity
 * that the manifest does not declare fails. The preference test resets the static XApplication
 * instance and fills the static XAppPreferences registry, so that state outlives the test.
 */
package hr.talravo.xspark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import hr.talravo.xlib.XStreamUtils;

/**
 * XActivity's helpers, XDisplay, XPermissions, and the preferences with XApplication.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class XActivityTest {

	private XActivity activity;
	private ShadowApplication app;

	@Before
	public void setUp() {
		ActivityController<XActivity> controller = Robolectric.buildActivity(XActivity.class);
		// The AppCompat theme is applied to the activity before setup() runs its creation.
		controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
		activity = controller.setup().get();
		app = shadowOf(RuntimeEnvironment.getApplication());
		// With the checks on, starting an unresolvable activity fails, and the helpers report that
		// failure as a toast.
		app.checkActivities(true);
	}

	private Intent started() {
		// Each call takes the next recorded start off the queue, so a later call returns the
		// following intent, or null if there is none.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void displayGivesMetricsAndDpToPx() {
		XDisplay d = activity.getXDisplay();
		// xhdpi gives a scale of 2, so the 360 dp wide screen is 720 px and dpix(11) is 22 px.
		assertEquals(2f, d.Scale, 0f);
		assertEquals(720, d.Width);
		assertEquals(360, d.dpWidth);
		assertEquals(360, d.dpSmallSide());
		assertEquals(d.Height, d.largeSide());
		assertTrue(d.isPortrait());
		assertFalse(d.isLandscape());
		assertEquals(22, d.dpix(11));
		// update() is called after the qualifier change so the object reads the landscape metrics.
		RuntimeEnvironment.setQualifiers("land");
		d.update(activity);
		assertTrue(d.isLandscape());
		assertEquals(d.Height, d.smallSide());
		assertEquals(d.dpWidth, d.dpLargeSide());
	}

	@Test
	public void cacheFilesAreCopiedListedAndDeleted() throws Exception {
		// Copies the raw resource into the cache directory under the given name and returns that
		// file.
		File file = XActivity.cachedFileFromResource(activity, R.raw.xtest_text, "copy.txt");
		assertEquals("xspark raw text\nsecond line", XStreamUtils.stringLoadFromFile(file.getPath()));
		assertEquals(file, XActivity.cachedFile(activity, "copy.txt"));
		// A name whose directories do not exist gives null instead of a file.
		assertNull(XActivity.cachedFileFromResource(activity, R.raw.xtest_text, "missing/dir/copy.txt"));

		File nested = new File(activity.getCacheDir(), "a/b/c.txt");
		// createFilePath makes the missing parent directories, and it also returns true when they
		// already exist.
		assertTrue(XActivity.createFilePath(nested));
		assertTrue(nested.getParentFile().isDirectory());
		assertTrue(XActivity.createFilePath(nested));
		// A bare relative name has no parent directory, so the result is false.
		assertFalse(XActivity.createFilePath(new File("c.txt")));

		XActivity.deleteCachedFile(activity, "copy.txt");
		assertFalse(file.exists());
		XStreamUtils.stringSaveToFile(XActivity.cachedFile(activity, "x").getPath(), "x");
		// Removes files in the cache directory, including "x", which was written by a different
		// helper.
		XActivity.deleteCachedFiles(activity);
		assertFalse(XActivity.cachedFile(activity, "x").exists());
	}

	@Test
	public void activitiesStartOrReportWhyNot() {
		// An empty message shows no toast at all.
		XActivity.showToast(activity, "");
		assertEquals(0, ShadowToast.shownToastCount());
		XActivity.showToast(activity, "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		XActivity.openActivity(activity, XActivity.class);
		assertEquals(XActivity.class.getName(), started().getComponent().getClassName());
		Bundle extras = new Bundle();
		extras.putString("k", "v");
		XActivity.openActivity(activity, XActivity.class, extras);
		assertEquals("v", started().getStringExtra("k"));

		// Not in the manifest: the start fails and says so.
		XActivity.openActivity(activity, Activity.class);
		assertEquals("Could not start " + Activity.class.getName(), ShadowToast.getTextOfLatestToast());
		// The four-argument form shows the caller's own failure text instead of the default one.
		XActivity.openActivity(activity, Activity.class, extras, "no");
		assertEquals("no", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void outsideAppsGetTheirIntents() {
		// Outside apps are not declared here, so the check is turned off to let the intents below
		// be recorded.
		app.checkActivities(false);
		XActivity.openWeb(activity, "http://example.org/x");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.org/x", intent.getDataString());
		// An empty address starts nothing, while null ends in the browser failure toast.
		XActivity.openWeb(activity, "");
		assertNull(started());
		XActivity.openWeb(activity, null);
		assertEquals("Unable to open web browser", ShadowToast.getTextOfLatestToast());

		// The plain-text ACTION_SEND intent is wrapped in a chooser, so the inner intent is read
		// from EXTRA_INTENT.
		XActivity.openShare(activity, "Subject", "Body");
		intent = started();
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Subject", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", share.getStringExtra(Intent.EXTRA_TEXT));

		XActivity.openCurrentMarket(activity);
		assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());

		// Directions go to the maps app's package with only a destination; openRoute adds the
		// start as saddr.
		XActivity.openDirections(activity, "Zagreb");
		intent = started();
		assertEquals("com.google.android.apps.maps", intent.getPackage());
		assertEquals("http://maps.google.com/maps?daddr=Zagreb&dirflg=w", intent.getDataString());
		XActivity.openRoute(activity, "Split", "Zagreb");
		assertEquals("http://maps.google.com/maps?saddr=Split&daddr=Zagreb&dirflg=w", started().getDataString());
		XActivity.openNavigation(activity, "45.8,15.9");
		assertEquals("google.navigation:q=45.8,15.9&mode=w", started().getDataString());

		// With the checks back on, the maps app cannot be resolved, so navigation fails with its
		// own toast.
		app.checkActivities(true);
		XActivity.openNavigation(activity, "45.8,15.9");
		assertEquals("Unable to open Google Maps", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void permissionsAreCheckedAndOnlyMissingOnesRequested() {
		app.checkActivities(false);
		// Only CAMERA is granted, and READ_CONTACTS stays denied.
		app.grantPermissions(Manifest.permission.CAMERA);
		assertTrue(XPermissions.hasPermission(activity, Manifest.permission.CAMERA));
		// An empty permission list counts as all granted.
		assertTrue(XPermissions.hasPermissions(activity));
		assertFalse(XPermissions.hasPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS));

		// Only permissions not already held are requested, so just READ_CONTACTS is asked for,
		// with request code 1.
		XPermissions.requestPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		assertEquals(1, asked.length);
		assertEquals(Manifest.permission.READ_CONTACTS, asked[0]);
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	/**
	 * Stores two fields under keys that carry the instance's prefix, so groups with different
	 * prefixes use separate keys.
	 */
	static class Group extends XPreferences {
		String name;
		int count;

		Group(String prefix) {
			super(prefix);
		}

		@Override
		protected void doLoad(SharedPreferences prefs) {
			// The "?" and -1 fallbacks show when a key was never saved, as the read of the "b."
			// group below shows.
			name = prefs.getString(prefix + "name", "?");
			count = prefs.getInt(prefix + "count", -1);
		}

		@Override
		protected void doSave(SharedPreferences.Editor editor) {
			editor.putString(prefix + "name", name);
			editor.putInt(prefix + "count", count);
		}

		@Override
		public void loadDefaults() {
			// These defaults differ from doLoad's fallbacks, so a reset can be told apart from a
			// failed load.
			name = "default";
			count = 0;
		}
	}

	@Test
	public void preferenceGroupsSaveAndLoadPerActivityAndPerApp() {
		// The static instance is cleared first, so the next setIfNull call is the one that fills
		// it.
		XApplication.instance = null;
		XApplication.setIfNull(new XApplication(activity));
		// The second call meets an existing instance, and context() must still be the application
		// object, not the activity.
		XApplication.setIfNull(new XApplication(RuntimeEnvironment.getApplication()));
		assertSame(RuntimeEnvironment.getApplication(), XApplication.context());

		Group a = new Group("a.");
		a.name = "alpha";
		a.count = 3;
		// The group is saved both to the activity's preferences and to the application's.
		a.saveActivity(activity);
		a.saveApp();
		Group read = new Group("a.");
		read.loadActivity(activity);
		assertEquals("alpha", read.name);
		read = new Group("a.");
		read.loadApp();
		assertEquals(3, read.count);
		read = new Group("b.");
		read.loadApp(activity);
		// The "b." prefix was never saved, so doLoad's fallback appears.
		assertEquals("?", read.name);

		Group b = new Group("b.");
		assertTrue(XAppPreferences.add("a", a));
		assertTrue(XAppPreferences.add("b", b));
		// A name that is already registered is refused, and the first group stays under it.
		assertFalse(XAppPreferences.add("a", b));
		assertSame(a, XAppPreferences.get("a"));
		assertTrue(XAppPreferences.contains("b"));
		b.name = "beta";
		b.count = 7;
		a.count = 4;
		// Writes every registered group in one call, including a's count of 4 and b's 7.
		XAppPreferences.saveApp();
		b.loadDefaults();
		// load("b") restores b's saved name after loadDefaults has reset it.
		XAppPreferences.load("b");
		assertEquals("beta", b.name);
		a.count = 9;
		// Only "a" is saved again, with 9; loading all groups back gives a's 9 and b's earlier 7.
		XAppPreferences.save(activity, "a");
		a.count = 0;
		b.count = 0;
		XAppPreferences.loadApp(activity);
		assertEquals(9, a.count);
		assertEquals(7, b.count);
		// A name that is not registered is passed, and no exception is expected.
		XAppPreferences.save("unknown");
	}

	@Test(expected = IllegalArgumentException.class)
	public void applicationRejectsNull() {
		// A null application is rejected with IllegalArgumentException rather than stored.
		XApplication.setIfNull(null);
	}
}
