/*
 * Signs in through SignInActivity against a CasServerStandIn that is started once for the class,
 * holds the user "zaer" with password "secret", and is published through the ServerAddress
 * property. signIn fills the user and password fields, clicks sign in, then runs the main looper
 * in 50 ms steps until the progress bar hides or the activity finishes. A successful sign-in must
 * finish with RESULT_OK and keep a token in the SSO preferences that the server maps to the
 * MDM_Mobile service. A wrong password and a missing network must both leave the activity open
 * with their toasts.
 */
package ir.norrera.commons.sso.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import ir.norrera.commons.R;
import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.sso.SSOUtil;
import ir.norrera.commons.sso.casserver.CasServerStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

	private static CasServerStandIn cas;

	@BeforeClass
	public static void startCas() throws Exception {
		cas = new CasServerStandIn();
		cas.addUser("zaer", "secret");
		// The address is set once, before any activity is built, so every test's sign-in reaches
		// this server.
		System.setProperty(ServerAddress.PROPERTY, cas.address());
	}

	@AfterClass
	public static void stopCas() {
		cas.stop();
	}

	private SignInActivity signIn(String user, String password) throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		// The packageName extra carries the calling package's name.
		Intent intent = new Intent(context, SignInActivity.class).putExtra("packageName", context.getPackageName());
		SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.userNameEt)).setText(user);
		((EditText) activity.findViewById(R.id.passwordEt)).setText(password);
		activity.findViewById(R.id.signInBtn).performClick();
		// The loop stops when the progress bar hides, the activity finishes, or after 100 rounds
		// of 50 ms, about 5 seconds.
		for (int i = 0; i < 100 && activity.findViewById(R.id.loginProgressBar).getVisibility() == View.VISIBLE
				&& !activity.isFinishing(); i++) {
			Thread.sleep(50);
			// Idling the main looper delivers work posted back to the UI thread, such as hiding
			// the progress bar.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void signInKeepsTheServiceTicketAndFinishes() throws Exception {
		SignInActivity activity = signIn("zaer", "secret");

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		String token = activity.getSharedPreferences(SSOUtil.SSO_PREF, Context.MODE_PRIVATE)
				.getString(SSOUtil.TOKEN_KEY, null);
		// The server must map the stored token to the service address plus "/MDM_Mobile/".
		assertEquals(cas.address() + "/MDM_Mobile/", cas.serviceOf(token));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		SignInActivity activity = signIn("zaer", "wrong");

		assertFalse(activity.isFinishing());
		// After a refusal the sign-in button is enabled again, so the user can retry.
		assertTrue(activity.findViewById(R.id.signInBtn).isEnabled());
		assertEquals("login failed try again!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noNetworkIsToldAndFails() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);

		SignInActivity activity = signIn("zaer", "secret");

		assertFalse(activity.isFinishing());
		assertTrue(ShadowToast.showedToast("internet connection error!"));
	}
}
