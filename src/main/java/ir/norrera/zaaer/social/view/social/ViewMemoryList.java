/*
 * Shows one card for each memory whose id is in the "list" int-array extra, skipping ids that load
 * nothing. Other code asks for a refresh by calling the static reloadGUI, which only bumps a
 * shared counter. A Handler poll on the main thread compares that counter with this page's
 * last-seen value and re-reads and rebuilds when it has grown. The poll starts in onCreate and
 * stops re-posting itself once isClose() is true.
 */
package ir.norrera.zaaer.social.view.social;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.models.memory.Memory;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.helper.Component;

import java.util.ArrayList;

public class ViewMemoryList extends SimplePage {

    /**
     * Static, so a single reloadGUI call reaches every open list; each instance compares it
     * against its own endReload.
     */
    private static int reload = 0;
    /**
     * Counter value this page last built for; onCreate sets it to the current count so the first
     * poll does not rebuild needlessly.
     */
    private int endReload = 0;
    private final Handler handler = new Handler();
    // Polls every 500 ms while the page is open and rebuilds the list after reloadGUI() was called
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            // Several reloadGUI calls between two polls collapse into one rebuild: if reload went
            // from 3 to 5, the page rebuilds once and stores 5.
            if (reload > endReload){
                endReload = reload;
                // Looks the ids up again, so memories that no longer load are dropped from the cards.
                getExtras();
                // When getExtras fails and leaves memories null, the old cards stay on screen.
                if (memories != null) {
                    initGUI();
                }
            }
            if (!isClose()) {
                handler.postDelayed(update, 500);
            }
        }
    };

    private ArrayList<Memory> memories;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_post);
        getExtras();
        if (memories == null){
            finish();
        } else {
            init();
            // Must be set before the first post, or any earlier reloadGUI calls would cause an
            // immediate second rebuild.
            endReload = reload;
            handler.post(update);
        }
    }

    private void getExtras(){
        try {
            // Ids that return no memory are skipped, so an all-missing array still opens the page
            // with only the top spacer.
            memories = new ArrayList<Memory>();
            Bundle extras = this.getIntent().getExtras();
            int[] list = extras.getIntArray("list");
            if (list != null) {
                for (int id : list) {
                    Memory memory = Memory.getMemoryById(id);
                    if (memory != null){
                        memories.add(memory);
                    }
                }
            } else {
                // A missing array is treated like a failure, which makes onCreate finish.
                memories = null;
            }
        } catch (Exception e){
            memories = null;
        }
    }

    private void init(){
        initActionbar();
        initGUI();
    }

    private void initGUI(){
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        main.removeAllViews();
        main.addView(GUI.createLineSpace(Helper.DTP(20)));
        // Each card is followed by a 20 dp spacer, after a 20 dp one at the top.
        for (Memory memory: memories){
            main.addView(Component.createMemoryCard(this, memory));
            main.addView(GUI.createLineSpace(Helper.DTP(20)));
        }
    }

    private void initActionbar(){
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.post_list);
        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Only increments the counter; the rebuild happens on the next poll, up to 500 ms later.
     */
    public static void reloadGUI(){
        reload++;
    }
}
