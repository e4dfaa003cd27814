/*
 * Builds a static about page of two large images, a description, a heading and a set of logo
 * images, all centered in the main container. init sets the shared width to 80% of the screen
 * before initGUI runs, since both initGUI and createTextField size their views from it.
 * Synchronize.sync is called once on every creation, after the views are built.
 */
package ir.norrera.zaaer.launcher.about;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.launcher.R;
import ir.norrera.zaaer.social.api.client.sync.Synchronize;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;

public class About extends SimplePage {
    /**
     * Pixel width shared by the large images and the heading, and the base for the text width; it
     * stays zero until init runs.
     */
    private int width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        init();
        Synchronize.sync();
    }

    private void init() {
        width = Device.getScreenWidth() * 8 / 10;
        initActionbar();
        initGUI();
    }

    private void initGUI() {

        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        main.setGravity(Gravity.CENTER);
        // Heights scale with the width by fixed proportions, and integer division drops the
        // fraction. With width 800 px the first image is 800 × 850 / 780 = 871 px high and the
        // second 800 × 440 / 380 = 926 px high.
        main.addView(GUI.createImageView(R.drawable.shear_haram, width, width * 850 / 780, 0));
        main.addView(GUI.createImageView(R.drawable.zarih_emamhosssein, width, width * 440 / 380, 0));
        main.addView(createTextField(R.string.about_description));
        main.addView(GUI.createLineSpace(Helper.DTP(30)));
        main.addView(GUI.createTextView(R.string.hamrahan, width, LayoutParams.WRAP_CONTENT, 16, GUI.iranSharp,
                0xff303030, Gravity.CENTER));
        main.addView(GUI.createLineSpace(Helper.DTP(30)));
        // The first four logos sit in two rows of two, each 100 dp square with a 20 dp gap, and
        // the last logo stands alone below them.
        LinearLayout top = GUI.createHLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        top.addView(GUI.createImageView(R.drawable.seraj, Helper.DTP(100), Helper.DTP(100), 0));
        top.addView(GUI.createSpace(Helper.DTP(20)));
        top.addView(GUI.createImageView(R.drawable.setadmarkazi, Helper.DTP(100), Helper.DTP(100), 0));
        main.addView(top);
        main.addView(GUI.createLineSpace(Helper.DTP(10)));
        LinearLayout bottom = GUI.createHLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottom.addView(GUI.createImageView(R.drawable.moasesedaneshjuyanmosalman, Helper.DTP(100), Helper.DTP(100), 0));
        bottom.addView(GUI.createSpace(Helper.DTP(20)));
        bottom.addView(GUI.createImageView(R.drawable.setad_arbaeendaneshjuei, Helper.DTP(100), Helper.DTP(100), 0));
        main.addView(bottom);
        main.addView(GUI.createImageView(R.drawable.omid_zaer, Helper.DTP(100), Helper.DTP(100), 0));
        main.addView(GUI.createLineSpace(Helper.DTP(30)));
    }

    /**
     * No background color is set on this bar.
     */
    private void initActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setTitleText(R.string.about);
        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private View createTextField(int text) {
        // The text is 11/10 of the shared width, which is 88% of the screen and slightly wider
        // than the images; with width 800 px it is 880 px.
        TextView view = GUI.createTextView(text, width * 11 / 10, LayoutParams.WRAP_CONTENT, 15, GUI.iranSharp,
                0xff555555, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        view.setPadding(Helper.DTP(20), 0, Helper.DTP(20), 0);
        return view;
    }

}
