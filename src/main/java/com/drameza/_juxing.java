/*
 * Holds one box set by fuzhi and tests it against another box through GJ.PZ_jx.
 */
package com.drameza;

/**
 * Rectangle; panduan is true when the two boxes overlap or meet at an edge.
 */
public class _juxing {
	GJ gj = new GJ();
	int x = 0;
	int y = 0;
	int w = 0;
	int h = 0;

	public void fuzhi(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public boolean panduan(_juxing jx) {
		return gj.PZ_jx(x, y, w, h, jx.x, jx.y, jx.w, jx.h);
	}
}
