/*
 * Pins the mine counts that MinesEngine.calculateMinesNumber returns for three board sizes at four
 * difficulty factors. The expected values grow with both the cell count and the factor, so a
 * change to the formula shows up here.
 */
package test.hr.talravo.minesgdx.android;

import hr.talravo.minesgdx.MinesEngine;

import junit.framework.TestCase;

public class test_MinesEngine extends TestCase {
    @Override
    public void setUp() throws Exception {
        super.setUp();
    }

    @Override
    public void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Sizes are 8 by 8 (64 cells), 16 by 16 (256 cells) and 16 by 30 (480 cells), in that order,
     * within each difficulty block.
     */
    public void testMines() {
        float dif;
        int col, row, n;

        // At factor 1, the 64-cell board expects 9 mines and the 480-cell board expects 69.
        dif = 1f;
        col = 8;
        row = 8;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(9, n);

        col = 16;
        row = 16;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(37, n);

        col = 16;
        row = 30;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(69, n);

        // A larger factor raises every count; for example, 8 by 8 goes from 9 mines to 11 at 1.2
        // and to 13 at 1.5.
        dif = 1.2f;
        col = 8;
        row = 8;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(11, n);

        col = 16;
        row = 16;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(44, n);

        col = 16;
        row = 30;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(83, n);

        dif = 1.4f;
        col = 8;
        row = 8;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(12, n);

        col = 16;
        row = 16;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(51, n);

        col = 16;
        row = 30;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(97, n);

        // This is the highest factor tested, and its 16 by 30 case expects 104 mines.
        dif = 1.5f;
        col = 8;
        row = 8;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(13, n);

        col = 16;
        row = 16;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(55, n);

        col = 16;
        row = 30;
        n = MinesEngine.calculateMinesNumber(col, row, dif);
        assertEquals(104, n);
    }
}
