/*
 * Set by GameActivity.onCreate and AbstractGame.initialize; read by any code that draws or loads
 * resources without a reference of its own.
 */
package com.drameza;

import javax.microedition.lcdui.Graphics;

/** The running activity and the graphics of the offscreen screen every screen paints into. */
public class Global {
	public static GameActivity gGameActivity;
	public static Graphics gGraphics;
}
