/*
 * Fills the identity and bookkeeping fields of a Navigation and inserts it through the globally
 * registered helper's DAO, but only for Google-provider navigations.
 */
package ir.norrera.routing.model.navigation;

import ir.norrera.routing.core.db.RoutingDatabaseHelper;

import java.util.Date;
import java.util.UUID;

public class NavigationMgr {

	public static final void saveNavigationForSendData(Navigation nav) {
		// Each call assigns a fresh random id, so saving the same object twice inserts two rows.
		nav.setExtuid(UUID.randomUUID().toString());
		nav.setName("alaki masalan man esmesham");
		// Uses the current time in epoch milliseconds, and the last-update time is set equal to
		// it.
		nav.setCreationDate(new Date().getTime());
		nav.setLastUpdateDate(nav.getCreationDate());
		nav.setManuallySaved(false);
		nav.setDeleted(false);
		try {

			// Other providers get the same fields set but no row is written.
			if (nav.getProviderType() == Navigation.PROVIDER_ONLINE_GOOGLE)
				RoutingDatabaseHelper.getInstance().getNavigationDao()
						.create(nav);

		} catch (Exception e) {
			// Every failure is printed and swallowed, including a NullPointerException when no
			// helper was registered; the caller cannot tell whether the insert happened.
			e.printStackTrace();
		}

	}

}
