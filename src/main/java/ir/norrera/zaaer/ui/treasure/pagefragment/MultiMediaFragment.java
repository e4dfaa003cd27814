/*
 * Base list screen for the multimedia tabs: each subclass supplies the item list and a two-row
 * flag, and this class builds the list view, its MultiMediaAdapter and the click handling. The
 * list is fetched in onCreate and kept for the life of the fragment instance, while the adapter is
 * rebuilt with each new view. A tap routes the item to a text, voice or video viewer, chosen first
 * by its class and then by its type string.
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
import ir.norrera.zaaer.logic.multimedia.MediaManager;
import ir.norrera.zaaer.model.treasure.Doa;
import ir.norrera.zaaer.model.treasure.Multimedia;
import ir.norrera.zaaer.ui.treasure.TreasureTextViewActivity;
import ir.norrera.zaaer.ui.treasure.TreasureVideoViewActivity;
import ir.norrera.zaaer.ui.treasure.TreasureVoiceViewActivity;
import ir.norrera.zaaer.ui.treasure.adapter.MultiMediaAdapter;

import java.util.List;

public abstract class MultiMediaFragment extends Fragment implements ListView.OnItemClickListener {

	protected List<Multimedia> rowItems;
	protected MultiMediaAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rowItems = getMultimediaList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.treasure_tab_list, container, false);
		ListView lView = (ListView) view.findViewById(R.id.treasureTabListView);
		// Refetches only when the earlier fetch left the list null, so recreating the view reuses
		// the same list.
		if (rowItems == null)
			rowItems = getMultimediaList();
		adapter = new MultiMediaAdapter(this.getActivity(), rowItems, isTwoRow());
		lView.setAdapter(adapter);
		lView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Doa instances are tested first, so they open the text viewer whatever their type string;
		// other items are matched on getType, and any type other than voice or video throws.
		if (rowItems.get(position) instanceof Doa) {
			Intent intent = new Intent(getActivity(), TreasureTextViewActivity.class);
			intent.putExtra("voice_index", MediaManager.getInstance().getVoiceList().indexOf(rowItems.get(position)));
			getActivity().startActivity(intent);

		} else if (rowItems.get(position).getType().equals("voice")) {
			Intent intent = new Intent(getActivity(), TreasureVoiceViewActivity.class);
			intent.putExtra("voice_index", MediaManager.getInstance().getVoiceList().indexOf(rowItems.get(position)));
			getActivity().startActivity(intent);

		} else if (rowItems.get(position).getType().equals("video")) {
			startVideoActivity(position);
		} else {
			throw new IllegalStateException("wrong multimedia type");
		}
	}

	abstract List<Multimedia> getMultimediaList();

	abstract boolean isTwoRow();

	private void startVideoActivity(int position) {
		Intent intent = new Intent(getActivity(), TreasureVideoViewActivity.class);
		// indexOf finds the item by equals in MediaManager's video list, giving -1 when the item
		// is not in that list.
		intent.putExtra("videoIndex", MediaManager.getInstance().getVideoList().indexOf(rowItems.get(position)));
		getActivity().startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		// Releases the adapter's listener before the view is torn down; the next onCreateView
		// builds a fresh adapter.
		adapter.removeListener();
		super.onDestroyView();
	}
}
