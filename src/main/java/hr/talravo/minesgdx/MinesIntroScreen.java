package hr.talravo.minesgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.Date;

/**
 * The intro screen shows the cover and some basic information. A tap proceeds to the main menu,
 * unless the beta version has expired.
 *
 */
public class MinesIntroScreen implements Screen, GestureDetector.GestureListener {

	/**
	 * Reused for every tap, so no vector is allocated per touch.
	 */
	private final Vector3 touchPos = new Vector3();
	private final MinesGDX game;
	private final GestureDetector gd;
	
	ScreenViewport viewport;
	TiledDrawable tile;
	Sprite cover;
	Rectangle playRect;
	Rectangle optionsRect;
	
	private boolean betaExpired = false;
	
	public MinesIntroScreen(MinesGDX game) {
		this.game = game;
		gd = new GestureDetector( this );
		viewport = new ScreenViewport();
		tile = new TiledDrawable(new TextureRegion(this.game.bg));
		cover = new Sprite(this.game.introCover);
		playRect = new Rectangle(390.0f, 320.0f, 250.0f, 100.0f);
		optionsRect = new Rectangle(390.0f, 220.0f, 250.0f, 100.0f);
		// Frames are drawn only on request or input. This is why resize() calls game.render()
		// itself.
		Gdx.graphics.setContinuousRendering(false);
		
		Date myDate = new Date();
	    // Deprecated Date constructor: the year counts from 1900 and the month is zero-based.
	    Date expireDate = new Date(117, 0, 1);
		// Checked once, at construction. The screen has to be created again to notice expiry.
		betaExpired = myDate.after(expireDate);
	}
	
	@Override
	public void dispose() {}

	@Override
	public void show() {
		// clear() drops any processors left by earlier screens, so only this screen's gesture
		// detector gets input.
		game.input.clear();
		game.input.addProcessor(gd);
	}

	@Override
	public void hide() {
		game.input.removeProcessor(gd);
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void render(float delta) {
		// The colour is given in red, green, blue, alpha format (RGBA).
		Gdx.gl.glClearColor(0f, 0f, 0.2f, 1f);
		// Clear the colour buffer with the colour set above.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// We tell the batch what matrix to use for positions
		game.batch.setProjectionMatrix(viewport.getCamera().combined);

		// Now we render all the texts. This is done by starting the batch, drawing to it, and then ending it. When an
		// end() call is issued, all pending stuff are drawn to the screen.
		game.batch.begin();

		float w = viewport.getWorldWidth();
		float h = viewport.getWorldHeight();
		
		tile.draw(game.batch, 0, 0, w, h);
		
		float hScale = w/cover.getWidth();
		float vScale = h/cover.getHeight();
		// Taking the smaller scale fits the whole cover inside the viewport and keeps its aspect
		// ratio. For example, a 1024x768 world and a 2048x1024 cover give 0.5 and 0.75, so 0.5 is
		// used.
		cover.setScale(Math.min(hScale, vScale));
		cover.setCenter(w/2, h/2);
		cover.draw(game.batch);

		String s;
		if(betaExpired) {
			s = "BETA VERSION EXPIRED";
		} else {
			s = "DEMO VERSION - DO NOT DISTRIBUTE";
		}
	    GlyphLayout layout = new GlyphLayout(game.font, s);
	    float x = (w - layout.width) / 2;
	    // Lines are placed at multiples of the text height from the bottom, so the layout follows
	    // the font size.
	    float y = layout.height * 5;
	    game.font.draw(game.batch, s, x, y);
		
		s = "www.gamestudio.example";
	    layout.setText(game.font, s);
	    x = (w - layout.width) / 2;
	    y = layout.height * 3;
	    game.font.draw(game.batch, s, x, y);
		
		game.batch.end();
	}

	@Override
	public void resize(int width, int height) {
		// true centres the camera, putting the world origin at the bottom-left, which matches
		// drawing from 0 to w and h.
		viewport.update(width, height, true);
		game.render();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		touchPos.x = x;
		touchPos.y = y;
		viewport.getCamera().unproject(touchPos);
		
		// After expiry, taps are consumed but leave this screen in place.
		if(!betaExpired) {
			doPlayMenu();
		}
			
		return true;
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
	public void pinchStop() {}
	
	public void doPlayMenu() {
		game.setScreen(new MinesMainMenuScreen(game));
		// Shared assets are not released here; they stay owned by MinesGDX.
		this.dispose();
	}
	
	public void doOptions() {
		game.setScreen(new MinesOptionsScreen(game));
		this.dispose();
	}
	
}
