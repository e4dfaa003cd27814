/*
 * Location picker page that reuses the add_post layout, filling its action bar with a title and a
 * back button and its bottom area with a submit button. initGUI adds nothing. Submit returns
 * latitude 35, longitude 58 and a set place name with RESULT_OK, then closes.
 */
package ir.norrera.zaaer.social.view.social.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;

public class LocationPicker extends SimplePage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_post);
        init();
    }

    /**
     * Each step looks up views in the add_post layout, so init must run after setContentView.
     */
    private void init() {
        initActionbar();
        initGUI();
        initSubmitButton();
    }

    private void initGUI() {

    }

    private void initActionbar() {
        // Binds to the action_bar view of the layout; the back icon added on the right only closes
        // the page, setting no result.
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(
                Helper.getColor(R.color.application_color)
        );
        actionbar.setTitleText(R.string.pick_location);
        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initSubmitButton() {
        int padding = Helper.DTP(10.0);
        // The bottom container gets 10 dp padding and centre gravity, so the 90 x 40 dp button
        // sits in its middle.
        LinearLayout bottom = (LinearLayout) findViewById(R.id.bottom);
        bottom.setPadding(padding, padding, padding, padding);

        bottom.setGravity(Gravity.CENTER);
        TextView submit = GUI.createTextView(R.string.submit, Helper.DTP(90.0), Helper.DTP(40.0),
                16.0, GUI.iranSharp, Color.WHITE, Gravity.CENTER);
        submit.setBackgroundResource(R.drawable.round_green);
        submit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Coordinates are put as int extras and the name as a string, so the
                        // caller must read them with these keys and types.
                        intent.putExtra("latitude", 35);
                        intent.putExtra("longitude", 58);
                        intent.putExtra("location_name", "تهران");
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                }
        );
        bottom.addView(submit);
    }
}
