/*
 * Plays the game screen through GameHarness. Each test resets the options first, then may change
 * the static option object, and builds a harness, which makes a new game. It then places mines,
 * taps cells or bar slots and advances frames. Finally it checks cell state, the regions drawn,
 * the digit readout and the static score. The option and score objects are shared across all
 * tests, so their setup order matters.
 */
package hr.talravo.minesgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The game screen that MinesGDX starts on, played through taps and frames.
 */
public class MinesGameScreenTest {

	private GameHarness h;
	/**
	 * These are the static objects the screen reads and writes. Options changed before start()
	 * shape the next game, and its results land in score.
	 */
	private MinesOptions options = IPlatformUtils.options;
	private MinesScore score = IPlatformUtils.score;

	@Before
	public void setUp() throws Exception {
		GameHarness.resetOptions();
	}

	/**
	 * A new harness means a new game, so options set earlier in the test apply; h is kept for the
	 * taps and frames that follow.
	 */
	private MinesGameScreen start() {
		h = new GameHarness();
		return h.screen();
	}

	@Test
	public void startLaysOutTheBoardForTheScreen() {
		options.mines = 11;
		MinesGameScreen s = start();
		assertEquals(8, s.cells.length);
		assertEquals(12, s.cells[0].length);
		// The board is 8 columns by 12 rows of 60-pixel cells set off by the padding, so cell
		// [2][3] sits at x 0 + 2*60 = 120 and y 10 + 3*60 = 190.
		assertEquals(60f, s.cells[2][3].getWidth(), 0f);
		assertEquals(0 + 2 * 60f, s.cells[2][3].getX(), 0f);
		assertEquals(10 + 3 * 60f, s.cells[2][3].getY(), 0f);
		int mines = 0;
		for (MinesCell[] column : s.cells) for (MinesCell cell : column) if (cell.hasMine) mines++;
		assertEquals(11, mines);
		// Starting a game locks the orientation once and turns continuous rendering on; the single
		// drone starts over cell [0][0].
		assertEquals(1, h.platform.locks);
		assertTrue(h.graphics.continuousRendering);
		assertEquals(1, s.robots.size());
		assertEquals(s.cells[0][0].getX(), s.robots.get(0).getX(), 0f);

		h.frames(1, 0.5f);
		// The readout joins the mine counter and the clock: 11 mines, then 00:00 after half a
		// second.
		assertEquals("1100:00", h.numbers());
		assertTrue(h.drew(h.game.menuGreenMineActive));
		assertTrue(h.drew(h.game.grass));
	}

	@Test
	public void openingShowsCountsFloodsZerosAndAMineLoses() {
		MinesGameScreen s = start();
		// Mines are given as column,row pairs, here [7][11] and [5][11].
		h.mines(7, 11, 5, 11);
		h.tapCell(6, 10);
		h.frames(1, 0.01f);
		MinesCell cell = s.cells[6][10];
		assertTrue(cell.isOpen);
		assertEquals(0f, cell.grass.getColor().a, 0f);
		// [6][10] touches both mines, so it shows the region for two.
		assertEquals(h.game.adjacentMines[2].getU(), cell.getU(), 0f);
		assertEquals(0f, cell.getRotation(), 0f);

		h.tapCell(0, 0); // a zero: everything but the top right corner opens
		assertTrue(s.cells[7][0].isOpen);
		assertTrue(s.cells[4][10].isOpen);
		assertFalse(s.cells[6][11].isOpen);
		assertFalse(s.cells[7][11].isOpen);

		// Opening a mine leaves a crater and one explosion. The screen is still up after 0.5 s but
		// has moved on by 1.5 s.
		h.tapCell(7, 11);
		assertTrue(s.craters[7][11]);
		assertEquals(1, s.explosions.size());
		h.tapCell(6, 11); // the lost game takes no more taps
		assertFalse(s.cells[6][11].isOpen);
		h.frames(1, 0.5f);
		assertSame(s, h.game.getScreen());
		h.frames(1, 1.0f);
		assertTrue(h.game.getScreen() instanceof MinesFinishedScreen);
		// A loss counts as not completed, with no drone or decay explosions, and the orientation
		// lock is released once.
		assertFalse(score.completed);
		assertEquals(0, score.explodedByRobot + score.explodedByDecay);
		assertEquals(1, h.platform.unlocks);
	}

