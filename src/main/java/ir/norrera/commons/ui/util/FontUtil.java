package ir.norrera.commons.ui.util;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Applies the application font, at a given or a named size, to text views. Views that show no
 * text (such as image buttons) are passed over.
 */
public class FontUtil {
	public static final String FONT_PATH = "fonts/droidnaskh/DroidNaskh.ttf";

	/**
	 * Named sizes, in sp.
	 */
	public static final int SMALLEST = 12;
	public static final int SMALL = 14;
	public static final int MEDIUM = 16;
	public static final int LARGE = 18;
	public static final int LARGEST = 20;

	private static FontUtil instance;

	private Typeface typeface;

	public static FontUtil getInstance() {
		if (instance == null)
			instance = new FontUtil();
		return instance;
	}

	/**
	 * Loads the font from the application assets; until then the system font is used.
	 */
	public void loadFonts(AssetManager assets, Resources resources) {
		typeface = Typeface.createFromAsset(assets, FONT_PATH);
	}

	/**
	 * @param size text size in sp
	 * @param bold whether the text is drawn bold
	 */
	public void setFont(int size, boolean bold, View... views) {
		for (View view : views) {
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				textView.setTypeface(typeface, bold ? Typeface.BOLD : Typeface.NORMAL);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
		}
	}

	public void setSmallestFont(boolean bold, View... views) {
		setFont(SMALLEST, bold, views);
	}

	public void setSmallFont(boolean bold, View... views) {
		setFont(SMALL, bold, views);
	}

	public void setMediumFont(boolean bold, View... views) {
		setFont(MEDIUM, bold, views);
	}

	public void setLargeFont(boolean bold, View... views) {
		setFont(LARGE, bold, views);
	}

	public void setLargestFont(boolean bold, View... views) {
		setFont(LARGEST, bold, views);
	}
}
