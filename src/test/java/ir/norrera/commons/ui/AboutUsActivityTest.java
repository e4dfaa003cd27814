/*
 * Starts AboutUsActivity with app_name, about_text and app_icon extras and checks that they reach
 * appNameTv, aboutDescTv and the icon ImageView.
 */
package ir.norrera.commons.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

	@Test
	public void showsTheAppNameTextAndIconItIsGiven() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)
				.putExtra("app_name", "Arbaeen 2.1").putExtra("about_text", "A guide for pilgrims")
				.putExtra("app_icon", R.drawable.icon_download);
		Activity activity = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();

		assertEquals("Arbaeen 2.1", ((TextView) activity.findViewById(R.id.appNameTv)).getText().toString());
		assertEquals("A guide for pilgrims", ((TextView) activity.findViewById(R.id.aboutDescTv)).getText().toString());
		ImageView icon = (ImageView) activity.findViewById(R.id.icon);
		// The shadow drawable records the resource id it was made from, so ids are compared
		// instead of image contents.
		assertEquals(R.drawable.icon_download, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
