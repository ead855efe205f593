package hr.talravo.minesgdx.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import hr.talravo.minesgdx.MinesGDX;
import hr.talravo.minesgdx.PlatformUtils;

/**
 * Main app class, on Android.
 */
public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSettings.init(this);
		// If an Android utils object already exists it is kept, otherwise a fresh one is installed
		// in its place; either way it is pointed at this new activity.
		if (!(PlatformUtils.instance instanceof AndroidPlatformUtils))
			PlatformUtils.instance=new AndroidPlatformUtils();
		((AndroidPlatformUtils)PlatformUtils.instance).setActivity(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		initialize(new MinesGDX(), config);
	}
}
