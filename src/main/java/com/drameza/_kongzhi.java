/*
 * Runs one timed level: pointer presses and drags append points to the v_gj trail, and move()
 * advances the trail, the _lang and _ren objects, checks trail segments against each _lang in
 * pengzhuang, lets low _lang objects take _ren in zhuaren, and counts the timer down. paint()
 * draws that same state, or the menu panel while fh is set, or the result panel once guoguan is
 * set. pointerReleased hit-tests the bottom buttons, which start purchases whose callbacks change
 * shared fields, and then hands the tap to cd_ax for the menu. resetMap must run before
 * initButtons so the menu is centred on a real area.
 */
package com.drameza;

import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.dallezo.jessy.FlyMeFont;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class _kongzhi extends AbstractGame {

	/**
	 * Static, so every instance shares them; onActiveDestroy zeroes them, and resetMap must run
	 * again before initButtons.
	 */
	public static int map_x = 0, map_y = 0, map_w = 0, map_h = 0; // 地图左上角坐标和大小

	GJ gj = new GJ();
	/**
	 * Makes the map area the whole screen, PMW by PMH from the origin.
	 */
	public void resetMap(){
		map_x = 0;map_y = 0;map_w = _Game.PMW;map_h = _Game.PMH;
	}
	int x = 0, y = 0;
	/**
	 * The fields below share one frame loop: v_lang and v_r are the moving objects, v_gj holds
	 * trail points from the pointer, and v_dh holds marks left where a cut landed.
	 */
	Vector<_lang> v_lang = new Vector<_lang>();
	Vector<_ren> v_r = new Vector<_ren>();

	Vector<_guiji> v_gj = new Vector<_guiji>();
	Vector<_guiji> v_dh = new Vector<_guiji>();
	Image[] img_dh = new Image[3];
	Image[] img_beijing = new Image[1];
	Image img_fc;
	int ditu_n = 0;
	int fenshu = 0;
	int shijian = 0;
	long lastTime = 0l;
	boolean fh, guoguan;

	int fh_x = 0, fh_y = 0;

	FlyMeFont F_sz;

	/**
	 * Builds the digit font only once. Each glyph cell is one tenth of the shuzi.png width and its
	 * full height.
	 */
	public void initFont() {
		if (F_sz == null) {
			F_sz = new FlyMeFont();
			FlyMeFont.setGraphics(Global.gGraphics);
			F_sz.initialize("0123456789/", getImage("shuzi.png").getWidth() / 10, getImage("shuzi.png").getHeight(), 0,
					getImage("shuzi.png"));
		}
	}

	public _kongzhi() {
		initGameSounds();
	}

	Image img_caidan, img_caidan_jiemian, img_qingchu, img_tingzhi,
			img_zhijieguoguan, img_shuangbei;

	/**
	 * Images are fetched from mImagePool only while still null, but fh_x and fh_y are recomputed
	 * on every call so the menu panel stays centred in the current map area.
	 */
	public void initButtons() {
		if (null == img_caidan) {
			img_caidan = mImagePool[getImageId("caidan.png")];
			img_caidan_jiemian = mImagePool[getImageId("caidan_jiemian.png")];
		}
		fh_x = map_x + map_w / 2 - img_caidan_jiemian.getWidth() / 2;
		fh_y = map_y + map_h / 2 - img_caidan_jiemian.getHeight() / 2;

		if (null == img_qingchu) {
			img_qingchu = mImagePool[getImageId("qingchu.png")];
		}
		if (null == img_tingzhi) {
			img_tingzhi = mImagePool[getImageId("bingdong.png")];
		}
		if (null == img_zhijieguoguan) {
			img_zhijieguoguan = mImagePool[getImageId("zhijieguoguan2.png")];
		}
		
		if (null == img_shuangbei) {
			img_shuangbei = mImagePool[getImageId("shuangbeijifen2.png")];
		}
	}

	/**
	 * Each image array is filled only if its first slot is null, by numbered names such as
	 * beijing_1.jpg and dh_1.png through dh_3.png.
	 */
	public void initImages() {
		// 初始化
		if (null == img_beijing[0]) {
			for (int i = 0; i < img_beijing.length; i++) {
				img_beijing[i] = mImagePool[getImageId("beijing_" + (i + 1) + ".jpg")];
			}
		}

		if (null == img_dh[0]) {
			for (int i = 0; i < img_dh.length; i++) {
				img_dh[i] = mImagePool[getImageId("dh_" + (i + 1) + ".png")];
			}
		}

		if (null == img_fc) {
			img_fc = mImagePool[getImageId("feichuan.jpg")];
		}

	}

	boolean shuangbei;
	int shijiantingzhi = 0;

	/**
	 * Order matters: chuangzaoguan clears v_r and resets the timer before chuangzao adds the first
	 * _lang.
	 */
	public void initLevel() {
		 chuangzaoguan();
		 chuangzao();
	}

	/**
	 * The timer grows with the level: guan 2 gives 2*5+30 = 40 ticks. ditu_n is guan/3, clamped to
	 * the last background; with one background it is always 0.
	 */
	public void chuangzaoguan() {
		 shijian = _Game.guan * 5 + 30;
		lastTime = gj.HQ_xtsj();
		ditu_n = (_Game.guan) / 3;
		if (ditu_n > img_beijing.length - 1) {
			ditu_n = img_beijing.length - 1;
		}
		fh = false;
		v_r.removeAllElements();
		// Each level starts with exactly five _ren at x values from gj.HQ_suiji across the screen
		// width.
		int guanqia_lv = 5;
		for (int i = 0; i < guanqia_lv; i++) {
			v_r.addElement(new _ren(gj.HQ_suiji(0, _Game.PMW),
					gj.HQ_suiji(0, _ren.dh_max - 1)));
		}
		 shuangbei = false;
		 shijiantingzhi = 0;
	}

	public void chuangzao() {

		v_lang.addElement(new _lang(gj.HQ_suiji(0, _Game.PMW),
				gj.HQ_suiji(0, _lang.dh_max - 1)));

	}

	/**
	 * Every trail point moves each frame, even while paused. Everything else runs only when
	 * neither the menu (fh) nor the result screen (guoguan) is up.
	 */
	public void move() {

		for (int i = 0; i < v_gj.size(); i++) {
			v_gj.elementAt(i).move();
		}
		for (int i = 0; i < v_gj.size(); i++) {
			if (v_gj.elementAt(i).t <= 0) {
				// The index is stepped back after a removal, so the element that shifts into slot
				// i is still checked.
				v_gj.remove(i--);
			}
		}

		if (!fh) {
			if (!guoguan) {
				for (int i = 0; i < v_lang.size(); i++) {
					v_lang.elementAt(i).move();
				}

				for (int i = 0; i < v_lang.size(); i++) {
					if (v_lang.elementAt(i).over) {
						v_lang.remove(i--);
					}
				}

				for (int i = 0; i < v_r.size(); i++) {
					v_r.elementAt(i).move();
				}

				for (int i = 0; i < v_r.size(); i++) {
					if (v_r.elementAt(i).over) {
						v_r.remove(i--);
					}
				}

				// pdguoguan runs before shijian, so when the timer reaches 0 the level ends on the
				// next frame. Losing every _ren sets _Game.over.
				pengzhuang();
				zhuaren();
			
				pdguoguan();

				if (v_r.size() <= 0) {
					_Game.over = true;
				}
				shijian();
			}
		}

	}

	/**
	 * Only a _lang within 150 pixels of the bottom, and not yet holding one, can take a _ren.
	 */
	public void zhuaren() {
		for (int i = 0; i < v_lang.size(); i++) {
			if (v_lang.elementAt(i).y >= _Game.PMH-150 && !v_lang.elementAt(i).zhua) {
				for (int j = 0; j < v_r.size(); j++) {
					if (!v_r.elementAt(j).beizhua) {
						// 如果狼和人相撞，就被抓住
						if (v_lang.elementAt(i).jx.panduan(v_r.elementAt(j).jx)) {
							v_lang.elementAt(i).zhua = true;
							v_lang.elementAt(i).xiaoshi = true;
							v_lang.elementAt(i).zhen = 0;
							// The captured _ren snaps to the _lang's x. The break limits each
							// _lang to one _ren per frame.
							v_r.elementAt(j).x = v_lang.elementAt(i).x;

							v_r.elementAt(j).beizhua = true;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Consecutive trail points i and i+1 form each segment, so at least two points are needed.
	 * Only a _lang with qg_k set can be hit, and clearing it makes one hit count once.
	 */
	public void pengzhuang() {
		if (v_gj.size() > 1) {
			for (int i = 0; i < v_gj.size() - 1; i++) {
				for (int j = 0; j < v_lang.size(); j++) {
					if (v_lang.elementAt(j).qg_k) {
						if (cutsWolf(i, j)) {
							v_lang.elementAt(j).qg_k = false;
							// When gj.HQ_suiji(0, 3) returns 0 the _lang gets fanghu instead of
							// being removed, and no points are given.
							if (gj.HQ_suiji(0, 3) == 0) {
								// 防护
								v_lang.elementAt(j).fanghu = true;
								v_lang.elementAt(j).zhen = 0;
							} else {
								v_lang.elementAt(j).xiaoshi = true;
								v_lang.elementAt(j).zhen = 0;
								if(_Game.yinyue)
								playSoundEffect(2);
								// A kill adds 10 points to _Game.fenshu_max, or 20 with shuangbei,
								// but nothing when yang is set.
								if (!v_lang.elementAt(j).yang) {
									_Game.fenshu_max += 10;
									if (shuangbei) {
										_Game.fenshu_max += 10;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Tests trail segment i..i+1 against the _lang's two lines, qg1 and then qg2. On the first hit
	 * it records a mark through daohen and returns true.
	 */
	public boolean cutsWolf(int i, int j) {
		if (gj.PZ_xd(v_gj.elementAt(i).x, v_gj.elementAt(i).y,
				v_gj.elementAt(i + 1).x, v_gj.elementAt(i + 1).y,
				v_lang.elementAt(j).qg1_x1, v_lang.elementAt(j).qg1_y1,
				v_lang.elementAt(j).qg1_x2, v_lang.elementAt(j).qg1_y2)) {
			daohen(i, j);
			return true;
		} else if (gj.PZ_xd(v_gj.elementAt(i).x, v_gj.elementAt(i).y,
				v_gj.elementAt(i + 1).x, v_gj.elementAt(i + 1).y,
				v_lang.elementAt(j).qg2_x1, v_lang.elementAt(j).qg2_y1,
				v_lang.elementAt(j).qg2_x2, v_lang.elementAt(j).qg2_y2)) {
			daohen(i, j);
			return true;
		}
		return false;
	}

	/**
	 * Picks which of the three mark images to use from the segment's slope dy/dx. Steeper than -1
	 * gives 0, steeper than +1 gives 1, anything else gives 2.
	 */
	public void daohen(int i, int j) {
		// 轨迹线段两端点坐标
		int x1 = v_gj.elementAt(i).x;
		int y1 = v_gj.elementAt(i).y;
		int x2 = v_gj.elementAt(i + 1).x;
		int y2 = v_gj.elementAt(i + 1).y;

		// 刀痕坐标
		int x3 = v_lang.elementAt(j).dh_x;
		int y3 = v_lang.elementAt(j).dh_y;

		int xx = x2 - x1;
		int yy = y2 - y1;

		// yy is cast to double, so xx of 0 does not throw. A vertical segment gives ±Infinity
		// (image 0 or 1), and a single repeated point gives NaN, which falls to image 2.
		if ((double) yy / xx < -1.0) {
			v_dh.addElement(new _guiji(x3, y3, 0));
		} else if ((double) yy / xx > 1.0) {
			v_dh.addElement(new _guiji(x3, y3, 1));
		} else {
			v_dh.addElement(new _guiji(x3, y3, 2));
		}

	}

	/**
	 * The level counts as cleared when the timer reaches 0, not when the _lang objects are gone.
	 */
	public void pdguoguan() {
		if (!guoguan) {
			if (shijian == 0) {
				guoguan = true;
				if(_Game.yinyue)
				 playSoundEffect(3);
			}
		}
	}

	/**
	 * Once gj.HQ_xtsj has moved more than 1000 past lastTime, the timer drops by one and one more
	 * _lang is spawned.
	 */
	public void shijian() {
		if (gj.HQ_xtsj() - lastTime > 1000) {
			lastTime = gj.HQ_xtsj();
			shijian--;
			chuangzao();
		}
	}

	Image img_guoguan;

	@Override
	public void paint(Graphics g) {
		// The background is centred horizontally and aligned to the bottom edge. img_fc is centred
		// along the top.
		gj.img_xs(g, img_beijing[ditu_n], (_Game.PMW) / 2
				- img_beijing[ditu_n].getWidth() / 2, _Game.PMH
				- img_beijing[ditu_n].getHeight());
		gj.img_xs(g, img_fc, (_Game.PMW) / 2 - img_fc.getWidth() / 2, 0);

		if (fh) {
			fanhui(g, fh_x, fh_y);
		} else {
			if (!guoguan) {
				for (int i = 0; i < v_lang.size(); i++) {
					v_lang.elementAt(i).paint(g);
				}

				for (int i = 0; i < v_r.size(); i++) {
					v_r.elementAt(i).paint(g);
				}

				// 刀痕
				for (int i = 0; i < v_dh.size(); i++) {
					gj.img_xs(g, img_dh[v_dh.elementAt(i).n],
							v_dh.elementAt(i).x
									- img_dh[v_dh.elementAt(i).n].getWidth()
									/ 2,
							v_dh.elementAt(i).y
									- img_dh[v_dh.elementAt(i).n].getHeight()
									/ 2);
				}

				// Mark lifetimes count down in paint, so they last a number of drawn frames rather
				// than move() calls.
				for (int i = 0; i < v_dh.size(); i++) {
					v_dh.elementAt(i).t--;
					if (v_dh.elementAt(i).t <= 0) {
						v_dh.remove(i--);
					}
				}
			} else {
				if (null == img_guoguan)
					img_guoguan = mImagePool[getImageId("fenshubang.jpg")];
				guoguan(g, map_x + map_w / 2 - img_guoguan.getWidth() / 2, map_y
						+ map_h / 2 - img_guoguan.getHeight() / 2);
			}
		}

		gj.img_xs(g, img_caidan, 0, 0);

		jilu(g);

		// These button positions must match the hit rectangles in pointerReleased, which repeat
		// the same formulas.
		if (!guoguan) {
			gj.img_xs(g, img_qingchu, 40,
					_Game.PMH
							- img_qingchu.getHeight() - 10);
		}
		if (!guoguan) {
			gj.img_xs(g, img_tingzhi, _Game.PMW
					- img_tingzhi.getWidth() - 40, _Game.PMH
					- img_tingzhi.getHeight() - 10);
		}
		if (!guoguan) {
			gj.img_xs(g, img_zhijieguoguan, (_Game.PMW)
					/ 2 - img_zhijieguoguan.getWidth() - 10, _Game.PMH
					- img_zhijieguoguan.getHeight() - 10);
		}
		if (!guoguan&& !shuangbei) {
			gj.img_xs(g,  img_shuangbei, (_Game.PMW)
					/ 2 + 10, _Game.PMH
					- img_shuangbei.getHeight() - 10);
		}
	}

	public void guoguan(Graphics g, int x, int y) {
		gj.img_xs(g, img_guoguan, x, y);
	}

	/**
	 * The white text drawn one pixel right and down, with red on top, gives the label a shadow.
	 */
	public void jilu(Graphics g) {
		F_sz.drawString(shijian, 90, 7);
		F_sz.drawString(_Game.fenshu_max, 168-3, 7);
		if (shuangbei) {
			gj.HZ_wz("双倍积分", 0xffffff, 168-3+1, 37);
			gj.HZ_wz("双倍积分", 0xff0000, 168-3, 36);
		}
		F_sz.drawString(_Game.guan + 1, 285, 7);
	}

	/**
	 * Menu rows are relative to fh_x and fh_y. Row 0 is at the bottom of the panel and row 2 at
	 * the top.
	 */
	int[][] caidan = new int[][] {
			// x y w h
			{ 50, 160, 110, 60 }, { 50, 100, 110, 60 }, { 50, 20, 110, 60 } };

	/**
	 * The sound icon shows kai.png or guan.png depending on _Game.yinyue.
	 */
	public void fanhui(Graphics g, int x, int y) {
		gj.img_xs(g, img_caidan_jiemian, x, y);
		gj.img_xs(g, _Game.yinyue ? getImage("kai.png")
				: getImage("guan.png"), x + 32, y + 86);
	}

	@Override
	public void pointerPressed(int x, int y,Object touch) {
		this.x = x;
		this.y = y;
		v_gj.addElement(new _guiji(x, y));
	}

	@Override
	public void pointerDragged(int x, int y,Object touch) {
		this.x = x;
		this.y = y;
		v_gj.addElement(new _guiji(x, y));
	}

	@Override
	public void pointerReleased(int x, int y,Object touch) {
		this.x = x;
		this.y = y;

		if (!guoguan) {
			if (!guoguan) {
				if (gj.PZ_jx(40, _Game.PMH
						- img_qingchu.getHeight() - 10,
						img_qingchu.getWidth(), img_qingchu.getHeight(), x, y,
						1, 1)) {
					// zanting is set before the purchase starts, and every result branch clears it
					// again. A code of 1 applies the item, 2 is failure, and anything else counts
					// as cancelled; each one shows a Toast.
					_Game.zanting=true;
					GameInterface.getActivateFlag("001");
					GameInterface.doBilling(Global.gGameActivity, true, true, "001", null,
							new GameInterface.IPayCallback() {
								@Override
								public void onResult(int resultCode, String billingIndex,
										Object obj) {
									String result;
									switch (resultCode) {
									case 1:
										result = "购买道具：[" + billingIndex + "] 成功！";
										for (int i = 0; i < v_lang.size(); i++) {
											// This purchase marks every current _lang as xiaoshi
											// and resets zhen, the same effect a cut has, but with
											// no points.
											v_lang.elementAt(i).xiaoshi = true;
											v_lang.elementAt(i).zhen = 0;
										}
										_Game.zanting=false;
										break;
									case 2:
										result = "购买道具：[" + billingIndex + "] 失败！";
										_Game.zanting=false;
										break;
									default:
										result = "购买道具：[" + billingIndex + "] 取消！";
										_Game.zanting=false;
										break;
									}
									Toast.makeText(Global.gGameActivity, result,
											Toast.LENGTH_SHORT).show();
								}
							});
				}
				if (!guoguan) {
					if (gj.PZ_jx(_Game.PMW - img_tingzhi.getWidth()
							- 40, _Game.PMH
							- img_tingzhi.getHeight() - 10,
							img_tingzhi.getWidth(), img_tingzhi.getHeight(), x, y, 1,
							1)) {
							_Game.zanting=true;
							GameInterface.getActivateFlag("002");
							GameInterface.doBilling(Global.gGameActivity, true, true, "002", null,
									new GameInterface.IPayCallback() {
										@Override
										public void onResult(int resultCode, String billingIndex, Object obj) {
											String result;
											switch (resultCode) {
											case 1:
												result = "购买道具：[" + billingIndex + "] 成功！";
												for (int i = 0; i < v_lang.size(); i++) {
													// This purchase sets bingdong on the _lang objects
													// that exist now; later spawns are unaffected.
													v_lang.elementAt(i).bingdong = true;
												}
												_Game.zanting=false;
												break;
											case 2:
												result = "购买道具：[" + billingIndex + "] 失败！";
												_Game.zanting=false;
												break;
											default:
												result = "购买道具：[" + billingIndex + "] 取消！";
												_Game.zanting=false;
												break;
											}
											Toast.makeText(Global.gGameActivity, result, Toast.LENGTH_SHORT).show();
										}
									});
					}
				}
				if (!guoguan) {
					if (gj.PZ_jx((_Game.PMW)
							/ 2 - img_zhijieguoguan.getWidth() - 10, _Game.PMH
							- img_zhijieguoguan.getHeight() - 10, img_zhijieguoguan
							.getWidth(), img_zhijieguoguan.getHeight(), x,
							y, 1, 1)) {
						_Game.zanting=true;
						GameInterface.getActivateFlag("003");
						GameInterface.doBilling(Global.gGameActivity, true, true, "003", null,
								new GameInterface.IPayCallback() {
									@Override
									public void onResult(int resultCode, String billingIndex, Object obj) {
										String result;
										switch (resultCode) {
										case 1:
											result = "购买道具：[" + billingIndex + "] 成功！";
											// Setting guoguan ends the level at once, through the
											// same path as the timer running out.
											guoguan = true;
											_Game.zanting=false;
											break;
										case 2:
											result = "购买道具：[" + billingIndex + "] 失败！";
											_Game.zanting=false;
											break;
										default:
											result = "购买道具：[" + billingIndex + "] 取消！";
											_Game.zanting=false;
											break;
										}
										Toast.makeText(Global.gGameActivity, result, Toast.LENGTH_SHORT).show();
									}
								});
					}
				}
				// This button is hidden and disabled once double points are active, so it can only
				// be bought once per level; chuangzaoguan resets shuangbei.
				if (!guoguan&&!shuangbei ) {
					if (gj.PZ_jx((_Game.PMW)
							/ 2 + 10, _Game.PMH
							- img_zhijieguoguan.getHeight() - 10, img_shuangbei
							.getWidth(), img_zhijieguoguan.getHeight(), x,
							y, 1, 1)) {
						_Game.zanting=true;
						GameInterface.getActivateFlag("004");
						GameInterface.doBilling(Global.gGameActivity, true, true, "004", null,
								new GameInterface.IPayCallback() {
									@Override
									public void onResult(int resultCode, String billingIndex, Object obj) {
										String result;
										switch (resultCode) {
										case 1:
											result = "购买道具：[" + billingIndex + "] 成功！";
											shuangbei = true;
											_Game.zanting=false;
											break;
										case 2:
											result = "购买道具：[" + billingIndex + "] 失败！";
											_Game.zanting=false;
											break;
										default:
											result = "购买道具：[" + billingIndex + "] 取消！";
											_Game.zanting=false;
											break;
										}
										Toast.makeText(Global.gGameActivity, result, Toast.LENGTH_SHORT).show();
									}
								});
					}
				}

			}
		}

		// Runs after the button checks on every release, so a tap also reaches the menu logic.
		cd_ax(x, y);
	}

	/**
	 * While the menu is closed, a tap with x from 0 to 45 and y at most 30 opens it; the y test
	 * has no lower bound. While it is open, row 0 closes it, row 1 toggles sound and row 2 calls
	 * _Game.loading(0).
	 */
	public void cd_ax(int x, int y) {
		if (fh) {
			switch (menuRowAt(x, y)) {
			case 0:
				fh = false;
				_Game.zanting=false;
				break;
			case 1:
				 _Game.yinyue = !_Game.yinyue;
				_Game.zanting=false;
				break;
			case 2:
				_Game.loading(0);
				_Game.zanting=false;
				break;
			}
		} else {
			if (x >= 0 && x <= 0 + 45) {
				if (y <= 0 + 30) {
					fh = true;
				}
			}
		}
	}

	/**
	 * Converts to panel coordinates and returns the first row whose inclusive box contains the
	 * point. For example, with mx 60 and my 110, row 0 (y 160 to 220) fails and row 1 (y 100 to
	 * 160) matches, so it returns 1. It returns 99 on a miss, which no case in cd_ax handles.
	 */
	public int menuRowAt(int mx, int my) {
		mx -= fh_x;
		my -= fh_y;
		for (int i = 0; i < caidan.length; i++) {
			if (mx >= caidan[i][0]
					&& mx <= caidan[i][0] + caidan[i][2]) {
				if (my >= caidan[i][1]
						&& my <= caidan[i][1] + caidan[i][3]) {
					return i;
				}
			}
		}
		return 99;
	}

	@Override
	protected void updateGame(float timeElapsed) {

	}

	@Override
	public void onActiveDestroy() {
		 Log.d("控制", "销毁");
		 // Zeroing the static map area means resetMap is needed before the menu is placed again.
		 map_x = 0;map_y = 0;map_w = 0;map_h = 0;
		 x = 0;
		 y = 0;
		 v_lang.removeAllElements();
		 ditu_n = 0;
		 fenshu = 0;
		 shijian = 0;
		 lastTime = 0l;
		 guoguan = false;
		 fh = false;
		
		 fh_x = 0;
		 fh_y = 0;

	}

	@Override
	public void saveScore(String text) {
		
	}

	@Override
	public void onActivityPause() {
		
	}
}
