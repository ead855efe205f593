/*
 * Walks the screens around a game: the finished screen after a loss, the main menu's play and
 * options buttons, the options list and the intro. Each test begins with reset options and a fresh
 * harness. Text a screen draws is read back from h.lines, and taps go through the harness at
 * screen coordinates.
 */
package hr.talravo.minesgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import org.junit.Before;
import org.junit.Test;

import hr.talravo.minesgdx.desktop.DesktopLauncher;

/**
 * The finished, main menu, options and intro screens.
 */
public class MinesMenusTest {

	private GameHarness h;

	@Before
	public void setUp() throws Exception {
		GameHarness.resetOptions();
		h = new GameHarness();
	}

	@Test
	public void finishedScreenShowsALostGameAndGoesToTheMenu() {
		h.mines(3, 3);
		h.tapCell(3, 3);
		// A 2-second frame after the loss ends the game with a time of 0:02. Continuous rendering
		// is off on the finished screen, so render is called once by hand to fill h.lines.
		h.frames(1, 2.0f);
		assertTrue(h.game.getScreen() instanceof MinesFinishedScreen);
		assertFalse(h.graphics.continuousRendering);
		h.game.render();
		assertTrue(h.lines.contains("You have lost the game!"));
		assertTrue(h.lines.contains("TIME: 0:02"));
		h.tap(10, 10);
		assertTrue(h.game.getScreen() instanceof MinesMainMenuScreen);
	}

	@Test
	public void mainMenuStartsAGameOrShowsTheOptions() {
		MinesGameScreen first = h.screen();
		MinesMainMenuScreen menu = new MinesMainMenuScreen(h.game);
		h.game.setScreen(menu);
		assertTrue(h.lines.contains("PLAY"));
		assertTrue(h.lines.contains("OPTIONS"));
		// Taps aim at the centre of each button rectangle.
		h.tap(menu.optionsRect.x + menu.optionsRect.width / 2, menu.optionsRect.y + menu.optionsRect.height / 2);
		assertTrue(h.game.getScreen() instanceof MinesOptionsScreen);

		h.game.setScreen(menu);
		// Play starts a new screen and clears the score, so the 99 set here reads back as 0.
		IPlatformUtils.score.time = 99;
		h.tap(menu.playRect.x + menu.playRect.width / 2, menu.playRect.y + menu.playRect.height / 2);
		assertTrue(h.game.getScreen() instanceof MinesGameScreen);
		assertNotSame(first, h.game.getScreen());
		assertEquals(0, IPlatformUtils.score.time);
		assertTrue(h.graphics.continuousRendering);
	}

	@Test
	public void optionsScreenListsTheOptionsAndGoesBack() {
		MinesOptions options = IPlatformUtils.options;
		options.mines = 14;
		options.robots = 3;
		options.grassRegenRate = 0.05f;
		options.mineDecayRate = 1.5f;
		options.debug = true;
		options.volume = 0.25f;
		options.pointsRobotDamage = -30;
		h.game.setScreen(new MinesOptionsScreen(h.game));
		// One line per option. Flag, drone hit and decay points are not set here and show 100, 10
		// and -10.
		assertEquals(11, h.lines.size());
		for (String line : new String[] {"Mines: 14", "Drones: 3", "Grass regrowth: 0.05", "Mine decay: 1.5",
				"Endless: false", "Debug: true", "Volume: 0.25", "Flag points: 100", "Drone hit points: 10",
				"Drone damage points: -30", "Decay points: -10"})
			assertTrue(line, h.lines.contains(line));
		h.tap(100, 100);
		assertTrue(h.game.getScreen() instanceof MinesMainMenuScreen);
		// The desktop window fits the 30-character sample that the lines are laid out from.
		float sample = new GlyphLayout(h.game.font, "012345678901234567890123456789").width;
		// The window must be more than 40 pixels wider than the sample.
		assertTrue("sample " + sample, sample + 40 < DesktopLauncher.WIDTH);
	}

	@Test
	public void introStaysBehindItsExpiry() {
		MinesIntroScreen intro = new MinesIntroScreen(h.game);
		h.game.setScreen(intro);
		// The intro shows its expiry text and ignores taps, while doPlayMenu and doOptions still
		// switch screens when called directly.
		assertTrue(h.lines.contains("BETA VERSION EXPIRED"));
		h.tap(100, 100);
		assertSame(intro, h.game.getScreen());
		intro.doPlayMenu();
		assertTrue(h.game.getScreen() instanceof MinesMainMenuScreen);
		new MinesIntroScreen(h.game).doOptions();
		assertTrue(h.game.getScreen() instanceof MinesOptionsScreen);
	}
}
