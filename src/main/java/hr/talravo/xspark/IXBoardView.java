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

    void InitBoard(int columns, int rows, int bgColor, IXBoardPieces pieces, IXBoardPiece defaultPiece);

    void setCell(int col, int row, IXBoardPiece piece);

    public interface OnCellClickListener {
        /**
         * Called for a tapped cell with its column and row, plus the cell's left and top edges
         * and its width and height.
         */
        void onCellClick(View v, int col, int row, float cellX,
                float cellY, float cellWidth, float cellHeight);
    }
}
