/*
 * Plays one entry of the shared song list in a foreground service and exposes its controls through
 * static handlers. onCreate builds the player and publishes the play/pause, seek and stop
 * handlers. onStartCommand reads the current entry, posts the notification and starts asynchronous
 * loading. onPrepared starts playback and the progress loop, and onDestroy releases the player and
 * clears the handlers and flags. SONGS_LIST and SONG_NUMBER must be set before the service is
 * started.
 */
package ir.norrera.audioplayer.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ir.norrera.audioplayer.SongInterface;
import ir.norrera.audioplayer.util.MediaItem;
import ir.norrera.audioplayer.util.PlayerConstants;

/**
 * Plays PlayerConstants.SONGS_LIST[SONG_NUMBER] (a local path or a URL) from its start until it
 * is stopped, with an ongoing notification that opens mainClass. Every state change is reported
 * to the songInterface listeners.
 */
public class SongService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    private static final int NOTIFICATION_ID = 1111;
    private static final int PROGRESS_INTERVAL_MS = 1000;

    public static List<SongInterface> songInterface = new ArrayList<SongInterface>();

    /**
     * Called when the item has played to its end.
     */
    public static MediaPlayer.OnCompletionListener completionListener;

    /**
     * The activity the notification opens.
     */
    public static Class<?> mainClass;

    private MediaPlayer player;
    private final Handler progressHandler = new Handler();

    /**
     * Reposts itself every second, so once started in onPrepared it runs until onDestroy removes
     * it. While loading it only skips the report, since position and duration are not ready yet.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && !PlayerConstants.PREPARING_STATE && PlayerConstants.PROGRESSBAR_HANDLER != null) {
                Integer[] progress = { player.getCurrentPosition(), player.getDuration() };
                PlayerConstants.PROGRESSBAR_HANDLER.sendMessage(PlayerConstants.PROGRESSBAR_HANDLER.obtainMessage(0, progress));
            }
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        // completionListener is read at completion time, so it may be set or changed after the
        // service is created.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null)
                    completionListener.onCompletion(mp);
            }
        });
        PlayerConstants.PLAY_PAUSE_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Requests during loading are dropped because start and pause are not valid before
                // preparation. A pause sent then is lost, and onPrepared still starts playback.
                if (player == null || PlayerConstants.PREPARING_STATE)
                    return;
                if ("play".equals(msg.obj)) {
                    player.start();
                    PlayerConstants.SONG_PAUSED = false;
                } else if ("pause".equals(msg.obj)) {
                    player.pause();
                    PlayerConstants.SONG_PAUSED = true;
                }
                notifyChangeUI();
            }
        };
        PlayerConstants.SEEK_TO_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (player != null && !PlayerConstants.PREPARING_STATE)
                    player.seekTo((Integer) msg.obj);
            }
        };
        PlayerConstants.STOP_SERVICE_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                stopSelf();
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An empty list or a SONG_NUMBER out of range throws IndexOutOfBoundsException here,
        // before any notification is posted.
        MediaItem item = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(item.getTitle())
                .setContentText(item.getArtist())
                .setOngoing(true)
                .setContentIntent(mainClass == null ? null
                        : PendingIntent.getActivity(this, 0, new Intent(this, mainClass), 0))
                .build());
        playSong(item.getPath());
        return START_NOT_STICKY;
    }

    private void playSong(String path) {
        try {
            player.reset();
            player.setDataSource(path);
            PlayerConstants.PREPARING_STATE = true;
            PlayerConstants.BUFFERING_STATE = false;
            PlayerConstants.SONG_PAUSED = false;
            // The UI sees the preparing state before loading begins; prepareAsync returns at once
            // and onPrepared or onError follows later.
            notifyChangeUI();
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("SongService", "cannot play " + path, e);
            // A source that cannot be set ends the service, whose onDestroy resets the shared
            // flags and handlers.
            stopSelf();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        PlayerConstants.PREPARING_STATE = false;
        mp.start();
        notifyChangeUI();
        // Removing first keeps a single progress loop when a second start command loads another
        // item in the same instance.
        progressHandler.removeCallbacks(progressUpdater);
        progressHandler.post(progressUpdater);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // START sets the flag and END clears it; returning false leaves the info unhandled.
            PlayerConstants.BUFFERING_STATE = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
            notifyChangeUI();
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("SongService", "player error " + what + "/" + extra);
        stopSelf();
        // Returning true marks the error handled, so the completion listener is not called for it.
        return true;
    }

    @Override
    public void onDestroy() {
        progressHandler.removeCallbacks(progressUpdater);
        // Release comes after the progress loop is removed, so no queued run touches the released
        // player. Nulling the field makes handler messages that are already queued return early.
        player.release();
        player = null;
        PlayerConstants.PREPARING_STATE = false;
        PlayerConstants.BUFFERING_STATE = false;
        PlayerConstants.SONG_PAUSED = true;
        // Controls checks this handler for null, so its later requests do nothing.
        PlayerConstants.PLAY_PAUSE_HANDLER = null;
        PlayerConstants.SEEK_TO_HANDLER = null;
        PlayerConstants.STOP_SERVICE_HANDLER = null;
        stopForeground(true);
        for (SongInterface listener : new ArrayList<SongInterface>(songInterface))
            listener.onStopService();
        super.onDestroy();
    }

    private static void notifyChangeUI() {
        // Iterating a copy lets a listener add or remove itself from songInterface during its
        // callback.
        for (SongInterface listener : new ArrayList<SongInterface>(songInterface))
            listener.changeUI();
    }
}
