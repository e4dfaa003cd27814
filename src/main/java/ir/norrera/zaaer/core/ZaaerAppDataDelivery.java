/*
 * Uploads locally stored event logs, and manually saved POIs, to remote services and deletes each
 * local record once the server accepts it. sendData sets a static busy flag and starts the
 * event-log step. That step waits 300 ms on a Handler, reads up to 50 logs and posts them in one
 * request. The POI chain walks its list one index at a time, each step delayed 300 ms, and hands
 * over to the event-log step after the last index. Failures, caught exceptions and the end of the
 * event-log step call makeAvailableToDeliver, which clears the flag so a later sendData can run.
 */
package ir.norrera.zaaer.core;

import android.content.Context;
import android.database.SQLException;
import android.os.Handler;
import android.util.Log;

import ir.norrera.commons.api.ConsumerInfo;
import ir.norrera.commons.api.GeneralResponse;
import ir.norrera.commons.api.eventlog.EventLogList;
import ir.norrera.commons.api.eventlog.EventLogServiceRahad;
import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.commons.model.eventlog.EventLog;
import ir.norrera.nearby.api.poi.rahad.add.POIAddRahadRequest;
import ir.norrera.nearby.api.poi.rahad.add.POIAddRahadResponse;
import ir.norrera.nearby.api.poi.rahad.add.POIAddRahadService;
import ir.norrera.zaaer.core.db.databasehelper.PoiDatabaseHelper;
import ir.norrera.zaaer.model.poi.ZaaerPoi;
import ir.norrera.zaaer.model.poi.ZaaerPoiTagZaaerPoi;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ZaaerAppDataDelivery {


	private static String TAG = "app data delivery";
	private static final long DELAY_TIME = 300;
	private static long MAX_POIS = 50;
	private static long MAX_EVENTLOGS = 50;
	/**
	 * Busy flag shared by every method here: true from sendData until makeAvailableToDeliver, and
	 * while it is true a new sendData returns without doing anything.
	 */
	private static boolean isSendingData = false;
	
	
	public static void sendData(final Context context) {
		Log.i(TAG, "init");
		if( isSendingData)
			return;
		
		Log.i(TAG, "hello send data!");
		isSendingData = true;
		try {
			sendEventlogs(context);
		} catch (Exception e) {
			e.printStackTrace();
			// Resetting here keeps a synchronous failure from leaving the flag stuck at true,
			// which would block every later delivery.
			makeAvailableToDeliver();
		}
		
	}

	private static void sendPOIes(final Context context) {
		
		try {
			Log.i(TAG, "hello send poies!");
			List<ZaaerPoi> pois = null;
			// Reads at most MAX_POIS rows whose isManuallySaved column equals 1; rows are deleted
			// only after a successful upload, so unsent ones match again on the next run.
			pois = PoiDatabaseHelper.getInstance().getZaaerPoiDao().queryBuilder().limit(MAX_POIS).where().eq("isManuallySaved", 1).query();
			if(pois == null)
				pois = new ArrayList<ZaaerPoi>();
			Log.i(TAG, "total number of poies to be sent is : " + pois.size());
			sendPOIes(context, pois, 0);
		}catch (Exception e) {
			e.printStackTrace();
			makeAvailableToDeliver();
		}
	}

	private static void sendPOIes(final Context context, final List<ZaaerPoi> pois,  final int num) {
		// Index-driven loop: num equal to the list size (0 for an empty list) ends the POI phase
		// and moves on to event logs.
		if(num >= pois.size()) 
			sendEventlogs(context);
		else {
			long delay = DELAY_TIME;
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one; the next item runs 300 ms later.
			Handler taskHandler = new Handler();
			taskHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					try {
						Log.i(TAG, "hello poi number" + num + " !!");
						ZaaerPoi poi = pois.get(num);
						if( poi.getPhotoUrls() != null)
							sendPOIAndImage(context, pois, num );
						else
							sendOnlyPOI(context, pois, num);
					} catch (Exception e) {
						e.printStackTrace();
						makeAvailableToDeliver();
					}
				}
			}
			,delay);
		}
	}


	private static void sendPOIAndImage(Context context, List<ZaaerPoi> pois, int num) {
		Log.i(TAG, "send poi and image" + num + "'th item");
		
	}

	private static void sendOnlyPOI(final Context context ,final List<ZaaerPoi> pois, final int num) {
		Log.i(TAG, "send only poi" + num + "'th item");
		POIAddRahadRequest request = new POIAddRahadRequest(pois.get(num), new ConsumerInfo(context));
		POIAddRahadService.sendPOI(request, new Callback<POIAddRahadResponse>() {

			@Override
			public void success(POIAddRahadResponse arg0, Response arg1) {
				try {
					Log.i(TAG, "success on" + num + "'th item");
					ZaaerPoi poi = pois.get(num);
					// Tag relations that point at this POI are deleted before the POI itself, and
					// only then does the chain continue with num+1.
					List<ZaaerPoiTagZaaerPoi> relations = PoiDatabaseHelper.getInstance().getZaaerPoiTagZaaerPoiDao().queryBuilder().where().eq("poi", poi).query();
					PoiDatabaseHelper.getInstance().getZaaerPoiTagZaaerPoiDao().delete(relations);
					PoiDatabaseHelper.getInstance().getZaaerPoiDao().delete(poi);
					sendPOIes(context, pois,num+1);
				} catch (Exception e ) {
					e.printStackTrace();
					makeAvailableToDeliver();
				}
				
			}
			
			@Override
			public void failure(RetrofitError arg0) {
				Log.i(TAG, "failure on" + num + "'th item");
				// A failed upload stops the chain at this item; it and every later item stay in
				// the database.
				makeAvailableToDeliver();
			}
		});
		
	}

	private static void sendEventlogs(final Context context) {
		
		long delay = DELAY_TIME;
		Handler taskHandler = new Handler();
		taskHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				try {
					Log.i(TAG, "helo send eventlogs");
					// Takes the first MAX_EVENTLOGS rows with no filter, so 120 stored logs go out
					// as 50 now and the rest on later runs.
					List<EventLog> eventLogs = CommonsDatabaseHelper.getInstance().getEventLogDao().queryBuilder().limit(MAX_EVENTLOGS).query();
					sendEventLogs(context, eventLogs);
				} catch (Exception e) {
					e.printStackTrace();
					makeAvailableToDeliver();
				}
				
			}
		},delay);
	}
	
	private static void sendEventLogs(final Context context,final List<EventLog> eventLogs) {
		// Nothing to send, so the flag is released at once.
		if(eventLogs == null || eventLogs.size() == 0)	{
			makeAvailableToDeliver();
			return;
		}
		EventLogList eventLogList = new EventLogList(eventLogs, new ConsumerInfo(context));
		EventLogServiceRahad.sendEventLogs(eventLogList, new Callback<GeneralResponse>() {

			@Override
			public void failure(RetrofitError arg0) {
				makeAvailableToDeliver();
			}

			@Override
			public void success(GeneralResponse arg0, Response arg1) {
				try {

					// Local rows are deleted only after the server accepted the whole batch; a
					// failed delete is printed and the loop goes on to the next log.
					for( EventLog eventLog : eventLogs) {
						try {
							CommonsDatabaseHelper.getInstance().getEventLogDao().delete(eventLog);
						} catch (SQLException e) {
							e.printStackTrace();
							makeAvailableToDeliver();
						}
					}
					makeAvailableToDeliver();
				} catch (Exception e) {
					e.printStackTrace();
					makeAvailableToDeliver();
				}
				
			}
		});
	}
	
	private static void makeAvailableToDeliver() {
		Log.i(TAG, "make it AVAILABLE!");
		isSendingData = false;
	}

}
