/*
 * Main screen that switches one layout between a grid of conversations and a list of search
 * results. onCreate builds the action bar and the grid once, while onResume rebuilds the search
 * view on every visit so the saved latest searches are reloaded. Non-blank typed text runs the
 * word search and swaps the grid for the result list; clearing it brings the grid back. Tapping a
 * result saves the query and opens ConversationActivity at that sentence, and tapping a grid cell
 * opens the conversation at its first row. The listeners share the query field, the latestSearches
 * list and the Search instance.
 */
package ir.solvotro.dictionary.view;

import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import ir.solvotro.dictionary.R;
import ir.solvotro.dictionary.controller.client.ConversationsListAdapter;
import ir.solvotro.dictionary.controller.client.Search;
import ir.solvotro.dictionary.controller.client.SharedPreferenceHandler;
import ir.solvotro.dictionary.model.database.DictDbQueryHelper;
import ir.solvotro.dictionary.model.model.Sentence;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Helper;

public class DictionaryMainActivity extends SimplePage {

    SimpleActionbar actionBar;
    SearchView searchView;
    Search search;
    GridView gridView;
    ListView listView;
    BaseAdapter gridAdapter;
    SimpleCursorAdapter suggestionAdapter;
    String query;
    ArrayList<String> latestSearches;
    /**
     * Indexed by grid position in the grid click handler, so entry n pairs with the n-th name from
     * getAllConversationNames; it holds nine entries.
     */
    public static final Integer conversationImages[] = {R.drawable.mokaleme1, R.drawable.mokaleme2,
                                                        R.drawable.mokaleme3, R.drawable.mokaleme4,
                                                        R.drawable.mokaleme5, R.drawable.mokaleme6,
                                                        R.drawable.mokaleme7, R.drawable.mokaleme8,
                                                        R.drawable.mokaleme9};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_main);
        // A single Search instance serves every query typed on this screen.
        search = new Search();

        setUpViews();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Built here rather than in onCreate so that searches saved while a conversation was open
        // show up as suggestions on return.
        setUpSearch();

    }

    private void setUpViews() {
        setUpActionBar();
        listView = (ListView) findViewById(R.id.listView);
        gridView = (GridView) findViewById(R.id.gridView);
        // Kept in a field so showConversationGrid can reattach it without querying the names
        // again.
        gridAdapter = new ConversationsListAdapter(this, DictDbQueryHelper.getAllConversationNames());
        showConversationGrid();
    }


    private void showConversationGrid() {
        // Hides the result list and shows the grid; the grid's click listener is set again on each
        // call.
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DictionaryMainActivity.this, ConversationActivity.class);
                // The name is fetched again by position, which matches the adapter's cell only
                // while the helper returns names in the same order.
                intent.putExtra("conversation", DictDbQueryHelper.getAllConversationNames().get(position));
                intent.putExtra("img", conversationImages[position]);
                // 0 makes ConversationActivity select its first row.
                intent.putExtra("startPoint", 0);
                startActivity(intent);
            }
        });
    }

    private void setUpActionBar() {
        actionBar = new SimpleActionbar(this, R.id.action_bar);
        actionBar.setBackgroundColor(Helper.getColor2(R.color.application_color));

        actionBar.setTitleText(R.string.dictionary_title);

        actionBar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        actionBar.addLeftActionWithId(R.drawable.icon_option, R.drawable.icon_option, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DictionaryMainActivity.this, LanguageOption.class);
                startActivity(intent);
            }
        });
    }

    private void setUpSearch() {
        latestSearches = SharedPreferenceHandler.getLatestSearches();

        searchView = (SearchView) findViewById(R.id.searchEditText);
        styleSearchHint();
        // Passing false clears text left from an earlier visit without submitting it.
        searchView.setQuery("", false);
        searchView.clearFocus();

        final String[] from = {"latestSearch"};
        final int[] to = {android.R.id.text1};
        // The adapter from a previous resume closes its cursor before being replaced.
        if (suggestionAdapter != null)
            suggestionAdapter.changeCursor(null);
        // Starts with no cursor; refreshSuggestions supplies one, and from/to bind the
        // "latestSearch" column to the row's text1 view.
        suggestionAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        refreshSuggestions();

        searchView.setSuggestionsAdapter(suggestionAdapter);

        // Keeps the search field expanded instead of collapsing to an icon.
        searchView.setIconifiedByDefault(false);

        // setTextDirection exists only from API 17 (JELLY_BEAN_MR1), hence the guard.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            searchView.setTextDirection(View.TEXT_DIRECTION_LOCALE);

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning true marks selection as handled so SearchView takes no default action.
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The position indexes latestSearches directly, which works because
                // refreshSuggestions added cursor rows in the same order from the same list.
                searchView.setQuery(latestSearches.get(position), false);
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                // Stored in the field because the result click listener reads it later, at click
                // time.
                query = s;
                // An empty query, or one of spaces only, switches back from the result list to the conversation grid.
                if (query.trim().length() == 0) {
                    query = "";
                    showConversationGrid();
                } else {
                    // The query is split on runs of whitespace, e.g. "where is  water" becomes
                    // ["where", "is", "water"]. Leading and trailing whitespace is trimmed first.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(DictionaryMainActivity.this, R.layout.view_listview_item, Search.toDisplayStrings(search.search(query.trim().split("\\s+"))));
                    gridView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            // Saves the text as it stands in the field, untrimmed, before leaving
                            // the screen.
                            SharedPreferenceHandler.addLatestSearch(searchView.getQuery().toString());

                            Intent intent = new Intent(DictionaryMainActivity.this, ConversationActivity.class);

                            // The search runs again with the current query and the clicked
                            // position picks the matching result, e.g. clicking row 2 takes the
                            // third result's id; this holds only if the search returns the same
                            // order as when the list was built.
                            intent.putExtra("conversation", DictDbQueryHelper.getConversationHavingSentenceId(Integer.valueOf(search.search(query.trim().split("\\s+")).get(position).getId())).getName());
                            // The sentence's order inside its conversation becomes the row
                            // ConversationActivity selects.
                            intent.putExtra("startPoint", DictDbQueryHelper.getSentenceOrderInsideConversation(Integer.valueOf(search.search(query.trim().split("\\s+")).get(position).getId())));

                            startActivity(intent);
                        }
                    });
                }
                // Returning false leaves SearchView's default handling, such as showing
                // suggestions, in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does nothing extra because results already follow each text change.
                return false;
            }
        });
    }

    // Reaches into SearchView's internal layout to style the query text field
    private void styleSearchHint() {
        try {
            // Children are reached by fixed index; if the SearchView layout differs, the cast or
            // null error is swallowed and the field keeps its default style.
            LinearLayout searchItemContainmentLinearLayout = (LinearLayout) searchView.getChildAt(0);
            LinearLayout innerLinearLayout1 = (LinearLayout) searchItemContainmentLinearLayout.getChildAt(2);
            LinearLayout innerLinearLayout2 = (LinearLayout) innerLinearLayout1.getChildAt(1);
            TextView searchText = (TextView) innerLinearLayout2.getChildAt(0);
            searchText.setHintTextColor(Color.GRAY);
            // setTextSize(float) treats the value as scaled pixels (sp).
            searchText.setTextSize(25);
        } catch (Exception ignored) {}
    }

    private void refreshSuggestions() {
        // CursorAdapter needs an "_id" column; using the list index as the id means a
        // latestSearches of ["cat", "dog"] gives rows (0, "cat") and (1, "dog"), so suggestion
        // positions equal list indexes.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "latestSearch"});
        for (int i = 0; i < latestSearches.size(); i++){
            cursor.addRow(new Object[]{i, latestSearches.get(i)});
            }
        // changeCursor closes the cursor it replaces.
        suggestionAdapter.changeCursor(cursor);
    }
}
