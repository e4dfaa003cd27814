/*
 * Plays one video item picked by index from the JSON list carried in the launching intent,
 * choosing the landscape full-screen layout or the portrait detail layout from the current
 * orientation. prepareVideo plays the downloaded local file when MediaManager reports one,
 * otherwise a server URL while the device is online. Playback state lives in the play,
 * lastPosition and completed fields. On a rotation, or on any resume after the first, the activity
 * starts a fresh copy of itself with the original extras plus the saved position, then finishes,
 * so the UI is only built in onCreate. It listens to MediaManager downloads to hide the download
 * menu group once this item has been downloaded.
 */
package ir.norrera.zaaer.treasure.ui.treasure;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import ir.norrera.audioplayer.util.UtilFunctions;
import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.model.eventlog.EventLogMgr;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.commons.utils.ZaaerNetworkUtil;
import ir.norrera.zaaer.treasure.R;
import ir.norrera.zaaer.treasure.logic.multimedia.IMediaDownloaderUiListener;
import ir.norrera.zaaer.treasure.logic.multimedia.MediaManager;
import ir.norrera.zaaer.treasure.model.eventlog.TreasureEventLogMgr;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemMgr;

import java.io.IOException;

import org.json.JSONException;

public class TreasureVideoViewActivity  extends BaseActivity implements IMediaDownloaderUiListener{

    /**
     * Intent extra key for the resume position in milliseconds, as returned by
     * VideoView.getCurrentPosition and passed to seekTo.
     */
    public static String VIDEO_LAST_POSITION = "videoLastPosition";
    /**
     * True only for landscape; any other orientation value leaves it false, which selects the
     * small layout.
     */
    private boolean fullScreen;

    private VideoView videoView;
    private ProgressBar progressBar;
    private MediaController mediaController;
    /**
     * Whether playback starts as soon as the player is prepared; read from the videoPlay extra and
     * updated in onConfigurationChanged.
     */
    private boolean play = false;

    /**
     * True from onCreate until the first onResume, so that later resumes can be told apart and
     * relaunch the activity.
     */
    private boolean fromStart = false;
    /**
     * Milliseconds to seek to once prepared; saved in onPause and on rotation, reset to 0 when
     * playback completes.
     */
    private int  lastPosition = 0;
    /**
     * Set on completion so onPause keeps lastPosition at 0 instead of overwriting it with the end
     * position.
     */
    private boolean completed = false;

    private TreasureItemJson video;

    private SharedPreferences generalPreferences;

    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        generalPreferences = getSharedPreferences("ir.norrera.zaaer.general", Context.MODE_PRIVATE);

        fromStart = true;

        java.lang.String jsonVideo;
        int videoIndex = 0;

        videoIndex = getIntent().getIntExtra("index", 0);
        jsonVideo = getIntent().getStringExtra("treasure");
        lastPosition = getIntent().getIntExtra(VIDEO_LAST_POSITION, 0);
        play=getIntent().getBooleanExtra("videoPlay",false);
        try {
            // A failed parse shows an error toast and closes the activity before any layout is
            // set, so no UI code below runs.
            video = TreasureItemMgr.getInstance().getTreasureItemList(this, jsonVideo).get(videoIndex);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.problem_occured, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Example: a phone held sideways reports ORIENTATION_LANDSCAPE, so fullScreen is true and
        // the fullscreen layout is inflated.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen = false;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen = true;
        }

        if (fullScreen) {
            setContentView(R.layout.video_view_fullscreen_activity);
            initFullScreenUi();
        } else {
            setContentView(R.layout.video_view_activity);
            initSmallScreenUi();
        }

