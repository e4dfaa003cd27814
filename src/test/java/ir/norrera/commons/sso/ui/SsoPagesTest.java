/*
 * Walks the SSO sign-up pages without a server. Each button click must start the next page and
 * finish the current one: sign up leads to activation, and activation by SMS leads to the
 * verification code page. The activate button on the verification page just finishes. assertNext
 * compares the class name of the next started intent's component.
 */
package ir.norrera.commons.sso.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import ir.norrera.commons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SsoPagesTest {

	private static void assertNext(Activity from, Class<?> next) {
		// getNextStartedActivity returns null when nothing was started, so the assertion then
		// fails with an exception.
		assertEquals(next.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		assertTrue(from.isFinishing());
	}

	@Test
	public void signUpGoesToActivation() {
		SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		activity.findViewById(R.id.signUpBtn).performClick();
		assertNext(activity, ActivationActivity.class);
	}

	@Test
	public void activationBySmsAsksForTheVerificationCode() {
		ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
		activity.findViewById(R.id.smsBtn).performClick();
		assertNext(activity, VerificationCodeActivity.class);
	}

	@Test
	public void verificationCodeActivatesAndCloses() {
		VerificationCodeActivity activity = Robolectric.buildActivity(VerificationCodeActivity.class).setup().get();
		activity.findViewById(R.id.activateBtn).performClick();
		assertTrue(activity.isFinishing());
	}
}
