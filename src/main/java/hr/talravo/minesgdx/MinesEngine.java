/*
 * Static board logic over IMinesCell arrays indexed [column][row]. populateMines scatters the
 * mines and then fills in every cell's neighbour count through recalculateAdjacentMines, which
 * calls calculateAdjacentMines for each cell. randomMine samples the board for a hidden mine.
 * Every method reads the row count from board[0], so the board needs at least one column.
 */
package hr.talravo.minesgdx;

import com.badlogic.gdx.math.MathUtils;

public class MinesEngine {

    public static int calculateMinesNumber(int col, int row, float level) {
        int cells = col * row;
        // The mine share grows linearly with level, for example an 8 by 8 board at level 1 gives
        // 64 * 0.145 = 9.28, truncated to 9.
        float d = level * 0.145f;
        return (int) (cells * d);
    }

    public static void populateMines(IMinesCell[][] board, int minesCount) {
        int columns = board.length;
        int rows = board[0].length;
        // Picks that land on mined cells are retried, so minesCount must not exceed the number of
        // unmined cells, and zero or less places nothing.
        while (minesCount > 0) {
            int nextColumn = MathUtils.random(columns - 1);
            int nextRow = MathUtils.random(rows - 1);
            if (!board[nextColumn][nextRow].isMined()) {
                board[nextColumn][nextRow].setMined(true);
                --minesCount;
            }
        }
        recalculateAdjacentMines(board);
    }

    public static void recalculateAdjacentMines(IMinesCell[][] board) {
        int columns = board.length;
        int rows = board[0].length;
        // check every cell of the matrix
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                // calculate it's adjacent mines
                board[i][j].setAdjacentMines(calculateAdjacentMines(board, i, j));
            }
        }
    }

    public static int calculateAdjacentMines(IMinesCell[][] board, int col, int row) {
        int columns = board.length;
        int rows = board[0].length;
        int result = 0;
        // probe surrounding cells if they have mine
        for (int colOffset = -1; colOffset < 2; colOffset++) {
            for (int rowOffset = -1; rowOffset < 2; rowOffset++) {
                // Skips only the centre offset (0,0), and the bounds check drops neighbours beyond
                // the edge, so a corner cell counts at most three.
                if (rowOffset != colOffset || colOffset != 0) {
                    int checkedCol = col + colOffset;
                    int checkedRow = row + rowOffset;
                    if ( (checkedCol > -1 && checkedCol < columns) &&
                            (checkedRow > -1 && checkedRow < rows) ) {
                        if (board[checkedCol][checkedRow].isMined()) {
                            result++;
                        }
                    }
                }
            }
        }
        return result;
    }
    
    public static Position randomMine(IMinesCell[][] board) {
        int columns = board.length;
        int rows = board[0].length;
        // Makes at most 16 random picks and returns null if none lands on a mined, unopened cell,
        // even when such cells exist.
        for (int i = 0; i < 16; i++) {
            int col = MathUtils.random(columns - 1);
            int row = MathUtils.random(rows - 1);
            if (board[col][row].isMined() && !board[col][row].isOpen()) {
                return new Position(col, row);
            }
        }
        return null;
    }
    
    public static class Position {
        
        public int col;
        public int row;
        
        public Position(int c, int r) {
            col = c;
            row = r;
        }
        
    }

}
