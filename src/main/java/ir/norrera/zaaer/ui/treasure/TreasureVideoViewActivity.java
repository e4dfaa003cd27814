/*
 * Shows one video from MediaManager's video list, chosen by an index extra, and plays it through a
 * VideoView and MediaController from the downloaded file or else from its URL. The layout is
 * picked from the orientation at creation time. Rotation, and any resume after a pause, are
 * handled by starting a fresh instance with the same extras plus the saved position and finishing
 * this one. onPause stores the position and drops the player views, so this instance never plays
 * again after a pause. The header's download button follows MediaManager's download state through
 * the downloader listener callback.
 */
package ir.norrera.zaaer.ui.treasure;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import ir.norrera.audioplayer.util.UtilFunctions;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.logic.multimedia.IMediaDownloaderUiListener;
import ir.norrera.zaaer.logic.multimedia.MediaManager;
import ir.norrera.zaaer.model.treasure.Doa;
import ir.norrera.zaaer.model.treasure.Multimedia;
import ir.norrera.zaaer.model.treasure.Nava;
import ir.norrera.zaaer.model.treasure.Rowze;
import ir.norrera.zaaer.model.treasure.Sokhanrani;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.util.ZaaerNetworkUtil;

public class TreasureVideoViewActivity extends BaseActivity implements IMediaDownloaderUiListener {

	private Multimedia video;
	private VideoView videoView;
	private MediaController mediaController;
	private ProgressBar progressBar;
	private boolean fullScreen;
	public static final String VIDEO_INDEX = "videoIndex";
	public static final String VIDEO_PLAY = "videoPlay";
	/**
	 * Playback position in milliseconds, handed from one instance to the next through the intent.
	 */
	public static String VIDEO_LAST_POSITION = "videoLastPosition";
	/**
	 * When true, the prepared player starts on its own; otherwise it only seeks and waits. It is
	 * rewritten from the real playing state on rotation.
	 */
	private boolean play = false;
	/**
	 * True only between onCreate and the first onResume, so that first resume does not relaunch
	 * the activity.
	 */
	private boolean fromStart = false;
	/**
	 * Position that onPrepared seeks to; it is reset to 0 when playback completes, so a relaunch
	 * after the end starts over.
	 */
	private int lastPosition = 0;
	/**
	 * Gate for the controller's hide override; it becomes true only in onPause, and until then
	 * hide calls are ignored.
	 */
	private boolean releasingController = false;
	/**
	 * Set on completion so onPause keeps lastPosition at 0 instead of reading the end position;
	 * onPause clears it when it finds the video playing again.
	 */
	private boolean completed = false;

