/*
 * Checks a download row's view and its action button. A task with a title and size is shown by a
 * row fragment in a bare activity. The row shows the title, the size and the queued status, and
 * each click moves the task from Pending to Paused and back, with the status text following.
 */
package ir.norrera.commons.download;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import ir.norrera.commons.R;
import ir.norrera.commons.model.download.DownloadStatus;
import ir.norrera.commons.model.download.FileDownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadRowFragmentTest {

	@Test
	public void rowShowsTheTaskAndItsButtonPausesAndResumesIt() {
		// Nothing is fetched from this URL. The size 12.37 is shown as "12.3 MB", so it is cut to
		// one decimal and not rounded, since rounding would give 12.4.
		FileDownloadTask task = new FileDownloadTask("http://127.0.0.1:9/najaf.zip", "/tmp/najaf.zip", 12.37);
		task.setTitle("Najaf map");
		task.create();
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		DownloadRowFragment row = new DownloadRowFragment();
		row.setDownloadTask(task);
		// commitNow builds the row's views at once, so the assertions below can find them.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, row).commitNow();

		assertEquals("Najaf map", text(activity, R.id.productItemTitleTv));
		assertEquals("12.3 MB", text(activity, R.id.productItemDescription));
		assertEquals(activity.getString(R.string.in_download_queue), text(activity, R.id.downloadStatusTextView));

		activity.findViewById(R.id.downloadActionButton).performClick();

		assertEquals(DownloadStatus.Paused, task.getStatus());
		assertEquals(activity.getString(R.string.download_stoped), text(activity, R.id.downloadStatusTextView));

		activity.findViewById(R.id.downloadActionButton).performClick();

		assertEquals(DownloadStatus.Pending, task.getStatus());
		assertEquals(activity.getString(R.string.in_download_queue), text(activity, R.id.downloadStatusTextView));
	}

	/**
	 * Reads the text shown by the TextView with the given id in the activity.
	 */
	private static String text(FragmentActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
