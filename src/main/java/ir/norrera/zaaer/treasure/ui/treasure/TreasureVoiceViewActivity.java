/*
 * Shows one audio item taken by index from the JSON list in the launching intent: its title,
 * author, description, size and image, plus an embedded MediaProgressFragment that is given the
 * same item. A missing extra or a failed parse shows an error toast and closes the activity. The
 * activity registers with MediaManager so the download menu group disappears when this item
 * finishes downloading. Pressing back may also stop MediaManager's playback for the item before
 * the activity closes.
 */
package ir.norrera.zaaer.treasure.ui.treasure;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.api.file.FileManager;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.treasure.R;
import ir.norrera.zaaer.treasure.logic.multimedia.IMediaDownloaderUiListener;
import ir.norrera.zaaer.treasure.logic.multimedia.MediaManager;
import ir.norrera.zaaer.treasure.model.eventlog.TreasureEventLogMgr;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemMgr;
import ir.norrera.zaaer.treasure.ui.treasure.fragment.MediaProgressFragment;

public class TreasureVoiceViewActivity extends BaseActivity implements IMediaDownloaderUiListener {

    /**
     * The item being shown; it stays null if the activity closes early.
     */
    TreasureItemJson treasureItemJson;
    /**
     * Position of the item in the list parsed from the treasure extra; defaults to 0.
     */
    int treasureItemIndex;

    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_view_activity);

        // Setting a Toolbar to act as the ActionBar for this Activity window.
        // Make sure the toolbar exists in the activity and is not null
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        FontUtil.getInstance().setMediumFont(true, toolbarTitle);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TreasureVoiceViewActivity.this.onBackPressed();
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        treasureItemIndex = getIntent().getIntExtra("index", 0);

        java.lang.String multimediaItem = getIntent().getStringExtra("treasure");
        // Without the treasure extra there is nothing to parse, so the activity shows the error
        // toast and closes.
        if (multimediaItem == null) {
            Toast.makeText(this, R.string.problem_occured, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Any exception from parsing or from the index lookup takes the same toast-and-close path.
        try {
            treasureItemJson = TreasureItemMgr.getInstance().getTreasureItemList(this, multimediaItem).get(treasureItemIndex);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.problem_occured, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The title is set only after parsing, since it comes from the item.
        toolbarTitle.setText(getHeaderTitle());

        initMediaProgressFragment();

        TextView titleTextView = (TextView) findViewById(R.id.treasureTitleTextView);
        TextView nameTextView = (TextView) findViewById(R.id.treasureNameTextView);
        TextView descriptionTextView = (TextView) findViewById(R.id.treasureDescriptionTextView);
        TextView fileSizeTextView = (TextView) findViewById(R.id.treasureFileSizeTextView);
        ImageView sokhanranImageView = (ImageView) findViewById(R.id.treasureSokhanranImageView);

        titleTextView.setText(treasureItemJson.getTitle());
        nameTextView.setText(treasureItemJson.getAuthor());
        descriptionTextView.setText(treasureItemJson.getDescription());

        if (treasureItemJson.getFileSize() > 0) {
            // Size is cut to one decimal, for example 3.99 becomes floor(39.9) / 10 = 3.9, then
            // passed through StringHelper.convertNumberEnToFa.
            fileSizeTextView.setText(StringHelper.convertNumberEnToFa(Math.floor(treasureItemJson.getFileSize() * 10) / 10 + " " + getString(R.string.megabyte)));
        } else {
            fileSizeTextView.setVisibility(View.INVISIBLE);
        }

        // The image is loaded through FileManager from the item's image URI.
        sokhanranImageView.setImageDrawable(FileManager.getImageDrawable(this, treasureItemJson.getImageUri()));

        FontUtil.getInstance().setMediumFont(false, titleTextView);
        FontUtil.getInstance().setSmallFont(false, nameTextView, descriptionTextView, fileSizeTextView);

        // Registration is paired with removal in onDestroy.
        MediaManager.getInstance().addMediaDownloaderUiListener(this);
    }

    private void initMediaProgressFragment() {
        // With no item, a stack trace is logged and no fragment is attached.
        if (treasureItemJson == null) {
            try {
                throw new NullPointerException("multimedia is null!!");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        // After the activity is recreated, the fragment manager already holds the fragment; the
        // item is given to it again instead of adding a second fragment.
        MediaProgressFragment restoredFragment = (MediaProgressFragment) getSupportFragmentManager().findFragmentById(R.id.mediaProgressFragment);
        if (restoredFragment != null) {
            restoredFragment.setMultimedia(treasureItemJson);
            return;
        }

        MediaProgressFragment mediaProgressFragment = new MediaProgressFragment();
        mediaProgressFragment.setMultimedia(treasureItemJson);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A new fragment is added into the mediaProgressFragment container with no tag.
        fragmentTransaction.add(R.id.mediaProgressFragment, mediaProgressFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        TreasureEventLogMgr.addGeneralLog("activity_treasure_voice", "destroyed", 2);

        MediaManager.getInstance().removeMediaDownloaderUiListener(this);

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        SimplePage.startActivityNotify();

        super.onStart();
    }

    @Override
    protected void onStop() {
        SimplePage.stopActivityNotify();

        super.onStop();
    }

    @Override
    public void onDownloadCompleted(TreasureItemJson video) {
        // A download matching this item by equals hides the download group on the UI thread,
        // provided the menu has already been created.
        if (treasureItemJson.equals(video)) {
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

    /**
     * True while the item has not been downloaded.
     */
    private boolean downloadVisible(){
        return !MediaManager.getInstance().fileDownloded(treasureItemJson);
    }

    private String getHeaderTitle(){
        return treasureItemJson.getTitle();
    }

    @Override
    public void onBackPressed() {
        // Stops MediaManager only when its notification is shown for this item and the item is
        // neither playing nor loading; active or loading playback keeps going after the activity
        // closes.
        if(MediaManager.getInstance().isNotificationShown(treasureItemJson) && !MediaManager.getInstance().isPlaying(treasureItemJson) && !MediaManager.getInstance().isLoading(treasureItemJson)){
            MediaManager.getInstance().stop();
        }

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);

        this.menu = menu;

        // The group starts hidden when the file is already downloaded.
        if (treasureItemJson != null){
            if(!downloadVisible()){
                menu.setGroupVisible(R.id.group_download, false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_download){
            if (!MediaManager.getInstance().fileDownloded(treasureItemJson)) {
                MediaManager.getInstance().downloadMultimedia(treasureItemJson);
            } else {
                Toast.makeText(this, R.string.you_have_downloaded_file, Toast.LENGTH_LONG).show();
            }
        }

        // Returns false even after handling the download item.
        return false;
    }
}
