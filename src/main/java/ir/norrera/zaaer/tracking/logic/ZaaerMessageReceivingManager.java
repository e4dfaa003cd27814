package ir.norrera.zaaer.tracking.logic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v7.app.NotificationCompat;

import ir.norrera.commons.model.message.Message;
import ir.norrera.commons.model.message.MessageMgr;
import ir.norrera.commons.util.ContactsUtil;
import ir.norrera.friendstracking.MessageReceivingManager;
import net.belnetro.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.norrera.zaaer.map.ui.friendstracking.IAmHereReceiveActivity;
import ir.norrera.zaaer.map.ui.friendstracking.MeetingReceiveActivity;
import ir.norrera.zaaer.map.ui.friendstracking.WhereAreYouAnswerActivity;
import ir.norrera.zaaer.map.ui.friendstracking.inboxoutbox.InboxOutboxAtivity;
import ir.norrera.zaaer.tracking.R;

import java.util.List;

import net.belnetro.helper.simple.helper.DateHelper;

public class ZaaerMessageReceivingManager extends MessageReceivingManager {


    /**
     * Both notification forms use this group and mark themselves as its summary.
     */
    private final String notificationGroup = "friendsTrackingNotificationGroup";

    private static ZaaerMessageReceivingManager instance;

    public static ZaaerMessageReceivingManager getInstance() {
        if (instance == null)
            instance = new ZaaerMessageReceivingManager();
        return instance;
    }

    @Override
    protected void notifyTrackingRequestReceived(Context context, String sender) {
    }


    @Override
    protected void notifyStopTracking(Context context, String sender) {
    }

    @Override
    protected void notifyTrackingPermmisionDenied(Context context, String sender) {
    }

    @Override
    protected void notifyStopSendingLocaiotn(Context context, String sender) {
    }

    /**
     * The notification shows only the fixed where-are-you label; the message text and pk reach the
     * activity as extras.
     */
    @Override
    protected void notifyWhereAreYouMessageReceived(Context context, String sender, String message, long pk) {
        Intent answer = new Intent(context, WhereAreYouAnswerActivity.class);
        answer.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_WHERE_ARE_YOU);
        answer.putExtra(IntentKeys.KEY_SENDER, sender);
        answer.putExtra(IntentKeys.KEY_MESSAGE_TEXT, message);
        answer.putExtra(IntentKeys.KEY_EXTUID, pk);
        // New-task flag, since the activity is started from the notification rather than from an
        // existing activity.
        answer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addNotification(context, sender, context.getString(R.string.where_are_you), answer);
    }

    @Override
    protected void notifyComeHereMessageReceived(Context context, String sender, String message, double lat, double lon, int[] time, long pk) {
        Intent arriveEstimateActivity = new Intent(context, MeetingReceiveActivity.class);
        // Indexes 0 to 4 of time go to DateHelper.toIsoDateTime in order, so time needs at least
        // five entries or this line throws ArrayIndexOutOfBoundsException.
        String time_send = DateHelper.toIsoDateTime(time[0], time[1], time[2], time[3], time[4]);
        arriveEstimateActivity.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_COME_HERE);
        arriveEstimateActivity.putExtra(IntentKeys.KEY_SENDER, sender);
        arriveEstimateActivity.putExtra(IntentKeys.KEY_LAT, lat);
        arriveEstimateActivity.putExtra(IntentKeys.KEY_LON, lon);
        arriveEstimateActivity.putExtra(IntentKeys.KEY_EXTUID, pk);
        arriveEstimateActivity.putExtra(IntentKeys.KEY_TIME, time_send);
        arriveEstimateActivity.putExtra(IntentKeys.KEY_MESSAGE_TEXT, message);
        arriveEstimateActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addNotification(context, sender, context.getString(R.string.come_here), arriveEstimateActivity);
    }

    @Override
    protected void notifyLocationMessageReceived(Context context, String sender, double lat, double lon) {
    }

    @Override
    protected void notifyImHereMessageReceived(Context context, String sender, String message, double lat, double lon, long pk) {

        Intent answer = new Intent(context, IAmHereReceiveActivity.class);
        answer.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_IM_HERE);
        answer.putExtra(IntentKeys.KEY_SENDER, sender);
        answer.putExtra(IntentKeys.KEY_LAT, lat);
        answer.putExtra(IntentKeys.KEY_LON, lon);
        answer.putExtra(IntentKeys.KEY_EXTUID, pk);
        answer.putExtra(IntentKeys.KEY_MESSAGE_TEXT, message);
        answer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addNotification(context, sender, context.getString(R.string.Im_here), answer);
    }

    // activityIntentToPerform == null or several unread messages => go to the inbox
    private void addNotification(Context context, String sender, String message, Intent activityIntentToPerform) {
        // The sender is shown as the contact name that ContactsUtil returns for it.
        String senderName = ContactsUtil.getInstance(context).getContactName(sender);

        Notification notification = null;
        // The count picks the form: 0 posts nothing, 1 shows "name: label", and more shows the
        // count passed through StringHelper.convertNumberEnToFa followed by the unread text; with
        // 3 unseen, the text is the converted "3" followed by that string.
        int unreadMessagesNum = getUnreadMessagesNum();
        if (unreadMessagesNum == 1) {

            // setWhen(0L) with setShowWhen(false) hides the timestamp, and auto-cancel removes the
            // notification when it is tapped.
            notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle((CharSequence) context.getString(R.string.friends_tracking))
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentText(senderName + ": " + message)
                    .setGroup(notificationGroup)
                    .setGroupSummary(true)
                    .setWhen(0L)
                    .setShowWhen(false)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .build();
        } else if (unreadMessagesNum > 1) {

            notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle((CharSequence) context.getString(R.string.friends_tracking))
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentText(StringHelper.convertNumberEnToFa(unreadMessagesNum + "") + " " + context.getString(R.string.unreaded_message))
                    .setGroup(notificationGroup)
                    .setGroupSummary(true)
                    .setWhen(0L)
                    .setShowWhen(false)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .build();
        } else {
            // With no unseen messages, or when MessageMgr failed, nothing is posted and any
            // earlier notification stays.
            return;
        }


        // With several unseen messages, or no intent given, a tap opens the inbox and the hook's
        // intent is dropped; CLEAR_TOP closes any activities above an inbox already in the task.
        if (activityIntentToPerform == null || unreadMessagesNum > 1) {
            activityIntentToPerform = new Intent(context, InboxOutboxAtivity.class);
            activityIntentToPerform.putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_INBOX);
            activityIntentToPerform.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }


        // Request code 0 and FLAG_UPDATE_CURRENT: if an equal PendingIntent already exists its
        // extras are replaced with the new ones, because extras are ignored when intents are compared.
        notification.contentIntent = PendingIntent
                .getActivity(context,0,activityIntentToPerform,PendingIntent.FLAG_UPDATE_CURRENT);

        // The id is constant, so each post replaces the previous notification instead of adding
        // another.
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // mId allows you to update the notification later on.
        mNotificationManager.notify(885522, notification);
    }

    /**
     * Counts received messages whose isSeen is false, so 5 received with 2 seen gives 3. Any
     * exception from MessageMgr is printed and leaves the list null, so the count is 0.
     */
    private int getUnreadMessagesNum() {
        List<Message> messages = null;
        try {
            messages = MessageMgr.getInstance().getReceivedMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int unseenMessagesNum = 0;
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (!messages.get(i).isSeen())
                    unseenMessagesNum++;
            }
        }
        return unseenMessagesNum;
    }

}
