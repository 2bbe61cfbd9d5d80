package com.drameza;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void launcherShowsBothLogosThenLoadsTheMenu() {
		start();
		idle(2900);
		assertEquals(_Game.GAME_LOGO, _Game.GAME);
		idle(3000);
		assertEquals(_Game.GAME_LOGO, _Game.GAME);
		idle(200);
		assertEquals(_Game.GAME_loading, _Game.GAME);
		idle(500);
		assertEquals(_Game.GAME_CAIDAN, _Game.GAME);
	}
}
