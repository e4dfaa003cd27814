/*
 * Holds one process-wide pairing of the selected market with this app's listing data for that
 * market. createInstance must run first: it builds the single instance and keeps, from the many
 * per-market arguments, only the set for the given MarketType. getInstance then returns that
 * instance. The link getters join the market's base URL with the app's path part.
 */
package ir.norrera.commons.vending.market;

public class MarketUtil {

	public static MarketUtil createInstance(MarketType marketType,
			String googlePlayPublicKey, String googlePlayPreviewUrl,
			String googlePlayRatingUrl, String cafeBazaarPublicKey,
			String cafeBazaarPreviewUrl, String cafeBazaarRatingUrl,
			String candoPublicKey, String candoPreviewUrl,
			String candoRatingUrl, String myketPublicKey,
			String myketPreviewUrl, String mayketRatingUrl,
			String parsHubPublicKey, String parsHubPreviewUrl,
			String parsHubRatingUrl, String iranAppsPublicKey,
			String iranAppsPreviewUrl, String iranAppsRatingUrl,
			String appPackageName) {

		// Only the first call builds the instance; later calls ignore all their arguments and
		// return the existing one, so this cannot switch markets.
		if (instance == null) {
			instance = new MarketUtil(marketType, googlePlayPublicKey,
					googlePlayPreviewUrl, googlePlayRatingUrl,
					cafeBazaarPublicKey, cafeBazaarPreviewUrl,
					cafeBazaarRatingUrl, candoPublicKey, candoPreviewUrl,
					candoRatingUrl, myketPublicKey, myketPreviewUrl,
					mayketRatingUrl, parsHubPublicKey, parsHubPreviewUrl,
					parsHubRatingUrl, iranAppsPublicKey, iranAppsPreviewUrl,
					iranAppsRatingUrl, appPackageName);
		}
		return instance;
	}

	private static MarketUtil instance;

	/**
	 * Returns null until createInstance has run.
	 */
	public static MarketUtil getInstance() {
		return instance;
	}

	private MarketType marketType;
	private Market market;
	private Application app;

	private MarketUtil(MarketType marketType, String googlePlayPublicKey,
			String googlePlayPreviewUrl, String googlePlayRatingUrl,
			String cafeBazaarPublicKey, String cafeBazaarPreviewUrl,
			String cafeBazaarRatingUrl, String candoPublicKey,
			String candoPreviewUrl, String candoRatingUrl,
			String myketPublicKey, String myketPreviewUrl,
			String mayketRatingUrl, String parsHubPublicKey,
			String parsHubPreviewUrl, String parsHubRatingUrl,
			String iranAppsPublicKey, String iranAppsPreviewUrl,
			String iranAppsRatingUrl, String appPackageName) {
		this.marketType = marketType;
		// Switching on a null marketType throws NullPointerException; each of the six constants
		// has its own case, so none of them reaches default.
		switch (marketType) {
		case GooglePlay:
			market = new GooglePlay();
			app = new Application(googlePlayPublicKey, appPackageName,
					googlePlayPreviewUrl, googlePlayRatingUrl);
			break;
		case CafeBazaar:
			market = new CafeBazaar();
			app = new Application(cafeBazaarPublicKey, appPackageName,
					cafeBazaarPreviewUrl, cafeBazaarRatingUrl);
			break;
		case Cando:
			market = new Cando();
			app = new Application(candoPublicKey, appPackageName,
					candoPreviewUrl, candoRatingUrl);
			break;
		case Myket:
			market = new Myket();
			app = new Application(myketPublicKey, appPackageName,
					myketPreviewUrl, mayketRatingUrl);
			break;
		case ParsHub:
			market = new ParsHub();
			app = new Application(parsHubPublicKey, appPackageName,
					parsHubPreviewUrl, parsHubRatingUrl);
			break;
		case IranApps:
			market = new IranApps();
			app = new Application(iranAppsPublicKey, appPackageName,
					iranAppsPreviewUrl, iranAppsRatingUrl);
			break;
		default:
			throw new IllegalStateException();
		}
	}

	public Market getMarket() {
		return market;
	}

	/**
	 * Replaces only the market; app keeps the key and path parts chosen in the constructor.
	 */
	public void setMarket(Market market) {
		this.market = market;
	}

	public MarketType getMarketType() {
		return marketType;
	}

	public String getAppMarketPublicKey() {
		return app.getPublicKey();
	}

	public String getRatingUrl() {
		return market.getBaseRatingUrl() + app.ratingUrl;
	}

	/**
	 * Returns the market's rating action, not the value from Market.getAction.
	 */
	public String getAction() {
		return market.getRatingAction();
	}

	public String getPreViewUrl() {
		return market.getBaseAppPreviewUrl() + app.getPreviewUrl();
	}
}
