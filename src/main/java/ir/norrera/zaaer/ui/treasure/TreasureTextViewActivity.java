/*
 * Screen that shows one Doa's HTML text in a WebView, with a media progress fragment and a header
 * whose download button reflects whether the Doa's file is already stored. The Doa is taken from
 * the shared voice list by the index passed in the intent. The other parts read that Doa, so it is
 * set first. The activity registers with MediaManager for download events from onCreate until
 * onDestroy, and hides the download button when the matching download completes.
 */
package ir.norrera.zaaer.ui.treasure;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.logic.multimedia.IMediaDownloaderUiListener;
import ir.norrera.zaaer.logic.multimedia.MediaManager;
import ir.norrera.zaaer.model.treasure.Doa;
import ir.norrera.zaaer.model.treasure.Multimedia;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.ui.treasure.fragment.MediaProgressFragment;

public class TreasureTextViewActivity extends BaseActivity implements IMediaDownloaderUiListener{
	
	int voiceIndex;
	Doa doa;
	
	private View.OnClickListener menuOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		}
	};
	
	private View.OnClickListener downloadOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!MediaManager.getInstance().fileDownloded(doa))
		    {
				MediaManager.getInstance().downloadMultimedia(doa);
		    }
			else
			{
				Toast.makeText(TreasureTextViewActivity.this, R.string.you_have_downloaded_file, Toast.LENGTH_LONG).show();
			}	
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doa_view_activity);
		
		final WebView htmlWebView = (WebView) findViewById(R.id.htmlWebView);
        htmlWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes long presses, so the WebView shows no text selection or
                // context menu.
                return true;
            }
        });
		
		// Defaults to -1 when the extra is absent, which is not a valid list index; the entry at
		// the index must also be a Doa for the cast.
		voiceIndex = getIntent().getIntExtra("voice_index", -1);
	   doa = (Doa) MediaManager.getInstance().getVoiceList().get(voiceIndex);
		htmlWebView.loadUrl(doa.getHtmlUri());
		
		initMediaProgressFragment();
		MediaManager.getInstance().addMediaDownloaderUiListener(this);
		initUI();
		
	}
	
	private void initMediaProgressFragment()
	 {
		 MediaProgressFragment mediaProgressFragment = (MediaProgressFragment) getSupportFragmentManager().findFragmentById(R.id.mediaProgressFragment);
		 // Reuse a fragment already in the container, e.g. one restored after recreation, instead
		 // of adding a second copy.
		 if (mediaProgressFragment != null) {
			 mediaProgressFragment.setMultimedia(doa);
			 return;
		 }
		 mediaProgressFragment = new MediaProgressFragment();
		 
		 mediaProgressFragment.setMultimedia(doa);

		 FragmentManager fm = getSupportFragmentManager();
		 FragmentTransaction fragmentTransaction = fm.beginTransaction();
		 fragmentTransaction.add(R.id.mediaProgressFragment, mediaProgressFragment, null);
		 fragmentTransaction.commit();
	 }
	
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() 
	{
		// Unregistering before destruction keeps MediaManager from calling back into a finished
		// activity.
		MediaManager.getInstance().removeMediaDownloaderUiListener(this);		
		super.onDestroy();
	}
	
	@Override
	public void onDownloadCompleted(Multimedia myMultimedia) {
		
        // Only completion of this screen's Doa matters; other downloads are ignored.
        if (doa.equals(myMultimedia))
        {
            // The callback may arrive off the main thread, so the header change is posted to the
            // UI thread.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                	((ZaaerHeaderFragment)headerFragment).setDownloadVisibility(View.GONE);
                }
            });
        }
	}
	
	

	@Override
	public void initCustomUi() {
		
		
	}
	
	/**
	 * Hide the download button when the file is already downloaded, and show it otherwise.
	 */
	private int downloadVisible()
	{
		return MediaManager.getInstance().fileDownloded(doa) ? View.GONE : View.VISIBLE;
	}
	
	
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		headerFragment = new ZaaerHeaderFragment();
		
		((ZaaerHeaderFragment) headerFragment)
				.setUIItems(R.drawable.menu_icon,
						getResources().getColor(R.color.dark_blue),
						getResources().getColor(R.color.red),
						doa.getName(),
						View.GONE, View.VISIBLE, downloadVisible(),
						View.INVISIBLE, menuOnClick,
						downloadOnClick);
		
			fragmentTransaction.add(R.id.header_fragment,
					headerFragment, null);
	
		fragmentTransaction.commit();

	}
	
	
	
	@Override
	public void onBackPressed()
	{
		// Stop only when a notification is shown for this Doa and it is neither playing nor
		// loading.
		if (MediaManager.getInstance().isNotificationShown(doa) && (!MediaManager.getInstance().isPlaying(doa) && !MediaManager.getInstance().isLoading(doa)))
		{
			MediaManager.getInstance().stop();
		}
		finish();
	}
	
	




	
	

}
