// Stand-in for IranApps' billing AIDL interface ir.tgbs.iranapps.billing.IranAppsIabService;
// it is not served on Maven. The code only wraps the bound binder in it (Market.getIabService)
// and calls none of its billing methods, so it offers none: nothing can be bought through it.
package ir.tgbs.iranapps.billing;

import android.os.IBinder;

public interface IranAppsIabService {

	abstract class Stub implements IranAppsIabService {

		public static IranAppsIabService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			return new Stub() {
			};
		}
	}
}
