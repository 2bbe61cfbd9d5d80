/*
 * Drives the main menu: JD picks the page paint draws and panduan handles taps for, 0 being the
 * main page, 1 to 5 side pages and 20 level select. While sc._k is set, sc takes all input and
 * panduan is skipped, until a tap on the top-right back image clears it; on the main page sc also
 * sees each tap before panduan. On the main page menuRowAt maps a tap to a row of caidan and
 * mainPageTap turns the row into a page change, a browser launch or the exit flag. The object is
 * built in stages by _Game.loading(): constructor, initImages, then initLevelSelect, and paint
 * uses images from all three.
 */
package com.drameza;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class _caidan extends AbstractGame {

	/**
	 * Every page but 0 returns to 0 on a tap in the bottom-right corner the size of img_sz.
	 */
	int JD = 0;// 0主目录 1帮助 2音乐开关 3存档管理 4关于 20选关
	GJ gj;
	Image img_fm;
	Image img_bz;
	Image img_fh;
	Image img_bt;

	shangcheng sc;
	Image img_sz;
	int caidan[][];
	Image img_gy;
	Image img_xuanguan;
	/**
	 * Top-left corners of the 20 level buttons; its length also caps the level count in _Game.
	 */
	int xuanguan_wz[][] = new int[20][2];
	Image img_dianliang;

	public _caidan() {
		// Rows are hit boxes and the row index is the value menuRowAt returns. The first match
		// wins. Row 2 is pinned to the bottom-left corner. Row 5 has zero size and matches only
		// the point (0,0).
		caidan = new int[][] {// 菜单
		/* X Y W H */
		{ 70, 155, 180, 48 }, { 70, 346, 180, 48 }, { 0, _Game.PMH - 70, 70, 70 },
				{ 70, 223, 180, 48 }, { 70, 284, 180, 48 }, { 0, 0, 0, 0 }, {70,400,180,48} };
		gj = new GJ();
		if (img_fm == null) {
			img_fm = mImagePool[getImageId("fengmian.jpg")];
		}
		if (img_bz == null) {
			img_bz = mImagePool[getImageId("bangzhu.png")];
		}
		sc = new shangcheng();
		if (img_sz == null) {
			img_sz = mImagePool[getImageId("shezhi.png")];
		}
		if (img_xuanguan == null) {
			img_xuanguan = mImagePool[getImageId("xuanguan.png")];
		}
		if (img_dianliang == null) {
			img_dianliang = mImagePool[getImageId("dianliang.png")];
		}
	}

	public void initImages() {
		if (img_bt == null) {
			img_bt = mImagePool[getImageId("biaoti.png")];
		}
		if (img_gy == null) {
			img_gy = mImagePool[getImageId("guanyu.png")];
		}
	}

	/**
	 * guan becomes the saved unlocked count, read before the buttons are laid out.
	 */
	public void initLevelSelect() {
		if (img_fh == null) {
			img_fh = mImagePool[getImageId("fanhui.png")];
		}
		guan = gj.DX_Load_guan();
		// 选关按钮每行4个
		for (int i = 0; i < xuanguan_wz.length; i++) {
			// Four per row, 80 px across and 75 px down; slot 5 lands at (93, 157).
			xuanguan_wz[i][0] = (i % 4) * 80 + 13;
			xuanguan_wz[i][1] = i / 4 * 75 + 82;
		}
	}
	
	@Override
	public void saveScore(String name) {

	}

	public void move() {
	}

	public void paint(Graphics g) {
		// The cover is drawn bottom-aligned under every page.
		gj.img_xs(g, img_fm, 0, _Game.PMH - img_fm.getHeight());
		switch (JD) {
		case 0: {
			// On a screen shorter than the title image the title is bottom-aligned; menuRowAt
			// shifts its hit boxes to match.
			if (_Game.PMH < img_bt.getHeight()) {
				gj.img_xs(g, img_bt, _Game.PMW / 2 - img_bt.getWidth() / 2, _Game.PMH
						- img_bt.getHeight());// 标题
			} else {
				gj.img_xs(g, img_bt, _Game.PMW / 2 - img_bt.getWidth() / 2, 0);// 标题
			}
			gj.img_xs(g, img_sz, 0, _Game.PMH - img_sz.getHeight());

			// 商城
			sc.Paint(g);
			// The back image is shown only while sc is open, matching the box pointerReleased
			// tests.
			if (sc._k) {
				gj.img_xs(g, img_fh, _Game.PMW - img_fh.getWidth() - 10, 10);
			}
			break;
		}
		case 1: {
			gj.HZ_jx(g, 0xf0f0, true, 0, 0, _Game.PMW, _Game.PMH);
			gj.img_xs(g, img_bz, 0, 0);

			gj.img_xs(g, img_fh, _Game.PMW - img_sz.getWidth(), _Game.PMH
					- img_sz.getHeight());
			break;
		}
		case 2: {
			gj.img_xs(g, img_fh, _Game.PMW - img_sz.getWidth(), _Game.PMH
					- img_sz.getHeight());

			// Shows on or off from _Game.yinyue, which panduan toggles on this page.
			Image img = _Game.yinyue ? getImage("kai.png") : getImage("guan.png");
			gj.img_xs(g, img, _Game.PMW / 2 - 70, _Game.PMH / 2 - 100);
			break;
		}
		case 3: {
			gj.img_xs(g, img_fh, _Game.PMW - img_sz.getWidth(), _Game.PMH
					- img_sz.getHeight());
			// The same DX_p call, nudged by one in each of the four directions in white and then
			// unnudged in black.
			gj.DX_p(0xffffff, 99, 30, 10);
			gj.DX_p(0xffffff, 101, 30, 10);
			gj.DX_p(0xffffff, 100, 29, 10);
			gj.DX_p(0xffffff, 100, 31, 10);
			gj.DX_p(0x0, 100, 30, 10);
			break;
		}
		case 4: {
			gj.HZ_jx(0, true, 0, 0, _Game.PMW, _Game.PMH);
			gj.HZ_wz("《示例软件工作室》为（暗夜危机）游戏", 0xffffff, 50, 50);
			gj.HZ_wz("的软件著作权人。《示例软件工作室》授", 0xffffff, 50, 70);
			gj.HZ_wz("权《样例游戏运营商》在中国大陆从事本", 0xffffff, 50, 90);
			gj.HZ_wz("游戏的商业运营。《示例软件工作室》同", 0xffffff, 50, 110);
			gj.HZ_wz("时负责处理本游戏运营的相关客户服务及", 0xffffff, 50, 130);
			gj.HZ_wz("技术支", 0xffffff, 50, 150);
			gj.HZ_wz("持。", 0xffffff, 50, 170);
			gj.HZ_wz("公司名称:示例软件工作室", 0xffffff, 50, 190);
			gj.HZ_wz("", 0xffffff, 50, 210);
			gj.img_xs(g, img_fh, _Game.PMW - img_sz.getWidth(), _Game.PMH
					- img_sz.getHeight());
			break;
		}
		case 5: {
			gj.img_xs(g, img_fh, _Game.PMW - img_sz.getWidth(), _Game.PMH
					- img_sz.getHeight());
			break;
		}
		case 20: {
			gj.img_xs(g, img_xuanguan, 0, 0);
			gj.img_xs(g, img_fh, _Game.PMW - img_sz.getWidth(), _Game.PMH
					- img_sz.getHeight());

			// The levels below guan are lit, the same ones panduan accepts a tap on.
			for (int i = 0; i < xuanguan_wz.length; i++) {
				if (i < guan) {
					gj.img_xs(g, img_dianliang, xuanguan_wz[i][0],
							xuanguan_wz[i][1]);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	public void pointerPressed(int x, int y, Object touch) {
		System.out.println("x" + x + " y" + y);
		if (sc._k) {
			sc.cp_anxia(x, y);
		} else {
			if (JD == 0) {
				sc.cp_anxia(x, y);
			}
		}
	}

	public void pointerDragged(int x, int y, Object touch) {
		if (sc._k) {
			sc.cp_tuodong(x, y);
		} else {
			if (JD == 0) {
				sc.cp_tuodong(x, y);
			}
		}
	}

	public void pointerReleased(int x, int y, Object touch) {
		if (sc._k) {
			sc.cp_fangkai(x, y);
			// x past PMW minus the back width minus 10 and y within the back height plus 20 of the
			// top closes sc.
			if (x > _Game.PMW - img_fh.getWidth() - 10 && y < img_fh.getHeight() + 20) {
				sc._k = false;
			}
		} else {
			if (JD == 0) {
				sc.cp_fangkai(x, y);
			}
			// Runs on every page whenever sc is closed.
			panduan(x, y);
		}
	}

	public void panduan(int x, int y) {
		switch (JD) {
		case 0: {
			mainPageTap(x, y);
			break;
		}
		case 1: {
			if (x > _Game.PMW - img_sz.getWidth() && y > _Game.PMH - img_sz.getHeight()) {
				JD = 0;
			}
			break;
		}
		case 2: {
			if (x > _Game.PMW - img_sz.getWidth() && y > _Game.PMH - img_sz.getHeight()) {
				JD = 0;
			}
			// A box 140 px wide and 60 px tall whose top and left edges match the on/off image
			// drawn in paint.
			if ((x >= _Game.PMW / 2 - 70 && x <= _Game.PMW / 2 + 70)
					&& (y >= _Game.PMH / 2 - 70 - 30 && y <= _Game.PMH / 2 - 70 + 30)) {
				_Game.yinyue = !_Game.yinyue;
			}
			break;
		}
		case 3: {
			if (x > _Game.PMW - img_sz.getWidth() && y > _Game.PMH - img_sz.getHeight()) {
				JD = 0;
			}
			break;
		}
		case 4: {
			if (x > _Game.PMW - img_sz.getWidth() && y > _Game.PMH - img_sz.getHeight()) {
				JD = 0;
			}
			break;
		}
		case 20: {
			if (x > _Game.PMW - img_sz.getWidth() && y > _Game.PMH - img_sz.getHeight()) {
				JD = 0;
			} else {
				// Only slots below guan, the lit ones, respond; the first hit starts the play load
				// and sets _Game.guan to the slot index.
				for (int i = 0; i < xuanguan_wz.length; i++) {
					if (i < guan) {
						if (gj.PZ_jx(xuanguan_wz[i][0], xuanguan_wz[i][1],
								img_dianliang.getWidth(),
								img_dianliang.getHeight(), x, y, 2, 2)) {
							_Game.loading(1);
							_Game.guan = i;
							System.out.println("第" + i + "关");
							break;
						}
					}
				}
			}
			break;
		}
		}
	}

	/**
	 * Unlocked level count from the save; separate from the static _Game.guan.
	 */
	int guan = 0;

	/**
	 * Rows 0, 1, 3 and 4 open pages 20, 1, 3 and 4, row 2 the music page, row 5 the browser and
	 * row 6 the exit flag handled by _Game; page 3 also reloads save data.
	 */
	public void mainPageTap(int x, int y) {
		switch (menuRowAt(x, y)) {
		case 0: {
			JD = 20;
			break;
		}
		case 1: {
			JD = 1;
			break;
		}
		case 2: {
			JD = 2;
			break;
		}
		case 3: {
			JD = 3;
			gj.DX_Load();
			break;
		}
		case 4: {
			JD = 4;
			break;
		}
		case 5:
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://wapgame.189.cn"));
			// Pins the intent to the stock browser activity; where that activity is absent the tap
			// does nothing.
			intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
			try {
				Global.gGameActivity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			break;
		case 6: {
			_Game.tuichu = true;
			break;
		}
		}
	}

	/**
	 * Returns the first row in caidan whose box, edges included, holds the tap. On a screen
	 * shorter than the title image every row but 2 moves by PMH minus the title height; PMH 400
	 * with a 480 px title moves row 0 from y 155 to 75.
	 */
	public int menuRowAt(int x, int y) {
		if (_Game.PMH - img_bt.getHeight() < 0) {
			for (int i = 0; i < caidan.length; i++) {
				if (i != 2) {
					if (x >= caidan[i][0]
							&& x <= caidan[i][0] + caidan[i][2]
							&& y >= caidan[i][1] + _Game.PMH - img_bt.getHeight()
							&& y <= caidan[i][1] + caidan[i][3] + _Game.PMH
									- img_bt.getHeight()) {
						return i;
					}
				} else {
					if (x >= caidan[i][0] && x <= caidan[i][0] + caidan[i][2]
							&& y >= caidan[i][1] && y <= caidan[i][1] + caidan[i][3]) {
						return i;
					}
				}
			}
		} else {
			for (int i = 0; i < caidan.length; i++) {
				if (x >= caidan[i][0] && x <= caidan[i][0] + caidan[i][2]
						&& y >= caidan[i][1] && y <= caidan[i][1] + caidan[i][3]) {
					return i;
				}
			}
		}
		// 99 matches no case in mainPageTap, so a miss does nothing.
		return 99;
	}

	public void onActivityPause() {
	}

	/**
	 * Puts the menu back on its main page for the next load.
	 */
	@Override
	public void onActiveDestroy() {
		Log.d("菜单", "销毁");
		JD = 0;
	}

	@Override
	protected void updateGame(float timeElapsed) {
	}

}
