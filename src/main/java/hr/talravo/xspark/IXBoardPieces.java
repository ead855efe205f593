package hr.talravo.xspark;

import android.content.Context;

/**
 * The piece set of a board
 */
public interface IXBoardPieces {
    /**
     * Card width and height in dp: they set the cell aspect and the automatic board size.
     */
    int Width();
    int Height();

    /**
     * Prepares the pieces for the board's content width and height.
     */
    void Init(Context context, int w, int h);
}
