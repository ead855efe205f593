/*
 * Lists rotation steps of 45 degrees, each carrying its angle in degrees, and picks one uniformly
 * at random from a cached values array.
 */
package hr.talravo.minesgdx;

import java.util.Random;

public enum GdxRotation {

    RT_0(0),
    RT_45(45),
    RT_90(90),
    RT_135(135),
    RT_180(180),
    RT_225(225),
    RT_270(270),
    RT_315(315);

    private static final GdxRotation[] VALUES = values();
    private static final int SIZE = VALUES.length;
    private static final Random RANDOM = new Random();

    public int value;

    GdxRotation(int val) {
        value = val;
    }

    public static GdxRotation random() {
        return VALUES[RANDOM.nextInt(SIZE)];
    }

    public static int randomValue() {
        return VALUES[RANDOM.nextInt(SIZE)].value;
    }

}
