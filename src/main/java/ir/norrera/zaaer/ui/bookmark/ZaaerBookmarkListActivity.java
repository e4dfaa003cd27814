/*
 * Bookmark list screen that reuses the inherited list logic with its own header and row adapter.
 * onCreate reads two display flags from the intent. The overridden hooks supply a
 * ZaaerBookmarkListAdapter bound to book_mark_list_row and a ZaaerHeaderFragment titled bookmarks.
 */
package ir.norrera.zaaer.ui.bookmark;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import ir.norrera.commons.map.map.ui.bookmark.BookmarkListActivity;
import ir.norrera.commons.map.map.ui.bookmark.BookmarkListAdapter;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ZaaerBookmarkListActivity extends BookmarkListActivity {
	/**
	 * Set from the showSearch extra; false when absent.
	 */
	private boolean showSearch;
	/**
	 * Set from the showMenuIcon extra; View.GONE when absent.
	 */
	private int menuIconVisibility;
	
	private View.OnClickListener menuOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	private View.OnClickListener downloadOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showSearch = getIntent().getBooleanExtra("showSearch", false);
		menuIconVisibility = getIntent().getIntExtra("showMenuIcon", View.GONE);
	}
	
	@Override
	protected BookmarkListAdapter createBookmarkListAdapter (BookmarkListActivity act, ArrayList<HashMap<String, String>> arrayList){
		return new ZaaerBookmarkListAdapter(this, getBaseContext(), arrayList, R.layout.book_mark_list_row,
				new String[] { "bookMarkTitle", "bookMarkPosition", "bookMarkDescription", "bookMarkImgId" , "bookMarkId" },
				new int[] { R.id.bookMarkTitleTv, R.id.positionTv, R.id.bookMarkDescriptionTv, R.id.bookMarkImg });
	}
	
	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		headerFragment = new ZaaerHeaderFragment();

		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon,
				getResources().getColor(R.color.dark_blue), getResources().getColor(R.color.black), getResources()
						.getString(R.string.bookmarks), View.GONE,
				View.VISIBLE, View.GONE, View.INVISIBLE, menuOnClick, downloadOnClick);
		
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}

}
