/*
 * Shows a count of seconds as an MM:SS clock made of digit sprites. setSeconds turns the count
 * into two-character minute and second arrays and caches the last value, so repeated calls with
 * the same number skip the string work. draw places the minutes, a separator and the seconds from
 * left to right at the width derived in setPosition.
 */
package hr.talravo.minesgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GdxTimeSprite {

    private char[] digits1;
    private char[] digits2;
    /**
     * Starts at -1 so the constructor's setSeconds(0) differs from it and fills both arrays.
     */
    private int seconds = -1;
    private Sprite[] numbers = new Sprite[12];
    private float _x, _y, _width, _height;

    public GdxTimeSprite(TextureRegion[] numbersTexture) {
        for (int i = 0; i < 12; i++) {
            numbers[i] = new Sprite(numbersTexture[i]);
        }
        setSeconds(0);
    }

    public void setPosition(float x, float y, float height) {
        _x = x;
        _y = y;
        _height = height;
        _width = (_height * numbers[0].getWidth()) / numbers[0].getHeight();
    }

    public void setSeconds(int value) {
        if (seconds != value) {
            seconds = value;
            // Negative input is shown as 00:00, while the raw value is still cached. For example,
            // 125 gives min 2 and sec 5, which draw as 02:05.
            if (value < 0) value = 0;
            int min = value / 60;
            int sec = value % 60;
            
            String s = String.valueOf(min);
            if (s.length() < 2) {
                s = "0" + s;
            }
            digits1 = s.toCharArray();
            
            s = String.valueOf(sec);
            if (s.length() < 2) {
                s = "0" + s;
            }
            digits2 = s.toCharArray();
        }
    }

    public void draw(Batch batch) {
        float x = _x;
        int i;
        for (i = 0; i < 2; i++) {
                Sprite digit = numbers[digits1[i] - '0'];
                digit.setBounds(x, _y, _width, _height);
                digit.draw(batch);
                x += _width;
        }
        // Index 10 of the region array holds the separator image.
        Sprite digit = numbers[10];
        digit.setBounds(x, _y, _width, _height);
        digit.draw(batch);
        x += _width;
        for (i = 0; i < 2; i++) {
                digit = numbers[digits2[i] - '0'];
                digit.setBounds(x, _y, _width, _height);
                digit.draw(batch);
                x += _width;
        }
    }

}
