package ir.norrera.audioplayer.util;

import android.os.Handler;

import java.util.ArrayList;

/**
 * State shared between SongService and its users. The service creates the play/pause, seek and
 * stop handlers when it starts; the user sets PROGRESSBAR_HANDLER to receive, about once a
 * second, an Integer[] {current position, duration} in milliseconds as the message object.
 */
public class PlayerConstants {

    public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<MediaItem>();

    /**
     * Index in SONGS_LIST of the item the service plays.
     */
    public static int SONG_NUMBER = 0;

    public static boolean SONG_PAUSED = true;

    /**
     * True from the start of loading until the player is prepared.
     */
    public static boolean PREPARING_STATE = false;

    /**
     * True while a stream waits for more data.
     */
    public static boolean BUFFERING_STATE = false;

    public static Handler PROGRESSBAR_HANDLER;

    /**
     * Message object: the position to seek to, an Integer in milliseconds.
     */
    public static Handler SEEK_TO_HANDLER;

    public static Handler STOP_SERVICE_HANDLER;

    /**
     * Message object: "play" or "pause" (see Controls).
     */
    public static Handler PLAY_PAUSE_HANDLER;
}
