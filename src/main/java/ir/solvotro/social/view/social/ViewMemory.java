/*
 * Shows one stored memory, found by the id extra, with its title and text, gallery and visible
 * time, plus a map when it has coordinates. The action bar offers back, delete, edit and share.
 * Delete and edit open other pages for a result, and onActivityResult either removes the memory
 * and leaves or reloads and redraws it. populateMemory rebuilds the main layout from scratch each
 * time, so it can run again after an edit.
 */
package ir.solvotro.social.view.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.solvotro.social.R;
import ir.solvotro.social.model.memory.Memory;
import ir.solvotro.social.view.helper.Component;
import ir.solvotro.social.view.social.dialog.ConfirmDelete;
import ir.solvotro.social.view.social.socialpage.SocialPage;
import ir.norrera.zaaer.commons.ui.map.ViewMemoryMapView;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.StringHelper;

public class ViewMemory
        extends SimplePage {
    private Memory memory;
    private LinearLayout container;

    // ///////////////
    // Default
    // ///////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_post);
        markCreated();
        if (memory == null) {
            finish();
        } else {
            markDestroyed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results act; request code 1 comes from the delete confirmation and 2
        // from the edit page, matching the codes passed in setupActionbar.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String result = data.getStringExtra("result");
                // On the confirming result "one", SocialPage.markCreated is called, the memory is
                // removed by id and the page closes.
                if (result.equals("one")) {
                    SocialPage.markCreated();
                    Memory.remove(memory.getId());
                    onBackPressed();
                }
            }
            if (requestCode == 2) {
                // The memory is re-read by id so the redraw shows the edited fields.
                markCreated();
                populateMemory();
            }
        }
    }

    private void markCreated() {
        // Any failure reading the id, such as missing extras, leaves memory null so onCreate
        // closes the page.
        try {
            Bundle bundle = getIntent().getExtras();
            int id = bundle.getInt("id");
            memory = Memory.getMemoryById(id);
        } catch (Exception ignore) {
            memory = null;
        }
    }

    private void markDestroyed() {
        setupActionbar();
        populateMemory();
    }

    // ////////////////
    // UI
    // ////////////////

    private void populateMemory() {
        // Kept in a field because addMapView appends to it after the rest of the content.
        container = (LinearLayout) findViewById(R.id.main);
        container.removeAllViews();
        container.addView(GUI.createSpace(Helper.dpToPx(10.0)));
        container.addView(Component.postContent(memory.getTitle(), memory.getText(), false));
        container.addView(GUI.createSpace(Helper.dpToPx(20.0)));
        container.addView(Component.memoryGallery(memory));

        int padding = Helper.dpToPx(5.0);
        LinearLayout bottomLayout = GUI.createVerticalLayout(GUI.MATCH, GUI.WRAP);
        bottomLayout.setGravity(StringHelper.getDirectionGravity());
        bottomLayout.setPadding(padding * 5, padding, padding * 5, padding);
        bottomLayout.addView(Component.textLabel(memory.getVisibleTime(), 45));
        container.addView(bottomLayout);
        container.addView(GUI.createSpace(Helper.dpToPx(2.0)));

        addMapView();
    }

    private void setupActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        actionbar.setTitleText(R.string.post_view);
        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        actionbar.addLeftActionWithId(R.drawable.icon_delete, R.id.action_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ViewMemory.this, ConfirmDelete.class).putExtra("id", memory.getId()), 1);
            }
        });
        actionbar.addLeftActionWithId(R.drawable.icon_edit, R.id.action_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ViewMemory.this, ir.solvotro.social.view.social.Add.class).putExtra("id", memory.getId()), 2);
            }
        });
        actionbar.addLeftActionWithId(R.drawable.icon_share, R.id.action_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share is started without a result and re-reads the memory from the same id.
                startActivity(new Intent(ViewMemory.this, Share.class).putExtra("id", memory.getId()));
            }
        });
    }

    private void addMapView() {
        // -1 in either coordinate is treated as no location, so no map is added; e.g. latitude
        // 35.7 with longitude -1 shows none. A null from initMapView is skipped as well.
        if ((memory != null) && (memory.getLocationLatitude() != -1)
                && (memory.getLocationLongitude() != -1)) {
            ViewGroup mapView = ViewMemoryMapView.initMapView(ViewMemory.this, memory.getLocationLatitude(), memory.getLocationLongitude());
            if (mapView != null) {
                container.addView(mapView);
            }
        }
    }
}
