/*
 * Scales a source size so it covers a page box with its aspect ratio kept. It then paints a
 * drawable centred into a view-sized bitmap and sets that bitmap as the view's background. CropFit
 * picks which side to match, ViewFitBackground centres the result and crops any overflow, and
 * SetViewBackground uses whichever setter the running API level offers.
 */
package hr.talravo.xspark;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class XGraphics
{

	/**
	 * Matches the page width and scales the height by the same factor, truncating with integer
	 * division: 400x300 into width 200 gives 200x150. Any non-positive argument yields 0x0.
	 */
	public static Point CropFitWidth(int aWidth, int aHeight, int aPageWidth, int aPageHeight )
	{
		Point p ;
		
		if( aWidth > 0 && aHeight > 0 && aPageWidth > 0 && aPageHeight > 0 )
			p = new Point( aPageWidth, (aPageWidth * aHeight)/aWidth );
		else
			p = new Point( 0, 0 );
		return p;
	}

	public static Point CropFitHeight(int aWidth, int aHeight, int aPageWidth, int aPageHeight )
	{
		Point p ;
		
		if( aWidth > 0 && aHeight > 0 && aPageWidth > 0 && aPageHeight > 0 )
			p = new Point( (aPageHeight * aWidth)/aHeight, aPageHeight );
		else
			p = new Point( 0, 0 );
		return p;
	}
	
	/**
	 * A source wider than the page matches the height and overflows the width, so the page is
	 * covered: 200x100 into 100x100 gives 200x100.
	 */
	public static Point CropFit(int aWidth, int aHeight, int aPageWidth, int aPageHeight )
	{
		if( aWidth > 0 && aHeight > 0 && aPageWidth > 0 && aPageHeight > 0 )
			if( ((float)aWidth/aHeight) > ((float)aPageWidth/aPageHeight) )
				return CropFitHeight( aWidth, aHeight, aPageWidth, aPageHeight );
			else
				return CropFitWidth( aWidth, aHeight, aPageWidth, aPageHeight );
		else
			return new Point( 0, 0 );
	}
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void SetViewBackground( View aView, Drawable aDrawable )
	{
		// setBackground exists only from API 16, so older devices fall back to
		// setBackgroundDrawable.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			aView.setBackgroundDrawable(aDrawable);
		else
			aView.setBackground(aDrawable);
	}
	
	public static void ViewFitBackground( View aView, Drawable aSource, int aViewWidth, int aViewHeight )
	{
		  Point NewSize = XGraphics.CropFit( aSource.getIntrinsicWidth(), aSource.getIntrinsicHeight(), aViewWidth, aViewHeight );
	      // Offsets go negative when the scaled size exceeds the view; in the example above x is
	      // -50, so the bitmap keeps the middle 100 pixels.
	      int x = (aViewWidth - NewSize.x)/2;
	      int y = (aViewHeight - NewSize.y)/2;
		  
		  aSource.setBounds(x, y, x + NewSize.x, y + NewSize.y);

          Bitmap b   = Bitmap.createBitmap( aViewWidth, aViewHeight, Bitmap.Config.ARGB_8888 );
          Canvas  c = new Canvas(b);
          aSource.draw(c);
                      
          XGraphics.SetViewBackground( aView, new BitmapDrawable( b ) );          
          
          System.gc();	
		
	}	
}
