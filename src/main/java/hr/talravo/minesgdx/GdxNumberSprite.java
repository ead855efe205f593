/*
 * Draws an integer as a row of equally sized digit sprites, with an optional leading slot for a
 * minus sign. setValue turns the number into a zero-padded character array, and setPosition fixes
 * the origin and derives the digit width from the first region's aspect ratio. draw then lays the
 * sprites out from left to right.
 */
package hr.talravo.minesgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GdxNumberSprite {

    private char[] digits;
    /**
     * draw uses indices 0 to 9 for digits and 11 for the minus sign, and the constructor reads 12
     * regions from the texture array.
     */
    private Sprite[] numbers = new Sprite[12];
    private float _x, _y, _width, _height;
    private int _digitsCount;
    private boolean _sign, hasSign;

    public GdxNumberSprite(TextureRegion[] numbersTexture, int digitsCount, boolean sign) {
        for (int i = 0; i < 12; i++) {
            numbers[i] = new Sprite(numbersTexture[i]);
        }
        _sign = sign;
        _digitsCount = digitsCount;
        setValue(0);
    }

    public void setPosition(float x, float y, float height) {
        _x = x;
        _y = y;
        _height = height;
        _width = (_height * numbers[0].getWidth()) / numbers[0].getHeight();
    }

    public void setValue(int value) {
        hasSign = value < 0;
        String s = String.valueOf(hasSign ? Math.abs(value) : value);
        // Short values are left-padded with zeros to _digitsCount, for example -7 with three
        // digits gives hasSign true and digits "007".
        if (s.length() < _digitsCount) {
            s = "00000000" + s;
            s = s.substring(s.length() - _digitsCount);
        }
        digits = s.toCharArray();
    }

    public void draw(Batch batch) {
        float x = _x;
        if (_sign) {
            if (hasSign) {
                Sprite digit = numbers[11];
                digit.setBounds(x, _y, _width, _height);
                digit.draw(batch);
            }
            // A signed display always reserves the sign slot, so the digits stay in the same place
            // whether or not the minus is drawn.
            x += _width;
        }
        for (int i = 0; i < _digitsCount; i++) {
            Sprite digit = numbers[digits[i] - '0'];
            digit.setBounds(x, _y, _width, _height);
            digit.draw(batch);
            x += _width;
        }
    }

}
