package hr.talravo.minesgdx.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import hr.talravo.minesgdx.MinesGDX;
import hr.talravo.minesgdx.PlatformUtils;

/**
 * Main app class, on the desktop: a window of a phone's shape.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		PlatformUtils.instance = new PlatformUtils();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("MinesGDX");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new MinesGDX(), config);
	}
}
