/*
 * Draws a rectangular board of pieces and maps touches back to cells. Pieces sit in a map keyed by
 * a "col_row" string; onDraw parses each key back to a position and asks the piece to draw itself
 * in that cell's rectangle. CalculateSize derives the cell size from the view size, the padding
 * and the pieces' card aspect ratio, and centres the grid. It runs from the size setters,
 * InitBoard and onSizeChanged, and its offsets feed both drawing and touch hit-testing.
 * onTouchEvent records the touched column and row, which getCol, getRow and setActiveCell then
 * use.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class XBoardView extends View implements IXBoardView {
    private XDisplay display;
    private int fColumns;
    private int fRows;
    /**
     * Board contents keyed by CellKey; onDraw skips any entry whose value is null.
     */
    private Map<String, IXBoardPiece> fCells;
    private Paint fBgPaint;
    private Paint fGridPaint;
    private Resources fRes;
    private IXBoardView.OnCellClickListener fOnCellClickListener;
    private int fLeftOfs;
    private int fTopOfs;
    private int fCellWidth;
    private int fCellHeight;
    /**
     * Column and row of the latest touch, -1 when that touch fell outside the grid.
     */
    private int fCol;
    private int fRow;
    private int fGridWidth;
    private int fGridHeight;
    private int fContentWidth;
    private int fContentHeight;
    /**
     * Card size reported by the pieces. Only its ratio shapes the cells, while onMeasure in
     * auto-size mode passes the card totals through display.dpix.
     */
    private int fCardWidth;
    private int fCardHeight;
    private boolean fAutoSize = false;
    private int fPaddingBottom;
    private int fPaddingTop;
    private int fPaddingRight;
    private int fPaddingLeft;

    /**
     * Public for direct access, but the paints only pick up changes made through setBgColor,
     * setGridColor or setCells.
     */
    public int fBgColor = Color.BLACK;
    public int fGridColor = Color.DKGRAY;
    public boolean PaintGrid = false;

    public XBoardView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public XBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Reuses the display from the hosting context when that context implements IXDisplay, and
     * creates its own otherwise.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (context instanceof IXDisplay)
            display = ((IXDisplay)context).getXDisplay();
        if (display == null)
            display = new XDisplay(context);
        fCells = new HashMap<String, IXBoardPiece>(16);

        fBgPaint = new Paint();
        fBgPaint.setColor(fBgColor);
        fBgPaint.setStrokeWidth(1);

        fGridPaint = new Paint();
        fGridPaint.setColor(fGridColor);

        fRes = getResources();
    }

    public void setAutoSize(boolean auto) {
        fAutoSize = auto;
    }

    public int getColumns() {
        return fColumns;
    }

    public void setColumns(int aColumns) {
        fColumns = aColumns;
        CalculateSize();
        invalidate();
    }

    public int getRows() {
        return fRows;
    }

    public void setRows(int aRows) {
        fRows = aRows;
        CalculateSize();
        invalidate();
    }

    @Override
    public int getCol() {
        return fCol;
    }

    @Override
    public int getRow() {
        return fRow;
    }

    /**
     * Builds keys such as "3_12". CellCol and CellRow split on '_' to recover the numbers, so keys
     * must keep this format.
     */
    private String CellKey(int aCol, int aRow) {
        return Integer.toString(aCol) + "_" + Integer.toString(aRow);
    }

    private int CellCol(String aCellKey) {
        return Integer.parseInt(aCellKey.split("_")[0]);
    }

    private int CellRow(String aCellKey) {
        return Integer.parseInt(aCellKey.split("_")[1]);
    }

    @Override
    public void setCell(int aCol, int aRow, IXBoardPiece aPiece) {
        fCells.put(CellKey(aCol, aRow), aPiece);
        invalidate();
    }

    /**
     * Puts the piece at the cell from the latest touch, so call it after a touch that hit the
     * grid.
     */
    public void setActiveCell(IXBoardPiece aPiece) {
        fCells.put(CellKey(fCol, fRow), aPiece);
        invalidate();
    }

    /**
     * Clears every cell, those of a larger earlier board included, then fills the current
     * columns x rows.
     */
    public void setCells(int aBgColor, IXBoardPiece aPiece) {
        fBgColor = aBgColor;
        fBgPaint.setColor(fBgColor);
        fCells.clear();
        for (int x = 0; x < fColumns; x++)
            for (int y = 0; y < fRows; y++)
                fCells.put(CellKey(x, y), aPiece);
        invalidate();
    }

    public void setBgColor(int aColor) {
        fBgColor = aColor;
        fBgPaint.setColor(fBgColor);
        invalidate();
    }

    public void setGridColor(int aColor) {
        fGridColor = aColor;
        fGridPaint.setColor(fGridColor);
        invalidate();
    }

    @Override
    public void setOnCellClickListener(IXBoardView.OnCellClickListener l) {
        fOnCellClickListener = l;
    }

    /**
     * Order matters here. Sizes are computed before aPieces.Init so that it receives the current
     * content area, and setCells runs last to fill the new dimensions. The touch position resets
     * to cell 0,0.
     */
    @Override
    public void InitBoard(int aColumns, int aRows, int aBgColor, IXBoardPieces aPieces, IXBoardPiece aDefaultPiece){
        fColumns = aColumns;
        fRows = aRows;
        fRow = 0;
        fCol = 0;
        fCardWidth = aPieces.Width();
        fCardHeight = aPieces.Height();
        CalculateSize();
        aPieces.Init(getContext(), fContentWidth, fContentHeight);
        setCells(aBgColor, aDefaultPiece);
    }

    /**
     * Fits columns x rows cells into the padded area with the card aspect ratio. The cell width
     * comes from the width, and if the rows would then be too tall, from the height instead;
     * leftover space is split evenly around the grid. Example: content 800x1000, 4x5 cells and
     * card 100x150 first give 200x300 cells. Since 5x300 > 1000, the cells become 133x200, the
     * grid 532x1000, and the left offset the padding plus 134.
     */
    public void CalculateSize() {
        fPaddingLeft = getPaddingLeft();
        fPaddingTop = getPaddingTop();
        fPaddingRight = getPaddingRight();
        fPaddingBottom = getPaddingBottom();

        fContentWidth = getWidth() - fPaddingLeft - fPaddingRight;
        fContentHeight = getHeight() - fPaddingTop - fPaddingBottom;
        fGridWidth = 0;
        fGridHeight = 0;

        // Without rows, columns and a known card size, the grid stays 0x0 and the cell sizes and
        // offsets keep their previous values.
        if (fColumns > 0 && fRows > 0 && fCardWidth > 0 && fCardHeight > 0) {
            fCellWidth  = fContentWidth / fColumns;
            fCellHeight = (fCellWidth * fCardHeight) / fCardWidth;

            if (fCellHeight * fRows > fContentHeight) {
                fCellHeight = fContentHeight / fRows;
                fCellWidth = (fCellHeight * fCardWidth) / fCardHeight;
            }

            fLeftOfs = fPaddingLeft + (fContentWidth - (fCellWidth * fColumns)) / 2;
            fTopOfs = fPaddingTop + (fContentHeight - (fCellHeight * fRows)) / 2;
            fGridWidth = fCellWidth * fColumns;
            fGridHeight = fCellHeight * fRows;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recomputes the layout whenever the view is resized, since getWidth and getHeight are 0
        // before the first layout.
        CalculateSize();
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec){
        // Auto-size ignores the parent's measure specs and sets the size from the card sizes times
        // the cell counts, passed through display.dpix.
        if (fAutoSize){
            int width = display.dpix(fCardWidth * fColumns);
            int height = display.dpix(fCardHeight * fRows);
            setMeasuredDimension(width, height);
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw background
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), fBgPaint);
        if (fColumns > 0 && fRows > 0) {
            if (PaintGrid) {
                // Lines start at each row and each column, so the bottom and right outer edges get
                // no line.
                for (int i = 0; i < fRows; i++)
                    canvas.drawLine(fLeftOfs, fTopOfs + fCellHeight * i, fLeftOfs + fGridWidth, fTopOfs + fCellHeight * i, fGridPaint);
                for (int i = 0; i < fColumns; i++)
                    canvas.drawLine(fLeftOfs + fCellWidth * i, fTopOfs, fLeftOfs + fCellWidth * i, fTopOfs + fGridHeight, fGridPaint);
            }

            // Draw order follows HashMap iteration, which is unspecified. Each piece receives both
            // its cell indexes and its pixel rectangle.
            for (Map.Entry<String, IXBoardPiece> entry : fCells.entrySet()) {
                String key = entry.getKey();
                IXBoardPiece value = entry.getValue();
                if (value == null)
                    continue;

                int x = CellCol(key);
                int y = CellRow(key);
                value.Draw(fRes, canvas, x, y, fLeftOfs + x * fCellWidth, fTopOfs + y * fCellHeight, fLeftOfs + (x + 1) * fCellWidth, fTopOfs + (y + 1) * fCellHeight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fColumns > 0 && fRows > 0) {
            float x = event.getX();
            float y = event.getY();
            // Reset first, so a touch outside the grid reports -1 for both.
            fCol = -1;
            fRow = -1;
            // Strict comparisons exclude the grid's outer border, and the loops then count whole
            // cells, so a point exactly on an inner line belongs to the cell before it. Example:
            // an offset-adjusted x of 250 with cell width 200 gives column 1.
            if (x > fLeftOfs &&
                    x < fLeftOfs + fGridWidth &&
                    y > fTopOfs &&
                    y < fTopOfs + fGridHeight) {
                x -= fLeftOfs;
                y -= fTopOfs;
                fCol = 0;
                while (x > fCellWidth) {
                    x-=fCellWidth;
                    fCol++;
                }
                fRow = 0;
                while (y > fCellHeight) {
                    y-=fCellHeight;
                    fRow++;
                }
            }
        }
        // The listener is notified on every touch event, including moves and misses. On a miss it
        // receives -1 indexes and a rectangle computed from them.
        performClick();
        if (fOnCellClickListener != null)
            fOnCellClickListener.onCellClick(this, fCol, fRow, fLeftOfs + fCol * fCellWidth, fTopOfs + fRow * fCellHeight, fCellWidth, fCellHeight);
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }



}
