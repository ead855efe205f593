/*
 * Reads the default display's metrics through the window service and caches the pixel size,
 * density scale and resulting dp size in public fields; update repeats the same read so the fields
 * can be refreshed later. The remaining methods answer only from those cached fields.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class XDisplay {
	// Members
	public float Scale = 1;
	public int Width = 1;
	public int Height = 1;
	public int dpWidth = 1;
	public int dpHeight = 1;
	
	// Constructors
	public XDisplay(Context aContext)	{
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)aContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		
		Scale = dm.density;
		Width = dm.widthPixels;
		Height = dm.heightPixels;
		// Dividing by density and truncating gives dp, e.g. 1080 px at 2.625 becomes 411 dp.
		dpWidth = (int)(Width / Scale);
		dpHeight = (int)(Height / Scale);
	}
		
	// Methods
	public void update(Context aContext)	{
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)aContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
	
		Scale = dm.density;
		Width = dm.widthPixels;
		Height = dm.heightPixels;
		dpWidth = (int)(Width / Scale);
		dpHeight = (int)(Height / Scale);
	}
	
	public int smallSide()	{
		return (Width <= Height) ? Width : Height;
	}
	
	public int largeSide()	{
		return (Width >= Height) ? Width : Height;
	}
	
	public int dpSmallSide()	{
		return (dpWidth <= dpHeight) ? dpWidth : dpHeight;
	}
	
	public int dpLargeSide()	{
		return (dpWidth >= dpHeight) ? dpWidth : dpHeight;
	}
	
	/**
	 * A square display counts as both landscape and portrait.
	 */
	public boolean isLandscape()	{
		return (Width >= Height);
	}
	
	public boolean isPortrait()	{
		return (Width <= Height);
	}
	
	public int dpix(int dp)	{
		// Adding 0.5 before the cast rounds non-negative results to nearest: 5 dp at scale 1.5 is
		// 7.5, giving 8 px.
		return (int)(dp * Scale + 0.5f);
	}
}
