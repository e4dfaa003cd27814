/*
 * Sets Market's fields for IranApps; unlike the other markets, getIabService wraps the bound
 * binder with IranAppsIabService's stub rather than IInAppBillingService's.
 */
package ir.norrera.commons.vending.market;

import android.os.IBinder;

import ir.tgbs.iranapps.billing.IranAppsIabService;

public class IranApps extends Market {

	public IranApps() {
		action = "ir.tgbs.iranapps.billing.IranAppsIabService";
		packageName = "ir.tgbs.iranapps.billing";
		baseAppPreviewUrl = "http://iranapps.ir/app/";
		baseRatingUrl = "iranapps://app/";
		ratingAction = "android.intent.action.VIEW";
	}

	@Override
	public Object getIabService(IBinder service) {
		return IranAppsIabService.Stub.asInterface(service);
	}
}
