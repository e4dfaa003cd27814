/*
 * Shows the stored backpack items in a list and applies the results of two child screens. One is a
 * title popup that adds an item; the other is a delete confirmation, launched from
 * BackpackAdapter, that marks an item deleted. The adapter holds the same list object as this
 * activity, and after each change a new adapter is built over it and reattached. onCreate sets up
 * the toolbar and then calls initCustomUi, which loads the list before the adapter is created.
 */
package ir.norrera.zaaer.prejourney.ui.backpack;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.prejourney.R;
import ir.norrera.zaaer.prejourney.model.eventlog.PreJourneyEventLogMgr;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItem;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItemMgr;
import ir.norrera.zaaer.prejourney.ui.IntentKeys;

import java.util.ArrayList;
import java.util.List;

public class BackpackActivity extends BaseActivity {

	/**
	 * In-memory items shown by the list; getBackpackList makes sure it is never null, and the
	 * adapter reads this same object by reference.
	 */
	private List<BackPackItem> backpackList;
	private BackpackAdapter adapter;
	private ListView listView;

	/**
	 * Request code that marks a result as coming from the title popup; delete results arrive with
	 * request code 10 instead.
	 */
	private final int REQUEST_TITLE = 6542;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backpack_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
		setSupportActionBar(toolbar);

		final TextView backPackAppBarTitle = (TextView) toolbar
				.findViewById(R.id.toolbarTitle);
		backPackAppBarTitle.setText(R.string.backpack);
		FontUtil.getInstance().setMediumFont(true, backPackAppBarTitle);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}

		// Both the toolbar arrow and the hardware back button end in onBackPressed, which only
		// finishes this screen.
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// setLayoutDirection exists only from API 17, so on older devices the toolbar keeps its
		// default direction.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}
		initCustomUi();
	}

	protected void initCustomUi() {
		listView = (ListView) findViewById(R.id.backpackListView);
		// Must run before the adapter is built, because the adapter indexes into this list and
		// would fail on null.
		getBackpackList();

		adapter = new BackpackAdapter(this, backpackList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> argm, View v, int position,
					long id) {
			}
		});

	}

	/**
	 * Reads the list from the manager singleton and prints any exception. On the first load a
	 * failure or a null result leaves an empty list. On a later reload a failure keeps the
	 * previous contents.
	 */
	private void getBackpackList() {
		try {
			backpackList = BackPackItemMgr.getInstance().getBackPackList();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (backpackList == null) {
			backpackList = new ArrayList<BackPackItem>();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_TITLE) {

			if (resultCode == RESULT_OK) {
				// The popup returns RESULT_OK only with a non-blank title, so title is never empty
				// or whitespace-only here.
				String title = data.getStringExtra(IntentKeys.KEY_TITLE);

				BackPackItem item = new BackPackItem();
				item.setChecked(false);
				item.setDeleted(false);
				// Items added by the user are deletable, so the adapter shows the delete icon for
				// them.
				item.setCanBeDeleted(true);
				item.setTitle(title);

				// The item is persisted before it is added to the list. If create throws, the
				// method returns early so the screen never shows an item that was not saved.
				try {
					BackPackItemMgr.getInstance().create(item);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				// first add and then list
				backpackList.add(item);
				// A fresh adapter is attached rather than notifying the old one; both wrap the
				// same backpackList.
				adapter = new BackpackAdapter(this, backpackList);
				listView.setAdapter(adapter);

				// Builds an analytics value of the form "title:<title>"; for a title of Passport
				// it is "title:Passport".
				StringBuilder anayticsParameter = new StringBuilder();
				anayticsParameter.append("title");
				anayticsParameter.append(":");
				anayticsParameter.append(item.getTitle());
				PreJourneyEventLogMgr.addGeneralLog("activity_backpack_add",
						anayticsParameter.toString());

			}

		} else if (requestCode == 10) {
			// Request code 10 is the one BackpackAdapter uses when it opens the delete popup, and
			// "id" is the extra key it puts there.
			if (resultCode == RESULT_OK) {
				long id = data.getLongExtra("id", -1);
				// -1 is the default returned when no id extra is present, so nothing is changed in
				// that case.
				if (id != -1) {
					try {
						BackPackItem rowItem = BackPackItemMgr.getInstance()
								.queryForId(id);
						// Deletion is a flag update on the stored row, not a removal of the row.
						rowItem.setDeleted(true);
						BackPackItemMgr.getInstance().update(rowItem);
						// The list is reloaded from the manager instead of being edited locally,
						// so the screen follows the stored state.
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

	/**
	 * Has the View-parameter signature that Android requires for a layout onClick handler. It logs
	 * the tap, then opens the title popup for a result.
	 */
	public void addOnClick(View v) {
		PreJourneyEventLogMgr.addGeneralLog("activity_backpack_add",
				"from_button", Log.VERBOSE);
		Intent intent = new Intent(this, BackpackPopupActivity.class);
		startActivityForResult(intent, REQUEST_TITLE);
	}

	@Override
	protected void onStart() {
		SimplePage.startActivityNotify();
		super.onStart();
	}

	@Override
	protected void onStop() {
		SimplePage.stopActivityNotify();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		PreJourneyEventLogMgr.addGeneralLog("activity_backpack", "destroyed",
				Log.VERBOSE);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Finishes directly without calling super.
		finish();
	}
}
