/*
 * Shows karevans in a list, first from the string cached by an earlier sync and again once
 * KarevanClient finishes a fresh one. onCreate starts the sync before building the action bar and
 * list. This order works because the sync callback reaches loadKarevans through onPostExecute on
 * the main thread, which cannot run until onCreate has returned and the adapter exists. Both load
 * paths parse the cached JSON into Karevan objects and hand them to the adapter.
 */
package ir.solvotro.mokeb.view.activities.karevan;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ir.solvotro.mokeb.R;
import ir.solvotro.mokeb.controller.api.KarevanClient;
import ir.solvotro.mokeb.model.Karevan;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;

import org.json.JSONArray;
import org.json.JSONObject;

public class KarevanListActivity extends SimplePage {

    SimpleActionbar actionbar;
    KarevanListAdapter adapter;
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

    /**
     * Loads cached data right away only when a previous sync stored it, so on a first launch the
     * wait text stays visible until the sync callback arrives.
     */
    private void initList() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new KarevanListAdapter(this);
        listView.setAdapter(adapter);
        waitTextView = (TextView) findViewById(R.id.waitTextView);
        if (SimpleDB.hasKey("karevan.preferences", "latestKarevanJason"))
            loadKarevans();
    }

    private void initActionbar() {
        actionbar = new SimpleActionbar(this, R.id.action_bar);
        int color = Helper.getColor2(R.color.application_color);
        actionbar.setBackgroundColor(color);
        actionbar.setTitleText(getString(R.string.karevan_activity_title));
        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void loadKarevans() {
        ArrayList<Karevan> karevans = parseKarevans(SimpleDB.getStringIn("karevan.preferences", "latestKarevanJason", ""));
        showKarevans(karevans);
    }

    /**
     * Skips the update when isPageDestroyed reports true, since the sync callback can arrive after
     * the user has left the page.
     */
    private void showKarevans(ArrayList<Karevan> karevans) {
        if (!isPageDestroyed()) {
            adapter.setKarevans(karevans);
            waitTextView.setVisibility(View.GONE);
            MessageHelper.logDebug("The number of karevans is: " + karevans.size());
        }
    }

    /**
     * The callback re-reads the cache rather than receiving the response, because KarevanClient
     * writes the body to the cache just before running it.
     */
    public void markCreated() {
        KarevanClient.syncKarevans(
                new Runnable() {
                    @Override
                    public void run() {
                        loadKarevans();
                    }
                }
        );
    }

    /**
     * Any failure, such as a missing or malformed cached string, is logged and yields an empty
     * list instead of an exception.
     */
    public ArrayList<Karevan> parseKarevans(String jsonResponse) {
        ArrayList<Karevan> karevans;
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            karevans = jsonToKarevans(jsonObject);
        } catch (Exception e) {
            karevans = new ArrayList<Karevan>();
            MessageHelper.logDebug(e.toString());
        }
        return karevans;
    }

    /**
     * Expects an object with a karevans array whose entries each carry description, name, id and
     * is_active. The try surrounds the whole loop, so one bad entry ends parsing but keeps the
     * entries before it. For example, if the third of five lacks is_active, the result holds two
     * karevans.
     */
    public ArrayList<Karevan> jsonToKarevans(JSONObject jsonObject) {
        ArrayList<Karevan> karevans = new ArrayList<>();
        try {
            JSONArray jsonKarevans = jsonObject.getJSONArray("karevans");
            for (int i = 0; i < jsonKarevans.length(); i++) {
                JSONObject karevanJson = jsonKarevans.getJSONObject(i);

                String description = karevanJson.getString("description");
                String karevanName = karevanJson.getString("name");
                Integer id = karevanJson.getInt("id");
                Boolean isActive = karevanJson.getBoolean("is_active");

                Karevan karevan = new Karevan(
                        id,
                        karevanName,
                        description,
                        isActive
                );
                karevans.add(karevan);
            }
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }
        return karevans;
    }

}