        // Setting a Toolbar to act as the ActionBar for this Activity window.
        // Make sure the toolbar exists in the activity and is not null
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);


        setSupportActionBar(toolbar);

        TextView tv = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        tv.setText(getHeaderTitle());

        FontUtil.getInstance().setMediumFont(true,tv);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TreasureVideoViewActivity.this.onBackPressed();
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        videoView = (VideoView) findViewById(R.id.videoView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // When playback will resume or start on its own, the placeholder image is hidden at once
        // because prepareVideo is scheduled below.
        if (play || lastPosition>0){

            ImageView demoImageView = (ImageView) findViewById(R.id.videoDemoImageView);
            demoImageView.setVisibility(View.GONE);
        }

        // hide() only takes effect once onPause has cleared videoView, so the controller is not
        // dismissed while the video is shown, not even on a tap. The back key
        // is turned into closing the activity and is still passed on to the controller.
        mediaController = new MediaController(new ContextThemeWrapper(this, R.style.Player), false) {
            @Override
            public void hide() {
                if (videoView == null) {
                    super.hide();
                }
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    TreasureVideoViewActivity.this.onBackPressed();
                }

                return super.dispatchKeyEvent(event);
            }
        };

        // Registration is paired with removal in onDestroy; the error path above returns before
        // this line.
        MediaManager.getInstance().addMediaDownloaderUiListener(this);

        // Preparation starts by itself when autoplay is requested, in full screen, or when
        // resuming a position; otherwise it waits for prepareOnClick. The 50 ms delay posts it to
        // the main thread after onCreate has returned.
        if (play || fullScreen || lastPosition>0){

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    prepareVideo();
                }
            }, 50L);

        }
    }

    private void initSmallScreenUi() {

        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        TextView nameTextView = (TextView) findViewById(R.id.nameTextView);
        TextView descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        TextView fileSizeTextView = (TextView) findViewById(R.id.fileSizeTextView);

        titleTextView.setText(video.getTitle());
        nameTextView.setText(video.getAuthor());
        descriptionTextView.setText(video.getDescription());

        if (video.getFileSize() > 0) {
            // The size is cut to one decimal, not rounded: 12.37 becomes floor(123.7) / 10 = 12.3,
            // then the text goes through StringHelper.convertNumberEnToFa.
            fileSizeTextView.setText(StringHelper.convertNumberEnToFa(Math.floor(video.getFileSize() * 10) / 10 + " " + getString(R.string.megabyte)));
        } else {
            fileSizeTextView.setVisibility(View.INVISIBLE);
        }

        FontUtil.getInstance().setMediumFont(false, titleTextView);
        FontUtil.getInstance().setSmallFont(false, nameTextView, descriptionTextView, fileSizeTextView);

        TextView totalDurationTextView = (TextView) findViewById(R.id.totalDurationTextView);
        TextView videoViewLastPositionTextView = (TextView) findViewById(R.id.videoViewLastPositionTextView);

        // Shows the saved resume position beside the item's total duration, both formatted by
        // UtilFunctions.getDuration.
        videoViewLastPositionTextView.setText(UtilFunctions.getDuration(lastPosition));
        totalDurationTextView.setText(UtilFunctions.getDuration(video.getDuration()));
    }

    private void initFullScreenUi() {
    }

    /**
     * Logs a media_played event with the item title, then prepares playback.
     */
    public void prepareOnClick(View view) {
        EventLogMgr.addGeneralLog("media_played", video.getTitle());

        prepareVideo();
    }

    /**
     * Chooses the video source, attaches the controller and sets up the callbacks for the prepared
     * player; can be called again after onPause has cleared videoView.
     */
    public void prepareVideo() {

        // Stops whatever MediaManager is currently playing before the video source is set.
        MediaManager.getInstance().stop();
        View videoManagerView = null;
        // The controller anchor view exists only in the small layout.
        if (!fullScreen) {
            videoManagerView = findViewById(R.id.videoManagerView);
        }

        ImageView demoImageView = (ImageView) findViewById(R.id.videoDemoImageView);
        demoImageView.setVisibility(View.GONE);

        progressBar.setVisibility(View.VISIBLE);

        Uri videoUri;

        if (MediaManager.getInstance().fileDownloded(video)) {
            videoUri = Uri.fromFile((MediaManager.getInstance().downloadedFile(video)));
        }else {

            ZaaerNetworkUtil networkUtil = new ZaaerNetworkUtil(this);
            // Offline and not downloaded: the placeholder image comes back, the spinner is hidden,
            // and the VideoView is left untouched.
            if (!networkUtil.isConnectingToInternet()) {
                demoImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return;
            }

            videoUri = Uri.parse(ServerAddress.of(video.getFileUrl()));
        }


        // onPause sets videoView to null, so the view is looked up again here.
        if (videoView == null) {
            videoView = (VideoView) findViewById(R.id.videoView);
        }

        videoView.setMediaController(mediaController);
        videoView.setVideoURI(videoUri);

        if (!fullScreen && videoManagerView != null) {
            mediaController.setAnchorView(videoManagerView);
        } else {
            mediaController.setAnchorView(videoView);
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Both fields are null once onPause has run, so a player that finishes preparing
                // after the activity is paused is ignored.
                if (videoView == null || mediaController == null) {
                    return;
                }

                // Without autoplay the player is only moved to lastPosition and stays paused until
                // the user presses play.
                if (play) {
                    mp.start();
                }

                mp.seekTo(lastPosition);

                if (!fullScreen) {
                    // show(0) means no timeout. Because hide() is ignored while the video is
                    // shown, the controller stays on screen.
                    mediaController.show(0);
                    // Hides the small layout's placeholder play overlay once the real controller
                    // is on screen.
                    findViewById(R.id.fakePlayLayout).setVisibility(View.GONE);
                }

                progressBar.setVisibility(View.GONE);
                mediaController.invalidate();

                // Shows the spinner while the stream stalls and hides it when buffering ends.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                progressBar.setVisibility(View.VISIBLE);
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                progressBar.setVisibility(View.GONE);
                                break;
                        }

                        return false;
                    }
                });

                // Sets the fields that keep the next relaunch from resuming at the end of the
                // video.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        lastPosition = 0;
                        completed = true;
                    }
                });
            }
        });
    }

    /**
     * The position is read before the view is nulled, so the next relaunch can resume from it,
     * unless the video has finished and its position was reset.
     * Nulling both fields also makes a pending onPrepared callback return early.
     */
    @Override
    protected void onPause() {
        // videoView is still set here, so the overridden hide() does nothing; the second call
        // below, made after nulling, is the one that dismisses the controller.
        if (mediaController != null) {
            mediaController.hide();
        }

        if (videoView != null) {
            // Pausing a video that is still playing clears completed, so a replay after a finish
            // has its position saved again.
            if (videoView.isPlaying()) {
                videoView.pause();
                completed = false;
            }

            // Example: a finished video left lastPosition at 0 with completed true, so the
            // relaunch starts from 0 rather than from the end.
            if (!completed) {
                lastPosition = videoView.getCurrentPosition();
            }
        }

        videoView = null;
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = null;

        System.gc();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume only uses up the flag. Any later resume follows an onPause that
        // released the video views, so a new instance is started with the original extras and the
        // saved lastPosition, and this one finishes. The play extra stays as it was in the
        // original intent.
        if (fromStart) {
            fromStart = false;

        } else {
            Intent i = new Intent(TreasureVideoViewActivity.this, TreasureVideoViewActivity.class);
            i.putExtras(getIntent());
            i.putExtra(VIDEO_LAST_POSITION, lastPosition);

            startActivity(i);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Closing is the only back action; the toolbar arrow and the controller's back key both
        // lead here.
        finish();
    }

    @Override
    protected void onDestroy() {
        TreasureEventLogMgr.addGeneralLog("activity_treasure_video", "destroyed", 2);

        // Undoes the registration made in onCreate, so download events no longer reach a destroyed
        // activity.
        MediaManager.getInstance().removeMediaDownloaderUiListener(this);

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Paired with stopActivityNotify in onStop.
        SimplePage.startActivityNotify();

        super.onStart();
    }

    @Override
    protected void onStop() {
        SimplePage.stopActivityNotify();

        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("treasureVideo", "screen rotation " + newConfig.orientation);

        // Example: playing at 42000 ms in portrait, then rotated: play is true and lastPosition is
        // 42000. The new instance picks the landscape layout, prepares because fullScreen is true,
        // seeks to 42000 and starts playing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (videoView != null){
                if (videoView.isPlaying()){
                    videoView.pause();
                    play = true;
                }
                else {
                    play = false;
                }

                lastPosition=videoView.getCurrentPosition();
            }

            Intent i = new Intent(TreasureVideoViewActivity.this, TreasureVideoViewActivity.class);
            i.putExtras(getIntent());
            i.putExtra(VIDEO_LAST_POSITION,lastPosition);
            i.putExtra("videoPlay",play);

            startActivity(i);
            finish();
        }

        // The superclass is still called after finish().
        super.onConfigurationChanged(newConfig);
    }

    /**
     * True while the item has not been downloaded, meaning the download action should stay
     * visible.
     */
    private boolean downloadVisible(){
        return !MediaManager.getInstance().fileDownloded(video);
    }

    @Override
    public void onDownloadCompleted(TreasureItemJson video) {
        // Only a download matching this item by equals changes the menu. The change is posted to
        // the UI thread, and nothing happens if the menu has not been created yet.
        if (this.video.equals(video)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (menu != null) {
                        menu.setGroupVisible(R.id.group_download, false);
                    }
                }
            });
        }
    }

    private String getHeaderTitle(){
        return video.getTitle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);

        this.menu = menu;

        // The download group starts hidden when the file is already on the device.
        if (video != null) {
            if (!downloadVisible()) {
                menu.setGroupVisible(R.id.group_download, false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts a download only when the file is not already present; otherwise a toast says it
        // has been downloaded.
        if (item.getItemId() == R.id.action_download) {
            if (!MediaManager.getInstance().fileDownloded(video)) {
                MediaManager.getInstance().downloadMultimedia(video);
            } else {
                Toast.makeText(this, R.string.you_have_downloaded_file, Toast.LENGTH_LONG).show();
            }
        }

        // Returns false even for the download item, so the selection is not marked as consumed.
        return false;
    }
}
