/*
 * Shows one stored memory, chosen by the "id" intent extra, as an info card with its share status,
 * its image list and an optional map location, and offers share, delete and edit buttons. The
 * first load happens in loadContent, and onResume later reloads and rebuilds the page so that
 * edits or deletions made on other screens appear. While the page is in the foreground it
 * registers itself as the send queue's change listener and rebuilds the card on each queue change;
 * onPause removes that listener.
 */
package ir.solvotro.view.memory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.api.share.SendQueue;
import ir.solvotro.model.memory.Memory;
import ir.solvotro.model.share.SendHistory;
import ir.solvotro.view.basic.dialog.DialogHelper;
import ir.solvotro.view.map.base.BaseMapActivity;
import ir.solvotro.view.post.PostsPage;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewUtils;

public class MemoryPage extends BaseMapActivity {
    /**
     * Null until loadContent has run, or when the lookup failed; onResume uses this to tell
     * whether the first load has happened.
     */
    private Memory memory;

    private void loadMemory() {
        // Any exception, such as missing extras, leaves memory null, so the caller closes the page
        // instead of crashing.
        try {
            memory = Memory.find(getIntent().getExtras().getInt("id"));
        } catch (Exception e) {
            memory = null;
        }
    }

    private void refresh() {
        setupActionBar();
        populateCard();
        updateMap();
        // The id passed to the listener is ignored: any queue change rebuilds the whole card,
        // which keeps the share-status line current while a send is in progress.
        SendQueue.setChangeListener(new SendQueue.ChangeListener() {
            @Override
            public void onChanged(int id) {
                populateCard();
            }
        });
    }

    private void updateMap() {
        // The marker is drawn only once the map is ready, but the map view's visibility is set
        // either way, so a memory without a location never shows an empty map.
        if (mapHolder.getMap() != null) {
            if (memory.hasLocation()) {
                MemoryViews.showLocation(MemoryPage.this, mapHolder, memory.getLocation().getLatLng());
            }
        }
        findViewById(R.id.map_view).setVisibility(memory.hasLocation() ? View.VISIBLE : View.GONE);
    }

    private void populateCard() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);

        // Both containers are cleared first because this runs again on each resume and each queue
        // change; without the clearing, cards would pile up.
        layout.removeAllViews();

        View v;
        v = createShareHistoryButton();

        if (v != null)
            layout.addView(v);

        v = MemoryViews.createCard(this, memory, R.layout.layout_memory_card_info);

        // The card's own image is hidden because the images appear in the separate list below, and
        // its click handler is removed so tapping the card does nothing here.
        v.findViewById(R.id.image_view).setVisibility(View.GONE);
        v.setOnClickListener(null);

        layout.addView(v);

        layout = (LinearLayout) findViewById(R.id.layout_image_list);
        layout.removeAllViews();

        v = createImageList();
        if (v != null) {
            layout.addView(v);
        }
    }

    private void setupActionBar() {
        initActionBar(R.string.post_view);

        actionBar.addButton(R.drawable.icon_share_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiBaseActivity.logEvent("memory.actionbar_share_button.click");
                startActivity(
                        new Intent(MemoryPage.this, ShareMemoryPage.class).putExtra("id", memory.getId()));
            }
        });

        actionBar.addButton(R.drawable.icon_delete_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiBaseActivity.logEvent("memory.actionbar_delete_button.click");
                // Deletion runs only after the user confirms, and the posts list is refreshed
                // before leaving so that it no longer shows the deleted memory.
                DialogHelper.showConfirm(MemoryPage.this, R.string.delete_memory, R.string.delete_text, new Runnable() {
                    @Override
                    public void run() {
                        Memory.delete(MemoryPage.this.memory.getId());
                        PostsPage.refreshPosts();
                        onBackPressed();
                    }
                });
            }
        });

        actionBar.addButton(R.drawable.icon_edit_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiBaseActivity.logEvent("memory.actionbar_edit_button.click");
                startActivity(
                        new Intent(MemoryPage.this, CreateMemoryPage.class)
                                .putExtra("id", memory.getId()));
            }
        });
    }

    private View createShareHistoryButton() {
        // Only the most recent send record is shown; with no record, no button is added.
        SendHistory history = SendHistory.findLast(memory.getId());

        if (history != null) {
            View v = ViewUtils.inflate(this, R.layout.layout_memory_share_history_button);

            // Defaults to the in-progress text; a finished send replaces it with the sent label
            // and its localized send date.
            String s = ResourceUtils.getString(R.string.sending_post);
            if (history.isSent()) {
                s = ResourceUtils.getString(R.string.sent_in) + " " + PhoneFormatter.localize(history.getSendDate());
            }

            ((TextView) v.findViewById(R.id.text_view)).setText(s);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResourceUtils.getContext().startActivity(
                            new Intent(ResourceUtils.getContext(), ShareMemoryHistoryPage.class)
                                    .putExtra("id", memory.getId())
                    );
                }
            });

            return v;
        }

        return null;
    }

    private View createImageList() {
        // Returns null for a null or empty image list so the caller adds nothing; null URIs inside
        // the list are skipped.
        if (memory.getImages() == null || memory.getImages().isEmpty()) {
            return null;
        } else {
            View v = ViewUtils.inflate(this, R.layout.layout_memory_image_list);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.main_layout);

            for (Uri u : memory.getImages()) {
                if (u == null) {
                    continue;
                }
                layout.addView(MemoryViews.createImage(this, u));
            }

            return v;
        }
    }

    @Override
    public void loadContent() {
        loadMemory();

        // A memory that cannot be found closes the page before any view is built.
        if (memory == null) {
            finish();
            return;
        }

        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setContentWithMap(savedInstanceState, R.layout.activity_memory, false);
    }

    @Override
    protected void onResume() {
        // Skipped until loadContent has set memory, so the first resume does not load twice; later
        // resumes reload to pick up edits and close the page if the memory has been deleted in the
        // meantime.
        if (memory != null) {
            loadMemory();
            if (memory == null) {
                finish();
            } else {
                refresh();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The send queue listener is set again by refresh() when the page resumes.
        SendQueue.setChangeListener(null);
        super.onPause();
    }
}
