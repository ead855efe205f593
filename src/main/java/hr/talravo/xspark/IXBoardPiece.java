package hr.talravo.xspark;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

/**
 * Piece drawn in a board cell
 */
public interface IXBoardPiece  {
    /**
     * Receives the cell's column and row and its left, top, right and bottom edges in pixels.
     */
    void Draw(Resources r, Canvas canvas, int col, int row, int left, int top, int right, int bottom);
    void Init(Context context, int w, int h);
}
