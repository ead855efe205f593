package hr.talravo.xspark;

/**
 * The screen edge a view slides from or points to.
 */
public enum XSide {
    Left, Right, Top, Bottom;

    /**
     * True for the vertical edges, Left and Right.
     */
    public boolean IsVertical() {
        return this == Left || this == Right;
    }

    /**
     * True for the horizontal edges, Top and Bottom.
     */
    public boolean IsHorizontal() {
        return this == Top || this == Bottom;
    }
}
