/*
 * Logs one general event, reads every stored EventLog back through the DAO, and serializes them
 * with Gson inside an EventLogList together with ConsumerInfo. The last entry of "list" must carry
 * the type and detail names and a time no earlier than the start of the test. consumer_info must
 * name the application package.
 */
package ir.norrera.commons.model.eventlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.norrera.commons.api.ConsumerInfo;
import ir.norrera.commons.api.eventlog.EventLogList;
import ir.norrera.commons.core.db.CommonsDatabaseHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventLogMgrTest {

	@Test
	public void storedEventsAreSentWithTheirTypeDetailsAndTime() throws Exception {
		// The time is taken before logging, so the stored activity_time must be at least this
		// value.
		long before = System.currentTimeMillis();
		EventLogMgr.addGeneralLog(EventLogMgr.TYPE_ACTIVITY_ABOUT_US, EventLogMgr.DETAIL_ACCESS_FROM_MENU);

		List<EventLog> stored = CommonsDatabaseHelper.getInstance().getEventLogDao().queryForAll();
		JsonObject sent = new Gson().toJsonTree(new EventLogList(stored, new ConsumerInfo(RuntimeEnvironment.getApplication())))
				.getAsJsonObject();

		// Index stored.size() - 1 picks the event just added, relying on queryForAll returning it
		// last.
		JsonObject event = sent.getAsJsonArray("list").get(stored.size() - 1).getAsJsonObject();
		assertEquals("activity_about_us", event.get("activity_name").getAsString());
		assertEquals("access_from_menu", event.get("detail").getAsString());
		assertTrue(event.get("activity_time").getAsLong() >= before);
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
				sent.getAsJsonObject("consumer_info").get("app_package").getAsString());
	}
}
