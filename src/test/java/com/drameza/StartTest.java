/*
 * Checks the launch sequence by frame content and _Game.GAME: logo1, then logo2 after 3000, the
 * loading state after 3000 more, and the menu after 10 × 40.
 */
package com.drameza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void launcherShowsBothLogosThenLoadsTheMenu() {
		start();
		assertTrue(frame().contains("drawable/logo1"));
		idle(3000);
		assertTrue(frame().contains("drawable/logo2"));
		idle(3000);
		assertEquals(_Game.GAME_loading, _Game.GAME);
		assertTrue(frame().contains("drawable/loading"));
		idle(10 * 40);
		assertEquals(_Game.GAME_CAIDAN, _Game.GAME);
		assertTrue(frame().contains("drawable/biaoti"));
	}

	@Test
	public void launchAfterBackInTheSameProcessStartsAtTheLogoAgain() {
		startToMenu();
		// _Game.GAME is static and outlives the destroyed activity, so relaunching must reset it
		// to the logo.
		controller.pause().stop().destroy();
		start();
		assertTrue(frame().contains("drawable/logo1"));
		idle(6000 + 12 * 40);
		assertEquals(_Game.GAME_CAIDAN, _Game.GAME);
	}
}
