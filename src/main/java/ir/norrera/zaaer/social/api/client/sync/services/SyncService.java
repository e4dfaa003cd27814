/*
 * Service that keeps a repeating RTC alarm whose PendingIntent starts this same service, so the
 * service is started again after each close_sync_rate period. onCreate arms the alarm, and
 * onStartCommand re-arms it when the stored rate no longer matches reloadRate. restart cancels the
 * current alarm and arms a new one half a second later. reloadRate holds the armed period in
 * milliseconds.
 */
package ir.norrera.zaaer.social.api.client.sync.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.TimeHelper;

import java.util.Calendar;

public class SyncService extends Service{
    private AlarmManager alarmManager;
    private Intent intent;
    private PendingIntent pendingIntent;
    private int reloadRate;

    @Override
    public void onCreate() {
        try {
            restart(getBaseContext());
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // reloadRate is 0 until restart's delayed step runs, so a command that arrives within half
        // a second of onCreate also triggers a restart.
        if (reloadRate != SimpleDB.getInteger("close_sync_rate", 600) * 1000)
            restart(getBaseContext());
        return super.onStartCommand(intent, flags, startId);
    }


    //برای تنظیم آلارم منیجر جهت راه اندازی سرویس به صورت دوره ای

    public void restart(final Context context) {
        turnScreenAlarmManager(context,false);
        // The Handler binds to the calling thread's looper, which is the main thread for service
        // callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    turnScreenAlarmManager(context,true);
            }
        }, 500);
    }

    /**
     * Rounds the current time down to the whole minute and sets the milliseconds to 1.
     */
    public static Calendar getBaseTime(){
        Calendar Time = TimeHelper.getCalendar();
        Time.set(Calendar.SECOND,0);
        Time.set(Calendar.MILLISECOND,1);
        return Time ;
    }

    private void turnScreenAlarmManager(Context context,boolean enabled){
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        intent = new Intent(context, SyncService.class);
        // The intent and request code are the same on every call, so cancel matches the alarm set
        // earlier, and FLAG_CANCEL_CURRENT replaces any existing PendingIntent.
        pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if(enabled){
            reloadRate = SimpleDB.getInteger("close_sync_rate", 600) * 1000;
            // The first trigger is one period before the current minute. For example, a rate of
            // 600 gives 600000 ms, so the start time is ten minutes in the past and AlarmManager
            // fires the alarm at once.
            long time =  getBaseTime().getTime().getTime() - reloadRate;
            alarmManager.setRepeating(AlarmManager.RTC, time,
                    reloadRate, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }
}