	private OnClickListener menuOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	private OnClickListener downloadOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Starts a download only when no local copy exists; otherwise the user gets a toast.
			if (!MediaManager.getInstance().fileDownloded(video)) {
				MediaManager.getInstance().downloadMultimedia(video);
			} else {
				Toast.makeText(TreasureVideoViewActivity.this, R.string.you_have_downloaded_file, Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		fromStart = true;

		// The index is used directly in MediaManager's video list, so callers must pass a position
		// that is valid there.
		int videoIndex = getIntent().getIntExtra(VIDEO_INDEX, -1);
		lastPosition = getIntent().getIntExtra(VIDEO_LAST_POSITION, 0);

		play = getIntent().getBooleanExtra(VIDEO_PLAY, false);
		video = (Multimedia) MediaManager.getInstance().getVideoList().get(videoIndex);

		int orientation = getResources().getConfiguration().orientation;

		// An orientation that is neither portrait nor landscape leaves fullScreen at its default,
		// false, and gets the small layout.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.fullScreen = false;
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.fullScreen = true;
		}

		if (fullScreen) {
			setContentView(R.layout.video_view_fullscreen_activity);
			initFullScreenUi();
		} else {
			setContentView(R.layout.video_view_activity);
			initSmallScreenUi();
		}

		videoView = (VideoView) findViewById(R.id.videoView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// The preview image is hidden at once when playback is requested or an earlier position is
		// being resumed.
		if (play || lastPosition > 0) {
			ImageView videoDemo = (ImageView)findViewById(R.id.videoDemoImageView);
			videoDemo.setVisibility(View.GONE);
		}
		
		// A themed context styles the controller; passing false leaves out its fast-forward and
		// rewind buttons.
		mediaController = new MediaController(new ContextThemeWrapper(this, R.style.Player), false) {

			// keeps the controller visible until the activity pauses
			@Override
			public void hide() {
				if (releasingController) {
					super.hide();
				}
			}

			@Override
			public boolean dispatchKeyEvent(KeyEvent event) {

				// Back pressed while the controller window has focus finishes the activity; the
				// event is still passed on to the default handling.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					onBackPressed();
				}
				return super.dispatchKeyEvent(event);
			}
		};

		MediaManager.getInstance().addMediaDownloaderUiListener(this);
		initUI();

		// The video is prepared without a tap when play was requested, in full screen, or when
		// resuming mid-video; otherwise prepareOnClick starts it. Posting defers the call until
		// onCreate has returned.
		if (play || fullScreen || lastPosition > 0) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					prepareVideo();
				}
			}, 50);
		}
	}

	private void initSmallScreenUi() {
		TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
		TextView nameTextView = (TextView) findViewById(R.id.nameTextView);
		TextView descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
		TextView sizeTextView = (TextView) findViewById(R.id.fileSizeTextView);

		titleTextView.setText(video.getName());
		nameTextView.setText(video.getAuthor());
		descriptionTextView.setText(video.getDescription());

		// Size is cut to one decimal before the unit is added, e.g. 12.37 gives floor(123.7) / 10
		// = 12.3. The text is then passed through StringHelper.convertNumberEnToFa.
		if (video.getFileSize() > 0) {
			sizeTextView.setText(StringHelper.convertNumberEnToFa(
					Math.floor(video.getFileSize() * 10) / 10 + " " + getString(R.string.megabyte)));
		} else {
			sizeTextView.setVisibility(View.INVISIBLE);
		}

		FontUtil.getInstance().setMediumFont(false, titleTextView);
		FontUtil.getInstance().setSmallFont(false, nameTextView, descriptionTextView, sizeTextView);

		TextView totalDuration = (TextView) findViewById(R.id.totalDurationTextView);
		TextView lastPositionTextView = (TextView) findViewById(R.id.videoViewLastPositionTextView);

		lastPositionTextView.setText(UtilFunctions.getDuration(lastPosition));
		totalDuration.setText(UtilFunctions.getDuration(video.getDurationInMillis()));
	}

	private void initFullScreenUi() {

	}

	/**
	 * Takes a View so the layout can name it as a click handler.
	 */
	public void prepareOnClick(View v) {
		prepareVideo();
	}

	public void prepareVideo() {

		// Calls MediaManager's stop before the video is loaded.
		MediaManager.getInstance().stop();
		View anchor = null;
		
		if(!fullScreen){
			anchor = findViewById(R.id.videoManagerView);
		}
		
		ImageView videoDemo = (ImageView)findViewById(R.id.videoDemoImageView);
		videoDemo.setVisibility(View.GONE);
		
		progressBar.setVisibility(View.VISIBLE);
		Uri videoUri;

		// The source is the local file if one is downloaded, else the URL when a connection is
		// available. With neither, the preview comes back, the spinner is hidden and no URI is
		// set.
		if (MediaManager.getInstance().fileDownloded(video)) {
			videoUri = Uri.fromFile(MediaManager.getInstance().downloadedFile(video));
		} else if (new ZaaerNetworkUtil(TreasureVideoViewActivity.this).isConnectingToInternet()) {
			videoUri = Uri.parse(video.getUrl());
		} else {
			videoDemo.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			return;
		}

		videoView.setMediaController(mediaController);

		videoView.setVideoURI(videoUri);

		// In the small layout the controller is anchored to the manager view; in full screen it is
		// anchored to the video itself.
		if (!fullScreen && anchor != null) {
			mediaController.setAnchorView(anchor);
		} else {
			mediaController.setAnchorView(videoView);
		}

		videoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(final MediaPlayer mp) {
				// onPause nulls both fields, so a prepare that completes after a pause does
				// nothing.
				if (videoView != null && mediaController != null) {
					if (play) {
						mp.start();
					}
					
					// The seek runs whether or not playback started, so a paused relaunch shows
					// the frame at lastPosition.
					mp.seekTo(lastPosition);

					if (!fullScreen) {
						// A timeout of 0 keeps the controller up; the hide override keeps it up
						// anyway until onPause.
						mediaController.show(0);
						final View fakeView = findViewById(R.id.fakePlayLayout);
						fakeView.setVisibility(View.GONE);
					}

					progressBar.setVisibility(View.GONE);
					mediaController.invalidate();
					mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
						@Override
						public boolean onInfo(MediaPlayer mp, int what, int extra) {
							switch (what) {
							// 701 and 702 are MediaPlayer's MEDIA_INFO_BUFFERING_START and
							// MEDIA_INFO_BUFFERING_END; the spinner follows them. Returning false
							// marks the info as not handled.
							case 701: {// start buffering
								progressBar.setVisibility(View.VISIBLE);
								break;
							}
							case 702: {// stop buffering
								progressBar.setVisibility(View.GONE);

								break;
							}
							default:
								break;
							}
							return false;
						}
					});
					
					mp.setOnCompletionListener(new OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							lastPosition = 0;
							completed = true;
						}
					});
				}
			}
		});
	}

	@Override
	protected void onPause() {
		// The position must be read before videoView is nulled, unless the video has finished. The
		// following onResume relaunches the activity with it.
		if (mediaController != null) {
			// The flag must be set before hide, or the override would swallow the call.
			releasingController = true;
			mediaController.hide();
		}

		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
				// A playing video has not finished, even if it completed once before, so its
				// position must be read.
				completed = false;
			}
			if (!completed) {
				lastPosition = videoView.getCurrentPosition();
			}
		}

		// The views are dropped here; the relaunch from the next onResume builds new ones and
		// seeks to lastPosition.
		mediaController = null;
		videoView = null;
		System.gc();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume after the first one replaces this instance with a new one carrying the
		// stored position.
		if (fromStart) {
			fromStart = false;
		} else {
			Intent intent = new Intent(TreasureVideoViewActivity.this, TreasureVideoViewActivity.class);
			intent.putExtras(getIntent());
			intent.putExtra(VIDEO_LAST_POSITION, lastPosition);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		MediaManager.getInstance().removeMediaDownloaderUiListener(this);
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("treasureVideo", "screen rotation " + newConfig.orientation);

		// Records whether the video was playing and where, then relaunches so the new instance
		// picks the layout for the new orientation. If the views were already released, the values
		// kept by onPause are reused.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (videoView != null) {
				if (videoView.isPlaying()) {
					videoView.pause();
					play = true;
				} else {
					play = false;
				}

				lastPosition = videoView.getCurrentPosition();
			}

			Intent intent = new Intent(TreasureVideoViewActivity.this, TreasureVideoViewActivity.class);
			intent.putExtras(getIntent());
			intent.putExtra(VIDEO_LAST_POSITION, lastPosition);
			intent.putExtra(VIDEO_PLAY, play);
			startActivity(intent);
			finish();
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void initCustomUi() {

	}

	private int downloadVisible() {
		return MediaManager.getInstance().fileDownloded(video) ? View.GONE : View.VISIBLE;
	}

	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon,
				this.getResources().getColor(R.color.dark_blue), this.getResources().getColor(R.color.black), getHeaderTitle(), View.GONE,
				View.VISIBLE, downloadVisible(), View.INVISIBLE, menuOnClick, downloadOnClick);
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}

	@Override
	public void onDownloadCompleted(Multimedia multimedia) {
		// Only this activity's item hides the button. The change is posted to the UI thread
		// because the callback may arrive from elsewhere.
		if (video.equals(multimedia)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					((ZaaerHeaderFragment) headerFragment).setDownloadVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * The title follows the item's subtype; any other Multimedia type throws, which stops header
	 * setup.
	 */
	private String getHeaderTitle() {
		String title = "";

		if (video instanceof Doa) {
			title = getResources().getString(R.string.doa);
		} else if (video instanceof Nava) {
			title = getResources().getString(R.string.nava);
		} else if (video instanceof Rowze) {
			title = getResources().getString(R.string.rowze);
		} else if (video instanceof Sokhanrani) {
			title = getResources().getString(R.string.speech);
		} else {
			throw new IllegalStateException("wrong multimedia type");
		}
		return title;
	}

}
