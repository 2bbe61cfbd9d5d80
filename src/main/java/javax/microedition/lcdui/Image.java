/*
 * Loads drawables by file name: the extension is cut off and the rest is looked up as a drawable
 * id in packageName. The Bitmap is package-private, so Graphics can draw it directly.
 */
package javax.microedition.lcdui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drameza.Global;

/**
 * MIDP image over an Android Bitmap. Images are res/drawable-nodpi/<name>, found by the name
 * without its extension in packageName.
 */
public class Image {

	public static String packageName;

	final Bitmap bitmap;

	Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String name) {
		Resources res = Global.gGameActivity.getResources();
		// "n_0.png" becomes "n_0". A name without a dot makes lastIndexOf give -1, and substring
		// throws.
		int id = res.getIdentifier(name.substring(0, name.lastIndexOf('.')), "drawable", packageName);
		return new Image(BitmapFactory.decodeResource(res, id));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
