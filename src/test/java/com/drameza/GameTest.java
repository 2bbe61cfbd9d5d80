/*
 * Base for the game tests. newProcess resets the statics a fresh process would start with, and
 * start builds GameActivity through setup, which runs create, start and resume. idle advances the
 * main Looper's clock in 40 ms steps, so each step runs the tick posted by postDelayed. touch
 * turns logical coordinates into view pixels that AbstractGame.onTouch maps back to the same
 * point.
 */
package com.drameza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import com.dallezo.jessy.RecordManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** Starts GameActivity as Android would and drives it with time and touches on its view. */
@RunWith(GameTestRunner.class)
public abstract class GameTest {

	ActivityController<GameActivity> controller;
	GameActivity activity;
	_Game game;

	@Before
	public void newProcess() {
		// What a new process starts with; Robolectric keeps statics from test to test.
		_Game.over = _Game.zanting = _Game.tuichu = _Game.cundang_jinru = false;
		_Game.fenshu_max = _Game.guan = 0;
		RecordManager.getInstance().record = RecordManager.getInstance().new Record();
		// With result 2 every purchase fails, unless a test sets 1.
		GameInterface.setBillingResult(2);
	}

	void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		game = activity.mGame;
	}

	void startToMenu() {
		start();
		// 6000 ms of logo plus 12 ticks of transition; the assert stops a test early if that
		// timing changes.
		idle(6000 + 12 * 40);
		assertEquals(_Game.GAME_CAIDAN, _Game.GAME);
	}

	/** From the menu's start row and the first level's slot into play. */
	_kongzhi startLevel0() {
		startToMenu();
		// The start row opens level select, and the slot at 43, 106 is level 0; loading takes
		// eleven ticks.
		tap(160, 179);
		tap(43, 106);
		idle(11 * 40);
		assertEquals(_Game.GAME_KAISHIYOUXI, _Game.GAME);
		return game.kz;
	}

	private ShadowLegacyCanvas canvas() {
		// The shadow of the canvas behind the offscreen screen, where drawn text is recorded.
		return (ShadowLegacyCanvas) Shadow.extract(Global.gGraphics.mCanvas);
	}

	/** Lets ms pass on the main Looper, a tick at a time. */
	void idle(long ms) {
		for (long t = 0; t < ms; t += 40) {
			// idleFor moves the clock forward and runs every task that falls due, which includes
			// the next tick.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			// Clearing after each step keeps the history from growing over a long idle.
			canvas().resetCanvasHistory();
		}
	}

	/** Runs one tick; returns the images it drew, one line each. */
	String frame() {
		// Cleared first so the history holds only this tick's draws.
		canvas().resetCanvasHistory();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		return shadowOf(game.mScreen).getDescription();
	}

	/** Runs one tick; returns the texts it drew as "text@x,y", one line each. */
	String frameTexts() {
		frame();
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < canvas().getTextHistoryCount(); i++) {
			ShadowLegacyCanvas.TextHistoryEvent e = canvas().getDrawnTextEvent(i);
			texts.append(e.text).append('@').append((int) e.x).append(',').append((int) e.y).append('\n');
		}
		return texts.toString();
	}

	static int count(String text, String part) {
		// Limit -1 keeps trailing empty strings, so a match at the very end still counts: "ab" in
		// "xab" splits into "x" and "", giving 1.
		return text.split(part, -1).length - 1;
	}

	/** A touch at logical x, y, mapped to the view as a finger would press it. */
	void touch(int action, int x, int y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Adding 0.5 aims at the pixel's centre so onTouch's truncation gives back x and y. On a
		// 640-wide view, x = 160 sends 321, which maps back to 160.5 and then to 160.
		MotionEvent e = MotionEvent.obtain(now, now, action, (x + 0.5f) * view.getWidth() / 320,
				(y + 0.5f) * view.getHeight() / 480, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
