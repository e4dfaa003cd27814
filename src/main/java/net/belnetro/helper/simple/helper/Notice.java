/*
 * Posts and cancels system notifications through Helper's context. The public overloads differ
 * only in whether title, text, big text and large image come as resource ids or as strings and
 * paths. They resolve these and all reach createNotificationBuilder, then the private
 * createNotification, which sets flags and hands the result to NotificationManager under the
 * caller's id. Alarm says which default sound, light and vibration to request, and can be read
 * from a JSON object keyed by the three string constants.
 */
package net.belnetro.helper.simple.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import org.json.JSONObject;

public class Notice {
    
    /**
     * Keys that Alarm's JSON constructor reads.
     */
    public static final String SOUND = "sound";
    public static final String LIGHT = "light";
    public static final String VIBRATE = "vibrate";
    
    /**
     * Removes the notification that was posted with the same id.
     */
    public static void cancelNotification(int id) {
        NotificationManager notificationManager =
                (NotificationManager) Helper.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
    
    public static void showNotificationRes(int id, Intent intent, boolean ongoing, int title, int text, int bigText,
            int icon, int image, Alarm alarm) {
        showNotificationWithTitleRes(id, intent, ongoing, title, Helper.getString(text), bigText, icon, image, alarm);
    }
    
    /**
     * The title is read with Context.getString directly, so an unknown title id throws. Text and
     * big text go through Helper.getString, which falls back to an empty string.
     */
    public static void showNotificationWithTitleRes(int id, Intent intent, boolean ongoing, int title, String text, int bigText,
            int icon, int image, Alarm alarm) {
        createNotification(id, intent, ongoing, Helper.getContext().getString(title), text, bigText, icon, image, alarm);
    }
    
    public static void createNotification(int id, Intent intent, boolean ongoing, String title, String text,
            int bigText, int icon, int image, Alarm alarm) {
        createNotification(id, intent, ongoing, title, text, Helper.getString(bigText), icon, image, alarm);
    }
    
    public static void createNotification(int id, Intent intent, boolean ongoing, String title, String text,
            int bigText, int icon, String image, Alarm alarm) {
        createNotification(id, intent, ongoing, title, text, Helper.getString(bigText), icon, image, alarm);
    }
    
    public static void createNotification(int id, Intent intent, boolean ongoing, String title, String text,
            String bigText, int icon, int image, Alarm alarm) {
        NotificationCompat.Builder builder =
                createNotificationBuilder(title, text, bigText, icon, image, alarm, intent);
        createNotification(id, builder, ongoing);
    }
    
    public static void createNotification(int id, Intent intent, boolean ongoing, String title, String text,
            String bigText, int icon, String image, Alarm alarm) {
        NotificationCompat.Builder builder =
                createNotificationBuilder(title, text, bigText, icon, image, alarm, intent);
        createNotification(id, builder, ongoing);
    }
    
    private static void createNotification(int id, NotificationCompat.Builder builder, boolean ongoing) {
        Notification notification = builder.build();
        // An ongoing notification cannot be swiped away by the user. Auto-cancel is always added,
        // so tapping the notification removes it.
        if (ongoing)
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        createNotification(id, notification);
    }
    
    private static void createNotification(int id, Notification notification) {
        NotificationManager notificationManager =
                (NotificationManager) Helper.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(id, notification);
    }
    
    /**
     * The title becomes the expanded title, bigText the summary line and text the expanded body; a
     * null or empty value is skipped.
     */
    private static NotificationCompat.BigTextStyle createBigTextStyle(String title, String text, String bigText) {
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        if (!TextUtils.isEmpty(title))
            bigStyle.setBigContentTitle(title);
        if (!TextUtils.isEmpty(bigText))
            bigStyle.setSummaryText(bigText);
        if (!TextUtils.isEmpty(text))
            bigStyle.bigText(text);
        return bigStyle;
    }
    
    private static NotificationCompat.Builder createNotificationBuilder(String title, String text, String bigText,
            int iconResourceId, int bitmapId, Alarm alarm, Intent intent) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(Helper.getContext());
        // A null alarm leaves the builder's defaults untouched. Otherwise the chosen effects are
        // OR-ed into one mask; for example, sound and vibrate give DEFAULT_SOUND |
        // DEFAULT_VIBRATE. The local named NotificationId holds this mask, not an id.
        if (alarm != null) {
            int NotificationId = 0;
            if (alarm.getSound())
                NotificationId = NotificationId | Notification.DEFAULT_SOUND;
            if (alarm.getLight())
                NotificationId = NotificationId | Notification.DEFAULT_LIGHTS;
            if (alarm.getVibrate())
                NotificationId = NotificationId | Notification.DEFAULT_VIBRATE;
            mBuilder.setDefaults(NotificationId);
        }
        mBuilder.setSmallIcon(iconResourceId);
        if (!TextUtils.isEmpty(text))
            mBuilder.setContentText(text);
        if (!TextUtils.isEmpty(title))
            mBuilder.setContentTitle(title);
        // A bitmap id of 0 means no large icon.
        if (bitmapId != 0)
            mBuilder.setLargeIcon(ImageHelper.getBitmapFromResource(bitmapId));
        mBuilder.setContentIntent(createPendingIntent(intent));
        mBuilder.setStyle(createBigTextStyle(title, text, bigText));
        return mBuilder;
    }
    
    private static NotificationCompat.Builder createNotificationBuilder(String title, String text, String bigText,
            int iconResourceId, String imagePath, Alarm alarm, Intent intent) {
        // Builds with bitmap id 0 so no resource icon is set, then sets the icon decoded from the
        // file, which is null when the file cannot be decoded.
        NotificationCompat.Builder mBuilder =
                createNotificationBuilder(title, text, bigText, iconResourceId, 0, alarm, intent);
        mBuilder.setLargeIcon(ImageHelper.getBitmapFromFile(imagePath));
        return mBuilder;
    }
    
    /**
     * Incremented for each pending intent so each one gets its own request code.
     * PendingIntent.getActivity hands back an existing pending intent when both the request code
     * and the intent match, so a shared code could make notifications share one intent.
     */
    private static int nextRequestCode = 0;
    
    /**
     * synchronized so that concurrent posts never read and increment the counter at the same time.
     */
    private static synchronized PendingIntent createPendingIntent(Intent intent) {
        PendingIntent pendingIntent =
                PendingIntent.getActivity(Helper.getContext(), nextRequestCode++, intent, 0);
        return pendingIntent;
    }
    
    public static class Alarm {
        
        boolean sound;
        boolean light;
        boolean vibrate;
        
        boolean getSound() {
            return sound;
        }
        
        boolean getLight() {
            return light;
        }
        
        boolean getVibrate() {
            return vibrate;
        }
        
        /**
         * If any key is missing or not a boolean, all three flags are reset to false, including
         * any already read.
         */
        public Alarm(JSONObject object) {
            try {
                sound = object.getBoolean(Notice.SOUND);
                light = object.getBoolean(Notice.LIGHT);
                vibrate = object.getBoolean(Notice.VIBRATE);
            } catch (Exception exception) {
                sound = false;
                light = false;
                vibrate = false;
            }
        }
        
        public Alarm(boolean _sound, boolean _light, boolean _vibrate) {
            sound = _sound;
            light = _light;
            vibrate = _vibrate;
        }
    }
}
