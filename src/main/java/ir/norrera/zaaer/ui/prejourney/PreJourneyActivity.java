/*
 * Shows pre-journey guide items, loaded from the app database, as a grid of titled icons. Tapping
 * an item opens its HTML page in HtmlDisplayActivity, passing the page's URI and title. The item
 * list is loaded once in onCreate and shared by the grid adapter and the click handler, so both
 * index the same list. The header carries the screen title and handlers for its menu and download
 * icons, and a separate action opens the backpack screen.
 */
package ir.norrera.zaaer.ui.prejourney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.model.prejourney.PreJourneyItem;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.ui.HtmlDisplayActivity;
import ir.norrera.zaaer.ui.backpack.BackpackActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PreJourneyActivity extends BaseActivity {

    /**
     * Filled by loadData and not replaced afterwards; grid positions index straight into it.
     */
    List<PreJourneyItem> preJourneyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prejourney_activity);
        // Runs before initUI so that the list is set before any UI setup reads it.
        loadData();
        initUI();
    }

    private void loadData() {
        try {
            preJourneyList = ZaaerDatabaseHelper.getInstance().getPreJourneyDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            // A database failure leaves an empty list, so the grid shows nothing instead of
            // failing on null.
            preJourneyList = new ArrayList<PreJourneyItem>();
        }
    }

    @Override
    protected void initCustomUi() {
        Button backPackButton = (Button) findViewById(R.id.preJourneybackPackButton);
        FontUtil.getInstance().setMediumFont(false, backPackButton);

        GridView gridView = (GridView) findViewById(R.id.preJourneyGridView);
        // The adapter receives this same list, so grid positions and preJourneyList indexes agree.
        PreJourneyGridAdapter adapter = new PreJourneyGridAdapter(this, R.layout.prejourney_grid_item, preJourneyList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PreJourneyActivity.this, HtmlDisplayActivity.class);
                intent.putExtra("htmlUri", preJourneyList.get(position).getHtmlUri());
                intent.putExtra("htmlTitle", preJourneyList.get(position).getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initHeaderFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Configured before it is added: the menu icon, two colours, the prejourney title string,
        // the numeric arguments as given, and the two click handlers below.
        headerFragment = new ZaaerHeaderFragment();

        ((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon, getResources().getColor(R.color.dark_blue), getResources().getColor(R.color.black), getResources().getString(R.string.prejourney), 8,
                0, 8, 4, menuOnClick, downloadOnClick);
        fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
        // The commit is scheduled by the fragment manager, so the fragment is not attached yet
        // when this method returns.
        fragmentTransaction.commit(); // save the changes
    }

    /**
     * Left empty, so tapping the header menu icon does nothing.
     */
    private View.OnClickListener menuOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Left empty, so tapping the header download icon does nothing.
     */
    private View.OnClickListener downloadOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }

    /**
     * Public and taking a single View, which is the signature a layout's android:onClick attribute
     * requires; it opens BackpackActivity on top of this screen.
     */
    public void backpackOnclick(View v){
        Intent intent = new Intent(this,BackpackActivity.class);
        startActivity(intent);
    }
}
