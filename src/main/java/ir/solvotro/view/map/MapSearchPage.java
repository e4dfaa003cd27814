/*
 * Search screen that filters POI types and POIs by the typed text and returns the chosen one to
 * its caller. Every edit rebuilds the result list through showSearchResults, and empty text shows
 * recent searches instead. Choosing a card stores it as a recent search and finishes with a "type"
 * extra (1 for a POI, 2 for a POI type) and a "data" extra holding the item's JSON, which
 * MapPage's onActivityResult parses back.
 */
package ir.solvotro.view.map;

import android.content.Intent;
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
import ir.solvotro.model.map.RecentSearch;
import ir.solvotro.model.map.poi.PoiItem;
import ir.solvotro.model.map.poi.PoiType;
import ir.solvotro.view.basic.BasicViews;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.ActionBar;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewUtils;

public class MapSearchPage extends UiBaseActivity {

    private EditText searchEdit;
    private ImageView navIcon;
    private LinearLayout resultsLayout;

    /**
     * Builds a POI card that, when chosen, returns the POI to the caller as type 1.
     */
    private View createPoiCard(final PoiItem poiItem) {
        View card = MapCards.createPoiCard(this, poiItem);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEventWithValue("map.poi_card.click", String.valueOf(poiItem.getType()));
                // The recent entry uses the same type code as the result extra, so the empty-text
                // list can rebuild the matching kind of card.
                RecentSearch.add(new RecentSearch(1, poiItem.toJson().toString()));
                setResult(RESULT_OK, new Intent()
                        .putExtra("type", 1)
                        .putExtra("data", poiItem.toJson().toString())
                );
                finish();
            }
        });
        return card;
    }

    /**
     * Builds a POI type card that, when chosen, returns the type to the caller as type 2.
     */
    private View createPoiTypeCard(final PoiType poiType) {
        View card = MapCards.createPoiTypeCard(this, poiType);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEventWithValue("map.poi_type_card.click", String.valueOf(poiType.getId()));
                RecentSearch.add(new RecentSearch(2, poiType.toJson().toString()));
                setResult(RESULT_OK, new Intent()
                        .putExtra("type", 2)
                        .putExtra("data", poiType.toJson().toString())
                );
                finish();
            }
        });
        return card;
    }

    // Empty text shows the recent searches; otherwise up to 3 matching types and 10 matching POIs
    private void showSearchResults(String text) {
        resultsLayout.removeAllViews();
        if (TextUtils.isEmpty(text)) {
            // With empty text the nav button shows a back icon; with text it shows a close icon,
            // and onBackPressed then clears the text.
            navIcon.setImageResource(R.drawable.icon_back_white);
            for (RecentSearch recentSearch : RecentSearch.getAll()) {
                if (recentSearch.getType() == 1) {
                    resultsLayout.addView(createPoiCard(recentSearch.getPoiItem()));
                }
                if (recentSearch.getType() == 2) {
                    resultsLayout.addView(createPoiTypeCard(recentSearch.getPoiType()));
                }
            }
            // The empty-state view appears only when there are no recent searches.
            if (RecentSearch.getAll().isEmpty()) {
                resultsLayout.addView(BasicViews.createEmptyView(
                        this,
                        R.string.search_map_empty_description
                ));
            }
        } else {
            navIcon.setImageResource(R.drawable.icon_close_white);
            int count = 0;
            for (PoiType poiType : ContentRepository.getPoiTypes()) {
                // Matching is a case-sensitive substring test. For example, "caf" matches "cafe"
                // but not "Cafe".
                if (!poiType.getName().contains(text))
                    continue;
                resultsLayout.addView(createPoiTypeCard(poiType));
                count++;
                if (count >= 3)
                    break;
            }
            // The counter is reset so that POIs get their own limit of 10, on top of the 3 types.
            count = 0;
            for (PoiItem poiItem : PoiItem.getAll()) {
                // A POI matches if the text appears in either its title or its description.
                if (!poiItem.getTitle().contains(text) && !poiItem.getDescription().contains(text))
                    continue;
                resultsLayout.addView(createPoiCard(poiItem));
                count++;
                if (count >= 10)
                    break;
            }
        }
    }

    private void initViews() {
        setupActionBar();
        findResultsLayout();
        // Starts with empty text, so the page opens on the recent searches.
        showSearchResults("");
    }

    private void setupActionBar() {
        actionBar = new ActionBar(this, R.id.action_bar);
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.colorPrimary));
        searchEdit = (EditText) ViewUtils.inflate(this, R.layout.layout_search_edit_text);
        // The edit box fills the action bar's title area.
        searchEdit.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        actionBar.setTitleView(searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showSearchResults(s.toString());
            }
        });
        // The nav button behaves like the back key: it clears the text first and leaves only when
        // the text is already empty.
        int navIconId = actionBar.addButton(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        navIcon = (ImageView) actionBar.getButton(navIconId);
    }

    private void findResultsLayout() {
        resultsLayout = (LinearLayout) findViewById(R.id.main_layout);
    }

    // Clears the search text first, leaves the page only when it is already empty
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            // Setting the text triggers afterTextChanged, which brings the recent-search list
            // back.
            searchEdit.setText("");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, since its lookups search this layout.
        setContentView(R.layout.activity_map_search);
        initViews();
    }

}
