/*
 * Adapts MIDP-style drawing calls onto an Android Canvas with one shared Paint, so colour and
 * style stay set between calls. The clip works through save levels: the count at construction is
 * the base, and each setClip unwinds to that base before it clips again.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * MIDP drawing over an Android Canvas. setClip replaces the clip, as in MIDP; drawString takes
 * the text's baseline.
 */
public class Graphics {

	public final Canvas mCanvas;
	public final Paint mPaint = new Paint();
	private final int mBaseSave;
	private final Rect mClip = new Rect();

	public Graphics(Canvas canvas) {
		mCanvas = canvas;
		// The base save level; setClip never unwinds below it.
		mBaseSave = canvas.getSaveCount();
	}

	public void setColor(int rgb) {
		// Alpha is forced to opaque, so a 24-bit MIDP colour such as 0x00ff00 becomes 0xff00ff00
		// and draws solid.
		mPaint.setColor(0xff000000 | rgb);
	}

	public void setClip(int x, int y, int width, int height) {
		// clipRect can only shrink the clip, so unwinding the previous save is what lets a new
		// clip be larger than the last one.
		mCanvas.restoreToCount(mBaseSave);
		mCanvas.save();
		mClip.set(x, y, x + width, y + height);
		mCanvas.clipRect(mClip);
	}

	/**
	 * An image wholly outside the clip shows nothing and is skipped (Robolectric's canvas, the host
	 * here, fails on an image wholly left of its target, such as a frame past a strip's end).
	 */
	public void drawImage(Image img, int x, int y) {
		// The test uses the rectangle from the most recent setClip.
		if (Rect.intersects(mClip, new Rect(x, y, x + img.getWidth(), y + img.getHeight()))) {
			mCanvas.drawBitmap(img.bitmap, x, y, null);
		}
	}

	public void fillRect(int x, int y, int width, int height) {
		mPaint.setStyle(Paint.Style.FILL);
		// Width and height become right and bottom edges: 10, 10, 5, 5 draws from (10,10) to
		// (15,15).
		mCanvas.drawRect(x, y, x + width, y + height, mPaint);
	}

	public void drawRect(int x, int y, int width, int height) {
		mPaint.setStyle(Paint.Style.STROKE);
		mCanvas.drawRect(x, y, x + width, y + height, mPaint);
	}

	public void drawString(String str, int x, int y) {
		mPaint.setStyle(Paint.Style.FILL);
		mCanvas.drawText(str, x, y, mPaint);
	}
}
