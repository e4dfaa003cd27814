/*
 * Checks two pre-journey screens against the shipped data. setUp points the application context at
 * this run's application, prepares the data and drops the pre-journey manager singleton so it is
 * built again for this run. One test checks that the topic grid has four cells and that the first
 * one opens the passport page in the HTML viewer; the other checks that checking a backpack item
 * is saved and shown again on a newly built backpack screen.
 */
package ir.norrera.zaaer.prejourney.ui.backpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.ui.HtmlDisplayActivity;
import ir.norrera.zaaer.prejourney.R;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItem;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItemMgr;
import ir.norrera.zaaer.prejourney.model.prejourney.PreJourneyItemMgr;
import ir.norrera.zaaer.prejourney.ui.prejourney.PreJourneyActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackpackActivityTest {

	@Before
	public void setUp() throws Exception {
		ZaaerBaseApplication.context = RuntimeEnvironment.getApplication();
		ZaaerTestSupport.initApplication();
		ZaaerTestSupport.prepare();
		// Without this reset the manager could keep items loaded against an earlier test's
		// application.
		PreJourneyItemMgr.destroyInstance();
	}

	@Test
	public void thePreJourneyGridListsItsTopicsAndOpensTheirPages() {
		PreJourneyActivity activity = Robolectric.buildActivity(PreJourneyActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.preJourneyGridView);
		assertEquals(4, grid.getAdapter().getCount());

		// Only the position is used here, so a null view and an id of 0 are enough to select the
		// first topic.
		grid.performItemClick(null, 0, 0);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HtmlDisplayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("passport.html", next.getStringExtra("htmlUri"));
		assertEquals("Passport and visa", next.getStringExtra("htmlTitle"));
	}

	@Test
	public void aCheckedBackpackItemStaysChecked() throws Exception {
		BackpackActivity activity = Robolectric.buildActivity(BackpackActivity.class).setup().get();
		// The backpack list is filled after setup, so the looper is idled before rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.backpackListView);
		assertEquals(4, list.getAdapter().getCount());
		BackPackItem item = (BackPackItem) list.getAdapter().getItem(1);
		// getChildAt(1) and getItem(1) both point at the second row, since all four rows fit on
		// screen.
		ToggleButton toggle = (ToggleButton) list.getChildAt(1).findViewById(R.id.backpackToggleButton);
		assertFalse(toggle.isChecked());

		toggle.performClick();

		// The click writes the checked state to the database, not only to the button.
		assertTrue(BackPackItemMgr.getInstance().queryForId(item.getId()).isChecked());
		BackpackActivity again = Robolectric.buildActivity(BackpackActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView againList = (ListView) again.findViewById(R.id.backpackListView);
		TextView title = (TextView) againList.getChildAt(1).findViewById(R.id.backpackRowTextView);
		assertEquals(item.getTitle(), title.getText().toString());
		// The second screen reads from the database, so a checked toggle here shows that the state
		// was stored.
		assertTrue(((ToggleButton) againList.getChildAt(1).findViewById(R.id.backpackToggleButton)).isChecked());
	}
}
