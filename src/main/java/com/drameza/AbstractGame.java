/*
 * Runs a self-rescheduling tick on the main Looper and gives screens shared statics: the image
 * pool and the audio. initialize must come before onGameStart, because run paints through
 * Global.gGraphics and shows the result through mHolder. Each tick hands updateGame the seconds
 * since the previous tick, paints the offscreen bitmap and stretches it onto the surface. Touches
 * are scaled from view pixels to the logical 320 x 480 screen before they reach the pointer
 * methods. Ticks and touches both run on the main thread, so screens need no locking between them.
 */
package com.drameza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of every screen. Holds what all screens share: the 320 x 480 logical screen, the image
 * pool, music and sound effects. The top screen also runs the game loop: one tick (updateGame,
 * then paint into the offscreen screen, then a scaled copy to the view) about 25 times a second
 * on the main Looper, where touches arrive too.
 */
public abstract class AbstractGame implements Runnable, View.OnTouchListener {

	public static final int SCREEN_WIDTH = 320;
	public static final int SCREEN_HEIGHT = 480;
	/**
	 * 40 ms is 25 ticks a second, but the delay is posted after the tick's work, so the real rate
	 * is a little lower.
	 */
	private static final int TICK_MS = 40;
	/** Effect indexes 0..3; an index without a raw resource "sound" + index stays silent. */
	private static final int EFFECTS = 4;

	public static String packageName;
	/** Images by the index getImageId gives; sized for every image the game names. */
	public static Image[] mImagePool = new Image[100];
	/**
	 * Maps an image name to its pool index; names are never removed, so an index keeps pointing at
	 * the same image.
	 */
	private static final HashMap<String, Integer> sImageIds = new HashMap<String, Integer>();

	static MediaPlayer sMusic;
	static SoundPool sSounds;
	private static final int[] sSoundIds = new int[EFFECTS];

	protected boolean mGameThreadPaused;
	private SurfaceHolder mHolder;
	Bitmap mScreen;
	private Handler mHandler;
	private long mLastTick;

	/** Loads the image on first use; the index stays valid for the life of the process. */
	public static int getImageId(String name) {
		Integer id = sImageIds.get(name);
		if (id == null) {
			// The next free index is the number of names already seen, so ids count 0, 1, 2... in
			// first-use order; the pool's 100 slots hold at most 100 distinct names.
			id = sImageIds.size();
			// The image is created before the put, so if createImage throws, the name stays
			// unrecorded and a later call tries again.
			mImagePool[id] = Image.createImage(name);
			sImageIds.put(name, id);
		}
		return id;
	}

	public static Image getImage(String name) {
		return mImagePool[getImageId(name)];
	}

	public void initialize(SurfaceHolder holder) {
		mHolder = holder;
		mScreen = Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
		// Every screen draws through this shared Graphics, so it must exist before the first tick
		// runs.
		Global.gGraphics = new Graphics(new Canvas(mScreen));
	}

	public void onGameStart() {
		// The handler is made once and reused, so removeCallbacks below can find a tick still
		// pending from an earlier start.
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		mGameThreadPaused = false;
		// Resetting here makes the first updateGame after a start or resume get a near-zero
		// elapsed time instead of the whole pause.
		mLastTick = SystemClock.uptimeMillis();
		// Removing before posting keeps exactly one loop, even when onGameStart is called while
		// ticks are already queued.
		mHandler.removeCallbacks(this);
		mHandler.post(this);
	}

	/** One tick of the game loop; stops once mGameThreadPaused is set. */
	@Override
	public void run() {
		if (mGameThreadPaused) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// Example: 45 ms since the last tick gives 0.045 seconds.
		updateGame((now - mLastTick) / 1000f);
		mLastTick = now;
		paint(Global.gGraphics);
		Canvas canvas = mHolder.lockCanvas();
		// lockCanvas gives null while the surface is not ready; the frame is then painted
		// offscreen only, and the loop goes on.
		if (canvas != null) {
			// A null source rectangle takes the whole bitmap, which is stretched to the full
			// surface without keeping its aspect ratio.
			canvas.drawBitmap(mScreen, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
			mHolder.unlockCanvasAndPost(canvas);
		}
		// Setting mGameThreadPaused makes the next run return before this line, so no further tick
		// is posted and the loop ends.
		mHandler.postDelayed(this, TICK_MS);
	}

	/** Maps a touch on the view to the logical screen. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Example: on a 640-pixel-wide view, a touch at 321 gives 321 * 320 / 640 = 160.5, which
		// truncates to 160.
		int x = (int) (event.getX() * SCREEN_WIDTH / v.getWidth());
		int y = (int) (event.getY() * SCREEN_HEIGHT / v.getHeight());
		// Only down, move and up reach the screens; other actions are dropped, but true is still
		// returned, so the view keeps getting the gesture.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pointerPressed(x, y, event);
			break;
		case MotionEvent.ACTION_MOVE:
			pointerDragged(x, y, event);
			break;
		case MotionEvent.ACTION_UP:
			pointerReleased(x, y, event);
			break;
		}
		return true;
	}

	private static int rawId(String name) {
		// getIdentifier returns 0 when there is no such raw resource, which initGameSounds uses to
		// skip missing effects.
		return Global.gGameActivity.getResources().getIdentifier(name, "raw", packageName);
	}

	/** Loops the raw resource name (its extension is type) until stopMusic. */
	public void playMusic(String name, String type) {
		// The previous player is released first, so at most one MediaPlayer exists at a time.
		closeMusic();
		// Cuts "." plus the type off the name: "bg.mp3" with type "mp3" gives the resource name
		// "bg".
		sMusic = MediaPlayer.create(Global.gGameActivity,
				rawId(name.substring(0, name.length() - type.length() - 1)));
		// null where the platform cannot make a player: the game goes on without music.
		if (sMusic != null) {
			sMusic.setLooping(true);
			sMusic.start();
		}
	}

	public void stopMusic() {
		if (sMusic != null) {
			// stop keeps the player until closeMusic releases it; playMusic always makes a new
			// one.
			sMusic.stop();
		}
	}

	public void closeMusic() {
		if (sMusic != null) {
			sMusic.release();
			sMusic = null;
		}
	}

	public void initGameSounds() {
		Context context = Global.gGameActivity;
		// One stream per effect index.
		sSounds = new SoundPool.Builder().setMaxStreams(EFFECTS).build();
		for (int i = 0; i < EFFECTS; i++) {
			int id = rawId("sound" + i);
			if (id != 0) {
				sSoundIds[i] = sSounds.load(context, id, 1);
			}
		}
	}

	/** Reloads the effects first when closeSounds released them. */
	public void playSoundEffect(int i) {
		if (sSounds == null) {
			initGameSounds();
		}
		// i must be 0..3, or the array access throws. SoundPool loads asynchronously, so a play
		// that comes right after a reload may be silent.
		sSounds.play(sSoundIds[i], 1, 1, 1, 0, 1);
	}

	public void closeSounds() {
		if (sSounds != null) {
			sSounds.release();
			sSounds = null;
		}
	}

	/**
	 * timeElapsed is in seconds since the previous tick.
	 */
	protected abstract void updateGame(float timeElapsed);

	public abstract void paint(Graphics g);

	public abstract void pointerPressed(int x, int y, Object touch);

	public abstract void pointerDragged(int x, int y, Object touch);

	public abstract void pointerReleased(int x, int y, Object touch);

	public abstract void onActiveDestroy();

	public abstract void onActivityPause();

	public abstract void saveScore(String name);
}
