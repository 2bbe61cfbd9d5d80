/*
 * Drives the menu by taps at logical points: the help, about, music and records pages, the title
 * image, the browser row and level select with its save file. Results are read from cd.JD, _Game's
 * statics, the drawable names a tick draws and the text positions it records.
 */
package com.drameza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest extends GameTest {

	@Test
	public void helpAndAboutPagesOpenFromTheirRowsAndGoBack() {
		startToMenu();
		// A tap that meets no row leaves cd.JD at 0.
		tap(10, 100);
		assertEquals(0, game.cd.JD);
		tap(160, 370);
		assertEquals(1, game.cd.JD);
		assertTrue(frame().contains("drawable/bangzhu"));
		tap(300, 460);
		assertEquals(0, game.cd.JD);
		tap(160, 308);
		assertEquals(4, game.cd.JD);
		// The about text is matched together with its baseline position.
		assertTrue(frameTexts().contains("公司名称:示例软件工作室@50,190"));
		tap(300, 460);
		assertEquals(0, game.cd.JD);
	}

	@Test
	public void musicSwitchTogglesMusicAndItsImage() {
		startToMenu();
		tap(20, 460);
		assertEquals(2, game.cd.JD);
		assertTrue(_Game.yinyue);
		assertTrue(frame().contains("drawable/kai"));
		tap(160, 170);
		assertFalse(_Game.yinyue);
		assertTrue(frame().contains("drawable/guan"));
		tap(300, 460);
		assertEquals(0, game.cd.JD);
	}

	@Test
	public void recordsPageDrawsTheStoredTable() {
		startToMenu();
		// Saved before the page opens, so the table it draws already includes the entry.
		new GJ().DX_save("ANA", 950);
		tap(160, 247);
		assertEquals(3, game.cd.JD);
		String texts = frameTexts();
		// The black centre row of each entry: rank, name, score.
		assertTrue(texts.contains("1@100,60\n@130,60\n1000@230,60\n"));
		assertTrue(texts.contains("2@100,90\nANA@130,90\n950@230,90\n"));
		assertTrue(texts.contains("10@100,330\n@130,330\n200@230,330\n"));
		// ANA is in only one entry, so five text events mean every entry's text is drawn five
		// times.
		assertEquals(5, count(texts, "ANA@"));
		tap(300, 460);
		assertEquals(0, game.cd.JD);
	}

	@Test
	public void aTitleShorterThanTheScreenIsDrawnAtTheTopLikeTheRowsItsTapsMeet() {
		startToMenu();
		game.cd.img_bt = Image.createImage("n_0.png");
		// With a shorter title image in place, the tap at y 179 must still meet the start row.
		assertTrue(frame().contains("drawable/n_0 at (-445,0)"));
		tap(160, 179);
		assertEquals(20, game.cd.JD);
	}

	@Test
	public void portalRowOpensTheBrowser() {
		startToMenu();
		tap(0, 0);
		// The portal row starts a view intent, caught here instead of opening a browser.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://wapgame.189.cn", intent.getDataString());
	}

	@Test
	public void levelSelectLightsTheFirstLevelAndLoadsItButNotALockedOne() {
		startToMenu();
		tap(160, 179);
		assertEquals(20, game.cd.JD);
		assertEquals(1, count(frame(), "drawable/dianliang"));
		// With one level lit, the slot at 123 (level 1) is locked, so the game stays at the menu.
		tap(123, 106);
		idle(11 * 40);
		assertEquals(_Game.GAME_CAIDAN, _Game.GAME);
		tap(43, 106);
		idle(11 * 40);
		assertEquals(_Game.GAME_KAISHIYOUXI, _Game.GAME);
		assertEquals(0, _Game.guan);
	}

	@Test
	public void litLevelsFollowTheSaveFile() {
		startToMenu();
		new GJ().DX_save_guan(3);
		// The activity is torn down and the statics are reset, so the new start learns the lit
		// levels from storage alone.
		controller.pause().stop().destroy();
		newProcess();
		startToMenu();
		tap(160, 179);
		assertEquals(3, count(frame(), "drawable/dianliang"));
		// Slots are 80 apart from 43, so 203 is the third slot, which loads guan 2.
		tap(203, 106);
		idle(11 * 40);
		assertEquals(_Game.GAME_KAISHIYOUXI, _Game.GAME);
		assertEquals(2, _Game.guan);
	}
}
