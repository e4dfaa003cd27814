/*
 * Shows every stored memory that has a location as a marker on a map, with a card area under it
 * for whatever the user taps. initGUI turns the memories into MapLayout.MapPost entries and hands
 * them to MapLayout together with a listener. When the map reports selected ids, they are looked
 * up again as memories and passed to setBottomCard. The card area shows the first selected memory.
 * When more than one is selected, it also shows a button that opens ViewMemoryList with all their
 * ids.
 */
package ir.norrera.zaaer.social.view.social.socialpage.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.models.memory.Memory;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.helper.Component;
import ir.norrera.zaaer.social.view.social.ViewMemoryList;

import java.util.ArrayList;

public class MapActivity extends SimplePage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.social_map_activity);
        initGUI();
    }

    private void initGUI() {
        initActionbar();
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        // Clears the container so that, once the map is added, it is the only child.
        main.removeAllViews();
        ArrayList<Memory> memories = Memory.getAllMemories();
        ArrayList<MapLayout.MapPost> mapPosts = new ArrayList<MapLayout.MapPost>();
        // memories with an image are added first, those without follow
        for (Memory memory : memories) {
            if (memory.getMainImage() != null && memory.hasLocation()) {
                mapPosts.add(new MapLayout.MapPost(memory.getId(), memory.getLocationLatitude(), memory.getLocationLongitude(), memory.getMainImage()));
            }
        }
        for (Memory memory : memories) {
            // Passing a null image here makes MapPost fall back to the default marker_poi
            // drawable.
            if (memory.getMainImage() == null && memory.hasLocation()) {
                mapPosts.add(new MapLayout.MapPost(memory.getId(), memory.getLocationLatitude(), memory.getLocationLongitude(), memory.getMainImage()));
            }
        }

        MapLayout mapLayout = new MapLayout(this, mapPosts, new MapLayout.OnItemSelectListener() {
            @Override
            public void onSelect(ArrayList<Integer> posts) {
                ArrayList<Memory> list = new ArrayList<Memory>();
                // Each id is a MapPost id, which is the memory id, so the lookup gives back the
                // memories behind the tapped marker or cluster, in the order reported.
                for (int postId : posts) {
                    list.add(Memory.getMemoryById(postId));
                }
                setBottomCard(list);
            }
        });
        mapLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.addView(mapLayout);
        // Null empties the card area, so nothing is shown until the first selection.
        setBottomCard(null);
    }

    private void initActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.map);
        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Rebuilds post_view for each selection and returns with it empty on null or empty input. For
     * a cluster of three memories, it shows a collapse icon, a gray line, a card for the first
     * memory, then a continue button that opens all three.
     */
    private void setBottomCard(final ArrayList<Memory> memories) {
        final LinearLayout main = (LinearLayout) findViewById(R.id.post_view);
        main.setBackgroundColor(0xFFFDFDFD);
        main.removeAllViews();
        if (memories == null || memories.size() == 0)
            return;
        ImageView close = GUI.createImageView(R.drawable.icon_gray_expand_less, Helper.DTP(30.0), Helper.DTP(30.0), 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the card area; the next tap on the map builds it again.
                main.removeAllViews();
            }
        });
        main.addView(close);
        main.addView(Component.createGrayLine());
        main.addView(Component.createSimpleMemoryCard(this, memories.get(0)));
        if (memories.size() > 1) {
            main.addView(createContinueButton(memories));
            main.addView(GUI.createLineSpace(Helper.DTP(10.0)));

        }
    }

    private View createContinueButton(final ArrayList<Memory> memories) {
        int padding = Helper.DTP(7.0);
        LinearLayout main = GUI.createHLayout(-1, -2);
        main.setPadding(padding * 2, 0, padding * 2, 0);
        main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        TextView text = GUI.createTextView(R.string.continue_list, -2, -2, 13.5, GUI.iranSharp, 0xFFFFFFFF, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        text.setBackgroundResource(R.drawable.round_green);
        text.setPadding(padding, padding / 2, padding, padding / 2);

        main.addView(text);

        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are copied into an int[] for the "list" extra, keeping the selection
                // order, so ViewMemoryList gets every selected memory and not just the one shown
                // on the card.
                int[] list = new int[memories.size()];
                for (int i = 0; i < memories.size(); i++) {
                    list[i] = memories.get(i).getId();
                }
                Intent intent = new Intent(getBaseContext(), ViewMemoryList.class);
                intent.putExtra("list", list);
                startActivity(intent);

            }
        });
        return main;
    }


}
