/*
 * Draws an int as a row of glyphs cut from one image strip. Each digit's index in mChars picks a
 * cell, and the strip is shifted left so that cell lands under a clip window the size of one cell.
 * setGraphics must be called before any drawString, because every font shares the one static
 * Graphics.
 */
package com.dallezo.jessy;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font: the image is a strip of equal cells, one per character of chars, in that order.
 */
public class FlyMeFont {

	private static Graphics sGraphics;

	private String mChars;
	private int mCellWidth, mCellHeight, mSpacing;
	private Image mImage;

	public static void setGraphics(Graphics g) {
		sGraphics = g;
	}

	public void initialize(String chars, int cellWidth, int cellHeight, int spacing, Image image) {
		mChars = chars;
		mCellWidth = cellWidth;
		mCellHeight = cellHeight;
		mSpacing = spacing;
		mImage = image;
	}

	/** Draws the number's digits left to right from x, y (top-left of the first cell). */
	public void drawString(int number, int x, int y) {
		String text = String.valueOf(number);
		for (int i = 0; i < text.length(); i++) {
			int cell = mChars.indexOf(text.charAt(i));
			sGraphics.setClip(x, y, mCellWidth, mCellHeight);
			// Example: with cellWidth 10, a digit at index 3 draws the strip at x - 30, so that
			// cell 3 fills the clip placed at x.
			sGraphics.drawImage(mImage, x - cell * mCellWidth, y);
			x += mCellWidth + mSpacing;
		}
	}
}
