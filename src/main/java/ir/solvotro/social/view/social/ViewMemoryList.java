/*
 * Lists memories whose ids come from the intent's "list" int array, one row per memory that can
 * still be found. A static counter, bumped by markCreated, signals that lists are stale. Each
 * instance polls it every 500 ms through its Handler and rebuilds its rows when the counter has
 * moved past the last value it saw. Polling starts in onCreate and stops once the activity is
 * destroyed.
 */
package ir.solvotro.social.view.social;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import ir.solvotro.social.R;
import ir.solvotro.social.model.memory.Memory;
import ir.solvotro.social.view.helper.Component;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class ViewMemoryList extends SimplePage {
    /**
     * Shared by all instances and only incremented; each instance compares it against its own
     * lastSeenCount.
     */
    private static int pendingUpdates = 0;

    // Asks every open list to rebuild its rows on the next poll
    public static void markCreated() {
        pendingUpdates += 1;
    }

    private ArrayList<Memory> memories;

    private int lastSeenCount = 0;
    private final Handler handler = new Handler();
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Several markCreated calls between polls cause a single rebuild; e.g. counter 3 with
            // lastSeenCount 1 reloads once and sets lastSeenCount to 3.
            if (pendingUpdates > lastSeenCount) {
                lastSeenCount = pendingUpdates;
                // Re-reads the id list so memories that no longer resolve are dropped from the rows.
                loadMemories();
                if (memories != null) {
                    populateList();
                }
            }
            // Rescheduling stops once the activity is destroyed, which ends the loop.
            if (!ViewMemoryList.this.isDestroyed()) {
                handler.postDelayed(refreshRunnable, 500);
            }
        }
    };

    // ///////////////
    // Default
    // ///////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_post);
        loadMemories();
        if (memories == null) {
            finish();
        } else {
            setupViews();
            // Taken before the first post so updates raised before this page opened do not trigger
            // an extra rebuild.
            lastSeenCount = pendingUpdates;
            handler.post(refreshRunnable);
        }
    }

    private void loadMemories() {
        try {
            // A missing "list" array or any exception gives null, which closes the page in
            // onCreate; ids that no longer resolve are skipped, so an empty list is possible.
            memories = new ArrayList<Memory>();
            Bundle bundle = getIntent().getExtras();
            int[] memoryIdList = bundle.getIntArray("list");
            if (memoryIdList != null) {
                for (int id : memoryIdList) {
                    Memory targetMemory = Memory.getMemoryById(id);
                    if (targetMemory != null) {
                        memories.add(targetMemory);
                    }
                }
            } else {
                memories = null;
            }
        } catch (Exception ignore) {
            memories = null;
        }
    }

    private void setupViews() {
        setupActionbar();
        populateList();
    }

    // ////////////////
    // UI
    // ////////////////

    private void populateList() {
        LinearLayout container = (LinearLayout) findViewById(R.id.main);
        container.removeAllViews();
        container.addView(GUI.createSpace(Helper.dpToPx(20.0)));
        // Each row is followed by a 20 dp gap, and one more gap sits above the first row.
        for (Memory memory : memories) {
            container.addView(Component.memoryRow(this, memory));
            container.addView(GUI.createSpace(Helper.dpToPx(20.0)));
        }
    }

    private void setupActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        actionbar.setTitleText(R.string.post_list);
        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
