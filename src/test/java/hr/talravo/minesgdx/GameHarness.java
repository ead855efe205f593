package hr.talravo.minesgdx;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import hr.talravo.stubs.StubGraphics;

/**
 * Runs the real MinesGDX on libGDX's headless backend, with the stubs' screen (480x800 at density
 * 1.5) and renderer. The test thread drives it: taps go through game.input as the backend's
 * would, frames through game.render(). The batch and the font record what they draw.
 */
class GameHarness {

	static final int WIDTH = 480, HEIGHT = 800;
	private static HeadlessApplication app;

	final StubGraphics graphics = new StubGraphics(WIDTH, HEIGHT, 1.5f);
	final Platform platform = new Platform();
	final MinesGDX game = new MinesGDX();
	/** u, v of each sprite drawn since the last frame began. */
	final List<float[]> drawn = new ArrayList<float[]>();
	/** Each text drawn since the last frame began. */
	final List<String> lines = new ArrayList<String>();

	/**
	 * Puts back the default options, so each test starts from the same game.
	 */
	static void resetOptions() throws Exception {
		MinesOptions defaults = new MinesOptions();
		for (Field f : MinesOptions.class.getFields()) f.set(IPlatformUtils.options, f.get(defaults));
		IPlatformUtils.options.mineDecayRate = 0;
		IPlatformUtils.options.grassRegenRate = 0;
		IPlatformUtils.options.endless = false;
	}

	GameHarness() {
		if (app == null) app = new HeadlessApplication(new ApplicationAdapter() {});
		Gdx.graphics = graphics;
		Gdx.gl = Gdx.gl20 = graphics.gl;
		PlatformUtils.instance = platform;
		game.create();
		game.batch = new SpriteBatch() {
			@Override
			public void begin() {
				drawn.clear();
				lines.clear();
				super.begin();
			}

			@Override
			public void draw(Texture texture, float[] vertices, int offset, int count) {
				for (int i = offset; i < offset + count; i += 20) drawn.add(new float[] {vertices[i + 3], vertices[i + 4]});
				super.draw(texture, vertices, offset, count);
			}

			@Override
			public void draw(TextureRegion region, float x, float y, float width, float height) {
				drawn.add(new float[] {region.getU(), region.getV2()});
				super.draw(region, x, y, width, height);
			}
		};
		final BitmapFont font = game.font;
		game.font = new BitmapFont(font.getData(), font.getRegions(), true) {
			@Override
			public GlyphLayout draw(Batch batch, CharSequence str, float x, float y) {
				lines.add(str.toString());
				return super.draw(batch, str, x, y);
			}
		};
	}

	MinesGameScreen screen() {
		return (MinesGameScreen) game.getScreen();
	}

	/**
	 * A tap at a point of the world (y up), sent in screen coordinates (y down).
	 */
	void tap(float x, float y) {
		int sx = (int) x, sy = HEIGHT - (int) y;
		game.input.touchDown(sx, sy, 0, 0);
		game.input.touchUp(sx, sy, 0, 0);
	}

	void tapCell(int col, int row) {
		tap(game.cfg.paddingLeft + (col + 0.5f) * game.cfg.cellSize, game.cfg.paddingBottom + (row + 0.5f) * game.cfg.cellSize);
	}

	/**
	 * The size of a tool bar item: six squares and eight digits fit the width.
	 */
	float barItem() {
		TextureRegion digit = game.menuNumbers[0];
		return Math.min(game.cfg.cellSize, WIDTH / (6 + 8f * digit.getRegionWidth() / digit.getRegionHeight()));
	}

	/**
	 * Taps the middle of the index-th square of the tool bar from the left (0 open, 1 flag,
	 * 2 drone, 3 pause), or from the right end when index is negative (-1 close).
	 */
	void tapBar(int index) {
		float x = (index + 0.5f) * barItem();
		tap(index < 0 ? WIDTH + x : x, game.cfg.paddingBottom + (game.cfg.rows + 0.5f) * game.cfg.cellSize);
	}

	void frames(int count, float delta) {
		graphics.delta = delta;
		for (int i = 0; i < count; i++) game.render();
	}

	/**
	 * Takes away every mine and lays them on the given cells, as col, row pairs.
	 */
	void mines(int... colRow) {
		MinesCell[][] cells = screen().cells;
		for (MinesCell[] column : cells) for (MinesCell cell : column) cell.hasMine = false;
		for (int i = 0; i < colRow.length; i += 2) cells[colRow[i]][colRow[i + 1]].hasMine = true;
		MinesEngine.recalculateAdjacentMines(cells);
	}

	boolean drew(TextureRegion region) {
		for (float[] uv : drawn) if (uv[0] == region.getU() && uv[1] == region.getV2()) return true;
		return false;
	}

	/**
	 * The timer-sheet characters drawn in the last frame, in order: the mines-left counter, then
	 * the time.
	 */
	String numbers() {
		StringBuilder s = new StringBuilder();
		for (float[] uv : drawn)
			for (int i = 0; i < 12; i++)
				if (uv[0] == game.menuNumbers[i].getU() && uv[1] == game.menuNumbers[i].getV2())
					s.append("0123456789:-".charAt(i));
		return s.toString();
	}

	static class Platform implements IPlatformUtils {
		int locks, unlocks, exits;

		public void lockOrientation() {
			locks++;
		}

		public void unlockOrientation() {
			unlocks++;
		}

		public void exitGame() {
			exits++;
		}
	}
}
