/*
 * Lists the current options, one text line each, over the same tiled background and fitted cover
 * as the main menu. render reads IPlatformUtils.options on every frame, so each frame shows the
 * values as they stand then. Frames are not drawn continuously: they come from input or from
 * resize calling game.render. Any tap replaces this screen with a new main menu.
 */
package hr.talravo.minesgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * Shows the current options, one line each; any tap returns to the main menu. (On Android they
 * are edited in SettingsActivity.)
 */
public class MinesOptionsScreen implements Screen, GestureDetector.GestureListener {

    /**
     * Supplies the batch, font, background textures and input multiplexer.
     */
    private final MinesGDX game;
    /**
     * Forwards touches as tap calls; attached to game.input only between show and hide.
     */
    private final GestureDetector gd;
    /**
     * One world unit per pixel, so layout works in window pixels.
     */
    private final ScreenViewport viewport;

    TiledDrawable tile;
    Sprite cover;

    public MinesOptionsScreen(MinesGDX game) {
        this.game = game;
        gd = new GestureDetector(this);
        viewport = new ScreenViewport();
        tile = new TiledDrawable(new TextureRegion(game.bg));
        cover = new Sprite(game.mainCover);
        // With continuous rendering off, a frame is drawn only on input or when resize asks for
        // one.
        Gdx.graphics.setContinuousRendering(false);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void show() {
        // Removes the previous screen's processors so that only this detector gets taps.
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
    public void render(float delta) {
        // Dark blue, seen only where the tiled background leaves gaps.
        Gdx.gl.glClearColor(0f, 0f, 0.2f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.setProjectionMatrix(viewport.getCamera().combined);
        game.batch.begin();

        float w = viewport.getWorldWidth();
        float h = viewport.getWorldHeight();
        tile.draw(game.batch, 0, 0, w, h);

        // Scales the cover by the smaller ratio so all of it fits with its aspect kept.
        cover.setScale(Math.min(w / cover.getWidth(), h / cover.getHeight()));
        cover.setCenter(w / 2f, h / 2f);
        cover.draw(game.batch);

        // Laid out as MinesFinishedScreen lays out the score: a common left edge from a 30-character
        // sample, from three line heights below the top, two line heights a line.
        GlyphLayout layout = new GlyphLayout(game.font, "012345678901234567890123456789");
        // Centring the fixed 30-character sample gives every line the same left edge; a line
        // longer than the sample runs past its right end.
        float x = (w - layout.width) / 2.0f;
        // The first line starts three sample heights below the top edge.
        float y = h - (layout.height * 3.0f);

        // Read on every frame, so the screen shows whatever values are current when it is drawn.
        MinesOptions options = IPlatformUtils.options;
        String[] lines = {
                "Mines: " + options.mines,
                "Drones: " + options.robots,
                "Grass regrowth: " + options.grassRegenRate,
                "Mine decay: " + options.mineDecayRate,
                "Endless: " + options.endless,
                "Debug: " + options.debug,
                "Volume: " + options.volume,
                "Flag points: " + options.pointsFlag,
                "Drone hit points: " + options.pointsRobot,
                "Drone damage points: " + options.pointsRobotDamage,
                "Decay points: " + options.pointsDecay };
        for (String s : lines) {
            game.font.draw(game.batch, s, x, y);
            // Each line steps down two sample heights, so the eleventh line sits 23 heights below
            // the top.
            y -= (layout.height * 2.0f);
        }
        game.batch.end();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height, true);
        // Draws the resized frame at once, as no continuous rendering will.
        game.render();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Any tap anywhere leaves this screen; its dispose does nothing.
        game.setScreen(new MinesMainMenuScreen(game));
        dispose();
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
