/*
 * Checks both routes to rating the app: the rate button of RatingActivity and the
 * RateNotificationHandler activity. Each must open the rating page of the store chosen in
 * MarketUtil and mark the application as rated in AppPropertyMgr. setUp resets the application and
 * rebuilds the MarketUtil singleton for one store type before each test, so the expected action
 * and URI are fixed.
 */
package ir.norrera.commons.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ir.norrera.commons.R;
import ir.norrera.commons.model.appproperty.AppPropertyMgr;
import ir.norrera.commons.ui.util.RateNotificationHandler;
import ir.norrera.commons.vending.market.MarketType;
import ir.norrera.commons.vending.market.MarketUtil;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatingActivityTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		ZaaerTestSupport.initApplication();
		// the store this build is for
		Field instance = MarketUtil.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the private static instance by reflection lets createInstance build anew;
		// otherwise createInstance returns the instance made first, as MarketUtilTest shows.
		instance.set(null, null);
		String pkg = context.getPackageName();
		// The package name fills the chosen store's two page arguments and the last argument, so
		// the rating URI checked below ends with it.
		MarketUtil.createInstance(MarketType.CafeBazaar, null, null, null, "key", pkg, pkg, null, null, null, null, null,
				null, null, null, null, null, null, null, pkg);
	}

	@Test
	public void rateOpensTheChosenMarketsPage() {
		MarketUtil market = MarketUtil.getInstance();
		// The rate screen takes its target from extras, so the test copies the URL and action that
		// MarketUtil computes for the chosen store.
		Intent intent = new Intent(context, RatingActivity.class).putExtra("pleaseRate", true)
				.putExtra("url", market.getRatingUrl()).putExtra("action", market.getAction());
		Activity activity = Robolectric.buildActivity(RatingActivity.class, intent).setup().get();

		activity.findViewById(R.id.rateBtn).performClick();

		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, opened.getAction());
		assertEquals("bazaar://details?id=" + context.getPackageName(), opened.getDataString());
		assertTrue(activity.isFinishing());
		assertTrue(AppPropertyMgr.getInstance().getApplicationRated());
	}

	@Test
	public void rateNotificationOpensTheChosenMarketsPage() {
		// The handler gets no extras yet must open the same page during setup, so its target comes
		// from the MarketUtil built in setUp.
		Activity handler = Robolectric.buildActivity(RateNotificationHandler.class).setup().get();

		Intent opened = shadowOf(handler).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, opened.getAction());
		assertEquals("bazaar://details?id=" + context.getPackageName(), opened.getDataString());
		assertTrue(AppPropertyMgr.getInstance().getApplicationRated());
	}
}
