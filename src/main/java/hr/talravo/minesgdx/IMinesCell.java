/*
 * Holds the minimal cell state that the mine engine reads and writes, so the board logic can run
 * on any cell implementation.
 */
package hr.talravo.minesgdx;

public interface IMinesCell {
    boolean isMined();
    boolean isFlagged();
    boolean isOpen();
    boolean isRobotTarget();
    int adjacentMines();
    void setMined(boolean value);
    void setFlagged(boolean value);
    void setOpen(boolean value);
    void setAdjacentMines(int value);
}
