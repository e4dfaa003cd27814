/*
 * Shows one prayer as styled paragraphs, with an optional audio player and download button, inside
 * an activity. The prayer arrives as JSON in the "data" extra and is parsed once in onCreate. If
 * parsing fails, the activity finishes. render builds the paragraph list from the stored font
 * size, color type and font type preferences, then either wires the player or hides it. Each
 * toolbar dialog writes one of those preferences and calls render again, so the page redraws in
 * place with the new look.
 */
package ir.solvotro.view.pray;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.player.PlayerController;
import ir.solvotro.model.media.MediaItem;
import ir.solvotro.model.pray.PrayData;
import ir.solvotro.model.pray.PrayParagraph;
import ir.solvotro.view.basic.BasicViews;
import ir.solvotro.view.media.MediaViews;

import net.belnetro.helper.ui.activity.UiBaseActivity;
import net.belnetro.helper.ui.elements.DetachableView;
import net.belnetro.helper.ui.elements.MySeekBar;
import net.belnetro.helper.util.JsonUtils;
import net.belnetro.helper.util.PrefsUtils;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewUtils;

public class PrayPage extends UiBaseActivity {

    /**
     * Order matters: a paragraph whose type sits at index i takes its text color from column i + 1
     * of the active palette, so "pray" uses column 1, "description" column 2 and "translation"
     * column 3.
     */
    static final String[] contentTypes = {"pray", "description", "translation"};
    // Per color type: background, then text colors for pray, description and translation.
    static final int[][] colorPalettes = {
            {0xfffefefe, 0xff555555, 0xffe65050, 0xff47aae8},
            {0xfffbf0d9, 0xff5b4636, 0xffe65050, 0xff47aae8},
            {0xff252525, 0xffcccccc, 0xffdb2626, 0xff47aae8}
    };

    /**
     * Parsed prayer shown by this page; null means the extras could not be read or parsed.
     */
    private PrayData prayData;

    private void setupPrayData() {
        // Any failure is caught here, including a null bundle when no extras were passed, or
        // malformed JSON. It leaves prayData null so that onCreate can finish the activity.
        try {
            Bundle bundle = getIntent().getExtras();
            String jsonPrayData = bundle.getString("data");
            prayData = PrayData.parse(JsonUtils.parse(jsonPrayData));
        } catch (Exception e) {
            prayData = null;
        }
    }

    /**
     * Runs on first display and again after every preference change; with no media the player area
     * is hidden instead of bound.
     */
    private void render() {
        renderItems();
        if (prayData.getMedia() != null) {
            bindPlayer();
            bindDownloadButton();
        } else {
            findViewById(R.id.player_view).setVisibility(View.GONE);
        }
    }

    private View createItemView(final PrayParagraph prayParagraph) {
        // Each paragraph gets its own inflated text view; default line spacing is 1.2 extra plus a
        // 1.2 multiplier unless overridden below.
        TextView contentView =
                (TextView) ViewUtils.inflate(this, R.layout.layout_content_text);
        contentView.setLineSpacing(1.2f, 1.2f);
        // A type not in contentTypes matches nothing, so that view keeps the layout's own colors,
        // size and typeface.
        for (int i = 0; i < contentTypes.length; i++) {
            if (contentTypes[i].equals(prayParagraph.getType())) {
                contentView.setGravity(Gravity.RIGHT);
                // Colors come from the palette row picked by the "article_color_type" preference,
                // which defaults to 1; the background is column 0.
                contentView.setBackgroundColor(colorPalettes[PrefsUtils.get("article_color_type", Integer.valueOf(1)).intValue()][0]);
                contentView.setTextColor(colorPalettes[PrefsUtils.get("article_color_type", Integer.valueOf(1)).intValue()][i + 1]);
                // Size is the stored font size times a factor. With the default 18, a "pray"
                // paragraph under font type 0 gets 18 × 1.25 = 22.5, and every other case gets 18
                // × 0.9 = 16.2.
                contentView.setTextSize((float)
                        (PrefsUtils.get("article_font_size", Integer.valueOf(18)).intValue()
                                *((prayParagraph.getType().equals("pray")
                                    && PrefsUtils.get("article_font_type", Integer.valueOf(0)).intValue() == 0?
                                1.25 : 0.9))));
                contentView.setTypeface(prayParagraph.getType().equals("pray")
                        && PrefsUtils.get("article_font_type", Integer.valueOf(0)).intValue() == 0 ?
                        ViewUtils.typefaceBold : ViewUtils.typefaceRegular);
                // Same condition as the size and typeface above: only "pray" text under font type
                // 0 gets the tighter 0.9 spacing.
                if (prayParagraph.getType().equals("pray")
                        && PrefsUtils.get("article_font_type", Integer.valueOf(0)).intValue() == 0) {
                    contentView.setLineSpacing(.9f, .9f);
                }
            }
        }
        contentView.setText(prayParagraph.getContent());
        return contentView;
    }

