package hr.talravo.minesgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The minefield, with the tool bar in the row that MinesConfig reserves above it. Taps apply the
 * current tool to a cell; each frame runs the timer, grass regrowth, mine decay, the drones and
 * the explosions, unless the game is paused.
 */
public class MinesGameScreen implements Screen, GestureDetector.GestureListener {

	public enum ToolTypes { TT_OPEN, TT_FLAG, TT_ROBOT }

	/**
	 * Seconds a frame of the drone propellers and of an explosion stays on screen.
	 */
	private static final float DRONE_FRAME = 0.1f;
	private static final float EXPLOSION_FRAME = 0.02f;

	public final MinesGDX game;
	/**
	 * Drones still working, and drone hits on mines.
	 */
	public int fRobots;
	public int fExplodedRobots = 0;
	public GdxSwitchSprite robotButton;
	public ToolTypes fTool = ToolTypes.TT_OPEN;

	private final MinesConfig cfg;
	private final MinesOptions options = IPlatformUtils.options;
	private final MinesScore score = IPlatformUtils.score;
	private final GestureDetector gd;
	private final ScreenViewport viewport;
	private final Vector3 touchPos = new Vector3();

	final MinesCell[][] cells;
	/**
	 * Open cells where a mine went off. A crater heals when grass closes its cell again.
	 */
	final boolean[][] craters;
	final List<Robot> robots = new ArrayList<Robot>();
	final List<GdxAnimatedSprite> explosions = new ArrayList<GdxAnimatedSprite>();

	private Sprite barBg, minesIcon, closeButton;
	GdxSwitchSprite openButton, flagButton, pauseButton;
	private GdxNumberSprite minesLeft;
	private GdxTimeSprite timer;

	boolean paused = false;
	float time = 0;
	private float decayTime = 0;
	/**
	 * The explosion of the mine that the player opened; the game ends once it has played.
	 */
	private GdxAnimatedSprite fatalExplosion;
	private boolean ended = false;

	public MinesGameScreen(MinesGDX game, MinesConfig cfg) {
		this.game = game;
		this.cfg = cfg;
		gd = new GestureDetector(this);
		viewport = new ScreenViewport();

		score.reset();
		PlatformUtils.instance.lockOrientation();

		cells = new MinesCell[cfg.columns][cfg.rows];
		craters = new boolean[cfg.columns][cfg.rows];
		for (int col = 0; col < cfg.columns; col++) {
			for (int row = 0; row < cfg.rows; row++) {
				MinesCell cell = new MinesCell(this);
				cell.setBounds(cellX(col), cellY(row), cfg.cellSize, cfg.cellSize);
				cell.setOriginCenter();
				cell.grass.setBounds(cellX(col), cellY(row), cfg.cellSize, cfg.cellSize);
				cells[col][row] = cell;
			}
		}
		MinesEngine.populateMines(cells, options.mines);

		// Drones park idle over the bottom row, drone i over column i.
		fRobots = options.robots;
		float shadowOffset = cfg.cellSize / 8;
		for (int i = 0; i < options.robots; i++) {
			Robot robot = new Robot(this, DRONE_FRAME, game.droneFrames[0], 3 * cfg.cellSize);
			robot.updateFrame(0, true);
			robot.setBounds(cellX(i % cfg.columns), cellY(0), cfg.cellSize, cfg.cellSize);
			robot.setOriginCenter();
			robot.shadow.setBounds(robot.getX() + shadowOffset, robot.getY() - shadowOffset, cfg.cellSize, cfg.cellSize);
			robot.shadow.setOriginCenter();
			robots.add(robot);
		}

		layoutBar();
		if (fRobots == 0) robotButton.setTexture(game.menuDroneDisabled, game.menuDroneDisabledActive);
	}

	private float cellX(int col) {
		return cfg.paddingLeft + col * cfg.cellSize;
	}

	private float cellY(int row) {
		return cfg.paddingBottom + row * cfg.cellSize;
	}