	@Test
	public void flagsCountDownAndAClearedFieldCompletes() {
		MinesGameScreen s = start();
		h.mines(1, 1, 2, 2, 3, 3);
		// Bar slot 1 picks the flag tool, so cell taps place or remove flags instead of opening
		// cells.
		h.tapBar(1);
		h.tapCell(1, 1);
		h.tapCell(4, 4);
		h.frames(1, 0.01f);
		assertEquals(MinesGameScreen.ToolTypes.TT_FLAG, s.fTool);
		assertTrue(h.drew(h.game.menuFlagActive));
		assertTrue(h.drew(h.game.flag));
		// The counter shows mines minus flags: 3 - 2 = 1.
		assertEquals("01", h.numbers().substring(0, 2));
		// Tapping [4][4] again removes its flag. Four flags on three mines then give 3 - 4 = -1,
		// shown with its sign.
		h.tapCell(4, 4);
		h.tapCell(2, 2);
		h.tapCell(5, 5);
		h.tapCell(6, 6);
		h.frames(1, 0.01f);
		assertEquals("-01", h.numbers().substring(0, 3));
		// This leaves flags on exactly the three mines. The 2-second frame then finishes the game
		// with 3 flags at 100 points each and a time of 2.
		h.tapCell(5, 5);
		h.tapCell(6, 6);
		h.tapCell(3, 3);
		h.frames(1, 2.0f);

		assertTrue(h.game.getScreen() instanceof MinesFinishedScreen);
		assertTrue(score.completed);
		assertEquals(3, score.flaggedMines);
		assertEquals(300, score.score);
		assertEquals(2, score.time);
	}

	@Test
	public void endlessModePlaysOnOverAClearedField() {
		// With endless set, a field whose one mine is flagged keeps the game screen up.
		options.endless = true;
		MinesGameScreen s = start();
		h.mines(1, 1);
		h.tapBar(1);
		h.tapCell(1, 1);
		h.frames(2, 0.1f);
		assertSame(s, h.game.getScreen());
	}

	@Test
	public void droneOpensASafeCellAndIsWornDownByMines() {
		MinesGameScreen s = start();
		h.mines(0, 5, 1, 5, 2, 5, 3, 5, 4, 5, 7, 11);
		Robot robot = s.robots.get(0);
		// Bar slot 2 is the drone tool: a tap marks the cell as the drone's target.
		h.tapBar(2);
		h.tapCell(0, 3);
		assertTrue(s.cells[0][3].targetedByRobot);
		// sent on before it lands, the drone lets go of its first cell
		MinesCell first = s.cells[0][3], other = s.cells[1][3];
		robot.setDestination(other.getX(), other.getY(), other, 1, 3);
		assertFalse(first.targetedByRobot);
		robot.setDestination(first.getX(), first.getY(), first, 0, 3);
		assertFalse(other.targetedByRobot);
		// Slot 0 then opens cells, yet the drone's target is skipped.
		h.tapBar(0);
		h.tapCell(0, 3); // a targeted cell is left alone
		assertFalse(s.cells[0][3].isOpen);
		h.tapBar(2);
		fly();
		assertTrue(s.cells[0][3].isOpen);
		assertTrue(robot.stopped);
		assertEquals(0f, s.cells[0][3].grass.getColor().a, 0f);

		// Each flight onto a row-5 mine adds a crater and one drone explosion, and switches the
		// drone to row hit of droneFrames. After the fifth hit the drone is gone, leaving debris
		// at [4][5] and zero drones.
		for (int hit = 1; hit <= 5; hit++) {
			h.tapCell(hit - 1, 5);
			fly();
			assertTrue(s.craters[hit - 1][5]);
			assertEquals(hit, score.explodedByRobot);
			assertEquals(hit, s.fExplodedRobots);
			if (hit < 5) assertSame(h.game.droneFrames[hit][0].getTexture(), robot.getTexture());
			if (hit == 1) {
				assertEquals(h.game.droneFrames[1][0].getU(), robot.getU(), 0f);
				// the propellers keep their pace: the second frame shows after one frame time
				robot.updateFrame(0.15f, true);
				assertEquals(h.game.droneFrames[1][1].getU(), robot.getU(), 0f);
			}
		}
		assertTrue(s.robots.isEmpty());
		assertTrue(s.cells[4][5].hasDebris);
		assertEquals(0, s.fRobots);
		h.frames(1, 0.01f);
		assertTrue(h.drew(h.game.menuDroneDisabledActive));
		assertTrue(h.drew(h.game.debris));
		// With no drone left the tool still shows, but a tap marks nothing.
		h.tapCell(6, 6); // no drone left: nothing happens
		assertFalse(s.cells[6][6].targetedByRobot);
	}

