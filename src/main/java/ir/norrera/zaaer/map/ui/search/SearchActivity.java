/*
 * Search input screen. The user types into the toolbar's edit field, and the list below shows
 * either recent search history (empty field) or autocomplete suggestions (two or more characters).
 * A submission stores the text in search history and returns it to the caller as "searchText" with
 * RESULT_OK. Submissions come from the Enter key or searchOnClick(View), both of which require at
 * least three characters. A tapped suggestion goes through SearchAdapter straight to the
 * two-argument searchOnClick, skipping that check. Each change of the text rebuilds the list's
 * adapter.
 */
package ir.norrera.zaaer.map.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import net.belnetro.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.search.ZaaerSearchMgr;
import ir.norrera.zaaer.map.model.searchhistory.ZaaerSearchHistory;
import ir.norrera.zaaer.map.model.searchhistory.ZaaerSearchHistoryMgr;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {
    Toolbar myToolbar;

    private EditText searchEditText;
    private ListView autoCompleteListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The freeze animation for both entering and leaving is also applied on every exit path,
        // so the screen changes without a visible transition.
        overridePendingTransition(R.anim.freeze,
                R.anim.freeze);
        setContentView(R.layout.search_activity);

        myToolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(myToolbar);

        searchEditText = (EditText) myToolbar.findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(searchOnTextChangedListener);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN makes one Enter press submit once rather than again
                // on key up; returning true consumes the key.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    searchOnClick(null);
                    return true;
                }
                return false;
            }
        });

        FontUtil.getInstance().setMediumFont(false, searchEditText);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        myToolbar.setNavigationIcon(getResources().getDrawable(
                R.drawable.back));

        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setLayoutDirection exists only from API 17, so older devices keep the default toolbar
        // direction.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

            myToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        autoCompleteListView = (ListView) findViewById(R.id.autoCompleteListView);
        // This runs after the watcher is registered, so setting the text fires onTextChanged with
        // empty text and the list opens showing search history.
        setSearchText("");
    }

    public void searchOnClick(View v, String searchText) {
        ZaaerSearchHistory searchHistory = new ZaaerSearchHistory();
        // The same text serves as both the history entry's extuid and its expression, stamped with
        // the current time in milliseconds.
        searchHistory.setExtuid(searchText);
        searchHistory.setSearchExp(searchText);
        searchHistory.setTime(System.currentTimeMillis());
        try {
            ZaaerSearchHistoryMgr.getInstance().insertSearchHistory(
                    searchHistory);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A failed history insert is only printed; the search text is still returned to the
        // caller.
        Intent searchResultIntent = new Intent();
        searchResultIntent.putExtra("searchText", searchText);
        setResult(RESULT_OK, searchResultIntent);
        finish();
        overridePendingTransition(R.anim.freeze,
                R.anim.freeze);
    }

    public void setSearchText(String text) {
        searchEditText.setText("");
    }

    public void searchOnClick(View v) {
        String txt = searchEditText.getText().toString();
        // For example, "ab" shows the too-short message and keeps the screen open, while "abc" is
        // submitted.
        if (txt.length() < 3) {
            Toast.makeText(this,
                    getString(R.string.search_length_not_enought),
                    Toast.LENGTH_LONG).show();
            return;
        }
        searchOnClick(v, txt);
    }

    TextWatcher searchOnTextChangedListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence text, int start, int before,
                                  int count) {

            try {
                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                // Empty text asks for the last 5 history entries; a single character matches
                // neither branch and clears the list; two or more characters fetch autocompletes.
                if (text.length() == 0) {
					List<ZaaerSearchHistory> lastSearchHistories = ZaaerSearchHistoryMgr
							.getInstance().getLastSearchHistories(5);
					for (ZaaerSearchHistory searchHistory : lastSearchHistories) {
						// History entries without an expression are skipped, so fewer rows than
						// requested may appear.
						if (searchHistory.getSearchExp() != null) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("searchText", searchHistory.getSearchExp());
							data.add(map);
						}
					}

				} else if (text.length() >= 2) {
                    List<String> autoCompletes = ZaaerSearchMgr.getInstance()
                            .getSearchAutoCompletes(text.toString());
                    for (String autoComplete : autoCompletes) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("searchText", autoComplete);
                        data.add(map);
                    }
                }
                // A new adapter is built and set on each change, replacing whatever the list
                // showed before.
                SearchAdapter adapter = new SearchAdapter(SearchActivity.this, SearchActivity.this, data,
                        R.layout.search_list_row, new String[]{"searchText"},
                        new int[]{R.id.searchOptionText});
                autoCompleteListView.setAdapter(adapter);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    @Override
    protected void onStart() {
        SimplePage.incrementStartCount();
        super.onStart();
    }

    @Override
    protected void onStop() {
        SimplePage.decrementStartCount();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller receives the default RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.freeze,
                R.anim.freeze);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means this screen shows no options menu.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void initCustomUi() {
    }

    /**
     * This screen has no header fragment.
     */
    @Override
    protected void initHeaderFragment() {
    }
}
