/*
 * Shows the details of one audio item, chosen by the "voice_index" extra from MediaManager's voice
 * list: title, author, description, size and, for three subtypes, an image from assets. Playback
 * controls live in a MediaProgressFragment that is handed the same item. The header holds a
 * download button that hides once this item is downloaded, and the activity is registered as a
 * downloader listener from onCreate to onDestroy. On back, MediaManager is stopped only when its
 * notification belongs to this item and the item is neither playing nor loading.
 */
package ir.norrera.zaaer.ui.treasure;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import ir.norrera.zaaer.ui.treasure.fragment.MediaProgressFragment;

import java.io.IOException;
import java.io.InputStream;

public class TreasureVoiceViewActivity extends BaseActivity implements IMediaDownloaderUiListener {

	int voiceIndex;
	Multimedia multimedia;
	
	private OnClickListener menuOnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		}
	};
	
	private OnClickListener downloadOnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!MediaManager.getInstance().fileDownloded(multimedia)){
				MediaManager.getInstance().downloadMultimedia(multimedia);
			}else{
				Toast.makeText(TreasureVoiceViewActivity.this, R.string.you_have_downloaded_file, Toast.LENGTH_LONG).show();	
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_view_activity);
		
		// The index is used directly in MediaManager's voice list, so callers must pass a position
		// that is valid there.
		voiceIndex = getIntent().getIntExtra("voice_index", -1);
		multimedia = (Multimedia) MediaManager.getInstance().getVoiceList().get(voiceIndex);
		
		// The fragment gets the item before the views below are filled in.
		initMediaProgressFragment();
		
		TextView titleTextView = (TextView) findViewById(R.id.treasureTitleTextView);
		TextView nameTextView = (TextView) findViewById(R.id.treasureNameTextView);
		TextView descriptionTextView = (TextView) findViewById(R.id.treasureDescriptionTextView);
		TextView sizeTextView = (TextView) findViewById(R.id.treasureFileSizeTextView);
		ImageView imageView = (ImageView) findViewById(R.id.treasureSokhanranImageView);
		
		titleTextView.setText(multimedia.getName());
		nameTextView.setText(multimedia.getAuthor());
		descriptionTextView.setText(multimedia.getDescription());
		
		if(multimedia.getFileSize() > 0){
			// Cut to one decimal before the unit is added, e.g. 4.58 gives floor(45.8) / 10 = 4.5.
			// The text is then passed through StringHelper.convertNumberEnToFa.
			sizeTextView.setText(StringHelper.convertNumberEnToFa(Math.floor(multimedia.getFileSize() * 10) / 10 + " " + getString(R.string.megabyte)));
		}else{
			sizeTextView.setVisibility(View.INVISIBLE);
		}
		
		// Doa items get no image. A failed asset load is only printed, and the layout's image
		// stays in place.
		if (multimedia instanceof Sokhanrani) {
			try {
				imageView.setImageDrawable(loadAssetDrawable(((Sokhanrani)multimedia).getImageUri()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if (multimedia instanceof Nava) {
			try {
				imageView.setImageDrawable(loadAssetDrawable(((Nava)multimedia).getImageUri()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if (multimedia instanceof Rowze) {
			try {
				imageView.setImageDrawable(loadAssetDrawable(((Rowze)multimedia).getImageUri()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		FontUtil.getInstance().setMediumFont(false, titleTextView);
		FontUtil.getInstance().setSmallFont(false, nameTextView, descriptionTextView, sizeTextView);
		
		// Must pair with the removal in onDestroy so MediaManager stops calling back into a
		// finished activity.
		MediaManager.getInstance().addMediaDownloaderUiListener(this);
		
		initUI();
	}
	
	/**
	 * The fragment receives the item before it is added; one restored after a recreation only
	 * receives the item.
	 */
	private void initMediaProgressFragment() {
		MediaProgressFragment mediaProgressFragment = (MediaProgressFragment) getSupportFragmentManager().findFragmentById(R.id.mediaProgressFragment);
		if (mediaProgressFragment != null) {
			mediaProgressFragment.setMultimedia(multimedia);
			return;
		}
		mediaProgressFragment = new MediaProgressFragment();
		mediaProgressFragment.setMultimedia(multimedia);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.add(R.id.mediaProgressFragment, mediaProgressFragment, null);
		fragmentTransaction.commit();
	}
	
	private Drawable loadAssetDrawable(String path) throws IOException {
		// The path is relative to the app's assets, and the stream is closed in finally even when
		// decoding fails.
		InputStream in = getAssets().open(path);
		try {
			return Drawable.createFromStream(in, null);
		} finally {
			in.close();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		MediaManager.getInstance().removeMediaDownloaderUiListener(this);	
		super.onDestroy();
	}

	@Override
	public void onDownloadCompleted(Multimedia myMultimedia) {
		// Only a download of this activity's item hides the button. The change is posted to the UI
		// thread because the callback may arrive from elsewhere.
		if(multimedia.equals(myMultimedia)){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					((ZaaerHeaderFragment)headerFragment).setDownloadVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void initCustomUi() {
		
	}
	
	private int downloadVisible() {
		// The download button is hidden when a local copy already exists; the value is read once,
		// at header setup.
		return MediaManager.getInstance().fileDownloded(multimedia) ? View.GONE : View.VISIBLE; 
	}
	
	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon, this.getResources().getColor(R.color.dark_blue),
				this.getResources().getColor(R.color.black), getHeaderTitle(), View.GONE, View.VISIBLE, downloadVisible(), View.INVISIBLE, menuOnClick, downloadOnClick);
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}
	
	/**
	 * The title follows the item's subtype; any other Multimedia type throws, which stops header
	 * setup.
	 */
	private String getHeaderTitle() {
		String title = "";

		if (multimedia instanceof Doa) {
			title = getResources().getString(R.string.doa);
		} else if (multimedia instanceof Nava) {
			title = getResources().getString(R.string.nava);
		} else if (multimedia instanceof Rowze) {
			title = getResources().getString(R.string.rowze);
		} else if (multimedia instanceof Sokhanrani) {
			title = getResources().getString(R.string.speech);
		} else {
			throw new IllegalStateException("wrong multimedia type");
		}
		return title;
	}
	
	@Override
	public void onBackPressed() {
		// MediaManager is stopped only when its notification is shown for this item while that
		// item is neither playing nor loading. Playing or loading audio keeps running after the
		// screen closes.
		if(MediaManager.getInstance().isNotificationShown(multimedia) && !MediaManager.getInstance().isPlaying(multimedia) && !MediaManager.getInstance().isLoading(multimedia)){
			MediaManager.getInstance().stop();
		}
		finish();
	}
}
