/*
 * Draws the main menu over a tiled background and a cover scaled to fit, then waits for taps.
 * render places the two items and stores their tap rectangles, and tap tests the unprojected touch
 * point against those rectangles. A hit on PLAY hands the game a new game screen, and a hit on
 * OPTIONS hands it the options screen. Frames are not drawn continuously, so a frame comes only
 * from input or from resize calling game.render.
 */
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

/**
 * The main menu: PLAY starts a new game, OPTIONS shows the options.
 */
public class MinesMainMenuScreen implements Screen, GestureDetector.GestureListener {

    /**
     * The game supplies the batch, font, textures, input multiplexer and configuration that this
     * screen uses.
     */
    private final MinesGDX game;
    /**
     * Turns raw touches into the tap calls below; it receives input only while show has added it
     * to game.input.
     */
    private final GestureDetector gd;
    /**
     * Reused by every tap for unprojection, so no vector is allocated per touch.
     */
    private final Vector3 touchPos = new Vector3();
    /**
     * A ScreenViewport keeps one world unit per pixel, so world width and height are the window
     * size.
     */
    private final ScreenViewport viewport;
    /**
     * Reused by drawItem to measure each item's text before drawing it.
     */
    private final GlyphLayout layout = new GlyphLayout();

    /**
     * Repeats game.bg across the whole world area as the backdrop.
     */
    TiledDrawable tile;
    Sprite cover;
    /**
     * The tap areas of the two items, placed by render around their text.
     */
    final Rectangle playRect = new Rectangle();
    final Rectangle optionsRect = new Rectangle();

    public MinesMainMenuScreen(MinesGDX game) {
        this.game = game;
        gd = new GestureDetector(this);
        viewport = new ScreenViewport();
        tile = new TiledDrawable(new TextureRegion(game.bg));
        cover = new Sprite(game.mainCover);
        // Frames are drawn only on input or an explicit render request, so resize renders itself.
        Gdx.graphics.setContinuousRendering(false);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void show() {
        // Clearing first drops any processor left by the previous screen, so only this screen's
        // gestures are handled.
        game.input.clear();
        game.input.addProcessor(gd);
    }

    @Override
    public void hide() {
        // Detaches the detector so taps stop reaching a screen that is no longer shown.
        game.input.removeProcessor(gd);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void render(float delta) {
        // Dark blue, visible only where the tiled background does not cover.
        Gdx.gl.glClearColor(0f, 0f, 0.2f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.setProjectionMatrix(viewport.getCamera().combined);
        game.batch.begin();

        float w = viewport.getWorldWidth();
        float h = viewport.getWorldHeight();
        tile.draw(game.batch, 0, 0, w, h);

        // The smaller of the two ratios makes the whole cover fit with its aspect kept; a 400x600
        // cover on a 480x800 window scales by min(1.2, 1.33) = 1.2.
        cover.setScale(Math.min(w / cover.getWidth(), h / cover.getHeight()));
        cover.setCenter(w / 2, h / 2);
        cover.draw(game.batch);

        // The items are centred, one line height above and below the middle of the screen.
        drawItem("PLAY", w, h / 2 + 2 * game.font.getLineHeight(), playRect);
        drawItem("OPTIONS", w, h / 2 - game.font.getLineHeight(), optionsRect);

        game.batch.end();
    }

    /**
     * Draws the text centred with its top at y, and sets rect to the text grown by one text height
     * on each side.
     */
    private void drawItem(String s, float w, float y, Rectangle rect) {
        layout.setText(game.font, s);
        // Centres the measured text horizontally in the world width.
        float x = (w - layout.width) / 2;
        game.font.draw(game.batch, s, x, y);
        rect.set(x - layout.height, y - 2 * layout.height, layout.width + 2 * layout.height, 3 * layout.height);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera, so world (0,0) is the bottom-left corner that render
        // lays out from.
        viewport.update(width, height, true);
        // Continuous rendering is off, so this draws the resized frame straight away.
        game.render();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Screen coordinates have y down; unproject turns them into world coordinates with y up,
        // matching the rectangles.
        touchPos.x = x;
        touchPos.y = y;
        viewport.getCamera().unproject(touchPos);

        if (playRect.contains(touchPos.x, touchPos.y)) {
            // The new game takes the game's shared configuration; this screen's dispose does
            // nothing.
            game.setScreen(new MinesGameScreen(game, game.cfg));
            dispose();
        } else if (optionsRect.contains(touchPos.x, touchPos.y)) {
            game.setScreen(new MinesOptionsScreen(game));
            dispose();
        }
        // The tap is consumed even when it misses both items.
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
    public void pinchStop() {
    }
}
