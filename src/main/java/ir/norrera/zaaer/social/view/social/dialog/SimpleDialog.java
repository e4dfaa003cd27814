/*
 * Generic two-button dialog: onCreate loads the confirm_dialog layout and fills each text and
 * colour field still null from intent extras. If reading the extras throws, the page finishes at
 * once; otherwise it builds the description and the buttons. Subclasses preset fields before
 * calling super.onCreate. Each button returns RESULT_OK with a "result" extra of "one" or "two".
 */
package ir.norrera.zaaer.social.view.social.dialog;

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

public class SimpleDialog extends SimplePage {

    /**
     * Turns true once getExtras completes. If the intent has no extras bundle, the first lookup
     * throws and this stays false. When every field is preset, as in ConfirmDelete, the intent is
     * never read.
     */
    protected boolean initStatus = false;
    protected String description = null;
    protected String colorOne = null, colorTwo = null;
    protected String titleOne = null, titleTwo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        getExtras();
        if (!initStatus)
            finish();
        else
            initGUI();
    }

    public void getExtras() {
        if (!initStatus) {
            // A missing key leaves its field null rather than throwing.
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
                initStatus = true;
            } catch (Exception e) {
                initStatus = false;
            }
        }
    }

    protected void initGUI() {
        int padding = Helper.DTP(12.0);
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        main.setPadding(padding, padding, padding, padding);

        main.addView(GUI.createTextView(description, Helper.DTP(240.0),
                LinearLayout.LayoutParams.WRAP_CONTENT, 16.0, GUI.iranSharp,
                0xFF444444, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        main.addView(GUI.createLineSpace(Helper.DTP(14.0)));


        LinearLayout line = GUI.createHLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        line.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        main.addView(line);
        // Button two goes first, at the left, and button one follows after a 10 dp gap.
        line.addView(createButton(titleTwo, colorTwo, "two"));
        line.addView(GUI.createSpace(Helper.DTP(10.0)));
        line.addView(createButton(titleOne, colorOne, "one"));
    }

    private View createButton(String title, String color, final String result) {
        TextView textView = GUI.createTextView(title, Helper.DTP(60.0), Helper.DTP(40.0),
                16.0, GUI.iranSharp, Color.WHITE, Gravity.CENTER);
        // A colour other than red, blue or green leaves the button's default background.
        if ("red".equals(color))
            textView.setBackgroundResource(R.drawable.round_red);
        if ("blue".equals(color))
            textView.setBackgroundResource(R.drawable.round_blue);
        if ("green".equals(color))
            textView.setBackgroundResource(R.drawable.round_green);
        textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The launching intent is reused as the result data, so the caller's own
                        // extras come back along with "result".
                        setResult(RESULT_OK, getIntent().putExtra("result", result));
                        onBackPressed();
                        finish();
                    }
                }
        );
        return textView;
    }
}