	/**
	 * The buttons, the mines icon and close are square; the counter (sign and two digits) and the
	 * timer (five characters) take digit widths. All of them shrink together when the row is too
	 * narrow, and close keeps the right end.
	 */
	private void layoutBar() {
		float width = Gdx.graphics.getWidth();
		float rowY = cellY(cfg.rows);
		TextureRegion digitRegion = game.menuNumbers[0];
		float digit = digitRegion.getRegionWidth() / (float) digitRegion.getRegionHeight();
		float size = Math.min(cfg.cellSize, width / (6 + 8 * digit));
		float y = rowY + (cfg.cellSize - size) / 2;

		barBg = new Sprite(game.menuBg);
		barBg.setBounds(0, rowY, width, cfg.cellSize);
		openButton = new GdxSwitchSprite(game.menuGreenMine, game.menuGreenMineActive);
		openButton.setBounds(0, y, size, size);
		flagButton = new GdxSwitchSprite(game.menuFlag, game.menuFlagActive);
		flagButton.setBounds(size, y, size, size);
		robotButton = new GdxSwitchSprite(game.menuDrone, game.menuDroneActive);
		robotButton.setBounds(2 * size, y, size, size);
		pauseButton = new GdxSwitchSprite(game.menuPause, game.menuPauseActive);
		pauseButton.setBounds(3 * size, y, size, size);
		minesIcon = new Sprite(game.menuRedMine);
		minesIcon.setBounds(4 * size, y, size, size);
		minesLeft = new GdxNumberSprite(game.menuNumbers, 2, true);
		minesLeft.setPosition(5 * size, y, size);
		timer = new GdxTimeSprite(game.menuNumbers);
		timer.setPosition(5 * size + 3 * digit * size, y, size);
		closeButton = new Sprite(game.menuClose);
		closeButton.setBounds(width - size, y, size, size);
	}

	/**
	 * Applies the current tool to one cell. A cell that a drone is heading for is left alone.
	 */
	void ClickCell(int col, int row) {
		MinesCell cell = cells[col][row];
		if (cell.targetedByRobot) return;
		switch (fTool) {
			case TT_OPEN:
				if (cell.isOpen || cell.isFlagged) break;
				if (cell.hasMine) {
					fatalExplosion = goOff(col, row);
				} else {
					cell.isOpen = true;
					cell.updateGrassAlpha(-1.0f);
					if (cell.adjacentMines == 0) ClickAllAdjacentCells(col, row);
				}
				break;
			case TT_FLAG:
				if (!cell.isOpen) cell.isFlagged = !cell.isFlagged;
				break;
			case TT_ROBOT:
				if (cell.isOpen || cell.isFlagged) break;
				// The first idle drone: never sent, or stopped after landing.
				for (Robot robot : robots) {
					if (robot.cell == null || robot.stopped) {
						robot.setDestination(cell.getX(), cell.getY(), cell, col, row);
						break;
					}
				}
				break;
		}
	}

	/**
	 * Applies the current tool to each of the up to eight neighbours of a cell.
	 */
	public void ClickAllAdjacentCells(int col, int row) {
		for (int c = col - 1; c <= col + 1; c++) {
			for (int r = row - 1; r <= row + 1; r++) {
				if ((c != col || r != row) && c >= 0 && c < cfg.columns && r >= 0 && r < cfg.rows) {
					ClickCell(c, r);
				}
			}
		}
	}

	/**
	 * The mine in the cell goes off, set off by decay or by a drone.
	 */
	public void Explode(int col, int row, boolean byDecay) {
		goOff(col, row);
		if (byDecay)
			score.explodedByDecay++;
		else
			score.explodedByRobot++;
	}

	/**
	 * The cell loses its mine and opens as a crater, under an explosion, and the neighbours'
	 * counts are recomputed.
	 */
	private GdxAnimatedSprite goOff(int col, int row) {
		MinesCell cell = cells[col][row];
		cell.hasMine = false;
		cell.isFlagged = false;
		cell.isOpen = true;
		cell.updateGrassAlpha(-1.0f);
		craters[col][row] = true;
		GdxAnimatedSprite explosion = new GdxAnimatedSprite(EXPLOSION_FRAME, game.explosionFrames);
		explosion.updateFrame(0, false);
		explosion.setBounds(cell.getX(), cell.getY(), cfg.cellSize, cfg.cellSize);
		explosions.add(explosion);
		if (options.volume != 0) game.explosionSound.play(options.volume);
		MinesEngine.recalculateAdjacentMines(cells);
		return explosion;
	}

	/**
	 * Every mine left is flagged and no flag stands on a mine-free cell.
	 */
	boolean fieldCleared() {
		for (MinesCell[] column : cells)
			for (MinesCell cell : column)
				if (cell.hasMine != cell.isFlagged) return false;
		return true;
	}

	private void endGame() {
		ended = true;
		score.completed = fatalExplosion == null && fieldCleared();
		score.time = (int) time;
		score.flaggedMines = 0;
		for (MinesCell[] column : cells)
			for (MinesCell cell : column)
				if (cell.isFlagged && cell.hasMine) score.flaggedMines++;
		score.damagedRobots = fExplodedRobots;
		score.calculateScore(options);
		for (Robot robot : robots) robot.stopSound();
		PlatformUtils.instance.unlockOrientation();
		game.setScreen(new MinesFinishedScreen(game, score, score.time));
	}

	private boolean droneStandsOn(MinesCell cell) {
		for (Robot robot : robots)
			if (robot.stopped && robot.cell == cell) return true;
		return false;
	}

