/*
 * Shows one dialogue as a vertical list of message cards, reading everything from a JSON string
 * passed in the launching intent under the key "object". onCreate parses that string into the
 * object field first. If parsing fails the page closes at once. Otherwise initGUI takes the bar
 * title from "name" and builds one card per entry of the "conversation" array. Each card is placed
 * on the right or left by the entry's "user" value and holds the entry's "fa" and "ar" texts.
 */
package ir.norrera.zaaer.dictionary;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conversation extends SimplePage {

    /**
     * Parsed intent payload; null means there is no usable payload, and it is checked before any
     * view is built.
     */
    private JSONObject object;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary_activity);
        getExtras();
        // Closing here keeps initGUI from being reached with a null object.
        if (object == null) {
            finish();
        } else {
            init();
        }
    }

    /**
     * Any exception while fetching or parsing the extra, such as a missing extras bundle or
     * malformed JSON, is caught and leaves object null instead of ending the app.
     */
    public void getExtras() {
        try {
            object = new JSONObject(getIntent().getExtras().getString("object"));
        } catch (Exception e) {
            object = null;
        }
    }

    private void init() {
        initGUI();
    }

    private void initGUI() {
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        main.removeAllViews();

        main.addView(GUI.createLineSpace(Helper.DTP(30)));

        // A JSONException stops the loop, so cards added before the bad entry stay on screen and
        // the closing spacer below is still added.
        try {
            initActionbar(object.getString("name"));
            JSONArray array = object.getJSONArray("conversation");
            for (int i = 0; i < array.length(); i++) {
                JSONObject box = array.getJSONObject(i);
                main.addView(createConversationCard(box));
                main.addView(GUI.createLineSpace(Helper.DTP(20)));
            }
        } catch (JSONException e) {
            MessageHelper.Log(e.toString());
        }
        main.addView(GUI.createLineSpace(Helper.DTP(10)));
    }

    private void initActionbar(String title) {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(title);

        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private View createConversationCard(JSONObject object) {
        LinearLayout main = GUI.createHLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        try {
            int user = object.getInt("user");
            int marginConversation = Helper.DTP(15);
            // Entries with user 1 sit against the right edge with the wider inset on the left; any
            // other value sits on the left with the wider inset on the right. For user 1 that is
            // 30 dp on the left and 15 dp on the right.
            main.setGravity(user == 1 ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
            main.setPadding(user == 1 ? marginConversation * 2 : marginConversation, 0,
                    user == 1 ? marginConversation : marginConversation * 2, 0);

            int padding = Helper.DTP(10);
            LinearLayout card = GUI.createVLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            card.setPadding(padding, padding, padding, padding);

            // The background is picked by the same user test, so the two speakers differ in both
            // side and color.
            card.setBackgroundColor(user == 1 ? 0xff388e3c : 0xffd84315);

            main.addView(card);
            // Each text is read in its own try, so a missing key only leaves that text empty. An
            // entry with neither text still yields an empty card.
            String fa = "";
            String ar = "";
            try {
                fa = object.getString("fa");
            } catch (Exception e) {
            }
            try {
                ar = object.getString("ar");
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(fa)) {
                TextView faText = GUI.createTextView(fa, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 14,
                        GUI.iranSharp, Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                card.addView(faText);
            }
            // The gap of half the side margin is added only when both texts are shown, so a single
            // text has no trailing space.
            if (!TextUtils.isEmpty(fa) && !TextUtils.isEmpty(ar)) {
                card.addView(GUI.createLineSpace(marginConversation / 2));
            }
            if (!TextUtils.isEmpty(ar)) {
                TextView arText = GUI.createTextView(ar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 14,
                        GUI.iranSharp, Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                card.addView(arText);
            }
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }

        return main;
    }

}
