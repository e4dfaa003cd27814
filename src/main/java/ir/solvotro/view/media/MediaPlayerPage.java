/*
 * Plays one media item, chosen by its index in the repository list from the "id" extra. loadMedia
 * binds the texts, the thumbnail, a 16:9 surface for video formats, the seek bar, the
 * next/previous buttons and the download button for the current item. onNewIntent reruns
 * loadMedia, so the same activity can switch items. Playback goes through MediaPlayerController,
 * which is given an intent that reopens this page at the same index. It reports progress through a
 * listener that refreshes the player state on the UI thread. Video is paused in onPause and
 * stopped in onDestroy, only when the controller's current media is this item.
 */
package ir.solvotro.view.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.content.ContentRepository;
import ir.solvotro.controller.player.MediaPlayerController;
import ir.solvotro.model.media.Media;

import net.belnetro.helper.ImageLoader;
import net.belnetro.helper.util.NetworkUtils;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.ui.activity.UiBaseActivity;
import net.belnetro.helper.ui.elements.DetachableView;
import net.belnetro.helper.ui.elements.MySeekBar;

public class MediaPlayerPage extends UiBaseActivity {

    /**
     * Time value for the first player-state update made in setupControls.
     */
    private final static int SHOWING_AFTER_DELAY = 3;

    private Media media;
    private SurfaceHolder surfaceHolder;

    /**
     * An index into ContentRepository.getMediaList(), not a media id; playAdjacent moves it.
     */
    private int mediaId;

    private void showAfterDelay(int time) {
        // The runnable given to updatePlayerState starts playback of this item, reading
        // surfaceHolder at the moment it runs.
        MediaViews.updatePlayerState(findViewById(android.R.id.content), media, time, new Runnable() {
            @Override
            public void run() {
                MediaPlayerController.play(MediaPlayerPage.this, media,
                        new Intent(ResourceUtils.getContext(), MediaPlayerPage.class).putExtra("id", mediaId),
                        surfaceHolder);
            }
        });
    }

    private void readMediaId() {
        try {
            mediaId = getIntent().getExtras().getInt("id");
        } catch (Exception e) {
            // With no extras bundle, the first list item is used.
            mediaId = 0;
        }
    }

    private void loadMedia() {
        // Cleared so that an audio item loaded after a video one does not keep the old surface;
        // setupThumbnail sets it again only for video.
        surfaceHolder = null;
        media = (Media) ContentRepository.getMediaList().get(mediaId);
        bindViews();
        setupThumbnail();
        setupControls();
        setupDownloadButton();
    }

    /**
     * step is 1 or -1. Adding numberOfVideos keeps the sum non-negative before the modulo: from
     * index 0 with step -1 in a list of 10, (0 + 10 - 1) % 10 = 9. The loop stops at the first
     * item in the current category; if that category has only this item, it wraps around to
     * itself.
     */
    private void playAdjacent(int step) {
        int numberOfVideos = ContentRepository.getMediaList().size();
        // Move through the list, skipping items of another category
        do {
            mediaId = (mediaId + numberOfVideos + step) % numberOfVideos;
        } while (((Media) ContentRepository.getMediaList().get(mediaId)).getCategory().getId() != media.getCategory().getId());
        // loadMedia rebinds every view for the new index, and playback then starts at once.
        loadMedia();
        MediaPlayerController.play(this, media,
                new Intent(ResourceUtils.getContext(), MediaPlayerPage.class).putExtra("id", mediaId),
                surfaceHolder);
    }

    private void bindViews() {
        findViewById(R.id.list_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.name_text_view)).setText(media.getName());
        ((TextView) findViewById(R.id.type_text_view)).setText(media.getCategory().getTitle());
        ((TextView) findViewById(R.id.length_text_view)).setText(media.getDetails().getLength());
        ((TextView) findViewById(R.id.description_text_view)).setText(media.getDescription());
    }

    private void setupControls() {
        showAfterDelay(SHOWING_AFTER_DELAY);

        MySeekBar seekBar = (MySeekBar) findViewById(R.id.seek_bar);
        MediaViews.bindSeekBar(media, seekBar);

        ((ImageView) findViewById(R.id.next_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAdjacent(1);
            }
        });

        ((ImageView) findViewById(R.id.previous_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart the current item once it has played for a while
                if (MediaPlayerController.getCurrentPosition() > 3) MediaPlayerController.seekTo(0);
                else playAdjacent(-1);
            }
        });

        MediaViews.bindPlayerView((DetachableView) findViewById(R.id.player_view), new MediaPlayerController.PlaybackListener() {
            @Override
            public void onPlaybackUpdate(Media playingMedia, final int time) {
                // The controller can report progress for a different item, so updates for other
                // media are dropped; the rest are posted to the UI thread before views are
                // touched.
                if (!media.isSameAs(playingMedia)) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAfterDelay(time);
                    }
                });
            }
        });
    }

    private void setupThumbnail() {
        ImageView imageView = (ImageView) findViewById(R.id.thumbnail_image_view);
        ImageLoader.load(imageView, media.getDetails().getThumbnailUrl(), -1);
        if (media.getDetails().getFormat().isVideo()) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
            // The surface height is 9/16 of the screen width; a width of 1080 px gives 9720 / 16 =
            // 607 px, with integer division.
            surfaceView.getLayoutParams().height = NetworkUtils.getScreenWidth() * 9 / 16;
            imageView.setBackgroundColor(0xff000000);
            surfaceView.setVisibility(View.VISIBLE);
            surfaceHolder = surfaceView.getHolder();
        }
    }

    private void setupDownloadButton() {
        View button = findViewById(R.id.download_button);
        MediaViews.bindDownloadButton(this, media, button);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        readMediaId();
        loadMedia();
    }

    @Override
    protected void onDestroy() {
        // Only video is stopped when the page is destroyed; audio started here is not stopped by
        // this check.
        if (media.getDetails().getFormat().isVideo() && media.isSameAs(MediaPlayerController.getCurrentMedia()))
            MediaPlayerController.stop();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first, so readMediaId sees the new "id" rather than the one from the
        // first launch.
        setIntent(intent);
        readMediaId();
        loadMedia();
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        if (media.getDetails().getFormat().isVideo() && media.isSameAs(MediaPlayerController.getCurrentMedia()))
            MediaPlayerController.pause();
        super.onPause();
    }

}
