/*
 * Starts LastChangesActivity with the four extras it reads: application name, brand name, change
 * text and a first image id. It checks that each text extra lands in its own TextView. The image
 * id is supplied, but its view is not checked.
 */
package ir.norrera.commons.ui;

import static org.junit.Assert.assertEquals;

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
public class LastChangesActivityTest {

	@Test
	public void showsTheApplicationBrandAndChanges() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LastChangesActivity.class)
				.putExtra(LastChangesActivity.APPLICATION_NAME, "Arbaeen")
				.putExtra(LastChangesActivity.BRAND_NAME, "Norrera")
				.putExtra(LastChangesActivity.LAST_CHANGES_TEXT, "Offline maps of Karbala")
				.putExtra(LastChangesActivity.FIRST_IMAGE_ID, R.drawable.download_start);
		Activity activity = Robolectric.buildActivity(LastChangesActivity.class, intent).setup().get();

		assertEquals("Arbaeen", text(activity, R.id.applicationNameTv));
		assertEquals("Norrera", text(activity, R.id.brandNameTv));
		assertEquals("Offline maps of Karbala", text(activity, R.id.lastChangesTextTv));
	}

	/**
	 * Reads a TextView's text as a String, because getText returns a CharSequence that need not
	 * equal a String with the same characters.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
