/*
 * Checks the rules beneath play by calling GJ and a level controller directly: geometry and chance
 * calls, one wolf against two _guiji points, and the top-ten and level saves from a fresh start().
 */
package com.drameza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallezo.jessy.RecordManager;

import org.junit.Test;

/** The rules play rests on: geometry, chance, cutting and the save file. */
public class RulesTest extends GameTest {

	GJ gj = new GJ();

	@Test
	public void segmentsCrossOnlyWhereTheyMeet() {
		assertTrue(gj.PZ_xd(0, 0, 10, 10, 0, 10, 10, 0));
		// Touching at an end point counts as crossing; moved one unit off, it does not.
		assertTrue(gj.PZ_xd(0, 0, 10, 0, 5, 0, 5, 10));
		assertFalse(gj.PZ_xd(0, 0, 10, 0, 5, 1, 5, 10));
		assertFalse(gj.PZ_xd(0, 0, 10, 10, 11, 11, 20, 0));
		// Collinear spans must overlap: 0–6 and 5–10 share 5–6, while 0–4 and 5–10 leave a gap.
		assertTrue(gj.PZ_xd(0, 0, 6, 0, 5, 0, 10, 0));
		assertFalse(gj.PZ_xd(0, 0, 4, 0, 5, 0, 10, 0));
	}

	@Test
	public void boxesMeetAtAnEdgeButNotAcrossAGap() {
		// Sharing only an edge counts as meeting; a one-unit gap in x or y does not.
		assertTrue(gj.PZ_jx(0, 0, 10, 10, 10, 0, 10, 10));
		assertTrue(gj.PZ_jx(0, 0, 10, 10, 5, 10, 10, 10));
		assertFalse(gj.PZ_jx(0, 0, 10, 10, 11, 0, 10, 10));
		assertFalse(gj.PZ_jx(0, 0, 10, 10, 0, 11, 10, 10));
	}

	@Test
	public void randomGivesEveryValueOfItsRangeAndNoOther() {
		boolean[] seen = new boolean[4];
		// A value outside 0 to 3 would throw on the array index; missing any of four values in 400
		// draws is vanishingly unlikely.
		for (int i = 0; i < 400; i++) {
			seen[gj.HQ_suiji(0, 3)] = true;
		}
		assertTrue(seen[0] && seen[1] && seen[2] && seen[3]);
	}

	@Test
	public void aCutWolfVanishesForTenOrTwentyPointsUnlessShielded() {
		_kongzhi kz = startLevel0();
		boolean shielded = false, cut = false;
		// Shielding is left to the game, so rounds repeat, alternating shuangbei, until both
		// outcomes appear or 200 rounds pass.
		for (int i = 0; i < 200 && !(shielded && cut); i++) {
			kz.shuangbei = i % 2 == 1;
			_lang wolf = new _lang(160, 0);
			wolf.y = 300;
			wolf.move();
			// Clearing both lists leaves only this wolf and these two _guiji entries for
			// pengzhuang to check.
			kz.v_lang.clear();
			kz.v_lang.add(wolf);
			kz.v_gj.clear();
			kz.v_gj.add(new _guiji(100, 250));
			kz.v_gj.add(new _guiji(220, 250));
			int before = _Game.fenshu_max;
			kz.pengzhuang();
			assertFalse(wolf.qg_k);
			if (wolf.fanghu) {
				shielded = true;
				assertEquals(before, _Game.fenshu_max);
			} else {
				cut = true;
				assertTrue(wolf.xiaoshi);
				assertEquals(before + (kz.shuangbei ? 20 : 10), _Game.fenshu_max);
			}
		}
		assertTrue(shielded && cut);
	}

	@Test
	public void topTenInsertsBelowEqualScoresAndDropsTheLast() {
		start();
		assertTrue(gj.DX_pd(11));
		assertFalse(gj.DX_pd(10));
		gj.DX_save("ANA", 800);
		RecordManager.Record record = RecordManager.getInstance().record;
		// ANA lands at index 3, lower entries shift down one, and the old tenth entry is dropped.
		assertEquals("ANA", record.names[3]);
		assertEquals(700, record.score[4]);
		assertEquals(200, record.score[9]);
	}

	@Test
	public void aNewSaveUnlocksOneLevelAndKeepsWhatIsStored() {
		start();
		assertEquals(1, gj.DX_Load_guan());
		gj.DX_save_guan(4);
		newProcess();
		assertEquals(4, gj.DX_Load_guan());
	}
}
