/*
 * Holds one sprite that bobs up and down near the screen bottom, drawn from an eleven-frame strip
 * with optional overlays. Each tick the caller runs move(), which refreshes jx, steps the bob
 * unless halted, stores points through qiege1 to qiege3, applies the fanghu and xiaoshi timers and
 * advances zhen. paint() then draws from the same x, y and zhen. Images are static and are loaded
 * once for all instances.
 */
package com.drameza;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class _lang extends AbstractGame {

	GJ gj = new GJ();
	_juxing jx = new _juxing();

	int x = 0, y = 0, w = 0, h = 0, s = 2, zl = 0;
	int t_dq = 0, t_dq_max = 50;
	boolean over;

	/**
	 * zl indexes img, so only 0, 1 or 2 are valid, and move() handles just those three cases.
	 */
	public static int dh_max = 3;
	public static Image img[] = new Image[dh_max];

	public static Image img_fh;
	public static Image img_xs;

	public static Image img_bingdong;
	boolean fanghu, xiaoshi, yang, bingdong, yidong, qg_k;
	boolean f;

	/**
	 * Each strip is zhen_max + 1 = 11 frames wide: slots 0 to 9 cycle, and slot 10 is shown only
	 * while zhua is set.
	 */
	int zhen = 0, zhen_max = 10;
	int zhen_t = 0, zhen_t_max = 2;

	int qg1_x1 = 0, qg1_y1 = 0, qg1_x2 = 0, qg1_y2 = 0;
	int qg2_x1 = 0, qg2_y1 = 0, qg2_x2 = 0, qg2_y2 = 0;
	int dh_x = 0, dh_y = 0;

	int dang_t = 0, dang_max = 10;
	int over_t = 0, over_max = 10;

	boolean zhua;

	public _lang(int x, int zl) {

		this.zl = zl;
		// Speed grows with the type: zl 0, 1 and 2 move 1, 2 and 3 pixels per move() call.
		s = zl + 1;

		if (img[0] == null) {

			for (int i = 0; i < img.length; i++) {
				img[i] = mImagePool[getImageId("n_" + i + ".png")];
			}
		}
		if (img_fh == null) {
			img_fh = mImagePool[getImageId("fanghu.png")];
		}
		if (img_xs == null) {
			img_xs = mImagePool[getImageId("xiaoshi.png")];
		}
		if (img_bingdong == null) {
			img_bingdong = mImagePool[getImageId("bingdongxiaog.png")];
		}

		this.x = x;
		this.y = 0;
	}

	@Override
	public void pointerPressed(int x, int y, Object touch) {
	}

	@Override
	public void pointerDragged(int x, int y, Object touch) {
	}

	@Override
	public void pointerReleased(int x, int y, Object touch) {
	}

	public void sudu() {

	}

	public void weizhi(int x, int y, boolean q) {

	}

	public void move() {

		// x is the frame's horizontal centre and y its bottom edge; for a 550-pixel strip a frame
		// is 550 / 11 = 50 wide, so the rectangle starts at x - 25, y - height.
		jx.fuzhi(x - img[zl].getWidth() / (zhen_max + 1) / 2, y - img[zl].getHeight(), img[zl].getWidth() / (zhen_max + 1), img[zl].getHeight());

		// Unless halted, y moves down by s to PMH - 35, then up to PMH - 200, and repeats.
		if (!bingdong && !xiaoshi && !zhua) {
			if (!yidong) {
				y += s;
				if (y >= _Game.PMH - 35) {
					yidong = true;
				}
			} else {
				y -= s;
				if (y <= _Game.PMH - 200) {
					yidong = false;
				}
			}
		}

		// Runs before the fanghu and xiaoshi checks so they can clear qg_k again in the same tick.
		if (zhua) {
			qg_k = false;
		} else {
			switch (zl) {
			case 0:
				qiege1(17, 17, 100, 90);
				qiege2(17, 90, 100, 17);
				qiege3(65, 40);
				break;
			case 1:
				qiege1(20, 30, 100, 100);
				qiege2(20, 100, 100, 30);
				qiege3(70, 60);
				break;
			case 2:
				qiege1(15, 30, 65, 80);
				qiege2(15, 80, 65, 15);
				qiege3(40, 50);
				break;
			}
		}

		// fanghu lasts until zhen reaches 9, matching the nine frames drawn from img_fh, then
		// resets zhen to 0.
		if (fanghu) {
			qg_k = false;
			if (zhen >= 9) {
				fanghu = false;
				zhen = 0;
			}
		}

		// over is raised once zhen reaches 7, the number of frames drawn from img_xs.
		if (xiaoshi) {
			qg_k = false;
			if (zhen >= 7) {
				over = true;
			}
		}

		zhenshu();
	}

	public void yidong() {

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

		int xx = x - img[zl].getWidth() / (zhen_max + 1) / 2;
		int yy = y - img[zl].getHeight();

		qg_k = true;
		qg1_x1 = xx + x1;
		qg1_y1 = yy + y1;
		qg1_x2 = xx + x2;
		qg1_y2 = yy + y2;
	}

	public void qiege2(int x1, int y1, int x2, int y2) {

		int xx = x - img[zl].getWidth() / (zhen_max + 1) / 2;
		int yy = y - img[zl].getHeight();

		qg_k = true;
		qg2_x1 = xx + x1;
		qg2_y1 = yy + y1;
		qg2_x2 = xx + x2;
		qg2_y2 = yy + y2;
	}

	public void qiege3(int x1, int y1) {

		int xx = x - img[zl].getWidth() / (zhen_max + 1) / 2;
		int yy = y - img[zl].getHeight();

		qg_k = true;
		dh_x = xx + x1;
		dh_y = yy + y1;
	}

	public void zhenshu() {
		// zhen advances once every zhen_t_max = 2 calls and wraps at zhen_max, so a full loop of
		// frames 0 to 9 takes 20 calls.
		zhen_t++;
		if (zhen_t >= zhen_t_max) {
			zhen_t = 0;
			zhen++;
		}
		if (zhen >= zhen_max) {
			zhen = 0;
		}
	}
	@Override
	protected void updateGame(float timeElapsed){
		
	}
	@Override
	public void paint(Graphics g) {

		if (!zhua) {
			gj.img_xs(g, img[zl], x - img[zl].getWidth() / (zhen_max + 1) / 2,
					y - img[zl].getHeight(), img[zl].getWidth() / (zhen_max + 1), img[zl].getHeight(),
					zhen * -(img[zl].getWidth() / (zhen_max + 1)), 0);
		} else {

			// zhua draws slot zhen_max, which zhenshu never leaves zhen at because it wraps to 0
			// first.
			gj.img_xs(g, img[zl], x - img[zl].getWidth() / (zhen_max + 1) / 2,
					y - img[zl].getHeight(), img[zl].getWidth() / (zhen_max + 1), img[zl].getHeight(),
					zhen_max * -(img[zl].getWidth() / (zhen_max + 1)), 0);

		}

		if (fanghu) {
			gj.img_xs(g, img_fh, x - img_fh.getWidth() / 9 / 2,
					y - img[zl].getHeight() / 2 - img_fh.getHeight() / 2, img_fh.getWidth() / 9, img_fh.getHeight(),
					zhen * -(img_fh.getWidth() / 9), 0);

		}
		if (xiaoshi) {
			gj.img_xs(g, img_xs, x - img_xs.getWidth() / 7 / 2, y - img_xs.getHeight(), img_xs.getWidth() / 7,
					img_xs.getHeight(), zhen * -(img_xs.getWidth() / 7), 0);
		}

		if (bingdong) {
			// The frozen overlay is a single unsliced image, centred on x with its bottom at y.
			gj.img_xs(g, img_bingdong, x - img_bingdong.getWidth() / 2, y - img_bingdong.getHeight());
		}
	}

	@Override
	public void onActiveDestroy() {

	}

	@Override
	public void onActivityPause() {

	}

	@Override
	public void saveScore(String s) {

	}

}