	private void update(float delta) {
		time += delta;
		timer.setSeconds((int) time);

		// Grass grows back over open cells; MinesCell closes a mine-free cell once it is full.
		for (int col = 0; col < cfg.columns; col++) {
			for (int row = 0; row < cfg.rows; row++) {
				MinesCell cell = cells[col][row];
				if (cell.isOpen && !droneStandsOn(cell)) {
					cell.updateGrassAlpha(options.grassRegenRate * delta);
					if (!cell.isOpen) craters[col][row] = false;
				}
			}
		}

		if (options.mineDecayRate > 0) {
			decayTime += delta;
			float interval = 60 / options.mineDecayRate;
			if (decayTime >= interval) {
				decayTime -= interval;
				MinesEngine.Position mine = MinesEngine.randomMine(cells);
				if (mine != null) Explode(mine.col, mine.row, true);
			}
		}

		// An idle drone is left alone until it is first sent.
		for (Iterator<Robot> it = robots.iterator(); it.hasNext();) {
			Robot robot = it.next();
			if (robot.cell == null) continue;
			robot.stateTime += delta;
			robot.updateFrame(robot.stateTime, true);
			if (!robot.updateMovement(delta)) it.remove();
		}

		for (Iterator<GdxAnimatedSprite> it = explosions.iterator(); it.hasNext();) {
			GdxAnimatedSprite explosion = it.next();
			explosion.stateTime += delta;
			explosion.updateFrame(explosion.stateTime, false);
			if (explosion.isAnimationFinished(explosion.stateTime)) it.remove();
		}

		if (fatalExplosion != null ? !explosions.contains(fatalExplosion) : !options.endless && fieldCleared())
			endGame();
	}

	@Override
	public void render(float delta) {
		if (!paused) update(delta);
		if (ended) return;

		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		SpriteBatch batch = game.batch;
		batch.setProjectionMatrix(viewport.getCamera().combined);
		batch.begin();

		int mines = 0, flags = 0;
		for (int col = 0; col < cfg.columns; col++) {
			for (int row = 0; row < cfg.rows; row++) {
				MinesCell cell = cells[col][row];
				// Closed cells turn by their stored rotation; open ones stand upright.
				if (!cell.isOpen) {
					cell.setRegion(game.closed);
				} else {
					cell.setRegion(craters[col][row] ? game.crater : game.adjacentMines[cell.adjacentMines]);
				}
				cell.updateRotation(cell.isOpen);
				cell.draw(batch);
				cell.grass.draw(batch);
				float x = cell.getX(), y = cell.getY(), s = cfg.cellSize;
				if (cell.isFlagged) batch.draw(game.flag, x, y, s, s);
				if (cell.hasDebris) batch.draw(game.debris, x, y, s, s);
				if (options.debug && cell.hasMine) batch.draw(game.mine, x, y, s, s);
				if (cell.hasMine) mines++;
				if (cell.isFlagged) flags++;
			}
		}

		for (Robot robot : robots) {
			robot.shadow.draw(batch);
			robot.draw(batch);
		}
		for (GdxAnimatedSprite explosion : explosions) explosion.draw(batch);

		barBg.draw(batch);
		openButton.isOn = fTool == ToolTypes.TT_OPEN;
		flagButton.isOn = fTool == ToolTypes.TT_FLAG;
		robotButton.isOn = fTool == ToolTypes.TT_ROBOT;
		pauseButton.isOn = paused;
		openButton.draw(batch);
		flagButton.draw(batch);
		robotButton.draw(batch);
		pauseButton.draw(batch);
		minesIcon.draw(batch);
		minesLeft.setValue(mines - flags);
		minesLeft.draw(batch);
		timer.draw(batch);
		closeButton.draw(batch);

		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height, true);
	}

	@Override
	public void show() {
		Gdx.graphics.setContinuousRendering(true);
		game.input.clear();
		game.input.addProcessor(gd);
	}

	@Override
	public void hide() {
		game.input.removeProcessor(gd);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		touchPos.set(x, y, 0);
		viewport.getCamera().unproject(touchPos);
		float tx = touchPos.x, ty = touchPos.y;

		if (openButton.testClick(tx, ty)) {
			fTool = ToolTypes.TT_OPEN;
		} else if (flagButton.testClick(tx, ty)) {
			fTool = ToolTypes.TT_FLAG;
		} else if (robotButton.testClick(tx, ty)) {
			fTool = ToolTypes.TT_ROBOT;
		} else if (pauseButton.testClick(tx, ty)) {
			paused = !paused;
		} else if (closeButton.getBoundingRectangle().contains(tx, ty)) {
			endGame();
			PlatformUtils.instance.exitGame();
		} else if (!paused && fatalExplosion == null) {
			int col = (int) Math.floor((tx - cfg.paddingLeft) / cfg.cellSize);
			int row = (int) Math.floor((ty - cfg.paddingBottom) / cfg.cellSize);
			if (col >= 0 && col < cfg.columns && row >= 0 && row < cfg.rows) ClickCell(col, row);
		}
		return true;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}
