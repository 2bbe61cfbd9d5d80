/*
 * Draws a store overlay and a bobbing button, and handles taps on them. The constructor picks one
 * of two layouts by screen shape, loads the images and two digit fonts, and calls
 * duxie.duqu_shezhi. Paint always draws the button, and draws the overlay only while _k is set: ZT
 * picks which set of items is shown, and ts_k adds a confirm dialog on top. cp_fangkai routes a
 * release through tishi, which fills neirong and nn. A confirm then spends duxie.jinbi on
 * duxie.daoju and calls duxie.xieru_shezhi.
 */
package com.drameza;

import cn.cmgame.billing.api.GameInterface;

import com.dallezo.jessy.FlyMeFont;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class shangcheng extends AbstractGame {
	public static boolean xiaohui = false;
	private static final String Activity = null;
	/**
	 * Stays 1 unless the constructor finds the screen wider than tall, where it becomes 0; every
	 * layout choice below tests it.
	 */
	int pn_zl = 1;
	GJ gj = new GJ();
	boolean _k = false;
	int an_shangcheng_x = 274;
	int an_shangcheng_y = 443;
	boolean ts_k = false;
	Image an_[] = new Image[6];
	Image an_2[] = new Image[4];
	String jinqian[] = { "0.01", "3", "5", "7", "9","15" };
	/**
	 * Coin cost of each item shown while ZT is 1. It is drawn as a number, checked in tishi and
	 * subtracted on confirm.
	 */
	int jinqian2[] = { 10, 300, 300, 500 };
	String mingzi[] = { "10金币", "350金币", "600金币", "850金币", "1100金币", "2000金币" };
	String mingzi2[] = { "双倍积分", "全屏清怪", "怪物冰冻", "直接过关" };
	/**
	 * Top-left corners of six item slots for the layout used when pn_zl is 0; wz_1 is the other
	 * layout. When ZT is 1, only the first four slots are used.
	 */
	int wz_0[][] = { { 32, 60 }, { 134, 60 }, { 236, 60 }, { 338, 60 },
			{ 32, 170 }, { 134, 170 } };
	int wz_1[][] = { { 32, 80 }, { 162, 80 }, { 32, 200 }, { 162, 200 },
			{ 32, 320 }, { 162, 320 } };
	String neirong = "";
	int nn = 0;
	int ZT = 0;
	Image an_img[]=new Image[4];
	int doudong=0;
	Image an_shangcheng;
	Image img_shangcheng;
	FlyMeFont shuzi_jinbi;
	FlyMeFont jinbi;
	YY_duxie duxie;

	public shangcheng() {
		// Equal width and height keeps pn_zl at 1.
		if (_Game.PMW > _Game.PMH) {
			pn_zl = 0;
		}
		if(an_shangcheng==null){
			an_shangcheng=mImagePool[getImageId("an_gengduo.png")];
		}
		if (img_shangcheng == null) {
			img_shangcheng = mImagePool[getImageId(pn_zl==0?"mmshangchengbeijing.png":"mmshangchengbeijing2.png")];

		}
		an_[0] = mImagePool[getImageId("mm_jinbi1.png")];
		an_[1] = mImagePool[getImageId("mm_jinbi2.png")];
		an_[2] = mImagePool[getImageId("mm_jinbi3.png")];
		an_[3] = mImagePool[getImageId("mm_libao2.png")];
		an_[4] = mImagePool[getImageId("mm_libao2.png")];
		an_[5] = mImagePool[getImageId("mm_libao2.png")];
		an_2[0] = mImagePool[getImageId("mm_jinbilibao.png")];
		an_2[1] = mImagePool[getImageId("mm_jinbilibao.png")];
		an_2[2] = mImagePool[getImageId("mm_jinbilibao.png")];
		an_2[3] = mImagePool[getImageId("mm_jinbilibao.png")];
		an_img[0] = mImagePool[getImageId("sd_anniu1_1.png")];
		an_img[1] = mImagePool[getImageId("sd_anniu1_2.png")];
		an_img[2] = mImagePool[getImageId("sd_anniu2_1.png")];
		an_img[3] = mImagePool[getImageId("sd_anniu2_2.png")];
		if (this.shuzi_jinbi == null) {
			this.shuzi_jinbi = new FlyMeFont();
			FlyMeFont.setGraphics(Global.gGraphics);
			// Each glyph cell is one tenth of the strip's width and the full height of the strip.
			this.shuzi_jinbi.initialize("0123456789/", getImage("mm_shuzi.png")
					.getWidth()
					/ 10, getImage("mm_shuzi.png").getHeight(), 0, getImage("mm_shuzi.png"));
		}
		/**金币*/
		if (this.jinbi == null) {
			this.jinbi = new FlyMeFont();
			FlyMeFont.setGraphics(Global.gGraphics);
			this.jinbi.initialize("0123456789/", getImage("shangcheng_jinbi_shuzi.png")
					.getWidth()
					/ 10, getImage("shangcheng_jinbi_shuzi.png").getHeight(), 0, getImage("shangcheng_jinbi_shuzi.png"));
		}
				duxie=new YY_duxie();
		duxie.duqu_shezhi();
		xiaohui=true;
	}

	public void HZ_wz(String neirong, int yanse, int x, int y) {
		Global.gGraphics.setColor(yanse);
		// The clip is reset to the whole screen before every string, so an earlier narrowed clip
		// cannot cut the text off.
		Global.gGraphics.setClip(0, 0,_Game.PMW ,_Game.PMH);
		Global.gGraphics.mPaint.setTextSize(10);
		Global.gGraphics.drawString(neirong, x, y);
	}

	public void Paint(Graphics g) {
		// doudong/5 adds a vertical offset. doudong counts 0 to 10 and wraps, so the offset is 0
		// for five frames, 1 for five, then 2 for one frame.
		gj.img_xs(g, an_shangcheng, an_shangcheng_x-an_shangcheng.getWidth()/2, an_shangcheng_y-an_shangcheng.getHeight()/2+doudong/5);
		if (doudong < 10) {
			doudong++;
		} else {
			doudong =0;
		}
		if (_k) {
			Global.gGraphics.setClip(0, 0, _Game.PMW, _Game.PMH);
			gj.HZ_jx(g, 0, true, 0, 0, _Game.PMW, _Game.PMH);
			gj.img_xs(g, img_shangcheng, 0, 0);
			jinbi.drawString(duxie.jinbi, pn_zl==0?185:105, pn_zl==0?285:440);
		if (ZT == 0) {
			gj.img_xs(g, an_img[0], pn_zl==0?112:65, 26);
			gj.img_xs(g, an_img[3], pn_zl==0?270:163, 26);
				for (int i = 0; i < an_.length; i++) {
					gj.img_xs(g, an_[i], pn_zl == 0 ? wz_0[i][0] : wz_1[i][0],
							pn_zl == 0 ? wz_0[i][1] : wz_1[i][1]);
					// Example: slot 1 with pn_zl 0 is at (134,60), so its price label lands at
					// (177,153) and its name at (163,82).
					HZ_wz(jinqian[i], 0xffffff,
							pn_zl == 0 ? wz_0[i][0] + 40 + 3 : wz_1[i][0] + 40 + 3,
							pn_zl == 0 ? wz_0[i][1] + 90 + 3 : wz_1[i][1] + 90 + 3);
					HZ_wz(mingzi[i], 0xffffff,
							pn_zl == 0 ? wz_0[i][0] + 29 : wz_1[i][0] + 29,
							pn_zl == 0 ? wz_0[i][1] + 22 : wz_1[i][1] + 22);
				}
			} else if(ZT == 1){
				gj.img_xs(g, an_img[1], pn_zl==0?112:65, 26);
				gj.img_xs(g, an_img[2], pn_zl==0?270:163, 26);
				for (int i = 0; i < an_2.length; i++) {
					gj.img_xs(g, an_2[i], pn_zl == 0 ? wz_0[i][0] : wz_1[i][0],
							pn_zl == 0 ? wz_0[i][1] : wz_1[i][1]);
					// Draws the coin cost with the digit font, 7 pixels up and left of where the
					// other page puts its price.
					shuzi_jinbi.drawString(jinqian2[i], pn_zl == 0 ? wz_0[i][0]
							+ 40 - 7 : wz_1[i][0] + 40 - 7,
							pn_zl == 0 ? wz_0[i][1] + 90 - 7
									: wz_1[i][1] + 90 - 7);
					HZ_wz(mingzi2[i], 0xffffff,
							pn_zl == 0 ? wz_0[i][0] + 29 : wz_1[i][0] + 29,
							pn_zl == 0 ? wz_0[i][1] + 22 : wz_1[i][1] + 22);
					gj.HZ_jx(0, true, pn_zl == 0 ? wz_0[i][0] + 47
							: wz_1[i][0] + 47, pn_zl == 0 ? wz_0[i][1] + 37
							: wz_1[i][1] + 37, 12, 12);
					HZ_wz(String.valueOf(duxie.daoju[i]),
							0xffffff, pn_zl == 0 ? wz_0[i][0] + 47 + 1
									: wz_1[i][0] + 47 + 1,
							pn_zl == 0 ? wz_0[i][1] + 37 + 10
									: wz_1[i][1] + 37 + 10);
				}
			}
			// The dialog fills the screen in white, so it hides the item grid painted above it.
			if (ts_k) {
				Global.gGraphics.setClip(0, 0, _Game.PMW, _Game.PMH);
				gj.HZ_jx(g, 0xffffff, true, 0, 0, _Game.PMW, _Game.PMH);
				gj.HZ_wz(neirong, 0, pn_zl==0?100:40, 100);
				gj.HZ_jx(0, true, 38, 240, 120, 40);
				gj.HZ_wz("确定", 0xffffff, 90, 265);
				gj.HZ_jx(0, true, pn_zl==0?300:161, 240, 120, 40);
				gj.HZ_wz("取消", 0xffffff, pn_zl==0?346:206, 265);
			}

		}
	}

	/**
	 * These overrides, like move, shifang, cp_anxia and cp_tuodong, have empty bodies and change
	 * no state.
	 */
	@Override
	protected void updateGame(float timeElapsed) {

	}
	public void move() {

	}

	@Override
	public void paint(Graphics g) {

	}

	public void shifang() {
	}

	public void cp_anxia(int x, int y) {

	}

	public void cp_tuodong(int x, int y) {

	}

	public void cp_fangkai(int x, int y) {
		if (_k) {
			if (!ts_k) {
				for (int i = 0; i < an_.length; i++) {
					// Every slot is tested with the size of an_[0]. The loop runs over all six
					// slots even when ZT is 1, so tishi has to reject indexes 4 and 5.
					if (gj.PZ_jx(pn_zl==0?wz_0[i][0]:wz_1[i][0], pn_zl==0?wz_0[i][1]:wz_1[i][1],
							an_[0].getWidth(), an_[0].getHeight(), x, y, 1, 1)) {
						tishi(i);
					}
				}
				if (gj.PZ_jx(pn_zl==0?112:65, 26, an_img[0].getWidth(),
						an_img[0].getHeight(), x, y, 1, 1)) {
					ZT = 0;
				}
				if (gj.PZ_jx(pn_zl==0?270:163, 26, an_img[0].getWidth(),
						an_img[0].getHeight(), x, y, 1, 1)) {
					ZT = 1;
				}
			} else {
				// Confirm area. Only values of nn from 0 to 3 match a case; the 88 set by tishi
				// matches none, so the dialog just closes.
				if (gj
						.PZ_jx(44,240, 120, 40, x, y,1,1)) {
					// Each case calls duqu_shezhi before changing jinbi and daoju and xieru_shezhi
					// after. Example: jinbi 500 and nn 1 give jinbi 200 and daoju[1] + 1.
					switch (nn) {
					case 0:
						duxie.duqu_shezhi();duxie.jinbi -= jinqian2[nn];duxie.daoju[nn]++;duxie.xieru_shezhi();
						break;
					case 1:
						duxie.duqu_shezhi();duxie.jinbi -= jinqian2[nn];duxie.daoju[nn]++;duxie.xieru_shezhi();
						break;
					case 2:
						duxie.duqu_shezhi();duxie.jinbi -= jinqian2[nn];duxie.daoju[nn]++;duxie.xieru_shezhi();
						break;
					case 3:
						duxie.duqu_shezhi();duxie.jinbi -= jinqian2[nn];duxie.daoju[nn]++;duxie.xieru_shezhi();
						break;
					}
					ts_k = false;
				}
				if (gj.PZ_jx(pn_zl==0?300:160, 240, 120, 40, x, y, 1, 1)) {
					ts_k = false;
				}
			}
		} else {
			// With the overlay closed, only the button's unshifted rectangle is tested, and a hit
			// opens the billing library's more-games view.
			if (gj.PZ_jx(an_shangcheng_x-an_shangcheng.getWidth()/2, an_shangcheng_y-an_shangcheng.getHeight()/2, an_shangcheng.getWidth(), an_shangcheng.getHeight(), x, y,1,1)) 
			{
				GameInterface.viewMoreGames(Global.gGameActivity);
			}
			
		}
	}
	public void tishi(int wz) {
		if (ZT == 0) {
			// Slots 4 and 5 match no case, so neirong stays null for them.
			neirong = null;
			switch (wz) {
			case 0:
				neirong = "购买后可获得10金币";
				break;
			case 1:
				neirong = "购买后可获得350金币";
				break;
			case 2:
				neirong = "购买后可获得600金币";
				break;
			case 3:
				neirong = "购买后可获得1500金币";
				break;
			}
			nn = wz;
			// On this page a tap clears _k and xiaohui and leaves ts_k unset, so no dialog
			// appears.
			_k = false;
			xiaohui=false;
		}
		// The length check keeps indexes 4 and 5 out of the four-entry arrays mingzi2, jinqian2
		// and daoju.
		if (ZT == 1&&wz<mingzi2.length) {
			neirong = "";
			duxie.duqu_shezhi();
			neirong = "购买后可获得" + mingzi2[wz] + "道具"+",当前拥有道具数量:"+duxie.daoju[wz];
			nn = wz;
			if(duxie.jinbi<jinqian2[nn]){
				// Example: jinbi 250 against a cost of 300 replaces the message and sets nn to 88,
				// which the confirm switch ignores.
				nn=88;
				neirong="金币不足,请先购买金币";
			}
			ts_k = true;
		}
	}

	@Override
	public void saveScore(String string) {
	}

	@Override
	public void onActivityPause() {
	}

	@Override
	public void onActiveDestroy() {
	}

	@Override
	public void pointerReleased(int x, int y, Object touch) {
	}

	@Override
	public void pointerPressed(int x, int y, Object touch) {
	}

	@Override
	public void pointerDragged(int x, int y, Object touch) {
	}

}
