/*
 * Checks MarketUtil.createInstance for each supported store type: the market object it picks, and
 * the rating action, rating page, preview page and public key it derives from that store's
 * arguments. createFor clears the singleton by reflection before every build. The final check
 * shows that without that reset, a second createInstance returns the first instance.
 */
package ir.norrera.commons.vending.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.junit.Test;

public class MarketUtilTest {

	/** Starts over the process-wide MarketUtil, which otherwise keeps the first store for good. */
	static MarketUtil createFor(MarketType type, String appPackage) throws Exception {
		Field instance = MarketUtil.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Each store's key argument has a distinct prefix, and the other arguments, apart from the
		// Google Play ones, are the package name, so each expected value shows which argument it
		// came from.
		return MarketUtil.createInstance(type, "gpKey", "gpPreview", "gpRate", "cbKey", appPackage, appPackage,
				"caKey", appPackage, appPackage, "myKey", appPackage, appPackage, "phKey", appPackage, appPackage,
				"iaKey", appPackage, appPackage, appPackage);
	}

	@Test
	public void eachStoreChoosesItsMarketAndItsOwnSettings() throws Exception {
		String[][] cases = {
				// store, rating action, rating page, preview page, public key
				{ "CafeBazaar", "android.intent.action.EDIT", "bazaar://details?id=app.pkg", "cafebazaar.ir/app/app.pkg", "cbKey" },
				{ "Cando", "android.intent.action.VIEW", "cando://leave-review?id=app.pkg", "http://cando.asr24.com/app.jsp?id=app.pkg", "caKey" },
				{ "Myket", "?", "?app.pkg", "http://myket.ir/App/app.pkg", "myKey" },
				{ "ParsHub", "android.intent.action.VIEW", "parshub://comment?q=app.pkg", "parshub://search?q=app.pkg", "phKey" },
				{ "IranApps", "android.intent.action.VIEW", "iranapps://app/app.pkg", "http://iranapps.ir/app/app.pkg", "iaKey" },
				{ "GooglePlay", "?", "?gpRate", "?gpPreview", "gpKey" } };
		for (String[] c : cases) {
			MarketUtil util = createFor(MarketType.valueOf(c[0]), "app.pkg");
			// The market class's simple name must equal the enum constant's name, which pairs each
			// MarketType with its class.
			assertEquals(c[0], util.getMarket().getClass().getSimpleName());
			// The store name is the assertion message, so a failure names the case that broke.
			assertEquals(c[0], c[1], util.getAction());
			assertEquals(c[0], c[2], util.getRatingUrl());
			assertEquals(c[0], c[3], util.getPreViewUrl());
			assertEquals(c[0], c[4], util.getAppMarketPublicKey());
		}
		// later calls keep the first store
		assertSame(MarketUtil.getInstance(), MarketUtil.createInstance(MarketType.CafeBazaar, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null));
	}
}
