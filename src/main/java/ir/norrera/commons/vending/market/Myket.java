/*
 * Sets Market's fields for Myket's bind action, package and base preview URL, and wraps the bound
 * binder as an IInAppBillingService proxy.
 */
package ir.norrera.commons.vending.market;

import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class Myket extends Market {

	public Myket() {
		action = "ir.mservices.market.InAppBillingService.BIND";
		packageName = "ir.mservices.market";
		baseAppPreviewUrl = "http://myket.ir/App/";
		baseRatingUrl = "?";
		ratingAction = "?";
	}

	@Override
	public Object getIabService(IBinder service) {
		return IInAppBillingService.Stub.asInterface(service);
	}

}
