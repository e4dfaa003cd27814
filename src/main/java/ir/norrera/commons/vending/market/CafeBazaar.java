/*
 * Describes the CafeBazaar market: the constructor fills Market's fields with its bind action,
 * package, base preview and rating URLs and rating action, and getIabService wraps a bound binder.
 */
package ir.norrera.commons.vending.market;

import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class CafeBazaar extends Market {

	public CafeBazaar() {
		action = "ir.cafebazaar.pardakht.InAppBillingService.BIND";
		packageName = "com.farsitel.bazaar";
		baseAppPreviewUrl = "cafebazaar.ir/app/";
		baseRatingUrl = "bazaar://details?id=";
		ratingAction = "android.intent.action.EDIT";
	}

	@Override
	public Object getIabService(IBinder service) {
		return IInAppBillingService.Stub.asInterface(service);
	}

}
