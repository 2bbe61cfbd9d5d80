/*
 * Copies jinbi and the four daoju counts to and from the private "shezhi" preferences. The fields
 * are only a copy, so a change lasts only once xieru_shezhi has run.
 */
package com.drameza;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shop settings: coins and the counts of the four items, kept in the app's private storage.
 */
public class YY_duxie {
	private static final String SHEZHI = "shezhi";
	public int jinbi = 0;
	public int daoju[] = new int[4];

	public void duqu_shezhi() {
		SharedPreferences sp = Global.gGameActivity.getSharedPreferences(SHEZHI, Context.MODE_PRIVATE);
		// A missing key reads as 0, so a first run starts at zero.
		jinbi = sp.getInt("jinbi", 0);
		for (int i = 0; i < daoju.length; i++) {
			daoju[i] = sp.getInt("daoju" + i, 0);
		}
	}

	public void xieru_shezhi() {
		SharedPreferences.Editor editor = Global.gGameActivity.getSharedPreferences(SHEZHI,
				Context.MODE_PRIVATE).edit();
		editor.putInt("jinbi", jinbi);
		for (int i = 0; i < daoju.length; i++) {
			editor.putInt("daoju" + i, daoju[i]);
		}
		// commit writes synchronously, so a reader created right after sees the new values, as
		// ExtrasTest checks.
		editor.commit();
	}
}
