/*
 * Checks the name entry path from showEditBox through InputNameActivity to the stored records, the
 * stick's clamping and angles, and the shop settings' round trip through storage.
 */
package com.drameza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallezo.jessy.RecordManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Name entry, the on-screen stick and the shop settings. */
public class ExtrasTest extends GameTest {

	@Test
	public void enteredNameIsSavedWithTheScoreOnTheNextTick() {
		startToMenu();
		// The score to save is taken from fenshu_max.
		_Game.fenshu_max = 950;
		paihangname board = Robolectric.buildActivity(paihangname.class).setup().get();
		board.showEditBox(true);
		// showEditBox only starts the activity; the captured intent is replayed to build it as
		// Android would.
		Intent intent = shadowOf(board).getNextStartedActivity();
		assertEquals(InputNameActivity.class.getName(), intent.getComponent().getClassName());
		InputNameActivity entry = Robolectric.buildActivity(InputNameActivity.class, intent).setup().get();
		entry.mName.setText("ANA");
		entry.mOk.performClick();
		assertTrue(entry.isFinishing());
		// The save happens on the game's next tick, not inside the click, so one tick runs before
		// the records are read.
		idle(40);
		new GJ().DX_Load();
		// 950 ranks second against the default table, whose first entry is 1000 (MenuTest sees
		// it), so the entry lands at index 1.
		assertEquals("ANA", RecordManager.getInstance().record.names[1]);
		assertEquals(950, RecordManager.getInstance().record.score[1]);
		// Eleven more ticks bring the game back to the menu.
		idle(11 * 40);
		assertEquals(_Game.GAME_CAIDAN, _Game.GAME);
	}

	@Test
	public void stickFollowsThePointerStaysInsideThePadAndRecentres() {
		start();
		_xunianjian stick = new _xunianjian();
		// The pad's centre, which every move is measured from.
		int cx = stick.xs_x, cy = stick.xs_y;
		stick.pointerPressed(cx + 10, cy, null);
		stick.move();
		assertEquals(cx + 10, stick.x);
		assertEquals(10, stick.juli);
		stick.pointerDragged(cx, cy - 200, null);
		stick.move();
		assertEquals(cx, stick.x);
		// A drag 200 above is limited to 30 from the centre, and straight up reads as 90 because
		// the angle runs counter-clockwise.
		assertEquals(cy - 30, stick.y);
		assertEquals(30, stick.juli);
		assertEquals(90, stick.jiaodu);
		stick.pointerDragged(cx - 300, cy + 300, null);
		stick.move();
		// 30 at 225 degrees: 30 * cos 45 is about 21.2, which rounds to 21 on each axis, left and
		// down.
		assertEquals(cx - 21, stick.x);
		assertEquals(cy + 21, stick.y);
		assertEquals(225, stick.jiaodu);
		stick.pointerReleased(cx - 300, cy + 300, null);
		stick.move();
		// Releasing brings juli back to 0.
		assertEquals(0, stick.juli);
	}

	@Test
	public void shopSettingsWrittenAreReadBackByANewReader() {
		start();
		YY_duxie settings = new YY_duxie();
		settings.duqu_shezhi();
		settings.jinbi = 300;
		settings.daoju[2] = 4;
		settings.xieru_shezhi();
		YY_duxie again = new YY_duxie();
		again.duqu_shezhi();
		assertEquals(300, again.jinbi);
		assertEquals(4, again.daoju[2]);
	}
}
