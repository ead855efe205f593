package hr.talravo.xspark;

import android.view.View;

/**
 * Board made of cells holding pieces
 */
public interface IXBoardView {
    int getRow();
    int getCol();

    void setOnCellClickListener(OnCellClickListener xOnCellClickListener);

    void setOnClickListener(View.OnClickListener l);

    void InitBoard(int col, int row, int size, IXBoardPieces pieces, IXBoardPiece default_piece);

    void setCell(int col, int row, IXBoardPiece piece);

    public interface OnCellClickListener {
        /**
         * Called for a tapped cell with its column and row, plus touch coordinates and cell
         * coordinates.
         */
        void onCellClick(View v, int col, int row, float touchX,
                float touchY, float cellX, float cellY);
    }
}