	/**
	 * 200 frames of 0.05 s give the drone ten seconds to reach its cell.
	 */
	private void fly() {
		h.frames(200, 0.05f);
	}

	@Test
	public void grassRegrowsAndClosesAnOpenedCell() {
		// At rate 1 the grass is at alpha 0.5 after 0.5 s. The cell has closed by 1.1 s, and its
		// closed region shows one frame later.
		options.grassRegenRate = 1f;
		MinesGameScreen s = start();
		h.mines(7, 11, 6, 11);
		h.tapCell(6, 10);
		h.frames(5, 0.1f);
		assertTrue(s.cells[6][10].isOpen);
		assertEquals(0.5f, s.cells[6][10].grass.getColor().a, 0.01f);
		h.frames(6, 0.1f);
		assertFalse(s.cells[6][10].isOpen);
		h.frames(1, 0.1f);
		assertEquals(h.game.closed.getU(), s.cells[6][10].getU(), 0f);
	}

	@Test
	public void minesDecayByThemselves() {
		options.mineDecayRate = 60f; // one a second
		options.mines = 30;
		MinesGameScreen s = start();
		// With decay at 60, nothing has blown after 0.9 s and one mine has after 1.1 s. That
		// leaves 1 crater and 29 of the 30 mines.
		h.frames(9, 0.1f);
		assertEquals(0, score.explodedByDecay);
		h.frames(2, 0.1f);
		assertEquals(1, score.explodedByDecay);
		int craters = 0, mines = 0;
		for (int col = 0; col < 8; col++)
			for (int row = 0; row < 12; row++) {
				if (s.craters[col][row]) craters++;
				if (s.cells[col][row].hasMine) mines++;
			}
		assertEquals(1, craters);
		assertEquals(29, mines);
	}

	@Test
	public void pauseStopsTheClockAndTheBoard() {
		MinesGameScreen s = start();
		// The 1.5 s of play shows as 00:01. While paused, three 1-second frames add nothing and
		// taps open nothing; one second after resuming shows 00:02.
		h.frames(1, 1.5f);
		h.tapBar(3);
		h.frames(3, 1.0f);
		assertTrue(h.drew(h.game.menuPauseActive));
		h.mines(7, 7);
		h.tapCell(0, 0);
		assertFalse(s.cells[0][0].isOpen);
		assertTrue(h.numbers().endsWith("00:01"));
		h.tapBar(3);
		h.frames(1, 1.0f);
		assertTrue(h.numbers().endsWith("00:02"));
	}

	@Test
	public void closeEndsTheGameAndExits() {
		options.endless = true;
		MinesGameScreen s = start();
		h.mines(1, 1);
		h.tapBar(1);
		h.tapCell(1, 1);
		h.frames(1, 3.2f);
		// Slot -1 is the close control. It ends even an endless game, exits through the platform
		// and releases the lock. It records the 3.2 s as 3 whole seconds, with one flagged mine.
		h.tapBar(-1);
		assertEquals(1, h.platform.exits);
		assertEquals(1, h.platform.unlocks);
		assertTrue(h.game.getScreen() instanceof MinesFinishedScreen);
		assertNotSame(s, h.game.getScreen());
		assertEquals(3, score.time);
		assertEquals(1, score.flaggedMines);
	}
}
