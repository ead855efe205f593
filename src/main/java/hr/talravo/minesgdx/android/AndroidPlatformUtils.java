/*
 * Gives the shared game code its Android hooks: fixing the screen to its current orientation,
 * releasing that lock, and ending a game by opening the score screen. Every method works on the
 * one activity stored by setActivity, which the launcher sets again on each creation.
 * lockOrientation does nothing until that activity is set.
 */
package hr.talravo.minesgdx.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

import com.badlogic.gdx.Gdx;

import hr.talravo.minesgdx.IPlatformUtils;

public class AndroidPlatformUtils implements IPlatformUtils {
    private Activity activity;

    public void setActivity(Activity mainActivity){
        activity=mainActivity;
    }

    @Override
    public void lockOrientation() {
        if (activity!=null) {
            Display disp = activity.getWindowManager().getDefaultDisplay();
            int orientation = disp.getRotation();
            int screenOrientation=0;
            int screenWidth=0;
            int screenHeight=0;
            // Display.getSize exists only from API level 13, so older systems read the width and
            // height through the older Display getters.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB_MR2) {
                screenHeight=disp.getHeight();
                screenWidth=disp.getWidth();
            } else {
                Point size = new Point();
                disp.getSize(size);
                screenHeight=size.y;
                screenWidth =size.x;
            }
            // Rotation is measured from the device's natural shape, so it cannot tell portrait
            // from landscape alone; the current width and height settle it. Example: a phone at
            // ROTATION_90 whose width is greater than its height locks to LANDSCAPE, while a
            // device that is naturally wide reports ROTATION_90 with a taller screen and locks to
            // REVERSE_PORTRAIT.
            switch (orientation) {
                case Surface.ROTATION_90:
                    if (screenWidth > screenHeight)
                        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    else screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    if (screenHeight > screenWidth)
                        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    else screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    if (screenWidth > screenHeight)
                        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    else screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                default:
                    if (screenHeight > screenWidth)
                        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    else screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            activity.setRequestedOrientation(screenOrientation);
        }
    }

    @Override
    public void exitGame() {
        // The score screen is started before the libGDX app exits, so it comes up as the game
        // activity closes; it reads the result from IPlatformUtils.score.
        Intent intent = new Intent(activity, ScoreActivity.class);
        activity.startActivity(intent);
        Gdx.app.exit();
    }

    @Override
    public void unlockOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
