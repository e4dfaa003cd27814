/*
 * Shows a dialog page with a text and two colored buttons, driven by intent extras or by fields
 * that a subclass sets beforehand. onCreate calls markCreated to fill any null field from the
 * extras and marks the arguments valid, then either finishes at once or builds the layout in
 * markDestroyed. A button tap returns RESULT_OK with "result" set to "one" or "two" and closes the
 * page.
 */
package ir.solvotro.authentication.view.helper;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.StringHelper;

public class SimpleDialog extends SimplePage {

    /**
     * Becomes true once markCreated reads the extras without an exception; onCreate finishes the
     * page when it stays false.
     */
    protected boolean argsValid = false;
    protected String description = null;
    protected String colorOne = null;
    protected String colorTwo = null;
    protected String titleOne = null;
    protected String titleTwo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        markCreated();

        if (!argsValid)
            finish();
        else
            markDestroyed();
    }

    public void markCreated() {
        // Skipped when already valid, and each field is read only when null, so values set by a
        // subclass win over intent extras.
        if (!argsValid) {
            try {
                if (description == null)
                    description = getIntent().getExtras().getString("description");
                if (colorOne == null)
                    colorOne = getIntent().getExtras().getString("color-one");
                if (titleOne == null)
                    titleOne = getIntent().getExtras().getString("title-one");
                if (colorTwo == null)
                    colorTwo = getIntent().getExtras().getString("color-two");
                if (titleTwo == null)
                    titleTwo = getIntent().getExtras().getString("title-two");
                // Bundle.getString returns null for a missing key without throwing, so a valid
                // state can still have null fields; a missing extras bundle makes getExtras return
                // null and lands in the catch.
                argsValid = true;
            } catch (Exception ignore) {
                argsValid = false;
            }
        }
    }

    protected void markDestroyed() {
        final int padding = Helper.dpToPx(12);
        final LinearLayout main = (LinearLayout) findViewById(R.id.main);
        main.setPadding(padding, padding, padding, padding);
        main.addView(GUI.createTextView(description, Helper.dpToPx(240), GUI.WRAP, 16, GUI.defaultFont, 0xFF444444, StringHelper.getTextGravity()));
        main.addView(GUI.createVerticalSpace(Helper.dpToPx(14)));
        LinearLayout buttons = GUI.createHorizontalLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Button two is added first, so with left gravity it sits on the left and button one sits
        // to its right, 10dp apart.
        buttons.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        main.addView(buttons);

        buttons.addView(createButton(titleTwo, colorTwo, "two"));
        buttons.addView(GUI.createHorizontalSpace(Helper.dpToPx(10)));
        buttons.addView(createButton(titleOne, colorOne, "one"));

    }

    private View createButton(String title, String color, final String result) {
        TextView button = GUI.createTextView(title, Helper.dpToPx(60), Helper.dpToPx(40), 16, GUI.defaultFont, 0xFFFFFFFF, Gravity.CENTER);
        // Only "red", "blue" and "green" set a background; any other value, null included, leaves
        // the button with its default background.
        if ("red".equals(color))
            button.setBackgroundResource(R.drawable.round_red);
        if ("blue".equals(color))
            button.setBackgroundResource(R.drawable.round_blue);
        if ("green".equals(color))
            button.setBackgroundResource(R.drawable.round_green);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launching intent itself is returned with "result" added, so the caller also
                // gets back the extras it sent.
                setResult(RESULT_OK, getIntent().putExtra("result", result));
                onBackPressed();
                finish();
            }
        });
        return button;
    }
}
