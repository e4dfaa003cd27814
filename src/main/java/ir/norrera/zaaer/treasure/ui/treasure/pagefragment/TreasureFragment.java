/*
 * Lists the items of one treasure in a ListView and opens a viewer activity that matches the type
 * of each tapped item. The "treasure" argument names which items to load, and the "widgetType"
 * argument picks the row adapter. Items are loaded in onCreate. The adapter is built once and kept
 * when the view is recreated, until onDestroy clears it. While the view exists the fragment
 * listens to MediaManager for download and playback events and redraws the whole list on each one.
 * Progress ticks are ignored.
 */
package ir.norrera.zaaer.treasure.ui.treasure.pagefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.norrera.zaaer.commons.ui.HtmlDisplayActivity;
import ir.norrera.zaaer.treasure.R;
import ir.norrera.zaaer.treasure.logic.multimedia.IMediaDownloaderUiListener;
import ir.norrera.zaaer.treasure.logic.multimedia.IMediaPlayerUiListener;
import ir.norrera.zaaer.treasure.logic.multimedia.MediaManager;
import ir.norrera.zaaer.treasure.model.eventlog.TreasureEventLogMgr;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemMgr;
import ir.norrera.zaaer.treasure.ui.treasure.TreasureTextViewActivity;
import ir.norrera.zaaer.treasure.ui.treasure.TreasureVideoViewActivity;
import ir.norrera.zaaer.treasure.ui.treasure.TreasureVoiceViewActivity;
import ir.norrera.zaaer.treasure.ui.treasure.adapter.OneRowAdapter;
import ir.norrera.zaaer.treasure.ui.treasure.adapter.ThreeRowAdapter;
import ir.norrera.zaaer.treasure.ui.treasure.adapter.TreasureAdapter;
import ir.norrera.zaaer.treasure.ui.treasure.adapter.TwoRowAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TreasureFragment extends Fragment implements AdapterView.OnItemClickListener, IMediaDownloaderUiListener, IMediaPlayerUiListener {

    private String treasure;
    private String widgetType;
    /**
     * This is the same list instance handed to the adapter, so the position passed to onItemClick
     * indexes into it directly.
     */
    protected List<TreasureItemJson> rowItems;
    protected TreasureAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here. A missing "treasure" value leaves the field null,
        // which makes getTreasureItemList return an empty list.
        this.treasure = getArguments().getString("treasure");
        // Bundle.getString with a default returns "one_row" when the key is absent or maps to
        // null, so the switch below never receives null.
        this.widgetType = getArguments().getString("widgetType", "one_row");
        rowItems = getTreasureItemList();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.treasure_tab_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.treasureTabListView);
        // The list is reloaded only if it was never set. Otherwise the list loaded in onCreate is
        // reused.
        if(rowItems == null) rowItems = getTreasureItemList();
        // An adapter that survives from an earlier view is reused as is, so the widget type is
        // read only when a new adapter is built.
        if(adapter == null) {
            int widgetTypeNumber;
            // Any unrecognised string maps to -1. That value falls through to the default case and
            // gets the one-row adapter, the same as "one_row". For example, "four_row" becomes -1,
            // which gives OneRowAdapter.
            switch (widgetType) {
                case "two_row":
                    widgetTypeNumber = 1;
                    break;
                case "three_row":
                    widgetTypeNumber = 2;
                    break;
                case "one_row":
                    widgetTypeNumber = 0;
                    break;
                default: widgetTypeNumber = -1;
            }
            switch (widgetTypeNumber) {
                case 1:
                    adapter = new TwoRowAdapter(getActivity(), rowItems);
                    break;
                case 2:
                    adapter = new ThreeRowAdapter(getActivity(), rowItems);
                    break;
                case 0:
                default:
                    adapter = new OneRowAdapter(getActivity(), rowItems);
            }

        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        addListeners();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    /**
     * Type strings are matched exactly. The three voice and video types open their viewer with the
     * treasure name and the row position. "html" opens the HTML display with the item's URI and
     * title. Any other type does nothing. Each branch writes an event log before starting the
     * activity.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        if (rowItems.get(i).getType().equals("voice-html")) {
            TreasureEventLogMgr.addGeneralLog("activity_treasure_text", "from_button");
            Intent intent = new Intent(getActivity(), TreasureTextViewActivity.class);
            intent.putExtra("treasure", rowItems.get(i).getTreasure());
            intent.putExtra("index", i);
            getActivity().startActivity(intent);
        } else if (rowItems.get(i).getType().equals("voice")) {
            TreasureEventLogMgr.addGeneralLog("activity_treasure_voice", "from_button");
            Intent intent = new Intent(getActivity(), TreasureVoiceViewActivity.class);
            intent.putExtra("treasure", rowItems.get(i).getTreasure());
            intent.putExtra("index", i);
            getActivity().startActivity(intent);
        } else if (rowItems.get(i).getType().equals("video")) {
            TreasureEventLogMgr.addGeneralLog("activity_treasure_video", "from_button");
            Intent intent = new Intent(getActivity(), TreasureVideoViewActivity.class);
            intent.putExtra("treasure", rowItems.get(i).getTreasure());
            intent.putExtra("index", i);
            getActivity().startActivity(intent);
        } else if (this.rowItems.get(i).getType().equals("html")) {
            TreasureEventLogMgr.addGeneralLog("activity_html_display", "from_button");
            Intent intent = new Intent(this.getActivity(), HtmlDisplayActivity.class);
            intent.putExtra("htmlUri", this.rowItems.get(i).getHtmlUri());
            intent.putExtra("htmlTitle", this.rowItems.get(i).getTitle());
            this.getActivity().startActivity(intent);
        }
    }




    /**
     * An empty list is returned when no treasure name was given, or when loading throws
     * IOException or JSONException. In every other case the manager's result is returned as is.
     */
    private List<TreasureItemJson> getTreasureItemList() {
        List<TreasureItemJson> treasureItemJsons = null;
        if (this.treasure == null) {
            treasureItemJsons= new ArrayList<>();
        }
        else {
            try {
                treasureItemJsons = TreasureItemMgr.getInstance().getTreasureItemList(getContext(), this.treasure);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                treasureItemJsons= new ArrayList<>();
            }
        }
        return treasureItemJsons ;
    }

    @Override
    public void onDestroyView() {
        removeListeners();
        super.onDestroyView();
    }

    /**
     * Clearing the adapter means a fragment instance created again builds a fresh adapter. The
     * null checks in the callbacks skip refreshes that arrive after this point.
     */
    @Override
    public void onDestroy() {
        adapter=null;

        super.onDestroy();
    }

    @Override
    public void onDownloadCompleted(TreasureItemJson multimedia) {
        // The refresh is posted to the UI thread because notifyDataSetChanged must run there. The
        // adapter is checked inside the runnable, since it can be cleared before the runnable
        // runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Each playback callback redraws every row, whatever item the event concerns.
     */
    @Override
    public void onSongPlayed(TreasureItemJson multimedia) {
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onSongPaused(TreasureItemJson multimedia) {
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onSongStopped(TreasureItemJson multimedia) {
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onSongLoading(TreasureItemJson multimedia) {
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Progress ticks are ignored, so the list is not redrawn on every update.
     */
    @Override
    public void onProgress(TreasureItemJson multimedia, int buffer, int progress) {

    }


    /**
     * Called from onCreateView and undone by removeListeners in onDestroyView, so MediaManager
     * holds this fragment only while its view exists.
     */
    private void addListeners(){
        MediaManager.getInstance().addMediaPlayerUiListener(this);
        MediaManager.getInstance().addMediaDownloaderUiListener(this);
    }

    private void removeListeners(){
        MediaManager.getInstance().removeMediaDownloaderUiListener(this);
        MediaManager.getInstance().removeMediaPlayerUiListener(this);
    }
}
