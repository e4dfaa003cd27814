/*
 * Searches prayer titles as the user types in an action bar text field and lists matching prayers
 * below it. Each text change calls showResults, which rebuilds the result list from
 * ContentRepository's categories and switches the action icon. With no text, an empty-state view
 * is shown; back first clears any text before leaving the page.
 */
package ir.solvotro.view.pray;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.solvotro.R;
import ir.solvotro.controller.content.ContentRepository;
import ir.solvotro.model.pray.PrayCategory;
import ir.solvotro.model.pray.PrayData;
import ir.solvotro.view.basic.BasicViews;

import net.belnetro.helper.ui.activity.UiBaseActivity;
import net.belnetro.helper.util.ActionBar;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewUtils;

public class SearchPrayPage extends UiBaseActivity {

    private EditText searchInput;
    private LinearLayout resultsLayout;
    private ImageView actionIcon;

    /**
     * Rebuilds the list from scratch on every keystroke. An empty or null key shows the
     * empty-state view and the back icon; otherwise matches are listed and the icon becomes a
     * close icon.
     */
    private void showResults(String key) {
        resultsLayout.removeAllViews();
        if (TextUtils.isEmpty(key)) {
            actionIcon.setImageResource(R.drawable.icon_back_white);
            resultsLayout.addView(BasicViews.createEmptyView(this, R.string.search_pray_empty_description));
            return;
        }
        actionIcon.setImageResource(R.drawable.icon_close_white);
        for (PrayCategory category : ContentRepository.getPrayCategories()) {
            for (PrayData pray : category.getPrays()) {
                // Plain String.contains, so matching is case-sensitive and exact on substrings. A
                // prayer listed under two categories appears twice.
                if (pray.getTitle()
                        .contains(key)) {
                    resultsLayout.addView(PrayItemViews.create(this, pray));
                }
            }
        }
    }

    private void setupPage() {
        // Order matters: showResults uses both actionIcon, set in setupActionBar, and
        // resultsLayout, set in findViews. The initial empty key shows the empty state.
        setupActionBar();
        findViews();
        showResults("");
    }

    private void setupActionBar() {
        actionBar = new ActionBar(this, R.id.action_bar);
        actionBar.setBackgroundColor(ResourceUtils.color(R.color.colorPrimary));
        searchInput = (EditText) ViewUtils.inflate(this, R.layout.layout_search_edit_text);
        searchInput.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        actionBar.setTitleView(searchInput);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showResults(s.toString());
            }
        });

        int action = actionBar.addActionWithId(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so while text is present this icon clears the
                // search rather than closing the page.
                onBackPressed();
            }
        });
        // The back icon switches to a clear icon while there is search text
        actionIcon = (ImageView) actionBar.getActionView(action);
    }

    private void findViews() {
        resultsLayout = findViewById(R.id.main_layout);
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            // Clearing the text fires afterTextChanged, which calls showResults with an empty key
            // and restores the back icon.
            searchInput.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pray_search);
        setupPage();
    }
}
