/*
 * Runs the game's top-level screen machine: the static GAME code picks which screen move, paint
 * and the pointer handlers forward to, the live ones being the logo, the menu (_caidan) and play
 * (_kongzhi). Every screen change goes through loading(int), which sets the loading state; each
 * following update then runs loading() once, building the target screen step by step before
 * setting GAME to it. Static flags such as over, tuichu, zanting and cundang_jinru are shared with
 * the other screens and are checked by updateGame, move and paint each frame. Level progress and
 * scores are stored through GJ.
 */
package com.drameza;

import android.util.Log;
import android.view.SurfaceHolder;

import cn.cmgame.billing.api.GameInterface;

import com.dallezo.jessy.FlyMeFont;
import com.dallezo.jessy.RecordManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class _Game extends AbstractGame {

	/**
	 * Only ever set to one of the GAME_ codes below; static so the menu can start a load through
	 * loading(int).
	 */
	public static int GAME = 100;// 主状态

	public static final byte GAME_LOGO = 100;
	public static final byte GAME_CAIDAN = 102;
	public static final byte GAME_KAISHIYOUXI = 103;
	public static final byte GAME_YOUXISHEZHI = 106;
	public static final byte GAME_TUICHUYOUXI = 107;
	public static final byte GAME_loading = 110;
	public static final byte GAME_CHUCUNJINDU = 105;
	/**
	 * While true the play screen shows over.jpg and passes no input to kz; shifang clears it on
	 * every load.
	 */
	public static boolean over = false;// 游戏结束
	/**
	 * Which screen loading() builds: 0 the menu, 1 play.
	 */
	public static int loading_n = 0;
	public static boolean tuichu = false;// 退出游戏
	boolean jinru;
	public static boolean zanting = false;// 中断
	Image img_tc;

	public static int PMW = SCREEN_WIDTH;
	public static int PMH = SCREEN_HEIGHT;
	public static String paihang_name = "";
	public static int fenshu_max = 0;
	_caidan cd;
	_kongzhi kz;
	GJ gj = new GJ();
	public FlyMeFont mGameFontBig;
	public static boolean yinyue;// 音乐
	boolean yinyue_k;
	/**
	 * Step counter for the current load, reset to 0 at step 10.
	 */
	int loading_jindu = 0;
	int loading_max = 1;
	Image logo1;
	Image logo2;
	/**
	 * Frame counter for the loading dots in paint, wrapping after loading_i_max * 2.
	 */
	int loading_i_n = 0;
	int loading_i_max = 3;
	int over_t = 0;
	/**
	 * Countdown after a level is cleared; see guoduan.
	 */
	int guoguan_t = 0;
	long startTime = 0;
	RecordManager cundang = new RecordManager();

	boolean yinyue_zk;// 暂存的音乐开关状态
	Image img_over;
	Image img_loading;
	Image img_loading_dian;

	/**
	 * Must run before the first frame: it fetches the images paint draws and records startTime,
	 * from which the logo screen times its switches.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void initialize(SurfaceHolder holder) {
		super.initialize(holder);
		packageName = "com.drameza";
		Image.packageName = packageName;

		mGameFontBig = new FlyMeFont();
		FlyMeFont.setGraphics(Global.gGraphics);
		mGameFontBig.initialize("0123456789/", 11, 13, -2,
				getImage(("score_font.png")));

		logo1 = mImagePool[getImageId("logo1.png")];
		logo2 = mImagePool[getImageId("logo2.png")];
		startTime = gj.HQ_xtsj();
		img_loading = mImagePool[getImageId("loading.png")];
		img_loading_dian = mImagePool[getImageId("dian.png")];

		if (img_tc == null)
			img_tc = mImagePool[getImageId("tuichu.png")];
		yinyue_zk = GameInterface.isMusicEnabled();// 判断是否开启了音乐

		// 初始化计费api
		GameInterface.initializeApp(Global.gGameActivity);
	}

	/**
	 * Runs one step per call, so a full load takes ten updates; numbers without a case (5 to 8 for
	 * the menu, 2 and 9 for play) still count as steps. Step 1 frees the old screens first, and
	 * step 10 sets GAME and resets the counter so the next load starts again at step 1.
	 */
	public void loading() {
		switch (loading_n) {
		case 0: {
			loading_jindu++;
			loading_max = 10;
			switch (loading_jindu) {
			case 1: {
				shifang();
				break;
			}
			case 2: {
				// The menu object is built once and reused; later loads only rerun the init steps.
				if (cd == null) {
					cd = new _caidan();
				}
				break;
			}

			// Relies on cd existing from step 2.
			case 3: {
				cd.initImages();
				break;
			}

			case 4: {
				cd.initLevelSelect();
				break;
			}

			case 9: {
				// Returning to the menu drops the running score and level.
				fenshu_max = 0;
				guan = 0;
				break;
			}
			case 10: {
				GAME = GAME_CAIDAN;
				loading_jindu = 0;
				break;
			}
			}
			break;
		}
		case 1: {
			loading_jindu++;
			loading_max = 10;
			switch (loading_jindu) {
			case 1: {
				shifang();
				break;
			}
			case 3: {
				if (kz == null) {
					kz = new _kongzhi();
				}
				break;
			}
			// Steps 4 to 8 rely on kz created at step 3.
			case 4: {
				kz.resetMap();
				break;
			}
			case 5: {
				kz.initImages();
				break;
			}
			case 6: {
				kz.initButtons();
				break;
			}
			case 7: {
				kz.initFont();
				break;
			}
			case 8: {
				kz.initLevel();
				break;
			}
			case 10: {
				GAME = GAME_KAISHIYOUXI;
				loading_jindu = 0;
				break;
			}
			}
			break;
		}
		}
	}

	/**
	 * Starts a load and unpauses. loading() has cases only for 0 and 1, so with any other n GAME
	 * stays in the loading state.
	 */
	public static void loading(int n) {
		loading_n = n;
		GAME = GAME_loading;
		zanting = false;
	}

	/**
	 * The menu's onActiveDestroy puts it back on its main page; clearing over keeps the new screen
	 * from opening on the over image.
	 */
	public void shifang() {
		if (kz != null) {
			kz.onActiveDestroy();
		}
		if (cd != null) {
			cd.onActiveDestroy();
		}
		loading_i_n = 0;
		over = false;
	}

	/**
	 * Playback starts only on the frame yinyue turns on, tracked by yinyue_k, so playMusic is not
	 * called again each frame; while off, stop and close run every frame.
	 */
	@SuppressWarnings("static-access")
	public void move() {
		// 游戏音乐设置
		if (yinyue) {
			if (!yinyue_k) {
				playMusic("yinyue.mp3", "mp3");
				yinyue_k = true;
			}
		} else {
			yinyue_k = false;
			stopMusic();
			closeMusic();
			closeSounds();
		}
		// Handles a pending score save before the screen dispatch.
		cundang();
		switch (GAME) {
		case GAME_LOGO:
			break;
		case GAME_CAIDAN:
			cd.move();
			break;
		case GAME_KAISHIYOUXI: {
			// over_t counts frames after over.jpg is first fetched; pointerReleased waits until it
			// passes 20.
			if (over) {
				if (img_over == null) {
					over_t = 0;
					img_over = mImagePool[getImageId("over.jpg")];
				}
				over_t++;
			} else {
				if (kz != null) {
					kz.move();
					guoduan();
				}
			}
			break;
		}
		case GAME_YOUXISHEZHI: {
			break;
		}
		case GAME_loading:
			loading();
			break;
		case GAME_TUICHUYOUXI: {
			break;
		}
		default:
			break;
		}

	}

	/**
	 * guoguan_t stays at 50 while the level is not cleared and drops by one per frame once
	 * kz.guoguan is set; pointerReleased advances only at 0, so taps during those 50 frames do not
	 * advance.
	 */
	public void guoduan() {
		if (kz.guoguan) {
			if (guoguan_t > 0) {
				guoguan_t--;
			}
		} else
			guoguan_t = 50;
	}

	public void paint(Graphics g) {
		// 主要用于设定游戏的显示,用于绘制
		switch (GAME) {
		case GAME_LOGO:
			gj.HZ_jx(g, 0xffffff, true, 0, 0, PMW, PMH);
			// Elapsed HQ_xtsj values below 3000 show logo1, below 6000 logo2, and after that the
			// menu load starts.
			if (gj.HQ_xtsj() - startTime < 3000)
				gj.img_xs(g, logo1, PMW / 2 - logo1.getWidth() / 2, PMH / 2
						- logo1.getHeight() / 2);
			else if (gj.HQ_xtsj() - startTime < 6000)
				gj.img_xs(g, logo2, PMW / 2 - logo2.getWidth() / 2, PMH / 2
						- logo2.getHeight() / 2);
			else {
				loading(0);
			}
			break;
		case GAME_CAIDAN:
			gj.HZ_jx(g, 0xffffff, true, 0, 0, PMW, PMH);
			cd.paint(g);
			break;
		case GAME_KAISHIYOUXI: {

			if (over) {
				if (img_over != null)
					gj.img_xs(g, img_over, 0, 0);
			} else {
				gj.HZ_jx(g, 0, true, 0, 0, PMW, PMH);
				if (kz != null) {
					kz.paint(g);
				}
			}
			break;
		}
		case GAME_YOUXISHEZHI: {
			break;
		}
		case GAME_loading:
			gj.HZ_jx(g, 0, true, 0, 0, PMW, PMH);
			gj.img_xs(g, img_loading, PMW / 2 - img_loading.getWidth() / 2,
					PMH - 50 - img_loading.getHeight());
			// loading_i_n runs 1 to 6, then 0, and loading_i_n / 2 dots are drawn, so 0 to 3 dots
			// each held two frames; at 5, two dots.
			loading_i_n++;
			if (loading_i_n > loading_i_max * 2) {
				loading_i_n = 0;
			}
			for (int i = 0; i < loading_i_n / 2; i++) {
				gj.img_xs(g, img_loading_dian, PMW / 2
						+ img_loading.getWidth() / 2
						+ (img_loading_dian.getWidth() + 10) * i, PMH - 50
						- img_loading_dian.getHeight());
			}
			break;
		case GAME_TUICHUYOUXI: {
			break;
		}
		default:
			break;
		}

		// The exit image is drawn over whatever screen is active.
		if (tuichu) {
			gj.img_xs(g, img_tc, PMW / 2 - img_tc.getWidth() / 2, PMH / 2
					- img_tc.getHeight() / 2);
		}

	}

	public void pointerPressed(int x, int y, Object touch) {
		switch (GAME) {
		case GAME_LOGO: {
			break;
		}
		case GAME_CAIDAN: {
			cd.pointerPressed(x, y, touch);
			break;
		}
		case GAME_KAISHIYOUXI: {
			if (!over) {
				if (kz != null)
					kz.pointerPressed(x, y, touch);
			}
			break;
		}
		case GAME_YOUXISHEZHI: {
			break;
		}
		case GAME_TUICHUYOUXI: {
			break;
		}
		default:
			break;
		}
	}

	public void pointerDragged(int x, int y, Object touch) {
		switch (GAME) {
		case GAME_LOGO: {
			break;
		}
		case GAME_CAIDAN: {
			cd.pointerDragged(x, y, touch);
			break;
		}
		case GAME_KAISHIYOUXI: {
			if (!over) {
				if (kz != null)
					kz.pointerDragged(x, y, touch);
			}
			break;
		}
		case GAME_YOUXISHEZHI: {
			break;
		}
		case GAME_TUICHUYOUXI: {
			break;
		}
		default:
			break;
		}
	}

	/**
	 * While tuichu is set only two boxes respond, both in the 50 px band below the screen centre:
	 * x between PMW/2-150 and PMW/2-50 ends the process, the mirrored box on the right closes the
	 * dialog.
	 */
	public void pointerReleased(int x, int y, Object touch) {
		if (tuichu) {
			if (x < PMW / 2 - 50 && x > PMW / 2 - 150 && y > PMH / 2
					&& y < PMH / 2 + 50) {
				System.exit(0);
			} else if (x > PMW / 2 + 50 && x < PMW / 2 + 150 && y > PMH / 2
					&& y < PMH / 2 + 50) {
				tuichu = false;
				zanting = false;
			}
		} else {
			switch (GAME) {
			case GAME_LOGO: {
				break;
			}
			case GAME_CAIDAN: {
				cd.pointerReleased(x, y, touch);
				break;
			}
			case GAME_KAISHIYOUXI: {
				// Advances only after guoguan_t reaches 0. While guan is below the last of the 20
				// select slots it adds fenshu and shijian to the total and loads the next level;
				// e.g. clearing level 3 makes guan 4 and stores 5, so the menu lights slots 0 to
				// 4. After the last slot it returns to the menu.
				if (kz.guoguan && guoguan_t == 0) {
					if (guan < cd.xuanguan_wz.length - 1) {
						guan++;
						fenshu_max += kz.fenshu + kz.shijian;
						loading(1);
						// 优化存档,仅保存达到过后最大关数,已经过即不再保存
						if (guan + 1 > gj.DX_Load_guan()) {
							gj.DX_save_guan(guan + 1);
							System.out.println("关卡存档" + (guan + 1));
						}
					} else {
						loading(0);
					}
				}
				// After over, a tap once over_t passes 20 settles the score.
				if (over && over_t > 20) {
					paihang();
					break;
				} else {
					if (kz != null)
						kz.pointerReleased(x, y, touch);
				}
				break;
			}
			case GAME_YOUXISHEZHI: {
				break;
			}
			case GAME_TUICHUYOUXI: {
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * If DX_pd accepts the total, the save is left to the next move; otherwise straight back to
	 * the menu.
	 */
	public void paihang() {
		if (gj.DX_pd(fenshu_max)) {
			cundang_jinru = true;
		} else {
			loading(0);
		}
	}

	/**
	 * Pending-save flag, set by paihang or saveScore and consumed once by cundang at the start of
	 * the next move.
	 */
	public static boolean cundang_jinru = false;

	/**
	 * Saves once, then clears the name and flag and returns to the menu.
	 */
	public void cundang() {
		if (cundang_jinru) {
			gj.DX_save(paihang_name, fenshu_max);
			paihang_name = "";
			loading(0);
			cundang_jinru = false;
		}
	}

	@Override
	public void onActiveDestroy() {
		Log.d("游戏", "销毁");
		yinyue = false;
		stopMusic();
		closeMusic();
		closeSounds();
	}

	/**
	 * Stores the music setting in yinyue_zk and clears yinyue_k so move restarts playback after
	 * resume. kz.fh is set only on the play screen, the one state where kz has been created.
	 */
	public void onActivityPause() {
		Log.d("游戏", "暂停");
		zanting = true;// 暂停
		if (GAME == GAME_KAISHIYOUXI) {
			kz.fh = true;
		}
		yinyue_zk = yinyue;
		yinyue = false;
		yinyue_k = false;
		stopMusic();
		mGameThreadPaused = true;
		jinru = true;
	}

	/**
	 * jinru is set by a pause, so onGameStart runs only on a resume that follows one.
	 */
	public void onActivityResume() {
		Log.d("游戏", "恢复");
		zanting = false;// 恢复
		yinyue = yinyue_zk;// 音乐恢复
		if (jinru)
			onGameStart();
	}

	/**
	 * Current level index from 0; the menu sets it when a level is picked.
	 */
	public static int guan = 0;

	@SuppressWarnings("static-access")
	public void saveScore(String name) {
		// The save itself happens in cundang on the next move.
		paihang_name = name;
		cundang_jinru = true;
		zanting = false;
	}

	/**
	 * move runs only while not paused. A set tuichu opens the GameInterface exit dialog and is
	 * cleared at once, so the dialog is requested once; confirming ends the process.
	 */
	@Override
	protected void updateGame(float timeElapsed) {
		if (!zanting)
			move();
		if (tuichu) {
			GameInterface.exit(Global.gGameActivity,
					new GameInterface.GameExitCallback() {
						@Override
						public void onConfirmExit() {
							System.exit(0);
						}

						@Override
						public void onCancelExit() {
						}
					});
			tuichu = false;
			zanting = false;
		}
	}

	/**
	 * Loads the record before setting its purchase flag.
	 */
	public void DX_save_goumai() {
		cundang.load();
		cundang.record.savegoumai(true);
	}
}
