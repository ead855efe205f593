package hr.talravo.stubs;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's OpenGL ES 2.0 check under Robolectric, which has no EGL: the libGDX
 * Android backend's check passes, so AndroidLauncher can start. No GL thread runs, so the game's
 * create() is not called there.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
