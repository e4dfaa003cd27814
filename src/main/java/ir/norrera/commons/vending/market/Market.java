/*
 * Base for each supported market: each subclass constructor fills these protected fields, callers
 * read them through the getters, and getIabService turns a bound service binder into that market's
 * proxy.
 */
package ir.norrera.commons.vending.market;

import android.os.IBinder;

public abstract class Market {
	protected String action;
	protected String packageName;
	protected String baseAppPreviewUrl;
	protected String baseRatingUrl;
	protected String ratingAction;

	protected Market() {
	};

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getBaseAppPreviewUrl() {
		return baseAppPreviewUrl;
	}

	public void setBaseAppPreviewUrl(String baseAppPreviewUrl) {
		this.baseAppPreviewUrl = baseAppPreviewUrl;
	}

	public String getBaseRatingUrl() {
		return baseRatingUrl;
	}

	public void setBaseRatingUrl(String baseRatingUrl) {
		this.baseRatingUrl = baseRatingUrl;
	}

	public String getRatingAction() {
		return ratingAction;
	}

	public void setRatingAction(String ratingAction) {
		this.ratingAction = ratingAction;
	}

	/**
	 * Returns Object because IranApps yields an IranAppsIabService while the other markets yield
	 * an IInAppBillingService, so callers must cast to the type their market gives.
	 */
	public abstract Object getIabService(IBinder service);
}
