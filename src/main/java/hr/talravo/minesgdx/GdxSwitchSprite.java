/*
 * Two-state image button that keeps an off sprite and an on sprite at the same bounds and draws
 * the one matching isOn. Clicks are hit-tested against a cached rectangle, so setBounds or setSize
 * must run before testClick, because bounds stays null until then.
 */
package hr.talravo.minesgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class GdxSwitchSprite {

    private Sprite offSprite, onSprite;
    private Rectangle bounds;
    public boolean isOn = false;

    public GdxSwitchSprite(TextureRegion offTexture, TextureRegion onTexture) {
        offSprite = new Sprite(offTexture);
        onSprite = new Sprite(onTexture);
    }

    public void setTexture(TextureRegion offTexture, TextureRegion onTexture) {
        offSprite.setRegion(offTexture);
        onSprite.setRegion(onTexture);
    }

    public void setBounds(float x, float y, float width, float height) {
        offSprite.setBounds(x, y, width, height);
        onSprite.setBounds(x, y, width, height);
        // Both sprites share the same geometry, so the off sprite's bounding rectangle stands for
        // either state.
        bounds = offSprite.getBoundingRectangle();
    }

    public void setSize(float width, float height) {
        offSprite.setSize(width, height);
        onSprite.setSize(width, height);
        bounds = offSprite.getBoundingRectangle();
    }

    public void draw(Batch batch) {
        if (isOn) {
            onSprite.draw(batch);
        } else {
            offSprite.draw(batch);
        }
    }

    public boolean testClick(float x, float y) {
        return bounds.contains(x, y);
    }

}
