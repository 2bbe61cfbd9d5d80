/*
 * Drives level 0's four purchase buttons with the billing result that GameTest sets (2, where the
 * tests see failure) or with 1 (success), and checks the toasts and their effect on play. It also
 * checks the menu's notice row and the exit dialog's cancel button.
 */
package com.drameza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends GameTest {

	@Test
	public void unpaidItemsSayTheyFailedAndPlayGoesOnUnchanged() {
		_kongzhi kz = startLevel0();
		// Logical button centres, paired by index with the item codes below.
		int[][] buttons = { { 65, 445 }, { 255, 445 }, { 125, 445 }, { 195, 445 } };
		String[] items = { "001", "002", "003", "004" };
		for (int i = 0; i < buttons.length; i++) {
			tap(buttons[i][0], buttons[i][1]);
			assertEquals("购买道具：[" + items[i] + "] 失败！", ShadowToast.getTextOfLatestToast());
			assertFalse(_Game.zanting);
		}
		assertFalse(kz.guoguan || kz.shuangbei);
		assertFalse(kz.v_lang.get(0).xiaoshi || kz.v_lang.get(0).bingdong);
		// Just over one second takes exactly one from the timer, which shows the failed purchases
		// neither paused play nor changed the time.
		idle(1050);
		assertEquals(29, kz.shijian);
	}

	@Test
	public void aPaidClearScreenMakesEveryWolfVanish() {
		_kongzhi kz = startLevel0();
		// After 2050 ms three wolves are present, so the clear is seen acting on several at once.
		idle(2050);
		assertEquals(3, kz.v_lang.size());
		GameInterface.setBillingResult(1);
		tap(65, 445);
		assertEquals("购买道具：[001] 成功！", ShadowToast.getTextOfLatestToast());
		for (_lang wolf : kz.v_lang) {
			assertTrue(wolf.xiaoshi);
		}
		// 600 ms of ticks is long enough for the vanishing wolves to be removed from v_lang.
		idle(600);
		assertEquals(0, kz.v_lang.size());
	}

	@Test
	public void moreGamesButtonShowsANotice() {
		startToMenu();
		tap(274, 443);
		assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitRowAsksAndCancelGoesOn() {
		startToMenu();
		tap(160, 424);
		// One tick lets the dialog appear before it is looked up.
		idle(40);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(40);
		assertFalse(dialog.isShowing());
		// The title image drawn on the next tick shows the menu is still up after cancel.
		assertTrue(frame().contains("drawable/biaoti"));
	}
}
