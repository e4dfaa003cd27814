package ir.norrera.commons.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Finds drawables by name and scales bitmaps.
 */
public class ImageUtil {
	private static ImageUtil instance;

	public static ImageUtil getInstance() {
		if (instance == null)
			instance = new ImageUtil();
		return instance;
	}

	/**
	 * The drawable resource of that name in the package; an unknown name throws
	 * Resources.NotFoundException.
	 */
	public Drawable getDrawableByName(Context context, String name, String packageName) {
		int id = context.getResources().getIdentifier(name, "drawable", packageName);
		return context.getResources().getDrawable(id);
	}

	/**
	 * A copy of the bitmap scaled to the width, keeping its proportions.
	 */
	public Bitmap scaleToWidth(Bitmap bitmap, int width) {
		int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
