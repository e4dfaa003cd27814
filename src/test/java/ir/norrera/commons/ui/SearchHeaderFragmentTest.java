/*
 * Checks SearchHeaderFragment inside a minimal BaseActivity subclass. The header shows its title,
 * the search icon opens the search bar, and getSearchText reports the typed text. The first back
 * press closes and clears the bar, and the second leaves the screen. ListScreen supplies the
 * header through the initHeaderFragment hook, which initUI reaches during onCreate.
 */
package ir.norrera.commons.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.norrera.commons.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchHeaderFragmentTest {

	/** A screen wired the way the library's list screens wire their header. */
	public static class ListScreen extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			initUI();
		}

		@Override
		protected void initCustomUi() {
		}

		@Override
		protected void initHeaderFragment() {
			// Assigning the BaseActivity field rather than a local lets the test reach the
			// fragment through activity.headerFragment.
			headerFragment = new SearchHeaderFragment();
			((SearchHeaderFragment) headerFragment).setUIItems("Bookmarks", R.drawable.icon_download, R.drawable.download_start,
					0xff37474f, 0xff000000, true, null, null, null, null, null);
			// commitNow attaches the fragment synchronously inside onCreate, before the rest of
			// the lifecycle runs.
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, headerFragment).commitNow();
		}
	}

	@Test
	public void searchBarOpensFromTheHeaderAndBackClosesItBeforeLeaving() {
		ListScreen activity = Robolectric.buildActivity(ListScreen.class).setup().get();
		assertEquals("Bookmarks", ((TextView) activity.findViewById(R.id.headerTextView)).getText().toString());

		activity.findViewById(R.id.headerSearchIcon).performClick();
		// The bar opens through work queued on the main looper, so Robolectric's paused clock is
		// advanced by 300 ms before visibility is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

		EditText search = (EditText) activity.findViewById(R.id.searchEditText);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.searchLayout).getVisibility());
		assertEquals(View.VISIBLE, search.getVisibility());
		search.setText("najaf");
		assertEquals("najaf", ((SearchHeaderFragment) activity.headerFragment).getSearchText());

		activity.onBackPressed();

		assertEquals(View.GONE, activity.findViewById(R.id.searchLayout).getVisibility());
		assertEquals("", search.getText().toString());
		assertFalse(activity.isFinishing());

		// With the bar already closed, back is no longer taken by the header and finishes the
		// activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
