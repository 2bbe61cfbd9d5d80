/*
 * Stateless helpers apart from one shared Random. The drawing helpers set their own clip before
 * drawing, because Graphics.setClip replaces the clip and an earlier strip frame may have left a
 * small window. The save helpers reload the RecordManager record before reading it, so results
 * reflect what is stored rather than a stale copy.
 */
package com.drameza;

import android.os.SystemClock;

import com.dallezo.jessy.RecordManager;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Tool kit shared by the screens: time, random numbers, drawing, geometry and the save file.
 * Angles are in degrees; SF_ds_2d measures clockwise on the screen (y grows downwards), so
 * 360 - SF_ds_2d is the usual counter-clockwise angle that TX_yxz takes.
 */
public class GJ {

	private static final Random sRandom = new Random();

	/** Milliseconds on the monotonic clock. */
	public long HQ_xtsj() {
		return SystemClock.uptimeMillis();
	}

	/** A random int from a to b, both included. */
	public int HQ_suiji(int a, int b) {
		// b must be at least a; with a = 3 and b = 5, nextInt(3) gives 0..2, so the result is
		// 3..5.
		return a + sRandom.nextInt(b - a + 1);
	}

	public Image img(String name) {
		return Image.createImage(name);
	}

	public void img_xs(Graphics g, Image img, int x, int y) {
		// A frame drawn earlier may have left a small clip; resetting to the whole screen lets the
		// full image show.
		g.setClip(0, 0, _Game.PMW, _Game.PMH);
		g.drawImage(img, x, y);
	}

	/** Shows the w x h window at x, y of the image drawn at x + ox, y + oy: one frame of a strip. */
	public void img_xs(Graphics g, Image img, int x, int y, int w, int h, int ox, int oy) {
		g.setClip(x, y, w, h);
		// Example: for the third of several 40-wide frames, ox = -80 moves that frame under the 40
		// x h window at x.
		g.drawImage(img, x + ox, y + oy);
	}

	public void HZ_jx(Graphics g, int yanse, boolean tianchong, int x, int y, int w, int h) {
		g.setClip(0, 0, _Game.PMW, _Game.PMH);
		g.setColor(yanse);
		if (tianchong) {
			g.fillRect(x, y, w, h);
		} else {
			g.drawRect(x, y, w, h);
		}
	}

	public void HZ_jx(int yanse, boolean tianchong, int x, int y, int w, int h) {
		HZ_jx(Global.gGraphics, yanse, tianchong, x, y, w, h);
	}

	/** Text with its baseline at y. */
	public void HZ_wz(String neirong, int yanse, int x, int y) {
		Graphics g = Global.gGraphics;
		g.setClip(0, 0, _Game.PMW, _Game.PMH);
		g.setColor(yanse);
		g.drawString(neirong, x, y);
	}

	/** Whether two boxes overlap; boxes that only meet at an edge count. */
	public boolean PZ_jx(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		// Example: the boxes 0,0,10,10 and 10,0,5,5 give 0 <= 15 and 10 <= 10 on x, so boxes that
		// only share an edge count as overlapping.
		return x1 <= x2 + w2 && x2 <= x1 + w1 && y1 <= y2 + h2 && y2 <= y1 + h1;
	}

