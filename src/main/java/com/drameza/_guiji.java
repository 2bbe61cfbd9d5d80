/*
 * Point with a countdown t that move lowers by one: 5 initially, or 2 when n is given.
 */
package com.drameza;

public class _guiji {
	public _guiji(int x, int y) {
		this.x = x;
		this.y = y;
		t = 5;
	}

	public _guiji(int x, int y, int n) {
		this.x = x;
		this.y = y;
		this.n = n;
		t = 2;
	}

	int x;
	int y;
	int n;
	int t = 0;

	public	void move() {
		t--;
	}
}
