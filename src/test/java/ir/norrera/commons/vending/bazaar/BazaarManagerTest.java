/*
 * Builds a BazaarManager against a shadowed bind to the store's billing service and a freshly
 * generated RSA public key. Every BazaarListener callback is recorded by name in calls. With
 * nothing bought, the purchase list is empty and no callback fires. A purchase result whose
 * signature does not verify under the app key reports orderFailed exactly once.
 */
package ir.norrera.commons.vending.bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.util.Base64;

import ir.norrera.commons.model.inappproduct.InAppProduct;
import ir.norrera.commons.model.inappproduct.Order;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BazaarManagerTest {

	/**
	 * Each listener method appends its own name, so a test can assert both which callbacks fired
	 * and in what order.
	 */
	private final List<String> calls = new ArrayList<>();

	private BazaarManager manager;

	@Before
	public void bindToTheStore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the store's billing service (the unpaid stand-in) answers the bind
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.farsitel.bazaar", "BillingService"),
				new Binder());
		// A key pair made on each run means no prepared signature can match. Only the public half
		// goes to the manager, Base64-encoded from its X.509 form.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		String appKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.DEFAULT);
		manager = new BazaarManager(app, appKey, new BazaarListener() {
			public void orderSucceed(Order order, InAppProduct product) { calls.add("orderSucceed"); }
			public void orderCanceled(Order order, InAppProduct product) { calls.add("orderCanceled"); }
			public void orderFailed() { calls.add("orderFailed"); }
			public void productListFailed() { calls.add("productListFailed"); }
			public void remoteNotRespond() { calls.add("remoteNotRespond"); }
		});
		// Idling delivers the bind's service connection, which Robolectric posts to the main
		// looper, before any test runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nothingBoughtListsNoPurchases() {
		assertTrue(manager.getPurchasedProducts().isEmpty());
		assertTrue(calls.isEmpty());
	}

	@Test
	public void purchaseNotSignedWithTheAppKeyFails() {
		String purchase = "{\"productId\":\"full\",\"orderId\":\"1\",\"purchaseTime\":\"1\",\"purchaseState\":\"0\","
				+ "\"purchaseToken\":\"t\",\"developerPayload\":\"p\"}";
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase)
				.putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(new byte[128], Base64.DEFAULT));

		manager.responsePurchase(BazaarManager.REQUEST_PURCHASE_CODE, Activity.RESULT_OK, data);

		assertEquals(List.of("orderFailed"), calls);
	}
}
