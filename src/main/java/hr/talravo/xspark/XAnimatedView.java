/*
 * Plays a frame-by-frame animation by swapping in drawables named prefix plus frame number, using
 * a Handler that reposts one runnable every 25 ms. loadAnimation must set the prefix and frame
 * count before playAnimation starts the chain at frame 1. Each run shows the current frame,
 * advances it and reposts while playing. After the last frame, the chain either wraps to frame 1
 * or calls stopAnimation, which shows frame 0 and removes pending posts.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Simple image view animation
 */
public class XAnimatedView extends ImageView{

	private Context fContext = null;
	private int drawX = 0;
	private int drawY = 0;
	private AnimData fAnimData;
	private boolean fIsPlaying = false;
	private boolean fStartPlaying = false;
	public boolean fIsLooping = false;
	private int frameCount = 0;
	private int play_frame = 0;
	private long last_tick = 0;
	private String fPrefix;
	private Handler ChangeFrameHandler;
	private Runnable ChangeFrameRunnable;
	private static final int DELAY = 25;
	private static final String TAG = "AnimatedView";	
	
	public class AnimData {
		public int frameCount;
		public int drawX = 0;
		public int drawY = 0;
		public String fPrefix;
		
		public AnimData(String aPrefix, int aFrameCount, int aPosX, int aPosY) {
			fPrefix = aPrefix;
			frameCount = aFrameCount;
			drawX = aPosX;
			drawY = aPosY;
		}
	}
	
	
	public XAnimatedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fContext = context;
		ChangeFrameHandler = new Handler();

		ChangeFrameRunnable = new Runnable() {
			public void run() {
		
				// With frameCount 3 and looping on, frames 1, 2 and 3 are shown, then play_frame
				// reaches 4 and wraps to 1. Without looping, stopAnimation clears fIsPlaying, so
				// no repost follows.
				if(play_frame > frameCount) {
					if(!fIsLooping) {
						stopAnimation();
					}
					else {
						play_frame = 1;
					}
				}
				
				setImageDrawable(getFrame());
				
				if(fIsPlaying) {
					play_frame++;
					ChangeFrameHandler.postDelayed(ChangeFrameRunnable, DELAY);
				}
			}
		};
	}
	
	private BitmapDrawable getFrame() {
		
		// Each frame must exist as a drawable resource named prefix plus number, and it must be a
		// bitmap, as the cast requires.
		int res_id = fContext.getResources().getIdentifier(fPrefix + play_frame, "drawable", fContext.getPackageName());
		BitmapDrawable bm = (BitmapDrawable) ContextCompat.getDrawable(fContext, res_id);
		return bm;
	}

	
	public void loadAnimation(String aPrefix, int aFrameCount, int aPosX, int aPosY) {
		
		drawX = aPosX;
		drawY = aPosY;
		fPrefix = aPrefix;
		frameCount = aFrameCount;
	}
	
	public void loadAnimation(AnimData aData) {
		fAnimData = aData;
		loadAnimation(aData.fPrefix, aData.frameCount, aData.drawX, aData.drawY);
	}
	
	public void stopAnimation() {
		play_frame = 0;
		setImageDrawable(getFrame());
		fIsPlaying = false;
		ChangeFrameHandler.removeCallbacks(ChangeFrameRunnable);
	}

	// Off screen the frame chain pauses, and it goes on when the view is shown again.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Clearing first keeps at most one pending post, so reattaching does not double the frame
		// rate.
		ChangeFrameHandler.removeCallbacks(ChangeFrameRunnable);
		if(fIsPlaying) ChangeFrameHandler.postDelayed(ChangeFrameRunnable, DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		ChangeFrameHandler.removeCallbacks(ChangeFrameRunnable);
		super.onDetachedFromWindow();
	}
	
	public void playAnimation(boolean aLoop) {
		fIsLooping = aLoop;
		// A call while already playing only updates the looping flag and does not restart from
		// frame 1.
		if(!fIsPlaying) {
			play_frame = 1;
			fIsPlaying = true;
			ChangeFrameHandler.postDelayed(ChangeFrameRunnable, DELAY);
		}
		postInvalidate();
	}
	
}