    private void renderItems() {
        // The page background uses the same palette row as the paragraphs, so both change together
        // when the color type changes.
        findViewById(R.id.background)
                .setBackgroundColor(colorPalettes[PrefsUtils.get("article_color_type", Integer.valueOf(1)).intValue()][0]);
        LinearLayout mainLayout = findViewById(R.id.main_layout);
        // Clearing first keeps repeated render calls from stacking duplicate paragraphs.
        mainLayout.removeAllViews();
        mainLayout.addView(
                ViewUtils.createSpacer(
                        ResourceUtils.dpToPx(20.0)));
        for (PrayParagraph prayParagraph : prayData.getParagraphs()) {
            mainLayout.addView(createItemView(prayParagraph));
        }
    }

    private void startPlayback(final int seek) {
        // Shows the player for this prayer's media at the given seek position inside the
        // activity's content root. The Runnable starts playback through PlayerController.
        MediaViews.showPlayer(findViewById(android.R.id.content),
                prayData.getMedia(), seek, new Runnable() {
                    @Override
                    public void run() {
                        // The intent carries the prayer serialized back to JSON under "data", the
                        // same key setupPrayData reads, so this page can be rebuilt from it.
                        Intent intent = new Intent(PrayPage.this, PrayPage.class)
                                .putExtra("data", prayData.toJson().toString());
                        PlayerController.start(PrayPage.this, prayData.getMedia(), intent, null);
                    }
                });
    }

    private void bindPlayer() {
        // Time labels use palette column 1, the same color as "pray" text, so they stay readable
        // on each background.
        startPlayback(3);
        TextView timeTextView = findViewById(R.id.time_text_view);
        timeTextView.setTextColor(colorPalettes[PrefsUtils.get("article_color_type", Integer.valueOf(1)).intValue()][1]);
        TextView lengthTextView = findViewById(R.id.length_text_view);
        lengthTextView.setText(prayData.getMedia().getDuration().getText());
        lengthTextView.setTextColor(colorPalettes[PrefsUtils.get("article_color_type", Integer.valueOf(1)).intValue()][1]);
        MySeekBar seekBar = findViewById(R.id.seek_bar);
        MediaViews.bindSeekBar(prayData.getMedia(), seekBar);
        DetachableView playerView = findViewById(R.id.player_view);
        // Progress events for other media are ignored. For this prayer's media, each reported
        // position redraws the player through startPlayback.
        MediaViews.setPlaybackListener(playerView, new PlayerController.PlaybackListener() {
            @Override
            public void onProgress(MediaItem item, final int position) {
                if (!prayData.getMedia().matches(item)) return;
                // Progress may arrive off the main thread, so the view update is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startPlayback(position);
                    }
                });
            }
        });
    }

    private void bindToolbar() {
        showPageTitle(prayData.getTitle());
        actionBar.addAction(R.drawable.icon_font_size_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicViews.showSelectDialog(PrayPage.this, R.string.font_size,
                        R.array.font_sizes,
                        new BasicViews.ItemSelectListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // Dialog index maps to a size of index × 4 + 15, so entries 0, 1
                                // and 2 give 15, 19 and 23.
                                PrefsUtils.put("article_font_size", Integer.valueOf(index * 4 + 15));
                                render();
                            }
                        });
            }
        });
        actionBar.addAction(R.drawable.icon_color_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicViews.showSelectDialog(PrayPage.this, R.string.color_type,
                        R.array.color_types,
                        new BasicViews.ItemSelectListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // The stored index selects a row of colorPalettes, so it must stay
                                // within the rows defined there.
                                PrefsUtils.put("article_color_type", Integer.valueOf(index));
                                render();
                            }
                        });
            }
        });
        actionBar.addAction(R.drawable.icon_font_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicViews.showSelectDialog(PrayPage.this, R.string.font_type,
                        R.array.font_types,
                        new BasicViews.ItemSelectListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // Font type 0 selects the larger, bold styling for "pray"
                                // paragraphs in createItemView; any other value uses the regular
                                // styling.
                                PrefsUtils.put("article_font_type", Integer.valueOf(index));
                                render();
                            }
                        });
            }
        });
    }

    private void bindDownloadButton() {
        View downloadButton = findViewById(R.id.download_button);
        MediaViews.setupDownload(this, prayData.getMedia(), downloadButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pray_page);
        setupPrayData();
        // Without parsed data there is nothing to show, so the activity closes before any view is
        // bound.
        if (prayData == null) {
            finish();
            return;
        }
        // The toolbar actions are added once; render runs again on each preference change.
        bindToolbar();
        render();
    }
}
