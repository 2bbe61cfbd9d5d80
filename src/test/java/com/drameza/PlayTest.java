/*
 * Plays level 0 through its main rules: the timer, wolf spawns, walking people, swipe cuts, grabs,
 * the HUD, clearing a level, game over with and without a records entry, the in-game menu and
 * pausing the activity. Tests change kz's fields and lists directly to reach each case quickly,
 * then let ticks run.
 */
package com.drameza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dallezo.jessy.RecordManager;

import java.util.Collections;

import org.junit.Test;

public class PlayTest extends GameTest {

	@Test
	public void timerWolvesPeopleSwipeGrabAndHud() {
		_kongzhi kz = startLevel0();
		assertEquals(30, kz.shijian);
		assertEquals(5, kz.v_r.size());
		assertEquals(1, kz.v_lang.size());
		_lang wolf = kz.v_lang.get(0);
		_ren person = kz.v_r.get(0);
		int walkerX = person.x;
		// Just over a second: the timer drops by one, a second wolf spawns and the people move.
		idle(1050);
		assertEquals(29, kz.shijian);
		assertEquals(2, kz.v_lang.size());
		assertNotEquals(walkerX, person.x);
		while (wolf.y < 200) {
			idle(40);
		}
		// Only this wolf stays, so the swipe across the middle of its cut lines meets no other.
		kz.v_lang.retainAll(Collections.singleton(wolf));
		// The swipe runs level, at the height halfway along the wolf's first cut line, from left
		// of qg1_x1 to right of qg1_x2.
		int y = (wolf.qg1_y1 + wolf.qg1_y2) / 2;
		touch(MotionEvent.ACTION_DOWN, wolf.qg1_x1 - 10, y);
		touch(MotionEvent.ACTION_MOVE, wolf.qg1_x2 + 10, y);
		touch(MotionEvent.ACTION_UP, wolf.qg1_x2 + 10, y);
		idle(40);
		// Either outcome is accepted: the wolf vanishes and scores 10, or fanghu is set and the
		// score stays 0.
		assertTrue(wolf.xiaoshi && _Game.fenshu_max == 10 || wolf.fanghu && _Game.fenshu_max == 0);
		// A wolf in the bottom band over a person grabs them; the person is gone 7 ticks later.
		kz.chuangzao();
		_lang grabber = kz.v_lang.lastElement();
		for (_ren free : kz.v_r) {
			if (!free.beizhua) {
				person = free;
				break;
			}
		}
		// y 430 puts the grabber in the bottom band, directly over the chosen person.
		grabber.y = 430;
		grabber.x = person.x;
		idle(40);
		assertTrue(grabber.zhua && person.beizhua);
		// Eight ticks covers the seven the person needs to go.
		idle(8 * 40);
		assertFalse(kz.v_r.contains(person));
		// HUD: time, score and level in digits of shuzi.png.
		String drawn = frame();
		// Digits of the time plus digits of the score plus one for level 0: time 28 with score 10
		// gives 2 + 2 + 1 = 5.
		assertEquals(String.valueOf(kz.shijian).length() + String.valueOf(_Game.fenshu_max).length() + 1,
				count(drawn, "drawable/shuzi"));
	}

	@Test
	public void clearedLevelShowsTheBoardThenUnlocksAndLoadsTheNext() {
		_kongzhi kz = startLevel0();
		// With one second left, the next second ends the level.
		kz.shijian = 1;
		idle(1050);
		assertTrue(kz.guoguan);
		assertTrue(frame().contains("drawable/fenshubang"));
		// The first tap comes too early and leaves guan at 0; after 50 more ticks a tap moves on
		// to the next level.
		tap(160, 240);
		assertEquals(0, _Game.guan);
		idle(50 * 40);
		tap(160, 240);
		assertEquals(1, _Game.guan);
		idle(11 * 40);
		assertEquals(_Game.GAME_KAISHIYOUXI, _Game.GAME);
		// Level 1 starts at 35 seconds, and the save now counts 2 unlocked levels.
		assertEquals(35, kz.shijian);
		assertEquals(2, new GJ().DX_Load_guan());
	}

	@Test
	public void clearingTheLastLevelReturnsToTheMenu() {
		_kongzhi kz = startLevel0();
		_Game.guan = 19;
		kz.guoguan = true;
		idle(51 * 40);
		tap(160, 240);
		idle(11 * 40);
		assertEquals(_Game.GAME_CAIDAN, _Game.GAME);
	}

	private void gameOverWithScore(int score) {
		_kongzhi kz = startLevel0();
		_Game.fenshu_max = score;
		// With no people left, the next tick ends the game.
		kz.v_r.removeAllElements();
		idle(40);
		assertTrue(_Game.over);
		assertTrue(frame().contains("drawable/over"));
		idle(20 * 40);
		tap(160, 240);
		idle(12 * 40);
		assertEquals(_Game.GAME_CAIDAN, _Game.GAME);
		new GJ().DX_Load();
	}

	@Test
	public void gameOverSavesATopTenScoreThenShowsTheMenu() {
		gameOverWithScore(450);
		// 450 lands at index 6 of the default table.
		assertEquals(450, RecordManager.getInstance().record.score[6]);
	}

	@Test
	public void gameOverKeepsTheRecordsWhenTheScoreDoesNotEnter() {
		gameOverWithScore(10);
		assertEquals(10, RecordManager.getInstance().record.score[9]);
		assertEquals(200, RecordManager.getInstance().record.score[8]);
	}

	@Test
	public void inGameMenuFreezesPlayAndItsRowsResumeSwitchSoundAndLeave() {
		_kongzhi kz = startLevel0();
		// The tap at 10, 10 opens the in-game menu.
		tap(10, 10);
		assertTrue(kz.fh);
		assertTrue(frame().contains("drawable/caidan_jiemian"));
		_lang wolf = kz.v_lang.get(0);
		int y = wolf.y;
		// Two seconds pass with neither the wolf nor the timer moving.
		idle(2000);
		assertEquals(y, wolf.y);
		assertEquals(30, kz.shijian);
		// Menu rows: y 250 switches sound, 310 resumes play, 170 leaves to the main menu.
		tap(150, 250);
		assertFalse(_Game.yinyue);
		tap(150, 310);
		assertFalse(kz.fh);
		idle(1050);
		assertTrue(wolf.y > y);
		assertTrue(kz.shijian < 30);
		tap(10, 10);
		tap(150, 170);
		idle(11 * 40);
		assertEquals(_Game.GAME_CAIDAN, _Game.GAME);
	}

	@Test
	public void pausingTheActivityOpensTheMenuAndResumingRestartsTheLoop() {
		_kongzhi kz = startLevel0();
		controller.pause();
		assertTrue(kz.fh);
		// An empty frame shows that nothing was painted on a tick while the activity was paused.
		assertEquals("", frame());
		controller.resume();
		// Resuming restarts the loop, which shows the in-game menu that the pause opened.
		assertTrue(frame().contains("drawable/caidan_jiemian"));
		tap(150, 310);
		assertFalse(kz.fh);
		idle(1050);
		assertEquals(29, kz.shijian);
	}
}
