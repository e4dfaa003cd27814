/*
 * Lists backpack items not flagged as deleted and lets the user add items through
 * BackpackPopupActivity or soft-delete them through a confirmation popup that BackpackAdapter
 * starts on this activity. Both popups report back in onActivityResult. An added item is created
 * in the database and appended to the in-memory list. A deletion sets the item's deleted flag,
 * updates it and reloads the list from the database. After each change a new BackpackAdapter is
 * built over the list and set on the ListView.
 */
package ir.norrera.zaaer.ui.backpack;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.model.prejourney.BackPackItem;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.ui.IntentKeys;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BackpackActivity extends BaseActivity {

	/**
	 * Request code for the add-title popup; it must differ from 10, which the adapter uses for
	 * delete confirmations.
	 */
	private final int REQUEST_TITLE = 6542;
	private List<BackPackItem> backpackList;
	private BackpackAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backpack_activity);
		initUI();
	}

	@Override
	protected void initCustomUi() {
		listView = (ListView) findViewById(R.id.backpackListView);

		// The list must be loaded before the adapter is built, because the adapter keeps this same
		// list reference.
		getBackpackList();
		adapter = new BackpackAdapter(this, backpackList);
		listView.setAdapter(adapter);
		// Row clicks do nothing here; interaction happens through each row's toggle and delete
		// icon.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	/**
	 * Selects rows whose isDeleted column is 0. On a SQLException it falls back to an empty list,
	 * so the adapter never receives null.
	 */
	private void getBackpackList() {

		try {
			backpackList = ZaaerDatabaseHelper.getInstance().getBackpackDao().queryBuilder().where().eq("isDeleted", 0).query();
		} catch (SQLException e) {
			e.printStackTrace();
			backpackList = new ArrayList<BackPackItem>();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TITLE) {
			if (resultCode == RESULT_OK) {
				// The popup returns RESULT_OK only for a title that is not blank after trimming.
				// New items start unchecked, not deleted and deletable.
				String title = data.getStringExtra(IntentKeys.KEY_TITLE);
				BackPackItem item = new BackPackItem();
				item.setChecked(false);
				item.setDeleted(false);
				item.setCanBeDeleted(true);
				item.setTitle(title);

				try {
					ZaaerDatabaseHelper.getInstance().getBackpackDao().create(item);
				} catch (SQLException e) {
					e.printStackTrace();
					// Returning here keeps an item that was never stored out of the visible list.
					return;
				}
				
				// The new item is appended in memory rather than reloaded, so it shows up without
				// a second query.
				backpackList.add(item);
				adapter = new BackpackAdapter(this, backpackList);
				listView.setAdapter(adapter);
			}
		} else if (requestCode == 10) {
			// result of the delete confirmation popup started by the adapter
			if (resultCode == RESULT_OK) {
				// -1 marks a result without an id extra, which is then ignored.
				long id = data.getLongExtra("id", -1);
				if (id != -1) {
					try {

						BackPackItem itemToDelete = ZaaerDatabaseHelper.getInstance().getBackpackDao().queryForId(id);
						// Soft delete: the row stays in the table, and the isDeleted filter in
						// getBackpackList hides it after the reload.
						itemToDelete.setDeleted(true);
						ZaaerDatabaseHelper.getInstance().getBackpackDao().update(itemToDelete);
						getBackpackList();
						adapter = new BackpackAdapter(this, backpackList);
						listView.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void addOnClick(View v) {
		Intent intent = new Intent(this, BackpackPopupActivity.class);
		startActivityForResult(intent, REQUEST_TITLE);
	}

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
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon, getResources().getColor(R.color.dark_blue), getResources().getColor(R.color.black),
				getResources().getString(R.string.backpack), View.GONE, 0, View.GONE, 4, menuOnClick, downloadOnClick);
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}

}
