/*
 * Drives ButtonHelpActivity through Robolectric: it starts with a help string in its intent
 * extras, the text is read back from the helpTv view, and a click on okBtn must finish the
 * activity with RESULT_OK.
 */
package ir.norrera.commons.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import ir.norrera.commons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButtonHelpActivityTest {

	@Test
	public void showsTheHelpAndOkClosesWithResultOk() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ButtonHelpActivity.class)
				.putExtra(ButtonHelpActivity.helpText, "Tap here to find the nearest mokeb");
		// setup() runs the lifecycle through create, start and resume, so the layout is inflated
		// and findViewById works before any assertion.
		Activity activity = Robolectric.buildActivity(ButtonHelpActivity.class, intent).setup().get();

		assertEquals("Tap here to find the nearest mokeb",
				((TextView) activity.findViewById(R.id.helpTv)).getText().toString());

		activity.findViewById(R.id.okBtn).performClick();

		assertTrue(activity.isFinishing());
		// The shadow records the code given to setResult; isFinishing alone would not show whether
		// the result was OK.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
