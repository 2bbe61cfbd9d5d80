/*
 * Integer grid point with copy (fuzhi) and equality test (panduan) on x and y.
 */
package com.drameza;

public class _dian {
	int x = 0;
	int y = 0;

	public _dian() {
	}

	public _dian(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void fuzhi(_dian cd) {
		this.x = cd.x;
		this.y = cd.y;
	}

	public boolean panduan(_dian cd) {
		if (x == cd.x && y == cd.y) {
			return true;
		} else {
			return false;
		}
	}
}
