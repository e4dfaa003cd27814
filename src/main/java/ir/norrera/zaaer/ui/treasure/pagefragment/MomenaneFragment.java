/*
 * Shows every Momenane row from the database in a list and opens an HTML viewer for the tapped
 * row. The rows are queried afresh each time the view is created. They are handed to a
 * MomenaneAdapter and read again by position when an item is clicked, so the tapped row's URI and
 * name go out as intent extras.
 */
package ir.norrera.zaaer.ui.treasure.pagefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.model.treasure.json.Momenane;
import ir.norrera.zaaer.ui.HtmlDisplayActivity;
import ir.norrera.zaaer.ui.treasure.adapter.MomenaneAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MomenaneFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.treasure_tab_list, container, false);
		// Declared final so the click listener below can capture it; the listener indexes the same
		// list the adapter displays, so click positions line up with the rows shown.
		final List<Momenane> momenaneList = getMomenaneItems();
		ListView lView = (ListView) view.findViewById(R.id.treasureTabListView);
		MomenaneAdapter adapter = new MomenaneAdapter(this.getActivity(), momenaneList);

		lView.setAdapter(adapter);

		lView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(getActivity(), HtmlDisplayActivity.class);
				intent.putExtra("htmlUri", momenaneList.get(position).getHtmlUri());
				intent.putExtra("htmlTitle", momenaneList.get(position).getName());
				startActivity(intent);

			}
		});
		return view;
	}

	/**
	 * On SQLException the stack trace is printed and the empty list created first is returned, so
	 * the screen shows no rows instead of failing.
	 */
	private List<Momenane> getMomenaneItems() {
		List<Momenane> rowItems = new ArrayList<Momenane>();
		try {
			rowItems = ZaaerDatabaseHelper.getInstance().getMomemaneDao().queryForAll();
		} catch (SQLException e) {

			e.printStackTrace();
		}

		return rowItems;
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}

}
