/*
 * Checks XBoardView's cell sizing, drawing and touch mapping with stub pieces that record what
 * they receive. The board helper measures and lays out the view at a fixed size before InitBoard,
 * so the board already knows its size when it is set up. Pieces supplies the card size and records
 * the size passed to its Init. Piece logs each draw call, and LineCanvas records grid lines
 * instead of drawing them.
 */
package hr.talravo.xspark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * XBoardView with the pieces a caller hands in.
 */
@RunWith(RobolectricTestRunner.class)
public class XBoardViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Width and Height give a card size: the grid keeps its proportion, and with auto-size it
	 * becomes the pixel size of a cell.
	 */
	static class Pieces implements IXBoardPieces {
		final int width, height;
		int initWidth = -1, initHeight = -1;

		Pieces(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int Width() {
			return width;
		}

		public int Height() {
			return height;
		}

		public void Init(Context context, int w, int h) {
			initWidth = w;
			initHeight = h;
		}
	}

	static class Piece implements IXBoardPiece {
		final List<int[]> drawn = new ArrayList<int[]>();

		public void Draw(Resources r, Canvas canvas, int col, int row, int left, int top, int right, int bottom) {
			drawn.add(new int[] {col, row, left, top, right, bottom});
		}

		public void Init(Context context, int w, int h) {
		}
	}

	static class LineCanvas extends Canvas {
		final List<float[]> lines = new ArrayList<float[]>();

		@Override
		public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
			lines.add(new float[] {startX, startY, stopX, stopY});
		}
	}

	private XBoardView board(int width, int height, int columns, int rows, Pieces pieces, Piece piece) {
		XBoardView view = new XBoardView(activity);
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		// InitBoard runs after layout, so the pieces' Init receives the laid-out view size.
		view.InitBoard(columns, rows, 0xff000000, pieces, piece);
		return view;
	}

	private static void touch(View view, float x, float y) {
		// Only a DOWN event is sent, and the cell listener is expected to fire on it.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void boardFitsItsCellsAndDrawsEachPiece() {
		Pieces pieces = new Pieces(2, 3);
		Piece piece = new Piece();
		XBoardView view = board(400, 600, 4, 3, pieces, piece);
		assertEquals(400, pieces.initWidth);
		assertEquals(600, pieces.initHeight);

		Piece special = new Piece();
		// setCell gives one cell its own piece and a null leaves a cell undrawn, so of the 12
		// cells the default piece draws 10.
		view.setCell(1, 2, special);
		view.setCell(3, 0, null);
		view.draw(new Canvas());
		assertEquals(10, piece.drawn.size());
		// 100x150 cells, the 450 px grid centred: 75 px from the top
		assertArrayEquals(new int[] {1, 2, 100, 375, 200, 525}, special.drawn.get(0));

		final int[] cell = new int[2];
		view.setOnCellClickListener((v, col, row, touchX, touchY, cellX, cellY) -> {
			cell[0] = col;
			cell[1] = row;
		});
		// y 380 minus the 75 px top offset is 305, which is row 2 at 150 px per row; x 250 is
		// column 2 at 100 px per column.
		touch(view, 250, 380);
		assertArrayEquals(new int[] {2, 2}, cell);
		assertEquals(2, view.getCol());
		// y 50 lies in the empty band above the grid, so the listener gets -1 for both column and
		// row.
		touch(view, 250, 50);
		assertArrayEquals(new int[] {-1, -1}, cell);

		// a smaller board keeps none of the larger one's cells
		view.InitBoard(2, 2, 0xff000000, pieces, piece);
		// The logs are cleared so only the 2x2 board's draws count, and row 2, where special was,
		// no longer exists.
		piece.drawn.clear();
		special.drawn.clear();
		view.draw(new Canvas());
		assertEquals(4, piece.drawn.size());
		assertEquals(0, special.drawn.size());
	}

	@Test
	public void gridLinesSpanTheGridOnly() {
		// Square cards on a 400x600 view: a 400x300 grid, 150 px from the top.
		XBoardView view = board(400, 600, 4, 3, new Pieces(1, 1), null);
		// PaintGrid turns on the grid lines that LineCanvas records.
		view.PaintGrid = true;
		LineCanvas canvas = new LineCanvas();
		view.draw(canvas);
		// Four horizontal lines at y 150, 250, 350 and 450 come first, then three inner vertical
		// lines at x 100, 200 and 300, each spanning only y 150 to 450.
		assertEquals(7, canvas.lines.size());
		assertArrayEquals(new float[] {0, 250, 400, 250}, canvas.lines.get(1), 0f);
		assertArrayEquals(new float[] {100, 150, 100, 450}, canvas.lines.get(4), 0f);

		// Tall cards on a 400x300 view: 66x100 cells in a 264 px grid, 68 px from the left.
		view = board(400, 300, 4, 3, new Pieces(2, 3), null);
		view.PaintGrid = true;
		canvas = new LineCanvas();
		view.draw(canvas);
		// Rows are 300 / 3 = 100 px high, so a 2:3 cell is 66 px wide after truncation; four
		// columns span 264 px, centred at (400 - 264) / 2 = 68.
		assertArrayEquals(new float[] {68, 100, 332, 100}, canvas.lines.get(1), 0f);
	}

	@Test
	public void autoSizeMeasuresFromTheCards() {
		XBoardView view = board(400, 600, 4, 3, new Pieces(20, 30), null);
		// With auto-size the measured size is the card size times the grid, 4 x 20 = 80 by 3 x 30
		// = 90, and the 10 px exact specs are ignored.
		view.setAutoSize(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
		assertEquals(80, view.getMeasuredWidth());
		assertEquals(90, view.getMeasuredHeight());
	}
}
