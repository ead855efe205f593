/*
 * Wraps a libGDX Animation inside a Sprite so the sprite's drawn region can be switched to the key
 * frame for any given time. Callers keep their own time value and pass it to updateFrame, which
 * copies the matching frame into the sprite. setFrames rebuilds the animation from an array of
 * regions and resets the public stateTime to zero.
 */
package hr.talravo.minesgdx;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class GdxAnimatedSprite extends Sprite {

    private Animation<TextureRegion> anim;
    public float stateTime;

    public GdxAnimatedSprite(float frameDuration, TextureRegion[] keyFrames, Animation.PlayMode playMode) {
        setFrames(frameDuration, keyFrames, playMode);
    }

    public GdxAnimatedSprite(float frameDuration, TextureRegion[] keyFrames) {
        setFrames(frameDuration, keyFrames, Animation.PlayMode.NORMAL);
    }

    public boolean isAnimationFinished(float stateTime) {
        return anim.isAnimationFinished(stateTime);
    }

    public void updateFrame(float stateTime, boolean isLooping) {
        setRegion(anim.getKeyFrame(stateTime, isLooping));
    }

    public void setRotation(GdxRotation rotation) {
        setRotation(rotation.value);
    }

    public void setRandomRotation() {
        setRotation(GdxRotation.randomValue());
    }

    public void setFrames(float frameDuration, TextureRegion[] keyFrames, Animation.PlayMode playMode) {
        Array<TextureRegion> array = new Array<TextureRegion>();
        array.addAll(keyFrames);
        stateTime = 0f;
        anim = new Animation<TextureRegion>(frameDuration, array, playMode);
    }

    /**
     * Swaps only the frames and reuses the current animation's frame duration and play mode, so an
     * animation must already exist; both constructors create one.
     */
    public void setFrames(TextureRegion[] keyFrames) {
        float frameDuration = anim.getFrameDuration();
        Animation.PlayMode playMode = anim.getPlayMode();
        setFrames(frameDuration, keyFrames, playMode);
    }

}
