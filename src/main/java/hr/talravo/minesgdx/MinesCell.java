/*
 * Represents one board cell, drawn as a sprite of the closed image with a grass overlay sprite
 * whose alpha fades in and out. The constructor picks a random quarter-turn rotation but leaves
 * the sprite unrotated until updateRotation(false) applies it. updateGrassAlpha shifts the overlay
 * alpha on each call and closes an unmined, unflagged cell again once the grass is fully opaque.
 * The IMinesCell accessors expose the public flags to MinesEngine.
 */
package hr.talravo.minesgdx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;

public class MinesCell extends Sprite implements IMinesCell {

    public Sprite grass;
    public GdxRotation rotation;
    public boolean
            hasMine,
            isFlagged,
            isOpen,
            hasDebris,
            targetedByRobot;
    public int
            adjacentMines;
    private MinesGameScreen minesGameScreen;

    public MinesCell(MinesGameScreen minesGameScreen) {
        super(minesGameScreen.game.closed);
        this.minesGameScreen = minesGameScreen;
        grass = new Sprite(minesGameScreen.game.grass);
        // MathUtils.random(0, 3) includes both ends, so all four cases are reachable and rotation
        // is never left null.
        switch (MathUtils.random(0, 3)) {
            case 0:
                rotation = GdxRotation.RT_0;
                break;
            case 1:
                rotation = GdxRotation.RT_90;
                break;
            case 2:
                rotation = GdxRotation.RT_180;
                break;
            case 3:
                rotation = GdxRotation.RT_270;
                break;
        }
        updateRotation(true);
    }

    public void updateRotation(boolean aForceZero) {
        if (aForceZero) {
            setRotation(0.0f);
        } else {
            // The constructor only ever picks the four right angles, and any 45-degree value falls
            // to default and is drawn unrotated.
            switch (rotation) {
                case RT_0:
                    setRotation(0.0f);
                    break;
                case RT_90:
                    setRotation(90.0f);
                    break;
                case RT_180:
                    setRotation(180.0f);
                    break;
                case RT_270:
                    setRotation(270.0f);
                    break;
                default:
                    setRotation(0.0f);
                    break;
            }
        }
    }

    public void updateGrassAlpha(float change) {
        // A flagged cell's grass alpha stays frozen. Otherwise the new alpha is clamped, for
        // example 0.95 plus 0.1 becomes 1.0, and reaching 0.99 or more closes the cell again
        // unless it holds a mine.
        if (!isFlagged) {
            // Always keep grass in range 0-1!
            grass.setAlpha(MathUtils.clamp(grass.getColor().a + change, 0.0f, 1.0f));
            // if mine is NOT planted and alpha reached 1 close the grass!
            if (grass.getColor().a >= 0.99f && !hasMine) {
                isOpen = false;
            }
        }
    }

    @Override
    public boolean isMined() {
        return hasMine;
    }

    @Override
    public boolean isFlagged() {
        return isFlagged;
    }

    @Override
    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public boolean isRobotTarget() {
        return targetedByRobot;
    }

    @Override
    public int adjacentMines() {
        return adjacentMines;
    }

    @Override
    public void setMined(boolean value) {
        hasMine = value;
    }

    @Override
    public void setFlagged(boolean value) {
        isFlagged = value;
    }

    @Override
    public void setOpen(boolean value) {
        isOpen = value;
    }

    @Override
    public void setAdjacentMines(int value) {
        adjacentMines = value;
    }
}
