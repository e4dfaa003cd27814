/*
 * About page that stacks two images, a description paragraph, a centred caption and a two-by-two
 * grid of 100 dp images in R.id.main, under an action bar with a back action. Image and text
 * widths come from contentWidth, which markCreated sets before markDestroyed builds the views.
 */
package ir.solvotro.launcher.about;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.launcher.R;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class About extends SimplePage {

    /**
     * Set once in markCreated; the images, caption and description all size from it, so it must be
     * set before markDestroyed runs.
     */
    private int contentWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        markCreated();


    }

    private void markCreated()
    {
        // Integer math: a 1080 px wide screen gives 1080 * 8 / 10 = 864 px.
        contentWidth = Device.getScreenWidth() * 8 / 10;

        setupActionbar();
        markDestroyed();

    }

    private void markDestroyed() {

        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        main.setGravity(Gravity.CENTER);

        // Each height is the width scaled by a fixed ratio: with contentWidth 864 the first image
        // is 864 * 850 / 780 = 941 px tall and the second 864 * 440 / 380 = 1000 px, truncated.
        main.addView(GUI.createImageView(R.drawable.shear_haram, contentWidth, contentWidth * 850 / 780, 0));
        main.addView(GUI.createImageView(R.drawable.zarih_emamhosssein, contentWidth, contentWidth * 440 / 380, 0));

        main.addView(createDescriptionView(R.string.about_description));

        main.addView(GUI.createVerticalSpace(Helper.dpToPx(30)));

        main.addView(GUI.createResourceTextView(R.string.entourage, contentWidth, GUI.WRAP, 16, GUI.defaultFont, Color.rgb(48, 48, 48), Gravity.CENTER));

        main.addView(GUI.createVerticalSpace(Helper.dpToPx(30)));

        // Each row is its own horizontal layout holding two 100 dp images with a 20 dp gap; the
        // persons variable is reused for the second row.
        LinearLayout persons = GUI.createHorizontalLayout(GUI.WRAP, GUI.WRAP);
        persons.addView(GUI.createImageView(R.drawable.seraj, Helper.dpToPx(100), Helper.dpToPx(100), 0));
        persons.addView(GUI.createHorizontalSpace(Helper.dpToPx(20)));
        persons.addView(GUI.createImageView(R.drawable.setadmarkazi, Helper.dpToPx(100), Helper.dpToPx(100), 0));
        main.addView(persons);

        main.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));

        persons = GUI.createHorizontalLayout(GUI.WRAP, GUI.WRAP);
        persons.addView(GUI.createImageView(R.drawable.az_khadamat, Helper.dpToPx(100), Helper.dpToPx(100), 0));
        persons.addView(GUI.createHorizontalSpace(Helper.dpToPx(20)));
        persons.addView(GUI.createImageView(R.drawable.setad_arbaeendaneshjuei, Helper.dpToPx(100), Helper.dpToPx(100), 0));
        main.addView(persons);

        main.addView(GUI.createVerticalSpace(Helper.dpToPx(30)));


    }

    private void setupActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);

        actionbar.setTitleText(R.string.about);

        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private View createDescriptionView(int text) {
        // The description is 110% of contentWidth, so it is wider than the images (864 px gives
        // 950 px), with 20 dp of padding on each side and right-aligned text.
        TextView res = GUI.createResourceTextView(text, contentWidth * 11 / 10, LinearLayout.LayoutParams.WRAP_CONTENT, 15, GUI.defaultFont, Color.rgb(85, 85, 85), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        res.setPadding(Helper.dpToPx(20), 0, Helper.dpToPx(20), 0);
        return res;
    }
}
