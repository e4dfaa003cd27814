/*
 * Uploads locally stored data in one chained run. Up to 50 manually saved, unsent POIs go first,
 * each after a 300 ms delay, and any local photo files are uploaded before the POI itself. Then up
 * to 50 event logs are sent and deleted. Each step calls the next from a Retrofit callback,
 * passing the list and an index, so steps run strictly in order. The static isSendingData flag
 * keeps a second run from starting; makeAvailableToDeliver clears it at the end or when a step
 * fails, and whatever remains waits for a later sendData call.
 */
package ir.norrera.zaaer.arbaeen.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import ir.norrera.commons.api.ConsumerInfo;
import ir.norrera.commons.api.GeneralResponse;
import ir.norrera.commons.api.eventlog.EventLogList;
import ir.norrera.commons.api.eventlog.EventLogService;
import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.map.api.file.UploadFileRequest;
import ir.norrera.commons.map.api.file.UploadFileResponse;
import ir.norrera.commons.map.api.file.UploadFileService;
import ir.norrera.commons.model.eventlog.EventLog;
import ir.norrera.commons.util.NetworkUtil;
import ir.norrera.nearby.api.poi.rahad.add.POIAddRahadRequest;
import ir.norrera.nearby.api.poi.rahad.add.POIAddRahadResponse;
import ir.norrera.nearby.api.poi.rahad.add.POIAddRahadService;
import ir.norrera.zaaer.arbaeen.core.db.helper.PoiDatabaseHelper;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;

