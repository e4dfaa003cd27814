/*
 * Holds one app's own listing data for the chosen market: its public key, package name, and the
 * preview and rating path parts that MarketUtil appends to the market's base URLs.
 */
package ir.norrera.commons.vending.market;

public class Application {
	protected String publicKey;
	protected String packageName;
	protected String previewUrl;
	protected String ratingUrl;

	/**
	 * Protected, so outside this package only subclasses can construct it; MarketUtil, in the same
	 * package, builds one for the selected market.
	 */
	protected Application(String publicKey, String packageName,
			String previewUrl, String ratingUrl) {
		super();
		this.publicKey = publicKey;
		this.packageName = packageName;
		this.previewUrl = previewUrl;
		this.ratingUrl = ratingUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public String getRatingUrl() {
		return ratingUrl;
	}

	public void setRatingUrl(String ratingUrl) {
		this.ratingUrl = ratingUrl;
	}

}
