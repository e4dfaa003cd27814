package ir.norrera.routing;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * this class holds < i > Static </i> environment data for routing modules
 * include: default icons and ui colors.
 */
public class NavigationUISetting {

	/**
	 * Every icon stays null until setDefaultIcons or the matching setter runs. The getters return
	 * the same shared instance to every caller, so changing bounds or alpha on one affects all its
	 * users.
	 */
	private static Drawable bookmarkIcon;
	private static Drawable addressIcon;
	private static Drawable middlekIcon;
	private static Drawable startIcon;
	private static Drawable endIcon;
	private static Drawable viaPointIcon;

	/**
	 * increase width pathWidth of polyLines instead of highlighting
	 * <b> recommend >= 1 </b>
	 */
	private static float INCREASE_PATHWIDTH_RATE;

	/**
	 * transparency rate of polylines
	 * <b> 0 (transparent) ~ 255 (Opaque) </b>
	 */
	private static int TRANSPARENCY_ALPHA;

	/**
	 * the default Highlight Color
	 */
	private static int DEFAULT_HIGHLIGHT_COLOR;
	/**
	 * the Purple Color
	 */
	public static int PURPLE_COLOR = Color.rgb(128, 0, 128);

	/**
	 * <b> a estimation of device screen size based on density</b>
	 * <p>
	 * it's the device screen density, capped at 2.0
	 * <p>
	 * for further changes use this as a factor
	 */
	public static final double deviceSizeMultiplier = Math.min(Resources
			.getSystem().getDisplayMetrics().density, 2.0);

	/**
	 * set defaults for icons and values of setting
	 * <p>
	 * set your default here
	 * 
	 * @param resources
	 *            require your app <b>resources</b>
	 */
	public static void setDefaultIcons(Resources resources) {
		bookmarkIcon = resources.getDrawable(R.drawable.pin_red);
		addressIcon = resources.getDrawable(R.drawable.pin_green);
		middlekIcon = resources.getDrawable(R.drawable.r_15);
		startIcon = resources.getDrawable(R.drawable.r_14);
		endIcon = resources.getDrawable(R.drawable.r_13);
		viaPointIcon = resources.getDrawable(R.drawable.r_45);

		// These defaults are set here, not at declaration. Before this call the rate is 0, the
		// alpha is 0 (fully transparent) and the highlight color is 0 (transparent black).
		INCREASE_PATHWIDTH_RATE = 1.6f;
		// 140 out of 255 is about 55% opaque.
		TRANSPARENCY_ALPHA = 140;
		// PURPLE_COLOR is public and not final. Its value is copied at this moment, so later
		// changes to it leave the highlight color as it was.
		DEFAULT_HIGHLIGHT_COLOR = PURPLE_COLOR;

	}

	public static Drawable getBookmarkIcon() {
		return bookmarkIcon;
	}

	public static Drawable getAddressIcon() {
		return addressIcon;
	}

	public static Drawable getMiddlekIcon() {
		return middlekIcon;
	}

	public static Drawable getStartIcon() {
		return startIcon;
	}

	public static Drawable getEndIcon() {
		return endIcon;
	}

	public static Drawable getViaPointIcon() {
		return viaPointIcon;
	}

	public static void setBookmarkIcon(Drawable bookmarkIcon) {
		NavigationUISetting.bookmarkIcon = bookmarkIcon;
	}

	public static void setAddressIcon(Drawable addressIcon) {
		NavigationUISetting.addressIcon = addressIcon;
	}

	public static void setMiddlekIcon(Drawable middlekIcon) {
		NavigationUISetting.middlekIcon = middlekIcon;
	}

	public static void setStartIcon(Drawable startIcon) {
		NavigationUISetting.startIcon = startIcon;
	}

	public static void setEndIcon(Drawable endIcon) {
		NavigationUISetting.endIcon = endIcon;
	}

	public static void setViaPointIcon(Drawable viaPointIcon) {
		NavigationUISetting.viaPointIcon = viaPointIcon;
	}

	public static float getINCREASE_PATHWIDTH_RATE() {
		return INCREASE_PATHWIDTH_RATE;
	}

	/**
	 * No check is made here, although at least 1 is recommended.
	 */
	public static void setINCREASE_PATHWIDTH_RATE(
			float iNCREASE_PATHWIDTH_RATE) {
		INCREASE_PATHWIDTH_RATE = iNCREASE_PATHWIDTH_RATE;
	}

	public static int getTRANSPARENCY_ALPHA() {
		return TRANSPARENCY_ALPHA;
	}

	/**
	 * No range check; values outside 0 to 255 are stored as given.
	 */
	public static void setTRANSPARENCY_ALPHA(int tRANSPARENCY_ALPHA) {
		TRANSPARENCY_ALPHA = tRANSPARENCY_ALPHA;
	}

	public static int getDEFAULT_HIGHLIGHT_COLOR() {
		return DEFAULT_HIGHLIGHT_COLOR;
	}

	public static void setDEFAULT_HIGHLIGHT_COLOR(int dEFAULT_HIGHLIGHT_COLOR) {
		DEFAULT_HIGHLIGHT_COLOR = dEFAULT_HIGHLIGHT_COLOR;
	}

}
