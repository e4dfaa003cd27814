/*
 * Hosts the tabbed holy places pager and offers a download action while the shared places images
 * item is unavailable. refreshDownloadState keeps a single listener registered on that item, and
 * each state change reruns it on the UI thread. onDestroy unregisters the last listener. The
 * static helpers let other pages check availability and get the images item's base path.
 */
package ir.solvotro.view.place;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import ir.solvotro.R;
import ir.solvotro.controller.download.DownloadManager;
import ir.solvotro.model.download.DownloadItem;
import ir.solvotro.view.download.DownloadsPage;
import ir.solvotro.view.place.tab.adapter.PlacePagerAdapter;

import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewUtils;
import net.belnetro.helper.ui.base.UiBaseActivity;

public class PlacesPage extends UiBaseActivity {

    private DownloadManager.DownloadListener placesListener;

    private boolean downloadActionAdded;

    /**
     * True only when the images item reports downloaded and storage permission is held; if either
     * is missing, this returns false.
     */
    public static boolean isDownloaded() {
        return getImagesItem().isDownloaded()
                && DownloadsPage.hasStoragePermission();
    }

    /**
     * Builds a fresh item on each call from the fixed "places" and "images-v1" identifiers.
     */
    public static DownloadItem getImagesItem() {
        return DownloadItem.create("places", "images-v1",
                ResourceUtils.getString(R.string.holy_places_images_title),
                ResourceUtils.getString(R.string.holy_places_images_text),
                true);
    }

    private void initContent() {
        if (shouldSkipSetup())
            return;
        refreshDownloadState();
        setupPager();
    }

    private void refreshDownloadState() {
        setActionBarTitle(R.string.holy_places);
        // The flag keeps repeated refreshes from adding the action twice, and this method never
        // removes the action once it is added.
        if (!isDownloaded() && !downloadActionAdded) {
            downloadActionAdded = true;
            actionBar.addAction(R.drawable.icon_download_white, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DownloadItem item = getImagesItem();
                    startActivity(new Intent(PlacesPage.this, DownloadsPage.class)
                            .putExtra("id", item.getId()));
                }
            });
        }
        // Unregistering first keeps only one listener registered, even though every state change
        // calls this method again.
        if (placesListener != null)
            DownloadManager.unregisterListener(placesListener);
        placesListener = new DownloadManager.DownloadListener() {
            @Override
            public void onStateChanged(DownloadItem item) {
                // runOnUiThread makes the refresh, which touches the action bar, run on the UI
                // thread whatever thread reports the change.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshDownloadState();
                    }
                });
            }

            @Override
            public void onUpdated(DownloadItem item) {

            }
        };
        DownloadManager.registerListener(getImagesItem(), placesListener);
    }

    private void setupPager() {
        PlacePagerAdapter adapter = new PlacePagerAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Opens on the page at index 4 and keeps up to four pages on each side of the current one
        // in memory.
        pager.setOffscreenPageLimit(4);
        pager.setCurrentItem(4);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager);
        ViewUtils.styleTabs(tabLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_pager);
        initContent();
    }

    @Override
    protected void onDestroy() {
        if (placesListener != null)
            DownloadManager.unregisterListener(placesListener);
        super.onDestroy();
    }

}
