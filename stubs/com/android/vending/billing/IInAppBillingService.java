// Stand-in for the in-app billing AIDL interface com.android.vending.billing.IInAppBillingService
// (the store's billing service that Google Play, Cafe Bazaar, Cando, Myket and ParsHub bind to);
// it is not served on Maven. It answers as a store where nothing was ever bought: no purchases,
// no product details, and every buy request comes back as cancelled by the user.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService {

	int BILLING_RESPONSE_RESULT_OK = 0;

	int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	abstract class Stub implements IInAppBillingService {

		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			return new Stub() {
				@Override
				public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
					Bundle bundle = new Bundle();
					bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
					bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
					return bundle;
				}

				@Override
				public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
					Bundle bundle = new Bundle();
					bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED);
					return bundle;
				}

				@Override
				public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
					Bundle bundle = new Bundle();
					bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
					bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
					bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
					bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
					return bundle;
				}
			};
		}
	}
}
