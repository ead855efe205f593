package hr.talravo.xspark;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

/**
 * Piece drawn in a board cell
 */
public interface IXBoardPiece  {
    /**
     * Receives the cell's value, grid position, cell width and height, and size.
     */
    void Draw(Resources r, Canvas canvas, int val, int col, int row, int colwidth, int rowheight, int size);
    void Init(Context context, int w, int h);
}
