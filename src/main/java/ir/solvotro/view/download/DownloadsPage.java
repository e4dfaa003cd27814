/*
 * Lists every download item as a card with live progress. Each card's button pauses, starts or
 * removes the item depending on its state. Each card registers a DownloadManager listener, kept in
 * a list so that populateList and onDestroy can unregister them all before the cards go away.
 * Nothing is listed until write-storage permission is granted; until then a panel is shown whose
 * button requests read and write access, and onPermissionResult reloads once it is granted. When
 * an "id" extra names an unfinished item, that item is started before the list is built.
 */
package ir.solvotro.view.download;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.download.DownloadManager;
import ir.solvotro.model.download.DownloadItem;
import ir.solvotro.view.basic.BasicViews;

import java.util.ArrayList;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.Permission;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.ViewInflater;

public class DownloadsPage extends UiBaseActivity {
    /**
     * Holds the listeners registered for the current cards, so they can be unregistered from
     * DownloadManager when cards are rebuilt or the page is destroyed.
     */
    private ArrayList<DownloadManager.DownloadListener> listeners = new ArrayList<>();

    private View createDownloadCard(DownloadItem item) {
        View layout = ViewInflater.inflate(this, R.layout.layout_download_card);
        TextView nameTextView = (TextView) layout.findViewById(R.id.name_text_view);
        nameTextView.setText(item.getName());

        updateCard(item, layout);

        // An item already marked as downloading is started again each time its card is built, and
        // cards are rebuilt on every onResume.
        if (item.isDownloading()) {
            item.start();
        }
        final DownloadManager.DownloadListener listener = new DownloadManager.DownloadListener() {
            @Override
            public void onStateChanged(DownloadItem updated) {
                // Callbacks are moved to the UI thread before any view is touched. The card's own
                // item copy gets the new state, and the card is redrawn from the updated item, so
                // the button actions capture it.
                runOnUiThread(() -> {
                    if (item.getState() != updated.getState()) {
                        item.setState(updated.getState());
                    }
                    updateCard(updated, layout);
                });
            }

            @Override
            public void onProgressChanged(DownloadItem updated) {
                runOnUiThread(() -> updateProgress(updated, layout));
            }
        };
        listeners.add(listener);
        DownloadManager.addListener(item, listener);

        return layout;
    }

    /**
     * A removed item hides the whole card. Otherwise the button follows the state: downloading
     * shows pause, finished shows a red remove button that also hides the card, and any other
     * state shows start. The text, size and progress bar are updated in every case.
     */
    private void updateCard(DownloadItem item, View layout) {
        View moreInfoLayout = layout.findViewById(R.id.more_info_layout);
        ImageView buttonImage = (ImageView) layout.findViewById(R.id.button);
        if (item.isRemoved()) {
            layout.setVisibility(View.GONE);
        } else {
            View.OnClickListener buttonListener;
            if (item.isDownloading()) {
                moreInfoLayout.setVisibility(View.VISIBLE);
                buttonImage.setImageResource(R.drawable.icon_pause_white);
                buttonListener = view -> item.pause();
            } else if (item.isFinished()) {
                moreInfoLayout.setVisibility(View.GONE);
                buttonImage.setImageResource(R.drawable.icon_close_white);
                buttonImage.setBackgroundResource(R.drawable.shape_background_round_red);
                buttonListener = view -> {
                    item.remove();
                    layout.setVisibility(View.GONE);
                };
            } else {
                moreInfoLayout.setVisibility(View.GONE);
                buttonImage.setImageResource(R.drawable.icon_download_white);
                buttonListener = view -> item.start();
            }
            buttonImage.setOnClickListener(buttonListener);
        }

        int percent = item.getProgress();

        TextView downloadPercentTextView = (TextView) layout.findViewById(R.id.download_percent_text_view);
        // A progress of 0 shows the "prepare" text instead of a number; for example, 45 shows "45
        // " followed by the percent word.
        downloadPercentTextView.setText(PhoneFormatter.format(percent == 0 ? getString(R.string.prepare_download) : percent + " " + getString(R.string.percent)));
        TextView sizeTextView = (TextView) layout.findViewById(R.id.size_text_view);
        sizeTextView.setText(PhoneFormatter.formatSize((long) item.getSize()));
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        progressBar.setProgress(percent);
    }

    /**
     * Updates only the text and the bar and leaves the button alone, so it is used for progress
     * events rather than state changes.
     */
    private void updateProgress(DownloadItem item, View layout) {
        int percent = item.getProgress();
        TextView downloadPercentTextView = (TextView) layout.findViewById(R.id.download_percent_text_view);
        downloadPercentTextView.setText(PhoneFormatter.format(percent == 0 ? getString(R.string.prepare_download) : percent + " " + getString(R.string.percent)));
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        progressBar.setProgress(percent);
    }

    /**
     * @return true if storage permission accepted
     */
    public static boolean hasStoragePermission() {
        return Permission.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void startRequestedDownload() {
        try {
            // When the "id" key is absent, getInt returns 0. Any exception from the lookup or from
            // start is ignored.
            DownloadItem item = DownloadItem.find(getIntent().getExtras().getInt("id"));
            if (!item.isFinished()) item.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * load download items if storage permission accepted else request it
     */
    private void loadContent() {
        // The title is set whether or not permission has been granted.
        setupTitle();
        if (hasStoragePermission()) {
            startRequestedDownload();
            populateList();
        } else {
            showPermissionRequest();
        }
    }

    private void populateList() {
        findViewById(R.id.permission_layout).setVisibility(View.GONE);
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        // The previous cards' listeners are unregistered before those cards are replaced.
        releaseListeners();
        layout.removeAllViews();
        for (DownloadItem item : DownloadItem.getAll()) {
            layout.addView(createDownloadCard(item));
        }
        // An empty list gets a message view instead of staying blank.
        if (DownloadItem.getAll().size() == 0) {
            layout.addView(BasicViews.createMessageView(this, R.string.download_task_not_found));
        }
    }

    private void releaseListeners() {
        ((LinearLayout) findViewById(R.id.main_layout)).removeAllViews();
        if (listeners != null) {
            for (DownloadManager.DownloadListener listener : listeners) {
                DownloadManager.removeListener(listener);
            }
            listeners.clear();
        }
    }

    private void setupTitle() {
        setPageTitle(R.string.manage_downloads);
    }

    private void showPermissionRequest() {
        View layout = findViewById(R.id.permission_layout);
        layout.setVisibility(View.VISIBLE);
        // The button requests both read and write access, while hasStoragePermission checks only
        // write.
        layout.findViewById(R.id.add_image_button).setOnClickListener(
            v -> Permission.requestPermissions(DownloadsPage.this,
                new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                })
        );
    }

    @Override
    public void onPermissionResult() {
        if (hasStoragePermission()) {
            loadContent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads_page);
        loadContent();
        // loadContent has already shown the permission panel; the write permission is also
        // requested right away when the page is first created.
        if (!hasStoragePermission()) {
            Permission.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    protected void onDestroy() {
        releaseListeners();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // onResume also runs after onCreate, so the first launch calls loadContent twice. Each
        // call rebuilds the cards and their listeners.
        loadContent();
        super.onResume();
    }
}
