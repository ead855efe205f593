/*
 * Tests MinesEngine, MinesConfig, MinesScore and the digit sprites directly, without the game
 * screen. The Cell class keeps only the mined, open and adjacent values and ignores flags and
 * drone targets. With it, the engine's static methods run on bare arrays built by board().
 */
package hr.talravo.minesgdx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rules the game rests on, where the game screen's tests do not reach them.
 */
public class MinesRulesTest {

	static class Cell implements IMinesCell {
		boolean mined, open;
		int adjacent;
		public boolean isMined() { return mined; }
		public boolean isFlagged() { return false; }
		public boolean isOpen() { return open; }
		public boolean isRobotTarget() { return false; }
		public int adjacentMines() { return adjacent; }
		public void setMined(boolean value) { mined = value; }
		public void setFlagged(boolean value) { }
		public void setOpen(boolean value) { open = value; }
		public void setAdjacentMines(int value) { adjacent = value; }
	}

	/**
	 * Indexed [column][row], as the screen's cells are.
	 */
	private static Cell[][] board(int columns, int rows) {
		Cell[][] board = new Cell[columns][rows];
		for (int c = 0; c < columns; c++) for (int r = 0; r < rows; r++) board[c][r] = new Cell();
		return board;
	}

	@Test
	public void adjacencyCountsOnlyNeighboursOnTheBoard() {
		Cell[][] board = board(4, 3);
		for (Cell[] column : board) for (Cell cell : column) cell.mined = true;
		// On a fully mined 4x3 board a corner counts 3, an edge cell 5 and an inner cell 8. So
		// neighbours off the board are skipped and no cell counts itself.
		MinesEngine.recalculateAdjacentMines(board);
		assertEquals(3, board[0][0].adjacent);
		assertEquals(3, board[3][2].adjacent);
		assertEquals(5, board[1][0].adjacent);
		assertEquals(5, board[0][1].adjacent);
		assertEquals(8, board[2][1].adjacent);

		board = board(3, 3);
		board[1][1].mined = true;
		MinesEngine.recalculateAdjacentMines(board);
		// A lone mine reads 0, since it does not count itself, while each neighbour reads 1.
		assertEquals(0, board[1][1].adjacent);
		assertEquals(1, board[0][0].adjacent);
		assertEquals(1, board[2][1].adjacent);
	}

	@Test
	public void populatingLaysEveryMineAndRandomMinesAreClosed() {
		Cell[][] board = board(2, 2);
		MinesEngine.populateMines(board, 4);
		// Four mines on a 2x2 board fill it, so every cell has 3 mined neighbours.
		assertEquals(3, board[1][1].adjacent);
		for (Cell[] column : board) for (Cell cell : column) cell.open = true;
		board[0][1].open = false;
		// With only [0][1] closed, any position randomMine returns must be that cell; a null
		// return is let through.
		for (int i = 0; i < 20; i++) {
			MinesEngine.Position p = MinesEngine.randomMine(board);
			if (p != null) {
				assertEquals(0, p.col);
				assertEquals(1, p.row);
			}
		}
	}

	@Test
	public void configFitsCellsToTheScreen() {
		MinesConfig cfg = new MinesConfig(480, 800, 1.5f);
		// At 480x800 and density 1.5, 40 dp cells are 60 pixels wide: 480 / 60 = 8 columns, with
		// nothing left over for left padding.
		assertEquals(40, cfg.dpCellSize);
		assertEquals(60f, cfg.cellSize, 0f);
		assertEquals(8, cfg.columns);
		assertEquals(12, cfg.rows);
		assertEquals(0f, cfg.paddingLeft, 0f);
		assertEquals(10f, cfg.paddingBottom, 0f);

		cfg = new MinesConfig(320, 480, 1f);
		// 320 / 52 = 6 columns with 8 pixels left over, which give a left padding of 4.
		assertEquals(52, cfg.dpCellSize);
		assertEquals(6, cfg.columns);
		assertEquals(8, cfg.rows);
		assertEquals(4f, cfg.paddingLeft, 0f);
		assertEquals(6f, cfg.paddingBottom, 0f);

		cfg = new MinesConfig(1280, 800, 2f);
		// 50 dp at density 2 is 100 pixels, and 1280 / 100 gives 12 columns.
		assertEquals(50, cfg.dpCellSize);
		assertEquals(12, cfg.columns);
		assertEquals(7, cfg.rows);
	}

	@Test
	public void scoreAddsUpItsPoints() {
		MinesOptions options = new MinesOptions();
		MinesScore score = new MinesScore();
		score.flaggedMines = 3;
		score.explodedByRobot = 2;
		score.explodedByDecay = 1;
		score.damagedRobots = 1;
		// With default options, 3 flags at 100, 2 drone explosions at 10, 1 decay at -10 and 1
		// damaged drone at -20 sum to 290. A second calculation gives the same total, and reset
		// clears the counts but not score.
		score.calculateScore(options);
		assertEquals(300, score.pointsFlaggedMines);
		assertEquals(20, score.pointsExplodedByRobot);
		assertEquals(-10, score.pointsExplodedByDecay);
		assertEquals(-20, score.pointsDamagedRobots);
		assertEquals(290, score.score);
		score.calculateScore(options);
		assertEquals(290, score.score);
		score.reset();
		assertEquals(0, score.flaggedMines);
		assertEquals(290, score.score);
	}

	@Test
	public void numberAndTimeSpritesDrawTheirDigits() throws Exception {
		GameHarness.resetOptions();
		GameHarness h = new GameHarness();
		GdxNumberSprite number = new GdxNumberSprite(h.game.menuNumbers, 5, false);
		GdxTimeSprite time = new GdxTimeSprite(h.game.menuNumbers);
		// The 5-digit counter shows -7 as 00007, with no sign. The clock shows 125 as 02:05, -3 as
		// 00:00 and 3599 as 59:59. Made with the sign flag and 2 digits, the counter reads -07.
		number.setValue(42);
		time.setSeconds(125);
		assertEquals("0004202:05", draw(h, number, time));
		number.setValue(-7);
		time.setSeconds(-3);
		assertEquals("0000700:00", draw(h, number, time));
		time.setSeconds(3599);
		assertEquals("0000759:59", draw(h, number, time));
		number = new GdxNumberSprite(h.game.menuNumbers, 2, true);
		number.setValue(-7);
		assertEquals("-0759:59", draw(h, number, time));
	}

	/**
	 * Both sprites draw in one batch pass, and their digits read back as one string, counter
	 * first.
	 */
	private static String draw(GameHarness h, GdxNumberSprite number, GdxTimeSprite time) {
		h.game.batch.begin();
		number.draw(h.game.batch);
		time.draw(h.game.batch);
		h.game.batch.end();
		return h.numbers();
	}
}
