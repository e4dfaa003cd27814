/*
 * Full-screen search entry that returns the chosen text to its caller. The header fragment holds
 * the text field and receives this activity's key, text-change and click listeners. Each text
 * change rebuilds the suggestion list: from recent search history when the field is empty, or from
 * autocomplete results once at least two characters are typed. Text of three or more characters
 * can be submitted by the search button or the Enter key; it is stored in search history, and the
 * activity finishes with RESULT_OK and the text under SEARCH_TEXT. Opening and closing both use
 * the freeze animation.
 */
package ir.norrera.zaaer.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.model.search.ZaaerSearchMgr;
import ir.norrera.zaaer.model.searchhistory.ZaaerSearchHistory;
import ir.norrera.zaaer.model.searchhistory.ZaaerSearchHistoryMgr;
import ir.norrera.zaaer.ui.map.MapHeaderFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    private ListView autoCompleteListView;
    /**
     * Typed length at which autocomplete starts; a single character clears the list instead.
     */
    protected static final int MIN_AUTO_COMPLETE_SEARCH_SIZE = 2;
    /**
     * Key used both for suggestion rows and for the result extra returned to the caller.
     */
    public static final String SEARCH_TEXT = "searchText";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the freeze animation to the opening transition; each closing path repeats the
        // call.
        overridePendingTransition(R.anim.freeze, R.anim.freeze);
        setContentView(R.layout.search_activity);
        initUI();
        // The text watcher writes to this list view, so it must be set before any text change
        // arrives.
        autoCompleteListView = (ListView) findViewById(R.id.autoCompleteListView);
        setSearchText("");
    }


    @Override
    protected void initCustomUi() {

    }

    View.OnKeyListener searchOnKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down events act; ACTION_UP and ACTION_MULTIPLE fall through and return
            // false, so the view handles them normally.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Enter and the D-pad centre both run the header fragment's own searchOnClick
                    // listener, not this activity's field of that name, and return true to consume
                    // the key.
                    case KeyEvent.KEYCODE_ENTER:
                        ((MapHeaderFragment) headerFragment).searchOnClick.onClick(v);
                        return true;
                    default:
                        break;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
            } else if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            }
            return false;
        }
    };

    TextWatcher searchOnTextChangedListener = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                // Empty text shows up to 5 recent history entries and skips entries that have no
                // expression.
                if (s.length() == 0) {
                    List<ZaaerSearchHistory> searchHistories = ZaaerSearchHistoryMgr.getInstance()
                            .getLastSearchHistories(5L);
                    for (ZaaerSearchHistory history : searchHistories) {
                        if (history.getSearchExp() != null) {
                            Map<String, String> m = new HashMap<String, String>();
                            m.put(SEARCH_TEXT, history.getSearchExp());
                            data.add(m);
                        }
                    }

                } else if (s.length() >= MIN_AUTO_COMPLETE_SEARCH_SIZE) {
                    List<String> strings = ZaaerSearchMgr.getInstance()
                            .getSearchAutoCompletes(s.toString());
                    for (String string : strings) {
                        Map<String, String> m = new HashMap<String, String>();
                        m.put(SEARCH_TEXT, string);
                        data.add(m);
                    }

                }

                // A new adapter replaces the old one on every change, including an empty one, so
                // earlier suggestions never remain.
                autoCompleteListView.setAdapter(new SearchAdapter(
                        SearchActivity.this, SearchActivity.this, data,
                        R.layout.search_list_row, new String[]{SEARCH_TEXT},
                        new int[]{R.id.searchOptionText}
                ));
            } catch (SQLException e) {
                // A database error leaves the previous list on screen.
                e.printStackTrace();
            }

        }
    };

    /**
     * Left empty, so tapping the search text does nothing.
     */
    private View.OnClickListener searchTextOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private View.OnClickListener headerTextViewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Bound to the header's back icon; it closes the screen without setting a result, so the
     * caller receives RESULT_CANCELED.
     */
    private View.OnClickListener headerMenuIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            overridePendingTransition(R.anim.freeze, R.anim.freeze);
        }
    };

    private View.OnClickListener searchOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String text = ((MapHeaderFragment) headerFragment).getText();
            // Requires at least three characters, one more than autocomplete needs: "ab" gets
            // suggestions but shows a toast when submitted, while "abc" is submitted.
            if (text.length() < 3) {
                Toast.makeText(SearchActivity.this, getString(R.string.search_length_not_enought), Toast.LENGTH_LONG).show();
            } else {
                searchOnClick(v,text);
            }
        }
    };

	/**
	 * Shared submit path that takes the text directly and does no length check of its own.
	 */
	public void searchOnClick(View v,String string){
        ZaaerSearchHistory searchHistory = new ZaaerSearchHistory();
        // The text serves as both the external uid and the expression, stamped with the current
        // time in epoch milliseconds.
        searchHistory.setExtuid(string);
        searchHistory.setSearchExp(string);
        searchHistory.setTime(System.currentTimeMillis());
        try {
            ZaaerSearchHistoryMgr.getInstance().insertSearchHistory(searchHistory);
        } catch (SQLException e) {
            // A failed insert is only logged, and the text is still returned.
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra(SearchActivity.SEARCH_TEXT, string);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.freeze, R.anim.freeze);
	}

	
    public void setSearchText(String s) {
        // Casts the inherited header field, which is valid only after initHeaderFragment has
        // created a MapHeaderFragment.
        MapHeaderFragment headerFragment = (MapHeaderFragment) this.headerFragment;
        headerFragment.setSearchText(s);
    }

    @Override
    protected void initHeaderFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Built with the back drawable as its menu icon and wired to the listeners defined above.
        headerFragment = new MapHeaderFragment();

        ((MapHeaderFragment) headerFragment).setUIItems(R.drawable.back,
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.black),
                true,
                searchOnKeyListener, searchOnTextChangedListener,
                searchTextOnClick,
                headerTextViewOnClick, searchOnClick, headerMenuIconOnClick);

        ((MapHeaderFragment) headerFragment).setCustomizedSearchLayouts(getResources().getColor(R.color.white), R.drawable.search, R.drawable.close);
        ((MapHeaderFragment) headerFragment).setSearchText("");

        fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
        fragmentTransaction.commit(); // save the changes
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller receives RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.freeze, R.anim.freeze);
    }
}
