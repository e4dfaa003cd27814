/*
 * Screen that shows one treasure item's HTML text in a WebView, with a media progress fragment and
 * a download menu action. onCreate resolves the item from the "treasure" and "index" extras
 * through TreasureItemMgr's cached list, then registers the activity with MediaManager for
 * download events; onDestroy unregisters it. The download menu group is hidden when the file is
 * already present as the menu is built, or later when this item's download completes.
 */
package ir.norrera.zaaer.treasure.ui.treasure;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.api.file.FileManager;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.treasure.R;
import ir.norrera.zaaer.treasure.logic.multimedia.IMediaDownloaderUiListener;
import ir.norrera.zaaer.treasure.logic.multimedia.MediaManager;
import ir.norrera.zaaer.treasure.model.eventlog.TreasureEventLogMgr;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemMgr;
import ir.norrera.zaaer.treasure.ui.treasure.fragment.MediaProgressFragment;

public class TreasureTextViewActivity extends BaseActivity implements IMediaDownloaderUiListener {
    /**
     * Index into the sorted item list of the treasure named by the "treasure" extra; defaults to
     * 0.
     */
    int treasureItemIndex;
    TreasureItemJson treasureItemJson;
    /**
     * Kept from onCreateOptionsMenu so a finished download can hide the download group later; null
     * until the menu is created.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_view_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        FontUtil.getInstance().setMediumFont(true, titleTv);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //noinspection ResourceType
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        WebView webView = (WebView) findViewById(R.id.htmlWebView);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true marks the long press as handled, so the WebView's own long-press
                // behaviour does not run.
                return true;
            }
        });

        treasureItemIndex = getIntent().getIntExtra("index", 0);
        String bookname = getIntent().getStringExtra("treasure");
        if (bookname == null) {
            Toast.makeText(this, R.string.problem_occured, Toast.LENGTH_LONG).show();
            finish();
        } else {
            try {
                // An index beyond the list size throws and is handled like a failed load, with a
                // toast and finish.
                treasureItemJson = TreasureItemMgr.getInstance().getTreasureItemList(this, bookname).get(treasureItemIndex);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.problem_occured, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            titleTv.setText(treasureItemJson.getTitle());
            // The item's HTML name was built by TreasureItemMgr from the article uid plus ".html";
            // FileManager turns it into a URI the WebView can load.
            webView.loadUrl(FileManager.getHtmlUri(this, treasureItemJson.getHtmlUri()));
            initMediaProgressFragment();
            // The listener is registered only after the item has been resolved, and onDestroy
            // removes it.
            MediaManager.getInstance().addMediaDownloaderUiListener(this);
        }
    }

    private void initMediaProgressFragment() {
        // The null case only logs a stack trace; nothing is thrown to the caller.
        if (treasureItemJson == null) {
            try {
                throw new NullPointerException("treasureItemJson is null!!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A fragment already in the container, for example after recreation, is reused and
            // pointed at this item instead of adding a second one.
            MediaProgressFragment mediaProgressFragment = (MediaProgressFragment) getSupportFragmentManager().findFragmentById(R.id.mediaProgressFragment);
            if (mediaProgressFragment != null) {
                mediaProgressFragment.setMultimedia(treasureItemJson);
                return;
            }
            mediaProgressFragment = new MediaProgressFragment();
            mediaProgressFragment.setMultimedia(treasureItemJson);
            android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.mediaProgressFragment, mediaProgressFragment, null);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        TreasureEventLogMgr.addGeneralLog(TreasureEventLogMgr.TYPE_ACTIVITY_TREASURE_TEXT,
                "destroyed", 2);
        // The listener is removed before super.onDestroy, so no download events reach the
        // finishing activity.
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
    public void onDownloadCompleted(TreasureItemJson multimedia) {
        // Only completion of this activity's own item matters; other items are ignored.
        if (treasureItemJson.equals(multimedia)) {
            // The menu change is posted with runOnUiThread so it runs on the main thread whatever
            // thread reports completion; menu is still null if the options menu has not been
            // built.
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

    private boolean downloadVisible() {
        // Download is offered only while MediaManager reports the file as not yet downloaded.
        return !MediaManager.getInstance().fileDownloded(treasureItemJson);
    }

    @Override
    public void onBackPressed() {
        // Media is stopped only when its notification is shown for this item and it is neither
        // playing nor loading; the screen closes in every case.
        if (MediaManager.getInstance().isNotificationShown(treasureItemJson) &&
                !MediaManager.getInstance().isPlaying(treasureItemJson) &&
                !MediaManager.getInstance().isLoading(treasureItemJson)) {
            MediaManager.getInstance().stop();
        }
        finish();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_download, menu);

        // The group is hidden here when the file already exists; otherwise onDownloadCompleted
        // hides it later.
        this.menu = menu;
        if (treasureItemJson != null && !downloadVisible()) {
            menu.setGroupVisible(R.id.group_download, false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            // A download starts only when the file is missing; otherwise a toast says it is
            // already downloaded. The method returns false for every item.
            if (!MediaManager.getInstance().fileDownloded(treasureItemJson)) {
                MediaManager.getInstance().downloadMultimedia(treasureItemJson);
            } else {
                Toast.makeText(this, R.string.you_have_downloaded_file, Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }
}
