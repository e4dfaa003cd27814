/*
 * Fills Market's fields with Cando's bind action, package, base preview and review URLs and rating
 * action; getIabService turns the bound binder into an IInAppBillingService proxy.
 */
package ir.norrera.commons.vending.market;

import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class Cando extends Market {

	public Cando() {
		action = "com.ada.market.service.payment.BIND";
		packageName = "com.ada.market";
		baseAppPreviewUrl = "http://cando.asr24.com/app.jsp?id=";
		baseRatingUrl = "cando://leave-review?id=";
		ratingAction = "android.intent.action.VIEW";
	}

	@Override
	public Object getIabService(IBinder service) {
		return IInAppBillingService.Stub.asInterface(service);
	}

}
