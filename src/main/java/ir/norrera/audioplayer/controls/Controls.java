package ir.norrera.audioplayer.controls;

import android.content.Context;

import ir.norrera.audioplayer.util.PlayerConstants;

/**
 * Resumes or pauses the item SongService has loaded; does nothing while the service is not
 * running.
 */
public class Controls {

    public static void playControl(Context context) {
        sendMessage("play");
    }

    public static void pauseControl(Context context) {
        sendMessage("pause");
    }

    private static void sendMessage(String message) {
        if (PlayerConstants.PLAY_PAUSE_HANDLER != null)
            PlayerConstants.PLAY_PAUSE_HANDLER.sendMessage(PlayerConstants.PLAY_PAUSE_HANDLER.obtainMessage(0, message));
    }
}
