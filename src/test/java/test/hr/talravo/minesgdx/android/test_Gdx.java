/*
 * Checks that each of the eight GdxRotation constants holds, in its value field, the number
 * written in its name, stepping by 45 from 0 up to 315.
 */
package test.hr.talravo.minesgdx.android;

import hr.talravo.minesgdx.GdxRotation;

import junit.framework.TestCase;

public class test_Gdx extends TestCase {
    public void testGdxRotation() {
        // One local is reused for every read, so each assertion checks the most recently read
        // constant.
        GdxRotation r = GdxRotation.RT_0;
        int v = r.value;
        assertEquals(0, v);

        v = GdxRotation.RT_45.value;
        assertEquals(45, v);

        v = GdxRotation.RT_90.value;
        assertEquals(90, v);

        v = GdxRotation.RT_135.value;
        assertEquals(135, v);

        v = GdxRotation.RT_180.value;
        assertEquals(180, v);

        v = GdxRotation.RT_225.value;
        assertEquals(225, v);

        v = GdxRotation.RT_270.value;
        assertEquals(270, v);

        v = GdxRotation.RT_315.value;
        assertEquals(315, v);
    }
}
