/*
 * Plays a muted video resource onto a SurfaceHolder's surface and acts as that holder's callback.
 * surfaceChanged sizes the holder's buffer so the video covers it. updateVideoDisplay then
 * attaches the surface, and while the surface is not yet valid it retries every 200 ms on a
 * handler. Destroying the surface pauses playback and detaches the display. release() drops
 * pending retries and frees the player.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

public class XSurfaceVideoPlayer implements SurfaceHolder.Callback {

    final public MediaPlayer player;
    Handler handler;
    Runnable timerRunnable;

    /**
     * MediaPlayer.create prepares the player synchronously. A volume of 0 on both channels mutes
     * it.
     */
    public XSurfaceVideoPlayer(Context context, int videoId, boolean looping) {
        player = MediaPlayer.create(context, videoId);
        player.setScreenOnWhilePlaying(false);
        player.setLooping(looping);
        player.setVolume(0, 0);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // The no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a thread that has one, such as the main thread.
        handler = new Handler();
    }

    /**
     * Pending retries are removed before the player is freed, so none of them runs against a
     * released player.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    /**
     * Takes the larger of the two scale factors, so the video covers the surface and one side
     * overflows. Example: a 1080x1920 surface has surfaceRatio 1.78, and a 640x480 video has
     * videoRatio 0.75. The surface ratio is not smaller, so scale = 1920/480 = 4 and the buffer
     * becomes 2560x1920.
     */
    public void updateVideoSize(SurfaceHolder holder, int width, int height) {
        float fWidth = width;
        float fHeight = height;

        if (player != null) {
            float videoWidth = player.getVideoWidth();
            float videoHeight = player.getVideoHeight();
            float videoRatio = videoHeight / videoWidth;
            float surfaceRatio = fHeight / fWidth;
            float scale = surfaceRatio < videoRatio ? fWidth / videoWidth : fHeight / videoHeight;
            fWidth = videoWidth * scale;
            fHeight = videoHeight * scale;
        }
        // Sizes are truncated to whole pixels before the buffer size is fixed. Attaching the
        // display follows immediately.
        holder.setFixedSize((int) fWidth, (int) fHeight);
        updateVideoDisplay(holder);
    }

    /**
     * While the surface is not valid, this posts itself again every 200 ms, with no limit, until
     * the surface becomes valid or release() is called.
     */
    public void updateVideoDisplay(final SurfaceHolder holder) {
        // Clears and then sets the surface again. start() is called a second time only if the
        // first call did not leave the player playing.
        if (player != null && holder.getSurface().isValid()) {
            player.setSurface(null);
            player.setSurface(holder.getSurface());
            player.start();
            if (!player.isPlaying())
                player.start();
        } else {
            // Each retry posts a new anonymous Runnable, so only removeCallbacksAndMessages(null)
            // in release() can cancel these retries.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateVideoDisplay(holder);
                }
            }, 200);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        updateVideoDisplay(holder);
        try {
            player.start();
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        updateVideoSize(holder, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pauses only while playing, then detaches the display so the player stops rendering to
        // the destroyed surface.
        if (player.isPlaying())
            player.pause();
        player.setDisplay(null);
    }
}
