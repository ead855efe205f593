/*
 * Platform hooks: exitGame asks the application to quit, orientation calls do nothing, and padZero
 * left-pads numbers, so padZero(7, 3) gives "007".
 */
package hr.talravo.minesgdx;

import com.badlogic.gdx.Gdx;

public class PlatformUtils implements IPlatformUtils {
	
	public static IPlatformUtils instance;
		
	public void lockOrientation() {}
	public void exitGame() {
		Gdx.app.exit();
	}
	@Override
	public void unlockOrientation() {}
	
	public static String padZero(int aVal, int length)
	{
		String val = Integer.toString(aVal);
		while (val.length() < length)
		{
			val = "0" + val;
		}
		return val;
	}
}
