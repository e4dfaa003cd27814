/*
 * Shows a grid of pre-journey topics read through PreJourneyItemMgr. Each tile opens
 * HtmlDisplayActivity with that item's HTML URI and name, and a separate button opens
 * BackpackActivity. loadData must run before initCustomUi because the grid adapter and the click
 * handler both index into preJourneyList. Going back discards the manager's singleton instance
 * before finishing.
 */
package ir.norrera.zaaer.prejourney.ui.prejourney;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.ui.HtmlDisplayActivity;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.prejourney.R;
import ir.norrera.zaaer.prejourney.model.eventlog.PreJourneyEventLogMgr;
import ir.norrera.zaaer.prejourney.model.prejourney.PreJourneyItemJson;
import ir.norrera.zaaer.prejourney.model.prejourney.PreJourneyItemMgr;
import ir.norrera.zaaer.prejourney.ui.backpack.BackpackActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PreJourneyActivity extends BaseActivity {

	/**
	 * The list that backs the grid; grid positions map directly to indexes in it.
	 */
	List<PreJourneyItemJson> preJourneyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setLayoutDirection exists only from API 17, so right-to-left layout is applied only on
		// those devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			getWindow()
					.getDecorView()
					.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		setContentView(R.layout.prejourney_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
		setSupportActionBar(toolbar);

		final TextView preJourneyTextTextView = (TextView) toolbar
				.findViewById(R.id.toolbarTitle);
		preJourneyTextTextView.setText(R.string.prejourney);
		FontUtil.getInstance().setMediumFont(true, preJourneyTextTextView);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}

		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
		// The toolbar arrow goes through onBackPressed, so it also clears the manager instance.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		loadData();
		initCustomUi();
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

	/**
	 * On a JSON or IO failure the stack trace is printed and an empty list is used, which gives an
	 * empty grid instead of a crash.
	 */
	private void loadData() {
		try {
			preJourneyList = PreJourneyItemMgr.getInstance().getPreJourneyList(
					this);
		} catch (JSONException | IOException e) {
			e.printStackTrace();
			preJourneyList = new ArrayList<PreJourneyItemJson>();
		}

	}

	protected void initCustomUi() {
		Button backPackButton = (Button) findViewById(R.id.preJourneybackPackButton);
		FontUtil.getInstance().setMediumFont(false, backPackButton);
		GridView grid = (GridView) findViewById(R.id.preJourneyGridView);
		grid.setAdapter(new PreJourneyGridAdapter(this,
				R.layout.prejourney_grid_item, preJourneyList));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View v,
					int position, long id) {
				PreJourneyEventLogMgr.addGeneralLog("activity_html_display",
						"from_button");
				Intent intent = new Intent(PreJourneyActivity.this,
						HtmlDisplayActivity.class);
				// The item is looked up by the clicked position in the same list the adapter was
				// built from.
				intent.putExtra(
						"htmlUri",
						preJourneyList.get(position).getHtmlUri());
				intent.putExtra("htmlTitle",
						preJourneyList.get(position).getName());
				startActivity(intent);

			}

		});

	}

	@Override
	protected void onDestroy() {
		// The literal 2 equals Log.VERBOSE, the level the other log calls use.
		PreJourneyEventLogMgr.addGeneralLog("activity_prejourney", "destroyed",
				2);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The manager singleton is dropped only on this back path, before finish, so the next
		// visit loads it again.
		PreJourneyItemMgr.destroyInstance();
		finish();

	}

	/**
	 * Has the View-parameter signature required for a layout onClick handler. It logs access, then
	 * opens the backpack screen.
	 */
	public void backpackOnclick(View v) {
		PreJourneyEventLogMgr.addGeneralLog("activity_backpack",
				"access_from_button", Log.VERBOSE);
		Intent intent = new Intent(this, BackpackActivity.class);
		startActivity(intent);
	}
}
