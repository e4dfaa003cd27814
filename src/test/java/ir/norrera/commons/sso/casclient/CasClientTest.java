/*
 * Starts a CasServerStandIn only to take its address, then stops it. A login against that address
 * must make CasClient.login throw CasProtocolException, because the server cannot be reached.
 */
package ir.norrera.commons.sso.casclient;

import ir.norrera.commons.sso.casserver.CasServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CasClientTest {

	@Test(expected = CasProtocolException.class)
	public void unreachableServerIsAProtocolError() throws Exception {
		CasServerStandIn cas = new CasServerStandIn();
		String address = cas.address();
		// The server is stopped before the login, so nothing is listening at the address.
		cas.stop();
		new CasClient(new ServerCertHttpClient(RuntimeEnvironment.getApplication()), address + "/auth/")
				.login(address + "/MDM_Mobile/", "zaer", "secret");
	}
}
