package ir.norrera.friendstracking;

import android.content.Context;

import java.sql.SQLException;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.commons.model.message.Message;
import ir.norrera.commons.model.message.MessageMgr;
import ir.norrera.friendstracking.R;

public abstract class MessageReceivingManager {

	/**
	 * A null messageText throws NullPointerException at the first contains call; text that matches
	 * no marker gets no callback and is not saved.
	 */
	public void notifyMessageReceived(Context context, String phoneNumber,
                                      String messageText) {

		if (messageText.contains(context.getString(R.string.tracking_request))) {
			notifyTrackingRequestReceived(context, phoneNumber);
		} else if (messageText.contains(context
				.getString(R.string.tracking_permission_denied))) {
			notifyTrackingPermmisionDenied(context, phoneNumber);
		} else if (messageText.contains(context
				.getString(R.string.stop_tracking))) {
			notifyStopTracking(context, phoneNumber);
		} else if (messageText
				.contains(context.getString(R.string.stop_sending))) {
			notifyStopSendingLocaiotn(context, phoneNumber);
		} else if (messageText
				.contains(context.getString(R.string.where_are_you))) {
			// Saving must come before lastSavedMessageId, which reads back the newest row as this
			// message's id.
			MessageMgr.getInstance().saveMessage(messageText, phoneNumber,
					"received", true);
			notifyWhereAreYouMessageReceived(context, phoneNumber, messageText, lastSavedMessageId());
		} else if (messageText.contains(context.getString(R.string.come_here))) {

			MessageMgr.getInstance().saveMessage(messageText, phoneNumber,
					"received", true);
			notifyComeHereMessageReceived(context, phoneNumber, messageText,
					getLatitude(messageText), getLongitude(messageText),
					getTime(messageText), lastSavedMessageId());
		} else if (messageText.contains(context.getString(R.string.Im_here))) {
			MessageMgr.getInstance().saveMessage(messageText, phoneNumber,
					"received", true);
			notifyImHereMessageReceived(context, phoneNumber, messageText,
					getLatitude(messageText), getLongitude(messageText), lastSavedMessageId());
		} else if (messageText.contains(context.getString(R.string.my_location))) {
			// Unlike the three branches above, a location report is not saved and its callback
			// gets no message id.
			notifyLocationMessageReceived(context, phoneNumber,
					getLatitude(messageText), getLongitude(messageText));
		}
	}

	/**
	 * The id of the message saved last (the one just received), or -1 when it cannot be read.
	 */
	private static long lastSavedMessageId() {
		try {
			// Sorting by id descending and taking the first row yields the row with the largest
			// id; an empty table gives null.
			Message last = CommonsDatabaseHelper.getInstance().getMessageDao().queryBuilder()
					.orderBy("id", false).queryForFirst();
			return last == null ? -1 : last.getId();
		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		}
	}

	// Returns the comma separated values between the first "(" and ")",
	// e.g. "lat,lon" or "lat,lon,t0,t1,t2,t3,t4"
	public static String getLatitudeLongitudeFromMessage(String message) {
		// With either bracket missing the result stays empty, so the number parsers below fail and
		// fall back to 0. Example: "...\n(35.7,51.4)" gives "35.7,51.4".
		String latitudeLongitude = "";
		if (message.contains("(") && message.contains(")")) {
			int startIndex = message.indexOf("(") + 1;
			// If the first ")" comes before the first "(", substring throws; the getters below
			// catch that as well.
			int endIndex = message.indexOf(")");
			latitudeLongitude = message.substring(startIndex, endIndex);
		}
		return latitudeLongitude;
	}

	public static double getLatitude(String message) {
		double lat = 0;
		try {
			// Any failure, from a missing list to a non-numeric first value, is printed and yields
			// 0, which callers cannot tell apart from a real 0.
			lat = Double.parseDouble(getLatitudeLongitudeFromMessage(message)
					.split(",")[0].trim());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lat;
	}

	public static double getLongitude(String message) {
		double lon = 0;
		try {
			// Needs a second list element; "(35.7)" throws ArrayIndexOutOfBoundsException, caught
			// here, giving 0.
			lon = Double.parseDouble(getLatitudeLongitudeFromMessage(message)
					.split(",")[1].trim());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lon;
	}

	public static int[] getTime(String message) {
		int[] time = new int[5];
		try {
			String[] splitedNumber = getLatitudeLongitudeFromMessage(message)
					.split(",");
			// Times sit after latitude and longitude, at list positions 2 to 6:
			// "(35.7,51.4,1,2,3,4,5)" gives {1,2,3,4,5}. A short or bad list stops parsing there,
			// keeping the values already read and leaving the rest 0.
			for (int i = 0; i < 5; i++) {
				time[i] = Integer.parseInt(splitedNumber[i + 2].trim());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	protected abstract void notifyStopSendingLocaiotn(Context context,
                                                      String phoneNumber);

	protected abstract void notifyStopTracking(Context context,
                                               String phoneNumber);

	protected abstract void notifyTrackingPermmisionDenied(Context context,
                                                           String phoneNumber);

	protected abstract void notifyTrackingRequestReceived(Context context,
                                                          String phoneNumber);

	/**
	 * pk is the id from lastSavedMessageId, -1 when it could not be read; time holds the five
	 * values from getTime.
	 */
	protected abstract void notifyComeHereMessageReceived(Context context,
                                                          String phoneNumber, String message, double lat, double lon,
                                                          int[] time, long pk);

	protected abstract void notifyImHereMessageReceived(Context context,
                                                        String phoneNumber, String message, double lat, double lon, long pk);

	protected abstract void notifyLocationMessageReceived(Context context,
                                                          String phoneNumber, double lat, double lon);

	protected abstract void notifyWhereAreYouMessageReceived(Context context,
                                                             String phoneNumber, String message, long pk);
}
