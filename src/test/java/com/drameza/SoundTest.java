/*
 * Drives the music and sound switches through taps and checks the static AbstractGame.sMusic
 * player and sSounds pool across switching, pausing, resuming and destroying.
 */
package com.drameza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SoundTest extends GameTest {

	@Before
	public void mediaCanPlay() {
		// Robolectric's shadow player fails on a data source it has no media info for, so every
		// source is given 500 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	@Test
	public void musicFollowsTheSwitchAndTheActivityAndIsReleasedAtTheEnd() {
		startToMenu();
		assertTrue(AbstractGame.sMusic.isPlaying() && AbstractGame.sMusic.isLooping());
		tap(20, 460);
		tap(160, 170);
		idle(40);
		// Switched off, the player field is null, not merely paused.
		assertNull(AbstractGame.sMusic);
		tap(160, 170);
		idle(40);
		assertTrue(AbstractGame.sMusic.isPlaying());
		controller.pause();
		assertFalse(AbstractGame.sMusic.isPlaying());
		controller.resume();
		idle(40);
		assertTrue(AbstractGame.sMusic.isPlaying());
		controller.pause().stop().destroy();
		assertNull(AbstractGame.sMusic);
		assertNull(AbstractGame.sSounds);
	}

	@Test
	public void levelClearSoundPlaysAfterMusicWasSwitchedOffAndOn() {
		_kongzhi kz = startLevel0();
		tap(10, 10);
		tap(150, 250);
		idle(40);
		assertNull(AbstractGame.sSounds);
		tap(150, 250);
		tap(150, 310);
		// With shijian set to 1, idle(1050) is expected to be enough for the level to clear and
		// raise guoguan.
		kz.shijian = 1;
		idle(1050);
		assertTrue(kz.guoguan);
		int sound = activity.getResources().getIdentifier("sound3", "raw", "com.drameza");
		assertTrue(shadowOf(AbstractGame.sSounds).wasResourcePlayed(sound));
	}
}
