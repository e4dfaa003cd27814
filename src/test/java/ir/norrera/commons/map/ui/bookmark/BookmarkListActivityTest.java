/*
 * Exercises bookmarks through their screens. BookmarkEditActivity, started with channelEntry "add"
 * and lat/lon extras, saves a bookmark, and BookmarkListActivity lists it from the database.
 * Deletion goes through DeletePopUpActivity, whose result the test delivers back to the list by
 * hand. The static BookmarkEditActivity.bookMarkNames supplies the marker choices, so each test
 * sets it before building an edit screen. The second test picks the second marker on creation and
 * checks that saving from the edit screen unchanged keeps it.
 */
package ir.norrera.commons.map.ui.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.ui.DeletePopUpActivity;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BookmarkListActivityTest {

	@Test
	public void aSavedBookmarkShowsInTheListAndIsDeleted() throws Exception {
		ZaaerTestSupport.initApplication();
		// bookMarkNames is static, so each test resets it; here there is only the single marker
		// "pin_red".
		BookmarkEditActivity.bookMarkNames = new ArrayList<String>(Arrays.asList("pin_red"));
		// Latitude and longitude are passed as strings.
		Intent add = new Intent(RuntimeEnvironment.getApplication(), BookmarkEditActivity.class)
				.putExtra("channelEntry", "add").putExtra("lat", "32.6160").putExtra("lon", "44.0326");
		BookmarkEditActivity edit = Robolectric.buildActivity(BookmarkEditActivity.class, add).setup().get();
		((EditText) edit.findViewById(R.id.bookMarkEditEt)).setText("Hotel");
		edit.findViewById(R.id.bookMarkEditSaveBtn).performClick();
		// A successful save finishes the editor.
		assertTrue(edit.isFinishing());

		ActivityController<BookmarkListActivity> list = Robolectric.buildActivity(BookmarkListActivity.class).setup();
		ListView listView = (ListView) list.get().findViewById(R.id.bookMarkList);
		assertEquals(1, listView.getAdapter().getCount());
		// The row is built straight from the adapter, so no layout pass is needed to read its
		// views.
		View row = listView.getAdapter().getView(0, null, listView);
		assertEquals("Hotel", ((TextView) row.findViewById(R.id.bookMarkTitleTv)).getText().toString());
		// 32.6160 is shown as 32.61 rather than 32.62, so the position is cut to two decimals, not
		// rounded; 44.0326 becomes 44.03.
		assertEquals("32.61, 44.03", ((TextView) row.findViewById(R.id.positionTv)).getText().toString());

		row.findViewById(R.id.deleteBtn).performClick();
		// The delete button only starts a confirmation activity for a result; nothing is removed
		// until that result arrives.
		ShadowActivity.IntentForResult confirm = shadowOf(list.get()).getNextStartedActivityForResult();
		DeletePopUpActivity popUp = Robolectric.buildActivity(DeletePopUpActivity.class, confirm.intent).setup().get();
		popUp.findViewById(R.id.okBtn).performClick();
		// Robolectric does not route results between activities, so the popup's result code and
		// intent are handed to the list by hand.
		shadowOf(list.get()).receiveResult(confirm.intent, shadowOf(popUp).getResultCode(), shadowOf(popUp).getResultIntent());
		// The list is taken through pause and resume so it reloads from the database before it is
		// counted again.
		list.pause().resume();

		assertEquals(0, ((ListView) list.get().findViewById(R.id.bookMarkList)).getAdapter().getCount());
	}

	@Test
	public void anEditedBookmarkKeepsItsMarker() throws Exception {
		ZaaerTestSupport.initApplication();
		BookmarkEditActivity.bookMarkNames = new ArrayList<String>(Arrays.asList("pin_red", "pin_blue"));
		Intent add = new Intent(RuntimeEnvironment.getApplication(), BookmarkEditActivity.class)
				.putExtra("channelEntry", "add").putExtra("lat", "32.6160").putExtra("lon", "44.0326");
		BookmarkEditActivity create = Robolectric.buildActivity(BookmarkEditActivity.class, add).setup().get();
		((EditText) create.findViewById(R.id.bookMarkEditEt)).setText("Hotel");
		((LinearLayout) create.findViewById(R.id.markerLayout)).getChildAt(1).performClick();
		create.findViewById(R.id.bookMarkEditSaveBtn).performClick();

		BookmarkListActivity list = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.bookMarkList);
		listView.getAdapter().getView(0, null, listView).findViewById(R.id.editBtn).performClick();
		// The edit button starts the editor through the application, so its intent is captured
		// there and used to build the editor.
		Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		BookmarkEditActivity editor = Robolectric.buildActivity(BookmarkEditActivity.class, edit).setup().get();
		// Saves without touching the marker choice; the stored marker must still be pin_blue.
		editor.findViewById(R.id.bookMarkEditSaveBtn).performClick();

		assertEquals("pin_blue", CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryForAll().get(0).getMarkerName());
	}
}
