/*
 * Tracks a touch-driven knob over a round pad anchored near the bottom-left corner. Press and drag
 * move the knob to the touch point, and release returns it to the centre. move() repositions the
 * knob when gj.PD_jl fails against radius r, then derives jiaodu and juli from its offset.
 */
package com.drameza;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class _xunianjian extends AbstractGame{

	GJ gj = new GJ();

	int xs_x = 0, xs_y = 0;
	int x = 0, y = 0;
	int jiaodu = 0, juli = 0;
	Image img_jianpan = mImagePool[getImageId("jianpan.png")];
	Image img_jianpan_zhongxin = mImagePool[getImageId("jianpanzhongxin.png")];

	public _xunianjian() {

		// The centre sits 5 pixels in from the left and bottom edges.
		xs_x = img_jianpan.getWidth() / 2 + 5;

		xs_y = _Game.PMH - (img_jianpan.getHeight() / 2 + 5);

		x = xs_x;
		y = xs_y;
	}

	public void move() {

		// r lets the knob's edge reach the pad's edge: a 100-wide pad with a 40-wide knob gives 50
		// - 20 = 30.
		int r = img_jianpan.getWidth() / 2 - img_jianpan_zhongxin.getWidth() / 2;

		if (!gj.PD_jl(xs_x, xs_y, x, y, r)) {
			// both coordinates are computed from the position before clamping
			int x2 = x;
			int y2 = y;
			x = gj.TX_yxz("x", xs_x, xs_y, r, 360 - gj.SF_ds_2d(xs_x, xs_y, x2, y2));
			y = gj.TX_yxz("y", xs_x, xs_y, r, 360 - gj.SF_ds_2d(xs_x, xs_y, x2, y2));
		}

		// Measured after any repositioning, so jiaodu and juli describe the knob position that
		// paint() shows.
		jiaodu = 360 - gj.SF_ds_2d(xs_x, xs_y, x, y);

		juli = gj.HQ_jl(xs_x, xs_y, x, y);
	}

	@Override
	public void paint(Graphics g) {

		gj.img_xs(g, img_jianpan, xs_x - img_jianpan.getWidth() / 2, xs_y - img_jianpan.getHeight() / 2);

		gj.img_xs(g, img_jianpan_zhongxin, x - img_jianpan_zhongxin.getWidth() / 2,
				y - img_jianpan_zhongxin.getHeight() / 2);
	}

	@Override
	protected void updateGame(float timeElapsed) {
		
	}

	@Override
	public void pointerPressed(int x, int y, Object touch) {
		
		this.x = x;
		this.y = y;
		
	}

	@Override
	public void pointerDragged(int x, int y, Object touch) {
		
		this.x = x;
		this.y = y;
		
	}

	@Override
	public void pointerReleased(int x, int y, Object touch) {
		
		this.x = xs_x;
		this.y = xs_y;
		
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
