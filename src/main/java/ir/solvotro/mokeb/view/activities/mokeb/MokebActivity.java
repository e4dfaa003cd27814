/*
 * Shows one mokeb chosen in MokebListActivity: its name, description, an optional map and its
 * images, stacked in one vertical layout. The mokeb is looked up in the static list
 * MokebListActivity.mokebs by the position passed as the pos extra. This page therefore depends on
 * that list still holding the entries the list page showed. If the lookup fails, the activity
 * finishes before building any views.
 */
package ir.solvotro.mokeb.view.activities.mokeb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.solvotro.mokeb.R;
import ir.solvotro.mokeb.model.Mokeb;
import ir.norrera.zaaer.commons.ui.map.ViewMemoryMapView;

import net.belnetro.helper.resource.ImageHelper;
import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;

public class MokebActivity extends SimplePage {

    SimpleActionbar actionbar;
    Mokeb mokeb;

    LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.activity_mokeb);
        markCreated();
        if (mokeb == null)
            finish();
        else
            markDestroyed();
    }

    /**
     * Any failure, such as missing extras, a null static list or a position out of range, leaves
     * mokeb null so that onCreate finishes the page.
     */
    private void markCreated() {
        try {
            mokeb = MokebListActivity.mokebs.get(getIntent().getExtras().getInt("pos"));
        } catch (Exception e) {
            mokeb = null;
        }
    }

    private void markDestroyed() {
        initActionbar();
        populateViews();
    }

    /**
     * Clears the layout first, then adds views in display order: the name at size 20, the
     * description at size 16, the map and the images, with spaces between them.
     */
    private void populateViews() {
        contentLayout = (LinearLayout) findViewById(R.id.main);
        contentLayout.removeAllViews();

        contentLayout.addView(GUI.createSpace(Helper.dpToPx(10)));
        contentLayout.addView(GUI.createTextView(mokeb.getName(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 20d, GUI.defaultFont, Color.DKGRAY, Gravity.RIGHT));

        contentLayout.addView(GUI.createSpace(Helper.dpToPx(20)));

        contentLayout.addView(GUI.createTextView(mokeb.getDescription(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16D, GUI.defaultFont, Color.DKGRAY, Gravity.RIGHT));
        contentLayout.addView(GUI.createSpace(Helper.dpToPx(20)));

        addMap();
        addImages();
    }

    private void initActionbar() {
        actionbar = new SimpleActionbar(this, R.id.action_bar);
        int color = Helper.getColor2(R.color.application_color);
        actionbar.setBackgroundColor(color);
        actionbar.setTitleText(getString(R.string.mokeb_activity_title));
        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Both coordinates need an absolute value of 1 or more. Latitude 32.6 with longitude 44.0
     * shows the map, while latitude 32.6 with longitude 0.4 shows none. The trailing space is
     * added only when initMapView returns a view.
     */
    private void addMap() {
        // coordinates close to zero are treated as missing
        if (mokeb != null && !(Math.abs(mokeb.getLatitude()) < 1.0)
                && !(Math.abs(mokeb.getLongitude()) < 1.0)) {
            ViewGroup mapView = ViewMemoryMapView.initMapView(this, mokeb.getLatitude(), mokeb.getLongitude());
            if (mapView != null) {
                contentLayout.addView(mapView);
                contentLayout.addView(GUI.createSpace(Helper.dpToPx(20)));
            }
        }
    }

    /**
     * The try wraps the whole loop, so an exception stops the remaining images while those already
     * added stay on screen.
     */
    private void addImages() {
        try {
            for (String url : mokeb.getUrlTitleList()) {

                contentLayout.addView(createImageView(url));
            }
        } catch (Exception e) {
            MessageHelper.logWtf(e.toString());
        }
    }

    /**
     * Wraps one loading image in a full-width row padded by four times padding on each side.
     * sizeCenter takes dpToPx(40) off the screen width, matching those two side paddings together.
     */
    private View createImageView(String url) {
        int padding = Helper.dpToPx(5);
        LinearLayout layoutHorizontal = GUI.createLinearLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutHorizontal.setPadding(padding * 4, padding, padding * 4, padding);

        int sizeCenter = Device.getScreenWidth() - Helper.dpToPx(40);
        layoutHorizontal.addView(ImageHelper.createLoadingView(sizeCenter, url));
        return layoutHorizontal;
    }

}
