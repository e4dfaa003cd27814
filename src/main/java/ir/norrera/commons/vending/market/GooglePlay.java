/*
 * Sets Market's fields for Google Play's bind action and package, and wraps the bound binder as an
 * IInAppBillingService proxy.
 */
package ir.norrera.commons.vending.market;

import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class GooglePlay extends Market {

	public GooglePlay() {
		action = "com.android.vending.billing.InAppBillingService.BIND";
		packageName = "com.android.vending";
		baseAppPreviewUrl = "?";
		baseRatingUrl = "?";
		ratingAction = "?";
	}

	@Override
	public Object getIabService(IBinder service) {
		return IInAppBillingService.Stub.asInterface(service);
	}

}
