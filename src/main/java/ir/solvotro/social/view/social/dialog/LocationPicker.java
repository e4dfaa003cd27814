/*
 * Shows a location-picking page with a back button and a submit button but no content, because
 * markDestroyed adds nothing. Submit always returns the same location as RESULT_OK extras: int
 * latitude 35, int longitude 58 and a fixed "location_name" string.
 */
package ir.solvotro.social.view.social.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.social.R;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class LocationPicker extends SimplePage {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_post);
        this.markCreated();
    }

    /**
     * The action bar is built first and the submit button last. markDestroyed runs between them
     * but adds nothing.
     */
    private void markCreated(){
        setupActionbar();
        this.markDestroyed();
        setupSubmitButton();
    }

    private void markDestroyed(){
    }

    private void setupActionbar() {
        SimpleActionbar action_bar = new SimpleActionbar(this, R.id.action_bar);
        action_bar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        action_bar.setTitleText(R.string.pick_location);
        action_bar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupSubmitButton(){
        int m=Helper.dpToPx(10);
        // The button sits in the layout's R.id.bottom area, centered with 10dp of padding on every
        // side.
        LinearLayout bottom=(LinearLayout)findViewById(R.id.bottom);
        bottom.setPadding(m,m,m,m);
        bottom.setGravity(Gravity.CENTER);
        TextView accept = GUI.resourceTextView(
            R.string.submit,
            Helper.dpToPx(90),
            Helper.dpToPx(40),
            16,
            GUI.defaultFont,
            0xffffffff,
            Gravity.CENTER
        );
        accept.setBackgroundResource(R.drawable.round_green);
        accept.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    // These int literals select the int overloads of putExtra, so the caller has
                    // to read them with getIntExtra.
                    intent.putExtra("latitude",35);
                    intent.putExtra("longitude",58);
                    intent.putExtra("location_name","تهران");
                    // The result is set before onBackPressed so that the caller receives it when
                    // the page closes.
                    setResult(Activity.RESULT_OK, intent);
                    onBackPressed();
                }
            }
        );
        bottom.addView(accept);
    }
}
