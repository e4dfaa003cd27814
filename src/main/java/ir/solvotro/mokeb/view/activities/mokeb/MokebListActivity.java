/*
 * Lists mokebs from the string cached by MokebClient, refreshes the list when a new sync
 * completes, and opens MokebActivity for the tapped row. The parsed list goes both into the static
 * field mokebs and into the adapter. The row position is passed as the pos extra, so MokebActivity
 * reads the same entry the user tapped. The sync starts before the views are built, but its
 * callback reaches loadMokebs only through onPostExecute on the main thread, after onCreate has
 * created the adapter.
 */
package ir.solvotro.mokeb.view.activities.mokeb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ir.solvotro.mokeb.R;
import ir.solvotro.mokeb.controller.api.MokebClient;
import ir.solvotro.mokeb.model.Mokeb;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;

import org.json.JSONArray;
import org.json.JSONObject;

public class MokebListActivity extends SimplePage {

    /**
     * Shared with MokebActivity, which indexes it by position. It stays null until showMokebs
     * first runs and is replaced whole on every load.
     */
    public static ArrayList<Mokeb> mokebs;
    SimpleActionbar actionbar;
    MokebListAdapter adapter;
    ListView listView;
    TextView waitTextView;

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.activity_list);
        markCreated();
        markDestroyed();
    }

    private void markDestroyed() {
        initActionbar();
        initList();
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.listView);
        // The click position i matches an index in mokebs because the adapter and this static
        // field receive the same list in showMokebs.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(Helper.getContext(), MokebActivity.class);
                intent.putExtra("pos", i);
                startActivity(intent);
            }
        });

        adapter = new MokebListAdapter(this);
        listView.setAdapter(adapter);
        waitTextView = (TextView) findViewById(R.id.waitTextView);
        // Shows cached data at once when an earlier sync stored it. Otherwise the wait text stays
        // until the sync callback loads the list.
        if (SimpleDB.hasKey("mokeb.preferences", "latestMokebJason"))
            loadMokebs();
    }

    private void initActionbar() {
        actionbar = new SimpleActionbar(this, R.id.action_bar);
        int color = Helper.getColor2(R.color.application_color);
        actionbar.setBackgroundColor(color);
        actionbar.setTitleText(getString(R.string.mokeb_list_activity_title));
        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void loadMokebs() {
        ArrayList<Mokeb> mokebs = parseMokebs(SimpleDB.getStringIn("mokeb.preferences", "latestMokebJason", ""));
        showMokebs(mokebs);
    }

    /**
     * When isPageDestroyed reports true, neither the static list nor the adapter changes, so a
     * late sync callback does nothing to a closed page.
     */
    private void showMokebs(ArrayList<Mokeb> mokebs) {
        if (!isPageDestroyed()) {
            MokebListActivity.mokebs = mokebs;
            adapter.setMokebs(mokebs);
            waitTextView.setVisibility(View.GONE);
            MessageHelper.logDebug("The number of mokebs is: " + mokebs.size());
        }
    }

    public void markCreated() {
        MokebClient.syncMokebs(
                new Runnable() {
                    @Override
                    public void run() {
                        loadMokebs();
                    }
                }
        );
    }

    /**
     * A missing or malformed cached string is logged and gives an empty list.
     */
    public ArrayList<Mokeb> parseMokebs(String jsonResponse) {
        ArrayList<Mokeb> mokebs;
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            mokebs = jsonToMokebs(jsonObject);
        } catch (Exception e) {
            mokebs = new ArrayList<>();
            MessageHelper.logDebug(e.toString());
        }
        return mokebs;
    }

    /**
     * Each entry needs images, description, name, id, a location object with latitude and
     * longitude, and is_active. Images become two lists, titles and urls, filled in the same order
     * so index j in each refers to the same image. The try covers the whole loop, so the first bad
     * entry ends parsing and keeps only earlier ones. For example, if entry two of four has no
     * images array, one mokeb is returned.
     */
    public ArrayList<Mokeb> jsonToMokebs(JSONObject jsonObject) {
        ArrayList<Mokeb> mokebs = new ArrayList<>();
        try {
            JSONArray jsonMokebs = jsonObject.getJSONArray("mokebs");
            for (int i = 0; i < jsonMokebs.length(); i++) {
                JSONObject mokebJson = jsonMokebs.getJSONObject(i);

                JSONArray jsonImages = mokebJson.getJSONArray("images");
                ArrayList<String> imageUrls = new ArrayList<>();
                ArrayList<String> imageTitles = new ArrayList<>();

                String description = mokebJson.getString("description");
                String mokebName = mokebJson.getString("name");
                Integer id = mokebJson.getInt("id");
                Double mokebLatitude = mokebJson.getJSONObject("location").getDouble("latitude");
                Double mokebLongitude = mokebJson.getJSONObject("location").getDouble("longitude");
                Boolean isActive = mokebJson.getBoolean("is_active");

                for (int j = 0; j < jsonImages.length(); j++) {
                    JSONObject jsonImage = jsonImages.getJSONObject(j);
                    imageTitles.add(jsonImage.getString("title"));
                    imageUrls.add(jsonImage.getString("url"));
                }
                Mokeb mokeb = new Mokeb(
                        id,
                        mokebName,
                        description,
                        mokebLongitude,
                        mokebLatitude,
                        imageTitles,
                        imageUrls,
                        isActive
                );
                mokebs.add(mokeb);
            }
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }
        return mokebs;
    }

}
