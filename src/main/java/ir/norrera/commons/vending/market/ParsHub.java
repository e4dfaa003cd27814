/*
 * Sets Market's fields for ParsHub, whose preview and rating bases are parshub search and comment
 * links, and wraps the bound binder as an IInAppBillingService proxy.
 */
package ir.norrera.commons.vending.market;

import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class ParsHub extends Market {

	public ParsHub() {
		action = "net.jhoobin.jhub.InAppBillingService.BIND";
		packageName = "?";
		baseAppPreviewUrl = "parshub://search?q=";
		baseRatingUrl = "parshub://comment?q=";
		ratingAction = "android.intent.action.VIEW";
	}

	@Override
	public Object getIabService(IBinder service) {
		return IInAppBillingService.Stub.asInterface(service);
	}

}
