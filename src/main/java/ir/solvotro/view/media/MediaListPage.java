/*
 * Fills the main layout with one list item for each media entry whose category id equals the
 * "type" extra, and takes the toolbar subtitle from the matching category's title.
 */
package ir.solvotro.view.media;

import android.os.Bundle;
import android.widget.LinearLayout;

import ir.solvotro.R;
import ir.solvotro.controller.content.ContentRepository;
import ir.solvotro.model.media.Media;

import net.belnetro.helper.ui.activity.UiBaseActivity;

public class MediaListPage extends UiBaseActivity {

    /**
     * Category id used as the filter.
     */
    private int type = 1;

    private void readTypeExtra() {
        try {
            // Falls back to 1 only when reading throws, such as when there is no extras bundle; a
            // bundle without the key yields 0.
            type = getIntent().getExtras().getInt("type");
        } catch (Exception e) {
            type = 1;
        }
    }

    private void setupToolbar() {
        setToolbarTitle(R.string.multimedia);
        populateList();
    }

    private void populateList() {
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        // Clearing first keeps a rerun from duplicating rows.
        mainLayout.removeAllViews();

        for (int i = 0; i < ContentRepository.getMediaList().size(); i++) {
            Media media = (Media) ContentRepository.getMediaList().get(i);
            if (media.getCategory().getId() == type) {
                setToolbarSubtitle(media.getCategory().getTitle());
                // The index passed is the item's position in the full repository list, not in the
                // filtered list.
                mainLayout.addView(MediaViews.createListItem(this, media, i));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_list);

        readTypeExtra();
        setupToolbar();
    }

}