	/** Whether segment (x1,y1)-(x2,y2) crosses or touches segment (x3,y3)-(x4,y4). */
	public boolean PZ_xd(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		// d1 and d2 tell which side of the second segment's line each end of the first lies on;
		// longs keep the products of int differences from overflowing.
		long d1 = cha(x3, y3, x4, y4, x1, y1);
		long d2 = cha(x3, y3, x4, y4, x2, y2);
		if (d1 == 0 && d2 == 0) {
			// Both on one line: they meet where their boxes do.
			return PZ_jx(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1),
					Math.min(x3, x4), Math.min(y3, y4), Math.abs(x4 - x3), Math.abs(y4 - y3));
		}
		// Each segment's ends must be on opposite sides of, or on, the other's line. Example:
		// (0,0)-(2,2) against (0,2)-(2,0) gives -4 and 4, then 4 and -4, so they cross.
		return Long.signum(d1) * Long.signum(d2) <= 0
				&& Long.signum(cha(x1, y1, x2, y2, x3, y3)) * Long.signum(cha(x1, y1, x2, y2, x4, y4)) <= 0;
	}

	/** Which side of a->b the point p lies on (cross product). */
	private static long cha(int ax, int ay, int bx, int by, int px, int py) {
		return (long) (bx - ax) * (py - ay) - (long) (by - ay) * (px - ax);
	}

	/** Whether the two points are at most r apart. */
	public boolean PD_jl(int x1, int y1, int x2, int y2, int r) {
		long dx = x2 - x1, dy = y2 - y1;
		// Squared distances avoid a square root, and longs avoid overflow; dx 3, dy 4, r 5 gives
		// 25 <= 25, which is true.
		return dx * dx + dy * dy <= (long) r * r;
	}

	public int HQ_jl(int x1, int y1, int x2, int y2) {
		// Rounded to the nearest int: (0,0) to (1,1) is 1.414, which gives 1.
		return (int) Math.round(Math.hypot(x2 - x1, y2 - y1));
	}

	/** Direction of the second point seen from the first, 0..359, clockwise from the x axis. */
	public int SF_ds_2d(int x1, int y1, int x2, int y2) {
		// atan2 gives -180..180; adding 360 and taking % 360 maps this into 0..359, so a point
		// straight above on the screen (dx 0, dy -1) gives -90, which becomes 270.
		return ((int) Math.round(Math.toDegrees(Math.atan2(y2 - y1, x2 - x1))) + 360) % 360;
	}

	/** Coordinate zb ("x" or "y") of the point at counter-clockwise angle jiaodu on the circle. */
	public int TX_yxz(String zb, int x, int y, int r, int jiaodu) {
		double hudu = Math.toRadians(jiaodu);
		// Any zb other than "x" returns the y coordinate.
		if (zb.equals("x")) {
			return x + (int) Math.round(r * Math.cos(hudu));
		}
		// Subtracting because y grows downwards: at jiaodu 90 the point is r above the centre.
		return y - (int) Math.round(r * Math.sin(hudu));
	}

	public void DX_Load() {
		RecordManager.getInstance().load();
	}

	/** The stored count of unlocked levels. */
	public int DX_Load_guan() {
		DX_Load();
		// Reloading first makes the count come from storage, not from a stale copy.
		return RecordManager.getInstance().record.guan;
	}

	public void DX_save_guan(int guan) {
		RecordManager.getInstance().record.save_cundang(guan);
	}

	/** Whether the score enters the stored top 10. */
	public boolean DX_pd(int fenshu) {
		DX_Load();
		// Here -1 from getTopXPosition means the score does not place; the 0 passed here matches
		// the one saveScore is given in DX_save.
		return RecordManager.getInstance().record.getTopXPosition(fenshu, 0) != -1;
	}

	public void DX_save(String name, int fenshu) {
		DX_Load();
		RecordManager.getInstance().record.saveScore(name, fenshu, 0);
	}

	/** Draws the first n stored entries, rank, name and score a row, from x, y. */
	public void DX_p(int yanse, int x, int y, int n) {
		RecordManager.Record record = RecordManager.getInstance().record;
		for (int i = 0; i < n; i++) {
			// Rows are 30 apart with the first one 30 below y; the name goes at x + 30 and the
			// score at x + 130. n must not exceed the length of the stored arrays.
			int hang = y + 30 * (i + 1);
			HZ_wz(String.valueOf(i + 1), yanse, x, hang);
			HZ_wz(record.names[i], yanse, x + 30, hang);
			HZ_wz(String.valueOf(record.score[i]), yanse, x + 130, hang);
		}
	}
}