import java.io.File;
import java.net.URI;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ZaaerAppDataDelivery {

	/**
	 * Set when a run starts; while it is true, sendData does nothing.
	 */
	private static boolean isSendingData = false;
	/**
	 * photosServer collects the comma-joined photo list of the POI being sent. The per-image steps
	 * of that POI share it, and it is reset for each POI.
	 */
	private static String photosServer,TAG = "app data delivery";

	/**
	 * Starts at most one run at a time, and only when the device reports an internet connection.
	 */
	public static void sendData() {
		
		Log.i(TAG, "init");
		
		if (isSendingData == false) {

			// When the device is offline nothing is started and the flag stays false, so a later
			// call can try again.
			if (new NetworkUtil(ZaaerArbaeenApplication.getContext()).isConnecteingToInternetWithoutDialog()) {
				Log.i(TAG, "hello send data!");
				isSendingData = true;
				try {
					sendPOIes(ZaaerArbaeenApplication.getContext());
				} catch (Exception e) {
					e.printStackTrace();
					makeAvailableToDeliver();
				}
			}
		}
	}

	private static void sendPOIes(Context context) {
		try {
			Log.i(TAG, "hello send poies!");
			
			// Only rows with isManuallySaved = 1 and isSent = 0 are fetched, at most 50 per run.
			List<ZaaerPOI> pois = PoiDatabaseHelper.getInstance().getZaaerPoiDao().queryBuilder().limit((long) 50)
					.where().eq("isManuallySaved", 1).and().eq("isSent", 0).query();
			
			if(pois ==null){
				pois = new ArrayList<ZaaerPOI>();
			}
			
			Log.i(TAG, "total number of poies to be sent is : " + pois.size());
			sendPOIes(context, pois, 0);
		} catch (Exception e) {
			e.printStackTrace();
			makeAvailableToDeliver();
		}
	}

	/**
	 * Handles the POI at index num. Once num passes the end, the run moves on to event logs, so an
	 * empty list goes straight to them. new Handler() binds to the calling thread's Looper, and
	 * each POI runs after a 300 ms delay on it.
	 */
	private static void sendPOIes(final Context context, final List<ZaaerPOI> pois, final int num) {

		if (num >= pois.size()) {
			sendEventlogs(context);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						Log.i(TAG, "hello poi number" + num + " !!");
						// POIs with a photo list upload their photos before themselves; the others
						// are sent directly.
						if (pois.get(num).getPhotoUrls() != null) {
							sendImages(context, pois, num);
						} else {
							sendOnlyPOI(context, pois, num);
						}
					} catch (Exception e) {
						e.printStackTrace();
						makeAvailableToDeliver();
					}

				}
			}, 300);
		}

	}
	
	/**
	 * Splits the POI's comma-separated photo list into a mutable list, resets photosServer and
	 * starts the per-image walk at index 0.
	 */
	private static void sendImages(Context context, List<ZaaerPOI> pois, int num) {
		try {
			Log.i(TAG, "hello send images!");
			photosServer="";
			ArrayList<String> photos;
			
			// split drops trailing empty strings, so "a,b," gives two entries; a length of 0 only
			// arises from commas alone, such as ",".
			String[] urls =  pois.get(num).getPhotoUrls().split(",");
			
			if(urls.length == 0){
				photos = new ArrayList<String>();
			}else{
				photos = new ArrayList<String>(Arrays.asList(urls));
			}
			
			
			Log.i(TAG, "total number of images to be sent is : " + photos.size());
			sendImages(context, pois, num, photos, 0);
		} catch (Exception e) {
			e.printStackTrace();
			makeAvailableToDeliver();
		}
		
	}

	private static void sendImages(final Context context, final List<ZaaerPOI> pois, final int num,
			final ArrayList<String> photos, final int numImage) {
		if (numImage >= photos.size()) {
			
			try {
				for (String photo : photos) {
					if(!photo.equals(""))
						photosServer += photo + ",";
				}
				pois.get(num).setPhotoUrls(photosServer);
				PoiDatabaseHelper.getInstance().getZaaerPoiDao().update(pois.get(num));
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			sendOnlyPOI(context, pois, num);
		} else {
			try {
				Log.i(TAG, "hello image number" + numImage + " !!");
				if (photos.get(numImage).startsWith("file://")) {
					File f = new File(URI.create(photos.get(numImage)));
					if (f.exists()) {
						sendOnlyImage(context, pois, num, photos, numImage);
					} else {

						photos.set(numImage, "");
						sendImages(context, pois, num, photos, numImage + 1);
					}
				} else {
					sendImages(context, pois, num, photos, numImage + 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				makeAvailableToDeliver();
			}
		}

	}

	private static void sendOnlyImage(final Context context, final List<ZaaerPOI> pois, final int num,
			final ArrayList<String> photos, final int numImage) {
		Log.i(TAG, "send image" + numImage + "'th item");
		
		// The request receives the entry with its first "local_".length() characters, that is six,
		// removed.
		UploadFileService.upload(ServerAddress.of("http://files.example:8071/app"), new UploadFileRequest(photos.get(numImage).substring(
				"local_".length())), new Callback<UploadFileResponse>() {
			@Override
			public void success(UploadFileResponse uploadResponse, Response response) {
				try {
					Log.i(TAG, "success on" + num + "'th item");
					// The entry is replaced by the first value in the response before the next
					// image, so the saved list holds server values instead of local paths.
					photos.set(numImage, uploadResponse.get(0).getValue());
					sendImages(context, pois, num, photos, numImage + 1);
				} catch (Exception e) {
					e.printStackTrace();
					makeAvailableToDeliver();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Log.i(TAG, "failure on" + numImage + "'th item");
				
				for (String photo : photos) {
					if(!photo.equals(""))
					photosServer += photo + ",";
				}
				pois.get(num).setPhotoUrls(photosServer);
				try {
					PoiDatabaseHelper.getInstance().getZaaerPoiDao().update(pois.get(num));
				} catch (SQLException e) {
					e.printStackTrace();
				}

				makeAvailableToDeliver();
			}
		});
	}

	private static void sendOnlyPOI(final Context context, final List<ZaaerPOI> pois, final int num) {
		Log.i(TAG, "send only poi" + num + "'th item");
		
		POIAddRahadService.sendPOI(new POIAddRahadRequest(pois.get(num),
				new ConsumerInfo(context)), new Callback<POIAddRahadResponse>() {
			
			@Override
			public void success(POIAddRahadResponse addResponse, Response response) {
				try {
					Log.i(TAG, "success on" + num + "'th item");
					// The POI is marked sent and saved before moving to the next index, so a later
					// failure does not send it again.
					ZaaerPOI temp = pois.get(num);
					temp.setSent(true);
					PoiDatabaseHelper.getInstance().getZaaerPoiDao().update(temp);
					sendPOIes(context, pois, num + 1);
				} catch (Exception e) {
					e.printStackTrace();
					makeAvailableToDeliver();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Log.i(TAG, "failure on" + num + "'th item");
				// A failed POI stops the run; it and the POIs after it stay unsent and are queried
				// again next time.
				makeAvailableToDeliver();
			}
		});
	}

	/**
	 * Runs after the same 300 ms delay and fetches at most 50 event logs, with no ordering set by
	 * the query.
	 */
	private static void sendEventlogs(final Context context) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i(TAG, "hello send eventlogs");
					List<EventLog> list = CommonsDatabaseHelper.getInstance().getEventLogDao().queryBuilder()
							.limit((long) 50).query();
					sendEventLogs(context, list);
				} catch (Exception e) {
					e.printStackTrace();
					makeAvailableToDeliver();
				}
			}
		}, 300);
	}
	
	private static void sendEventLogs(final Context context, final List<EventLog> eventLogs) {

		// A null or empty list ends the run at once. On success each sent log is deleted one at a
		// time; a failed delete clears the flag but the loop goes on, and the flag is cleared
		// again after the loop.
		if(eventLogs!= null && eventLogs.size()!=0){
		EventLogService.sendEventLogs2(ServerAddress.of("http://activitylog.example:7071/logs"), new EventLogList(eventLogs, new ConsumerInfo(context)), new Callback<GeneralResponse>() {
			
			@Override
			public void failure(RetrofitError error) {
				makeAvailableToDeliver();
				
			}

			@Override
			public void success(GeneralResponse generalResponse, Response response) {
				try {
					for (EventLog log : eventLogs) {
						try {
							CommonsDatabaseHelper.getInstance().getEventLogDao()
									.delete(log);
						} catch (android.database.SQLException e) {
							e.printStackTrace();
							makeAvailableToDeliver();
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				makeAvailableToDeliver();
			}
		});
		}else{
			makeAvailableToDeliver();
		}
	}

	/**
	 * Ends a run by clearing the flag, so the next sendData call can start over.
	 */
	private static void makeAvailableToDeliver() {
		Log.i(TAG, "make it AVAILABLE!");
		isSendingData = false;
	}
}
