/*
 * Shows the end-of-game screen: a tiled background, a scaled cover image and a text summary of a
 * MinesScore with the elapsed time, returning to the main menu on any tap. The constructor splits
 * the time into minutes and seconds and turns off continuous rendering, so frames are drawn only
 * when events request them, and resize redraws through game.render(). show replaces every input
 * processor with this screen's gesture detector, and hide removes it.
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
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class MinesFinishedScreen implements Screen, GestureDetector.GestureListener {

    private final MinesGDX game;
    private final GestureDetector gd;
    private final Vector3 touchPos = new Vector3();
    private final Viewport viewport;
    private MinesScore _score;
    private int _min, _sec;
    
    TiledDrawable tile;
    Sprite cover;

    public MinesFinishedScreen(final MinesGDX game, MinesScore score, int time) {
        this.game = game;
        gd = new GestureDetector(this);
        viewport = new ScreenViewport();
        tile = new TiledDrawable(new TextureRegion(game.bg));
        cover = new Sprite(game.scoreCover);
        
        Gdx.graphics.setContinuousRendering(false);
        
        this._score = score;
        _min = time / 60;
        _sec = time % 60;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void show() {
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
        Gdx.gl.glClearColor(0f, 0f, 0.2f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.setProjectionMatrix(viewport.getCamera().combined);

        game.batch.begin();

        float w = viewport.getWorldWidth();
        float h = viewport.getWorldHeight();
        tile.draw(game.batch, 0, 0, w, h);
        
        // Scaling by the smaller ratio fits the whole cover inside the viewport while keeping its
        // proportions. For example, a 400 by 200 cover in an 800 by 800 world scales by min(2, 4)
        // = 2 and is then centred.
        float ws = w / cover.getWidth();
        float hs = h / cover.getHeight();
        
        cover.setScale(Math.min(ws, hs));
        cover.setCenter(w / 2f, h / 2f);
        cover.draw(game.batch);

        // The fixed 30-character sample sets a shared left edge and line height. Every line starts
        // at the x that centres this sample and steps down by twice its height.
        String s = "012345678901234567890123456789";
        GlyphLayout layout = new GlyphLayout(game.font, s);
        
        float x = (w - layout.width) / 2.0f;
        float y = h - (layout.height * 3.0f);
        
        // Only the headline depends on completed, and both branches move y down by the same
        // amount.
        if (_score.completed) {
            s = "Success!";
            game.font.draw(game.batch, s, x, y);
            y -= (layout.height * 2.0f);
        } else {
            s = "You have lost the game!";
            game.font.draw(game.batch, s, x, y);
            y -= (layout.height * 2.0f);
        }
        
        // Seconds go through PlatformUtils.padZero with width 2, while minutes are printed as they
        // are.
        s = "TIME: " + _min + ":" + PlatformUtils.padZero(_sec, 2);
        game.font.draw(game.batch, s, x, y);
        y -= (layout.height * 2.0f);
        
        s = "Flagged mines: " + _score.flaggedMines + " = " + _score.pointsFlaggedMines;
        game.font.draw(game.batch, s, x, y);
        y -= (layout.height * 2.0f);
        
        s = "Mines destroyed by drone: " + _score.explodedByRobot + " = " + _score.pointsExplodedByRobot;
        game.font.draw(game.batch, s, x, y);
        y -= (layout.height * 2.0f);
        
        s = "Auto destroyed mines: " + _score.explodedByDecay + " = " + _score.pointsExplodedByDecay;
        game.font.draw(game.batch, s, x, y);
        y -= (layout.height * 2.0f);
        
        s = "Drone damage: " + _score.damagedRobots + " = " + _score.pointsDamagedRobots;
        game.font.draw(game.batch, s, x, y);
        y -= (layout.height * 2.0f);
        
        s = "FINAL SCORE: " + _score.score;
        game.font.draw(game.batch, s, x, y);
        game.batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Centres the camera on the new size, then draws at once, since continuous rendering is
        // off.
        viewport.update(width, height, true);
        game.render();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Any tap, wherever it lands, opens a new main menu screen and then calls this screen's
        // empty dispose.
        touchPos.x = x;
        touchPos.y = y;
        viewport.getCamera().unproject(touchPos);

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
