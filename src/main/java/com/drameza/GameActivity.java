/*
 * Builds a SurfaceView and the single _Game, and publishes itself in Global.gGameActivity before
 * the game exists, because image, sound and save code reach resources through it. The activity
 * lifecycle and touches are then forwarded to the game, and the activity gives the save code
 * streams on its private files.
 */
package com.drameza;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/** Launcher: shows the game's view and hands it the lifecycle and touches. */
public class GameActivity extends Activity {

	_Game mGame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before new _Game() and initialize, because image loading reads resources
		// through Global.
		Global.gGameActivity = this;
		SurfaceView view = new SurfaceView(this);
		setContentView(view);
		// Android may keep the process after Back; a new launch starts at the logo all the same.
		_Game.GAME = _Game.GAME_LOGO;
		mGame = new _Game();
		view.setOnTouchListener(mGame);
		mGame.initialize(view.getHolder());
		// The loop starts before the surface exists; until then ticks paint offscreen only,
		// because lockCanvas returns null.
		mGame.onGameStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGame.onActivityPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGame.onActivityResume();
	}

	@Override
	protected void onDestroy() {
		// The game tears down before the activity does.
		mGame.onActiveDestroy();
		super.onDestroy();
	}

	/** The app's private file; null if it cannot be opened. */
	public OutputStream openSaveFileOutputStream(String name) {
		try {
			// MODE_PRIVATE replaces the file's contents instead of appending to them.
			return openFileOutput(name, MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/** The app's private file; null while it does not exist yet. */
	public InputStream openSaveFileInputStream(String name) {
		try {
			return openFileInput(name);
		} catch (FileNotFoundException e) {
			return null;
		}
	}
}
