/*
 * Holds one walker at a fixed height near the screen bottom that paces sideways and faces its
 * direction. move() refreshes jx, then either walks s pixels, turning near a screen edge, or, once
 * beizhua is set, counts ticks until over is raised; it ends by advancing zhen.
 */
package com.drameza;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class _ren {

	GJ gj = new GJ();
	_juxing jx = new _juxing();

	int x = 0, y = 0, w = 0, h = 0, s = 2, zl = 0;
	int t_dq = 0, t_dq_max = 50;
	boolean over;

	public static int dh_max = 4;
	public static Image img_r[] = new Image[dh_max];
	public static Image img_l[] = new Image[dh_max];

	boolean yang, qg_k;
	boolean f;

	boolean beizhua;
	int beizhua_t = 0;

	int zhen = 0, zhen_max = 10;
	int zhen_t = 0, zhen_t_max = 2;

	int qg1_x1 = 0, qg1_y1 = 0, qg1_x2 = 0, qg1_y2 = 0;
	int qg2_x1 = 0, qg2_y1 = 0, qg2_x2 = 0, qg2_y2 = 0;
	int dh_x = 0, dh_y = 0;

	int dang_t = 0, dang_max = 10;
	int over_t = 0, over_max = 10;

	public _ren(int x, int zl) {

		this.zl = zl;
		// s = zl + 1, and zl indexes the four-slot arrays, so only 0 to 3 are valid.
		s = zl + 1;

		if (img_l[0] == null) { 

			for (int i = 0; i < img_l.length; i++) {
				img_l[i] = gj.img("r_" + i + ".png");
			}
			for (int i = 0; i < img_r.length; i++) {
				img_r[i] = gj.img("r_" + i + "_r.png");
			}

		}
		this.x = x;
		this.y = _Game.PMH - 30;
	}

	public void sudu() {

	}

	public void weizhi(int x, int y, boolean q) {

	}

	public void move() {

		// All geometry uses img_l sizes, so both strips are placed by the left strip's dimensions.
		jx.fuzhi(x - img_l[zl].getWidth() / (zhen_max + 1) / 2, y - img_l[zl].getHeight(),
				img_l[zl].getWidth() / (zhen_max + 1), img_l[zl].getHeight());

		if (beizhua) {
			beizhua_t++;
			// over is raised on the seventh move() call after beizhua is set.
			if (beizhua_t >= 7) {
				over = true;
			}

		} else {
			if (f) {
				x += s;

			} else {
				x -= s;

			}

		}

		// The edge check runs after stepping, so x can pass 10 or PMW - 10 by up to s - 1 pixels
		// before turning; with x = 11 and s = 4 moving left, x becomes 7, then f flips.
		if (x <= 10) {
			f = true;
		} else if (x >= _Game.PMW - 10) {
			f = false;
		}

		zhenshu();
	}

	public void yidong() {

		// Alternative patrol against the map bounds: within 30 pixels of either edge f points back
		// inward, then x moves s pixels that way.
		if (x < _kongzhi.map_x + 30) {
			f = true;
		}
		if (x > _kongzhi.map_x + _kongzhi.map_w - 30) {
			f = false;
		}

		if (f) {
			x += s;
		} else {
			x -= s;
		}
	}

	public void qiege1(int x1, int y1, int x2, int y2) {

		int xx = x - img_l[zl].getWidth() / (zhen_max + 1) / 2;
		int yy = y - img_l[zl].getHeight();

		qg_k = true;
		qg1_x1 = xx + x1;
		qg1_y1 = yy + y1;
		qg1_x2 = xx + x2;
		qg1_y2 = yy + y2;
	}

	public void qiege2(int x1, int y1, int x2, int y2) {

		int xx = x - img_l[zl].getWidth() / (zhen_max + 1) / 2;
		int yy = y - img_l[zl].getHeight();

		qg_k = true;
		qg2_x1 = xx + x1;
		qg2_y1 = yy + y1;
		qg2_x2 = xx + x2;
		qg2_y2 = yy + y2;
	}

	public void qiege3(int x1, int y1) {

		int xx = x - img_l[zl].getWidth() / (zhen_max + 1) / 2;
		int yy = y - img_l[zl].getHeight();

		qg_k = true;
		dh_x = xx + x1;
		dh_y = yy + y1;
	}

	public void zhenshu() {
		zhen_t++;
		if (zhen_t >= zhen_t_max) {
			zhen_t = 0;
			zhen++;
		}
		if (zhen >= zhen_max) {
			zhen = 0;
		}
	}

	public void paint(Graphics g) {

		if (!beizhua) {
			// Facing right uses slot zhen + 1 (1 to 10), facing left slot zhen (0 to 9); when
			// beizhua, right shows slot 0 and left slot 10, the slot each walk cycle skips.
			gj.img_xs(g, f ? img_r[zl] : img_l[zl], 
					x - img_l[zl].getWidth() / (zhen_max + 1) / 2,
					y - img_l[zl].getHeight(), img_l[zl].getWidth() / (zhen_max + 1), img_l[zl].getHeight(),
					f ? -(img_l[zl].getWidth() / (zhen_max + 1)) * (zhen + 1)
							: zhen * -(img_l[zl].getWidth() / (zhen_max + 1)),
					0);
		} else {
			gj.img_xs(g, f ? img_r[zl] : img_l[zl],
					x - img_l[zl].getWidth() / (zhen_max + 1) / 2,
					y - img_l[zl].getHeight(), img_l[zl].getWidth() / (zhen_max + 1), img_l[zl].getHeight(),
					f ? -(img_l[zl].getWidth() / (zhen_max + 1)) * 0
							: zhen_max * -(img_l[zl].getWidth() / (zhen_max + 1)),
					0);
		}
	}

}
