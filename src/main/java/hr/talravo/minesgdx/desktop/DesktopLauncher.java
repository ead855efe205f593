package hr.talravo.minesgdx.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import hr.talravo.minesgdx.MinesGDX;
import hr.talravo.minesgdx.PlatformUtils;

/**
 * Main app class, on the desktop: a portrait window.
 */
public class DesktopLauncher {
	/** Wide enough that a 30-character line of the game font fits with a margin. */
	public static final int WIDTH = 640, HEIGHT = 800;

	public static void main(String[] args) {
		PlatformUtils.instance = new PlatformUtils();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("MinesGDX");
		config.setWindowedMode(WIDTH, HEIGHT);
		new Lwjgl3Application(new MinesGDX(), config);
	}
}
