/*
 * Plays a muted video resource in a SurfaceView whose parent is an AbsoluteLayout, sized from an
 * XDisplay so that the video covers the display. setSurfaceView must be called before any sizing,
 * display update or release, since those read surfaceView and display. updateVideoSize sets both
 * the view's layout size and the surface buffer size, then calls updateVideoDisplay. That method
 * attaches the holder to the player or, while the surface is invalid, reposts one shared runnable
 * every 500 ms. The prepared listener also starts playback and resizes.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsoluteLayout;

public class XSurfaceViewVideoPlayer implements SurfaceHolder.Callback {

    final public MediaPlayer player;
    Handler handler;
    /**
     * A single shared runnable, so removeCallbacks in release() cancels every pending retry at
     * once.
     */
    Runnable timerRunnable;

    /**
     * Supplies the Width and Height that the video is scaled to cover.
     */
    XDisplay display;


    SurfaceView surfaceView;

    public XSurfaceViewVideoPlayer(Context context, int videoId, boolean looping) {
        player = MediaPlayer.create(context, videoId);
        player.setLooping(looping);
        player.setVolume(0, 0);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                updateVideoSize();
            }
        });
        handler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                updateVideoDisplay();
            }
        };
    }

    /**
     * Cancels retries, hides the view, then frees the player.
     */
    public void release() {
        handler.removeCallbacks(timerRunnable);
        surfaceView.setVisibility(View.GONE);
        player.release();
    }

    /**
     * Registers this object as the holder's callback, sizes the view to the display, and makes it
     * visible.
     */
    public void setSurfaceView(SurfaceView sv, XDisplay display) {
        this.display = display;
        surfaceView = sv;
        surfaceView.getHolder().addCallback(this);
        updateVideoSize();
        surfaceView.setVisibility(View.VISIBLE);
    }

    public void updateVideoSize() {
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);

        // The target size comes from the display, not from the surface's current size.
        float sWidth = display.Width;
        float sHeight = display.Height;

        float vWidth = sWidth;
        float vHeight = sHeight;

        // The scale makes the video cover the whole display, so one dimension overflows. Example:
        // display 1920x1080 and video 640x480 give surfaceRatio 0.5625 and videoRatio 0.75. Then
        // scale = 1920/640 = 3, and the view becomes 1920x1440.
        if (player != null) {
            float videoWidth = player.getVideoWidth();
            float videoHeight = player.getVideoHeight();
            float videoRatio = videoHeight / videoWidth;
            float surfaceRatio = vHeight / vWidth;
            float scale = surfaceRatio < videoRatio ? vWidth / videoWidth : vHeight / videoHeight;
            vWidth = videoWidth * scale;
            vHeight = videoHeight * scale;
        }

        // The cast requires the view's layout params to be AbsoluteLayout params; any other type
        // throws ClassCastException.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) surfaceView.getLayoutParams();
        params.height = (int) (vHeight);
        params.width = (int) (vWidth);
        surfaceView.setLayoutParams(params);
        // The view and its surface buffer get the same size, so the buffer matches the view pixel
        // for pixel.
        holder.setFixedSize((int) (vWidth), (int) (vHeight));

        updateVideoDisplay();
    }

    public void updateVideoDisplay() {
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // Attaches through setDisplay(holder), first clearing it. start() is repeated only if the
        // player is not yet playing.
        if (player != null && holder.getSurface().isValid()) {
            player.setDisplay(null);
            player.setDisplay(holder);
            player.start();
            if (!player.isPlaying())
                player.start();
        } else {
            // Posting the same runnable while a copy is still pending queues another copy.
            // removeCallbacks cancels all of them together.
            handler.postDelayed(timerRunnable, 500);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Exceptions from the extra start() are swallowed, such as an IllegalStateException from
        // an unstartable state.
        updateVideoDisplay();
        try {
            player.start();
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size change only re-attaches the display. The view's size stays tied to the display,
        // not to the new width and height.
        updateVideoDisplay();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pauses only while playing, then detaches the holder from the destroyed surface.
        if (player.isPlaying())
            player.pause();
        player.setDisplay(null);
    }
}
