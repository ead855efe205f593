/*
 * Derives the board geometry in pixels from the screen size and a density scale. The constructor
 * chooses a cell size in density units, then applySize converts the units to pixels through
 * applyScale. It then computes how many whole cells fit and the leftover padding that centres the
 * grid.
 */
package hr.talravo.minesgdx;

public class MinesConfig {

    public int dpCellSize = 50;
    public int dpMarginLeft = 0;
    public int dpMarginTop = 0;
    public int dpMarginRight = 0;
    public int dpMarginBottom = 0;

    public float cellSize;
    public float marginLeft;
    public float marginTop;
    public float marginRight;
    public float marginBottom;
    public float paddingLeft;
    public float paddingBottom;

    public int columns = 8;
    public int rows = 8;
    private float _scale;
    private int _width;
    private int _height;

    public MinesConfig(int width, int height, float scale) {
        _width = width;
        _height = height;
        _scale = scale;
        int m = Math.min(_width, _height);
        if (m <= 320) {
            dpCellSize = 52;
        } else {
            // Aims for about eight cells across the shorter side, for example 480 pixels at scale
            // 1.5 gives 480 / 12 = 40 units, which is 60 pixels.
            dpCellSize = (int) (m / (8 * _scale));
        }
        applySize(width, height);
    }

    public float dpix(float dp) {
        return dp * _scale;
    }

    public void applyScale() {
        cellSize = dpix(dpCellSize);
        marginLeft = dpix(dpMarginLeft);
        marginTop = dpix(dpMarginTop);
        marginRight = dpix(dpMarginRight);
        marginBottom = dpix(dpMarginBottom);
    }

    public void applySize(int width, int height) {
        _width = width;
        _height = height;
        applyScale();
        // One row's height is held back, so rows is one less than fits, and paddingBottom centres
        // rows + 1 cells.
        rows = (int) ((height - marginTop - marginBottom) / cellSize) - 1; // reserve space!
        columns = (int) ((width - marginLeft - marginRight) / cellSize);
        paddingLeft = (width - (columns * cellSize)) / 2.0f;
        paddingBottom = (height - ((rows+1) * cellSize)) / 2.0f; // reserve space!
    }

}
