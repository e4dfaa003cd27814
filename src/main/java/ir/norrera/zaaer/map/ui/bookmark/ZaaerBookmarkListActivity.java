/*
 * Shows the bookmark list by extending the shared BookmarkListActivity. This screen supplies the
 * toolbar, the row adapter with its field-to-view mapping, and lifecycle logging. The options menu
 * is suppressed, so no action bar items appear.
 */
package ir.norrera.zaaer.map.ui.bookmark;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import ir.norrera.commons.map.ui.bookmark.BookmarkListActivity;
import ir.norrera.commons.map.ui.bookmark.BookmarkListAdapter;
import ir.norrera.commons.ui.util.FontUtil;
import net.belnetro.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;

import java.util.ArrayList;
import java.util.HashMap;

public class ZaaerBookmarkListActivity extends BookmarkListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    @Override
    public void initCustomUi() {
        // The toolbar title replaces the default action bar title, and the back arrow routes to
        // onBackPressed.
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.bookmarks);
        FontUtil.getInstance().setLargeFont(true,toolbarTitle);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), hence the guard before
        // forcing right-to-left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
    @Override
    public BookmarkListAdapter createBookmarkListAdapter(BookmarkListActivity bookmarkListActivity, ArrayList<HashMap<String, String>> list) {
        // Keys and view ids pair up by position, so the first four keys fill the four views and
        // bookMarkId has no view id in the array.
        return new ZaaerBookmarkListAdapter(this, getBaseContext(), list, R.layout.book_mark_list_row,
                new String[] { "bookMarkTitle", "bookMarkPosition", "bookMarkDescription","bookMarkImgId","bookMarkId" }, new int[] {
                R.id.bookMarkTitleTv, R.id.positionTv, R.id.bookMarkDescriptionTv,R.id.bookMarkImg});

    }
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
    protected void onDestroy() {
        MapEventLogMgr.addGeneralLog("activity_my_bookmarks", "destroyed", 2);
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means Android shows no options menu for this screen.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

}
