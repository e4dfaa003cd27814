/*
 * Checks that HelpActivity builds one ViewPager page and one indicator image for each drawable id
 * passed in the help_images extra. It also checks that nextOnClick advances the pager and finishes
 * the activity when called on the last page. With three images, two calls reach index 2 and the
 * third call finishes.
 */
package ir.norrera.commons.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.norrera.commons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void pagesThroughTheHelpImagesAndClosesAfterTheLast() {
		int[] images = {R.drawable.download_start, R.drawable.download_pause, R.drawable.download_complete};
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("help_images", images);
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myfivepanelpager);
		LinearLayout indicators = (LinearLayout) activity.findViewById(R.id.indicator_layout);

		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, indicators.getChildCount());

		// The handler is called directly with a null View rather than through a click, and the
		// test only observes the pager position.
		activity.nextOnClick(null);

		assertEquals(1, pager.getCurrentItem());
		// The current page's indicator shows brown_circle and the others show black_circle, so
		// page 1 of 3 highlights the middle dot.
		assertEquals(R.drawable.brown_circle, shownResId(indicators, 1));
		assertEquals(R.drawable.black_circle, shownResId(indicators, 0));

		activity.nextOnClick(null);
		assertFalse(activity.isFinishing());
		activity.nextOnClick(null);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Reads the drawable resource id an indicator ImageView was created from, through its
	 * Robolectric shadow, since a Drawable itself carries no resource id.
	 */
	private static int shownResId(LinearLayout indicators, int i) {
		return shadowOf(((ImageView) indicators.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}
}
