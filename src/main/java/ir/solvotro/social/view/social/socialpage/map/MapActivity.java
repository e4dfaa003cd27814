/*
 * Shows every memory that has a location as a point on a map, with a panel below for the memories
 * selected there. The memories list feeds the map. A selection turns the chosen ids back into
 * memories and passes them to showPosts. The panel shows the first selected memory as a card with
 * a collapse button. When more than one memory is selected, a continue button opens ViewMemoryList
 * with all of their ids.
 */
package ir.solvotro.social.view.social.socialpage.map;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.social.R;
import ir.solvotro.social.model.memory.Memory;
import ir.solvotro.social.view.helper.Component;
import ir.solvotro.social.view.social.ViewMemoryList;
import ir.norrera.zaaer.commons.ui.map.MapLayout;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class MapActivity extends SimplePage {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_map_activity);
        initViews();
    }

    private void initViews() {
        setupActionbar();
        final LinearLayout main = findViewById(R.id.main);
        // Clears whatever the layout put in main so the map is its only child.
        main.removeAllViews();
        ArrayList<Memory> memories = Memory.getAllMemories();
        ArrayList<MapLayout.MapPost> mapPost = new ArrayList<>();
        for(Memory memory: memories){
            // Memories without a location are skipped, so they never appear on the map.
            if(memory.hasLocation()){
                mapPost.add(new MapLayout.MapPost(
                        memory.getId(), memory.getLocationLatitude(),
                        memory.getLocationLongitude(), memory.getMainImage()
                ));
            }
        }
        // The listener gets the selected memory ids and looks each one up by id, keeping the map's
        // selection order.
        MapLayout mapLayout = new MapLayout(this, mapPost, new MapLayout.OnItemSelectListener() {
            @Override
            public void onSelect(ArrayList<Integer> selections) {
                final ArrayList<Memory> memories = new ArrayList<>();
                for(Integer id: selections){
                    memories.add(Memory.getMemoryById(id));
                }
                showPosts(memories);
            }
        });
        mapLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.addView(mapLayout);

        // Passing null empties the panel, so the screen opens with no card shown.
        showPosts(null);
    }

    private void setupActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        actionbar.setTitleText(R.string.map);
        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void showPosts(final ArrayList<Memory> memories) {
        final LinearLayout postView = findViewById(R.id.post_view);
        postView.setBackgroundColor(0xfffdfdfd);
        // Every call rebuilds the panel from scratch; a null or empty list leaves it blank.
        postView.removeAllViews();
        if (memories != null && memories.size() != 0) {
            ImageView collapseButton = GUI.createImageView(R.drawable.icon_gray_expand_less, Helper.dpToPx(30.0), Helper.dpToPx(30.0), 0);
            collapseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing only empties the panel; it stays blank until showPosts runs
                    // again.
                    postView.removeAllViews();
                }
            });
            postView.addView(collapseButton);
            postView.addView(Component.divider());
            // Only the first memory gets a card. With three selected, one card is shown and the
            // continue button carries all three ids, the first included.
            Memory selectedMemory = memories.get(0);
            postView.addView(Component.memoryCard(this, selectedMemory));
            if (memories.size() > 1) {
                postView.addView(createContinueButton(memories));
                postView.addView(GUI.createSpace(Helper.dpToPx(10.0)));
            }
        }
    }

    private View createContinueButton(final ArrayList<Memory> memories) {
        int m = Helper.dpToPx(7.0);
        LinearLayout button = GUI.createHorizontalLayout(GUI.MATCH, GUI.WRAP);
        button.setPadding(m * 2, 0, m * 2, 0);
        button.setGravity(19);
        TextView more = GUI.createTextView(R.string.continue_list, GUI.WRAP, GUI.WRAP, 13.5d, GUI.typeface, Color.WHITE, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        more.setBackgroundResource(R.drawable.round_green);
        more.setPadding(m, m / 2, m, m / 2);
        button.addView(more);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the ids in list order into the int array sent as the "list" extra.
                int[] ids = new int[memories.size()];
                for (int i = 0; i < memories.size(); ++i) {
                    ids[i] = memories.get(i).getId();
                }
                Intent viewIntent = new Intent(getBaseContext(), ViewMemoryList.class);
                viewIntent.putExtra("list", ids);
                startActivity(viewIntent);
            }
        });
        return button;
    }

}
