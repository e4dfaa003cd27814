/*
 * Builds a static help screen from the string array login_help_description. onCreate sets the
 * layout, then markCreated sets up the action bar and calls markDestroyed, which fills the
 * scrollable main container. Each array entry becomes a padded text row followed by a spacer, with
 * styles alternating by index.
 */
package ir.solvotro.authentication.view.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.StringHelper;

public class LoginHelp extends SimplePage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        markCreated();
    }

    private void markCreated() {

        setupActionBar();

        markDestroyed();
    }

    /**
     * main is cleared first, so running this again replaces the rows instead of duplicating them.
     * The layout is a 30 dp top space, then a text view and a 10 dp space per entry, then a 20 dp
     * bottom space. For a three-entry array that makes 1 + 3×2 + 1 = 8 children.
     */
    private void markDestroyed() {

        GUI.setupScrollView(findViewById(R.id.scrollView));

        LinearLayout items = (LinearLayout) findViewById(R.id.main);
        items.removeAllViews();

        {
            View space = GUI.createSpace(Helper.dpToPx(30.0));
            items.addView(space);
        }

        ArrayList<String> list = Helper.getStringList(R.array.login_help_description);
        for (int i = 0; i < list.size(); i++) {

            String value = list.get(i);

            // With these defaults, i = 0 and i = 2 get size 18 and color 0xFF444444, while i = 1
            // switches to 16 and 0xFF666666.
            int textSize = 18;
            int textColor = 0xFF444444;

            // odd entries are shown smaller and lighter than even ones
            if (i % 2 > 0) {

                textSize = 16;
                textColor = 0xFF666666;

            }

            TextView code = GUI.createTextView(value, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, textSize, GUI.font, textColor, StringHelper.getGravity());
            // Each row gets 20 dp of horizontal padding on both sides and none vertically;
            // vertical spacing comes only from the spacer views.
            code.setPadding(Helper.dpToPx(20.0), 0, Helper.dpToPx(20.0), 0);
            items.addView(code);

            View space = GUI.createSpace(Helper.dpToPx(10.0));
            items.addView(space);

        }

        {
            View space = GUI.createSpace(Helper.dpToPx(20.0));
            items.addView(space);
        }

    }

    private void setupActionBar() {

        SimpleActionbar bar = new SimpleActionbar(this, R.id.action_bar);
        bar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        bar.setTitleText(R.string.register_help);
        bar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
