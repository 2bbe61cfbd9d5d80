package com.drameza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

import com.dallezo.jessy.RecordManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadow.api.Shadow;

/** Starts GameActivity as Android would and drives it with time and touches on its view. */
@RunWith(GameTestRunner.class)
public abstract class GameTest {

	ActivityController<GameActivity> controller;
	GameActivity activity;
	_Game game;

	@Before
	public void resetProcess() {
		// A new process starts with these; Robolectric keeps statics between tests.
		_Game.GAME = _Game.GAME_LOGO;
		_Game.over = _Game.zanting = _Game.tuichu = _Game.cundang_jinru = false;
		_Game.fenshu_max = _Game.guan = 0;
		RecordManager.getInstance().record = RecordManager.getInstance().new Record();
		GameInterface.setBillingResult(2);
	}

	void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		game = activity.mGame;
	}

	/** Lets ms of time pass on the main Looper, in ticks. */
	void idle(long ms) {
		for (long t = 0; t < ms; t += 40) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			((ShadowLegacyCanvas) Shadow.extract(Global.gGraphics.mCanvas)).resetCanvasHistory();
		}
	}

	void startToMenu() {
		start();
		idle(6000 + 12 * 40);
		assertEquals(_Game.GAME_CAIDAN, _Game.GAME);
	}

	void touch(int action, int x, int y) {
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		view = ((android.view.ViewGroup) view).getChildAt(0);
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
				x * view.getWidth() / 320f + 0.5f, y * view.getHeight() / 480f + 0.5f, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
