/*
 * Checks that MonkeyTestActivity lays out one Button for each intent registered in the IntentUtils
 * singleton, labelled with the intent's action. Tapping a button must start that intent.
 */
package ir.norrera.commons.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import ir.norrera.commons.R;
import ir.norrera.commons.ui.util.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonkeyTestActivityTest {

	@Test
	public void listsTheRegisteredIntentsAndStartsTheOneTapped() {
		// IntentUtils is a process-wide singleton, so the list is cleared first; intents left by
		// another test would add buttons and shift the indices.
		IntentUtils.getInstance().getIntents().clear();
		IntentUtils.getInstance().addIntent(new Intent("ir.norrera.action.MAP"));
		IntentUtils.getInstance().addIntent(new Intent("ir.norrera.action.DOWNLOADS"));
		Activity activity = Robolectric.buildActivity(MonkeyTestActivity.class).setup().get();
		LinearLayout buttons = (LinearLayout) activity.findViewById(R.id.intentButtonsLayout);

		assertEquals(2, buttons.getChildCount());
		Button second = (Button) buttons.getChildAt(1);
		assertEquals("ir.norrera.action.DOWNLOADS", second.getText().toString());

		second.performClick();

		// Robolectric does not launch the target; the shadow queues the started intent, and its
		// action shows which button was used.
		assertEquals("ir.norrera.action.DOWNLOADS", shadowOf(activity).getNextStartedActivity().getAction());
	}
}
