/*
 * Wraps a MediaRecorder for voice recording and reports its lifecycle through OnResultListener:
 * onStarted, onStopped, then onFinished with the output path, or onError2 with a numeric code.
 * startRunnable runs on the Handler to start the recorder. stopRecording cancels a pending start,
 * then stops, resets and releases the recorder. The info and error listeners send limit hits to
 * stopRecording with timedOut set, and failures to reportError. The recorder must be prepared and
 * assigned before startRunnable runs. The shared flags hasError, recording and timedOut decide
 * whether onFinished fires and what it reports.
 */
package net.belnetro.medialibrary.media.record;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;

public class VoiceRecorder {


    public interface OnResultListener {

        void onStarted(long timeInMillis);

        void onStopped(long timeInMillis);

        void onError2(int code);

        void onFinished(String path, boolean timeout);
    }

    MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
        public void onInfo(MediaRecorder mr, int what, int extra) {
            Log.e(logTag, "media recorder info! " + what + ", " + extra);
            switch (what) {
                case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                    // If recording without error, stopRecording sends onFinished(path, true).
                    timedOut = true;
                    stopRecording();
                    break;
                // A file-size limit counts the same as the duration limit: timedOut is set, so
                // onFinished reports true.
                case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                    timedOut = true;
                    stopRecording();
                    break;
                case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                    // error code 2: unknown recorder info
                    reportError(2);
                    break;
            }

        }
    };

    MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            Log.e(logTag, "media recorder error! " + what + ", " + extra);
            // error code 1: error while recording
            reportError(1);
        }
    };


    String logTag = "VoiceRecorder";
    /**
     * Called unconditionally by reportError, startRunnable and stopRecording, so it must be
     * non-null.
     */
    OnResultListener resultListener = null;
    MediaRecorder recorder = null;
    String outputPath = "";
    /**
     * Once set, it suppresses onFinished and stops a failed stop() from being reported a second
     * time. Nothing in this class clears it.
     */
    boolean hasError = false;
    boolean recording = false;
    boolean timedOut = false;


    public VoiceRecorder(OnResultListener _resultListener, int _maxDuration) {
        this.resultListener = _resultListener;
        this.maxDuration = _maxDuration;
    }

    /**
     * Order matters. The listener hears the error first. Setting hasError before stopRecording
     * makes it skip onFinished. The file is deleted only after the recorder is released.
     */
    private void reportError(int error) {
        resultListener.onError2(error);
        this.hasError = true;
        this.stopRecording();
        this.deleteOutputFile();
    }

    public void deleteOutputFile() {
        File f = new File(this.outputPath);
        if (f.exists())
            f.delete();
    }

    private final Handler handler = new Handler();

    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                recorder.start();
                recording = true;
                resultListener.onStarted(System.currentTimeMillis());
            } catch (Exception e) {
                // error code 3: recording could not be started
                recorder.reset();
                recorder.release();
                recorder = null;
                reportError(3);
            }
        }
    };

    /**
     * The default 500 holds only until the constructor body assigns the caller's value.
     */
    private int maxDuration = 500;

    public void stopRecording() {
        if (recorder != null) {

            // Cancels a start still queued on the handler, so stopping before it runs leaves the
            // recorder unstarted.
            handler.removeCallbacks(startRunnable);

            if (recording) {
                // onStopped fires before stop(). An exception from stop() is reported as error 1,
                // and reset and release still run.
                resultListener.onStopped(System.currentTimeMillis());
                try {
                    recorder.stop();
                }catch(Exception e){
                    if (!this.hasError) {
                        this.hasError = true;
                        resultListener.onError2(1);
                    }
                }

                recorder.reset();
                recorder.release();
                recorder = null;

                // Skipped after any error, so a failed stop() ends with onError2(1) instead of
                // onFinished.
                if (!this.hasError)
                    resultListener.onFinished(this.outputPath, timedOut);
                recording = false;
            }


        }
    }
}
