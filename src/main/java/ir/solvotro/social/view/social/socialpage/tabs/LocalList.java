/*
 * Lists the user's memories under a header that opens the map, with a floating button that opens
 * the Add screen. A call to requestRefresh bumps a static counter. While the view exists, a
 * runnable checks that counter every 500 ms and rebuilds the list when it is newer than the
 * version this instance last loaded. A reload rebuilds only the main container, not the add
 * button.
 */
package ir.solvotro.social.view.social.socialpage.tabs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.social.R;
import ir.solvotro.social.model.memory.Memory;
import ir.solvotro.social.view.helper.Component;
import ir.solvotro.social.view.social.Add;
import ir.solvotro.social.view.social.socialpage.map.MapActivity;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.StringHelper;

public class LocalList extends Fragment {
    private View rootView;
    private final Handler handler = new Handler();
    /**
     * Bumped through requestRefresh, which SocialPage.markCreated calls; shared by all LocalList
     * instances.
     */
    private static int refreshVersion = 0;
    private int lastVersion = 0;
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Several bumps between checks cause a single reload that brings lastVersion up to the
            // current counter.
            if (refreshVersion > lastVersion) {
                lastVersion = refreshVersion;
                loadMemories();
            }

            // Keeps polling every 500 ms only while the fragment is attached to an activity.
            if (getActivity() != null) {
                handler.postDelayed(refreshRunnable, 500);
            }
        }
    };


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_local, container, false);

        loadMemories();
        // Built once per view because the add button sits outside main, which loadMemories clears
        // and refills.
        setupAddButton();
        // Prevents an extra reload for requests the initial load already reflects.
        lastVersion = refreshVersion;
        handler.post(refreshRunnable);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes pending checks so a destroyed view is never rebuilt.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }

    private void loadMemories() {
        Component.setGradientTop(rootView);

        LinearLayout main = rootView.findViewById(R.id.main);
        main.removeAllViews();
        // The header is re-added on every load because removeAllViews has just cleared it.
        main.addView(createHeader());
        ArrayList<Memory> memories = Memory.getAllMemories();
        // With no memories, only the header and a padded empty message are shown.
        if (memories.isEmpty()) {
            main.addView(GUI.createSpace(Helper.dpToPx(20.0)));
            TextView textView = GUI.createTextView(R.string.your_memories_is_empty, GUI.MATCH, GUI.WRAP, 15.0, GUI.typeface,
                    0xff8f8f8f, Gravity.CENTER);
            textView.setPadding(Helper.dpToPx(30.0), 0, Helper.dpToPx(30.0), 0);
            main.addView(textView);
            main.addView(GUI.createSpace(Helper.dpToPx(20.0)));
        }else {
            // Spacing is 5 dp at the top, 10 dp before each memory row and 100 dp after the last
            // one.
            main.addView(GUI.createSpace(Helper.dpToPx(5.0)));
            for (Memory memory : memories) {
                main.addView(GUI.createSpace(Helper.dpToPx(10.0)));
                main.addView(Component.memoryRow((SimplePage) getActivity(), memory));
            }
            main.addView(GUI.createSpace(Helper.dpToPx(100.0)));
        }
    }

    private void setupAddButton() {
        final LinearLayout wrapper = rootView.findViewById(R.id.add_button);
        // Clearing the wrapper first keeps a single add button inside it.
        wrapper.removeAllViews();

        View button = Component.floatingAddButton();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Add.class));
            }
        });
        wrapper.addView(button);
    }

    private View createHeader() {
        int m = Helper.dpToPx(15.0);
        LinearLayout wrapper = GUI.createHorizontalLayout(GUI.MATCH, GUI.WRAP);
        wrapper.setGravity(51);
        wrapper.setBackgroundColor(0xff439847);
        LinearLayout sub = GUI.createVerticalLayout(GUI.MATCH, GUI.WRAP);
        sub.setPadding(m, m, m, m);
        wrapper.addView(sub);

        GUI.prepareLayout(sub);
        // The whole header, not just its text, opens MapActivity.
        wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MapActivity.class));
            }
        });

        //title
        TextView title = GUI.createTextView(R.string.posts_in_map, GUI.MATCH, GUI.WRAP, 16.0, GUI.typeface, Color.WHITE, StringHelper.getTextGravity());
        sub.addView(title);
        sub.addView(GUI.createSpace(Helper.dpToPx(5.0)));

        TextView info = GUI.createTextView(R.string.posts_in_map_text, GUI.MATCH, GUI.WRAP, 14.0, GUI.typeface, Color.WHITE, StringHelper.getTextGravity());
        sub.addView(info);

        return wrapper;
    }

    public static void requestRefresh() {
        refreshVersion++;
    }
}
