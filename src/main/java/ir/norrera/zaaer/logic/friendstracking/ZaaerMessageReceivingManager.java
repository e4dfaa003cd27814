package ir.norrera.zaaer.logic.friendstracking;

import android.content.Context;
import android.content.Intent;

import ir.norrera.friendstracking.MessageReceivingManager;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.social.helper.simple.helper.DateHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.ui.IntentKeys;
import ir.norrera.zaaer.ui.friendstracking.IAmHereReceiveActivity;
import ir.norrera.zaaer.ui.friendstracking.MeetingReceiveActivity;
import ir.norrera.zaaer.ui.friendstracking.WhereAreYouAnswerActivity;

public class ZaaerMessageReceivingManager extends MessageReceivingManager {

	private static ZaaerMessageReceivingManager instance;

	public static ZaaerMessageReceivingManager getInstance(){
		if (instance == null){
			instance = new ZaaerMessageReceivingManager();
		}
		return instance;
	}

	@Override
	protected void notifyStopTracking(Context context, String sender) {
	}

	@Override
	protected void notifyTrackingPermmisionDenied(Context context, String sender) {
	}

	@Override
	protected void notifyTrackingRequestReceived(Context context, String sender) {
	}

	@Override
	protected void notifyStopSendingLocaiotn(Context context, String sender) {
	}

	@Override
	protected void notifyWhereAreYouMessageReceived(Context context, String sender, String message) {
		Intent intent = new Intent(context, WhereAreYouAnswerActivity.class);
		intent.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_WHERE_ARE_YOU);
		intent.putExtra(IntentKeys.KEY_SENDER, sender);
		intent.putExtra(IntentKeys.KEY_MESSAE_TEXT, message);
		// The activity is started from the Context the caller passed, which may be a service,
		// receiver or application context. Android requires FLAG_ACTIVITY_NEW_TASK to start an
		// activity from outside an activity, so each of these hooks sets it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void notifyComeHereMessageReceived(Context context, String sender, String message
							, double latitude, double longitude, int[] time) {
		Intent intent = new Intent(context, MeetingReceiveActivity.class);
		// time is read as {year, month, day, hour, minute} with a 1-based month, so time[1]-1
		// indexes the hejri_months array. For time = {Y, 3, D, 9, 5} the text is D, a space, the
		// third month name, a space, Y, two spaces and a dash, then get2DigitModel(9), a colon and
		// get2DigitModel(5). The whole string then passes through convertNumberEnToFa. A month
		// outside 1 to the array length, or an array shorter than five, throws.
		String timeText = "";
		timeText = timeText + time[2];
		timeText = timeText + " " + Helper.getStringArray(R.array.hejri_months).get(time[1]-1);
		timeText = timeText + " " + time[0] + "  - ";
		timeText = timeText + DateHelper.get2DigitModel(time[3]) + ":" + DateHelper.get2DigitModel(time[4]);
		timeText = StringHelper.convertNumberEnToFa(timeText);
		intent.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_COME_HERE);
		intent.putExtra(IntentKeys.KEY_SENDER, sender);
		intent.putExtra(IntentKeys.KEY_LAT, latitude);
		intent.putExtra(IntentKeys.KEY_LON , longitude);
		intent.putExtra(IntentKeys.KEY_TIME, timeText);
		intent.putExtra(IntentKeys.KEY_MESSAE_TEXT, message);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void notifyLocationMessageReceived(Context context, String sender, double latitude, double longitude) {
	}

	@Override
	protected void notifyImHereMessageReceived(Context context, String sender, String message
							, double latitude, double longitude) {
		Intent intent = new Intent(context, IAmHereReceiveActivity.class);
		intent.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_IM_HERE);
		intent.putExtra(IntentKeys.KEY_SENDER, sender);
		intent.putExtra(IntentKeys.KEY_LAT, latitude);
		intent.putExtra(IntentKeys.KEY_LON, longitude);
		intent.putExtra(IntentKeys.KEY_MESSAE_TEXT, message);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
