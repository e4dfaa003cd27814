/*
 * Shows the memories from Memory.getAllMemories as cards under a green banner that opens
 * MapActivity, with a floating add button that opens Add. The list part is rebuilt with the same
 * polling scheme as the other tabs: reloadGUI increments a static counter, and each live instance
 * checks it every 500 ms and calls initList when it has grown. The add button is built only once,
 * in onCreateView.
 */
package ir.norrera.zaaer.social.view.social.socialpage.tabs;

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

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.models.memory.Memory;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.view.helper.Component;
import ir.norrera.zaaer.social.view.social.Add;
import ir.norrera.zaaer.social.view.social.socialpage.map.MapActivity;

import java.util.ArrayList;

public class LocalList extends Fragment {
    //Variable
    private static int reload=0;
    private View rootView;

    //Refreshing
    private int endReload=0;
    private final Handler handler = new Handler();
    private final Runnable update = new Runnable() {
        public void run() {
            // Only the list is rebuilt here; the add button built in onCreateView stays in place.
            if(reload>endReload){
                endReload=reload;
                initList();
            }
            // There is no reschedule after the fragment leaves its activity, which ends the
            // polling.
            if(getActivity()!=null){
                handler.postDelayed(update, 500);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_list_local, container, false);
        initList();
        initAddButton();
        // Recorded after the first build so the first poll finds nothing new.
        endReload = reload;
        handler.post(update);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes the pending poll so initList no longer runs against a destroyed view.
        handler.removeCallbacks(update);
        super.onDestroyView();
    }

    private void initList(){
        Component.createLineShadow(rootView);
        LinearLayout main= (LinearLayout) rootView.findViewById(R.id.main);
        // Removing every view also drops the old banner, so the banner is added again as the first
        // child on each rebuild.
        main.removeAllViews();
        main.addView(createMapLink());

        ArrayList<Memory> list=Memory.getAllMemories();

        // With no memories the banner stays, and a grey centered message takes the place of the
        // cards.
        if(list.isEmpty()) {
            main.addView(GUI.createLineSpace(Helper.DTP(20)));
            TextView message=GUI.createTextView(R.string.your_memories_is_empty,-1,-2,15,GUI.iranSharp,0xff8f8f8f,Gravity.CENTER);
            message.setPadding(Helper.DTP(30),0,Helper.DTP(30),0);
            main.addView(message);
            main.addView(GUI.createLineSpace(Helper.DTP(20)));
        }
        else{
            // Each card gets its own spacer above it, and a larger spacer closes the list after
            // the last card.
            main.addView(GUI.createLineSpace(Helper.DTP(5)));
            for (Memory item : list) {
                main.addView(GUI.createLineSpace(Helper.DTP(10)));
                main.addView(Component.createMemoryCard((SimplePage)getActivity(),item));
            }
            main.addView(GUI.createLineSpace(Helper.DTP(100)));
        }
    }

    private void initAddButton(){
        LinearLayout add= (LinearLayout) rootView.findViewById(R.id.add_button);
        // Emptied first so the container holds a single button.
        add.removeAllViews();

        View addButton=Component.createAddFloatButton();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),Add.class));
            }
        });
        add.addView(addButton);
    }

    /**
     * Builds the green banner with a title line and a description line, both white and
     * right-aligned.
     */
    private View createMapLink(){
        int padding=Helper.DTP(15);
        LinearLayout main= GUI.createHLayout(-1,-2);
        main.setGravity(Gravity.TOP | Gravity.LEFT);
        main.setBackgroundColor(0xff439847);
        LinearLayout layout=GUI.createVLayout(-1,-2);
        layout.setPadding(padding,padding,padding,padding);
        main.addView(layout);

        // The press animation sits on the inner padded layout, while the click listener is on the
        // outer row, so the whole banner width responds to a tap.
        GUI.addLightClickAnimation(layout);
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),MapActivity.class));
            }
        });

        TextView title=GUI.createTextView(R.string.posts_in_map,-1,-2,16,GUI.iranSharp, Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        layout.addView(title);
        layout.addView(GUI.createLineSpace(Helper.DTP(5)));

        TextView text=GUI.createTextView(R.string.posts_in_map_text,-1,-2,14,GUI.iranSharp, Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        layout.addView(text);
        return main;
    }

    /**
     * Asks every live instance to rebuild its list at its next poll, within about 500 ms.
     */
    public static void reloadGUI(){
        reload++;
    }
}
