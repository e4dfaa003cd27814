/*
 * Lists the send records of one memory, taken from the "id" extra, reusing the add_post layout's
 * container and action bar. Each SendPost that targets the memory gets a green heading: either its
 * finish time or an in-progress note, plus a line when permission was selected. Below the heading
 * comes one card for each receiver phone number that matches a known user. Tapping a card returns
 * that user's phone number as "phone_number" with RESULT_OK and closes the page.
 */
package ir.norrera.zaaer.social.view.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.models.memory.Memory;
import ir.norrera.zaaer.social.api.models.post.send.SendPost;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.helper.Component;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ViewSendHistory extends SimplePage {

    /**
     * Null when the id does not resolve, which makes onCreate finish.
     */
    private Memory memory;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_post);
        getExtras();
        if (memory == null){
            finish();
        } else {
            init();
        }
    }

    private void getExtras(){
        try {
            Bundle extras = this.getIntent().getExtras();
            // An absent key yields 0 from getInt; a missing bundle throws and is caught.
            int id = extras.getInt("id");
            memory = Memory.getMemoryById(id);
        } catch (Exception e){
            memory = null;
        }
    }

    private void init(){
        initActionbar();
        initGUI();
    }

    private void initGUI(){
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        main.removeAllViews();
        // When this returns null, the page shows only the action bar.
        ArrayList<SendPost> list = SendPost.getSendPostsByTarget(memory.getId());
        if (list != null){
            for (SendPost sendPost: list){
                // A finished send reads as start text, finish time and end text; an unfinished one
                // shows only the progress text.
                String cache = "";
                if (sendPost.isFinish()){
                    cache += Helper.getString(R.string.send_detail_start);
                    cache += " " + sendPost.getVisibleFinishTime() + " ";
                    cache += Helper.getString(R.string.send_detail_end);
                } else {
                    cache += Helper.getString(R.string.send_detail_progress);
                }
                // Digits are converted to Persian here, before the permission line is appended, so
                // only the status text is converted.
                cache = StringHelper.convertNumberEnToFa(cache);
                if (sendPost.isSelectPermission()){
                    cache += "\n" + Helper.getString(R.string.send_detail_permission_request);
                }
                TextView title = GUI.createTextView(cache, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 15, GUI.iranSharp, Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                title.setPadding(Helper.DTP(20), Helper.DTP(10), Helper.DTP(20), Helper.DTP(10));
                // Opaque green heading behind the white status text.
                title.setBackgroundColor(0xff439847);
                main.addView(title);
                // Receivers are held as a JSON array of phone numbers. Numbers with no matching
                // user are skipped, and an unreadable entry is logged while the loop goes on.
                JSONArray array = sendPost.getReceivers();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        User user = User.getUserByPhoneNumber(array.getString(i));
                        if (user != null) {
                            main.addView(createCard(user));
                        }
                    } catch (JSONException e) {
                        MessageHelper.Log(e.toString());
                    }
                }
                // A 20 dp gap separates one send record's group from the next.
                main.addView(GUI.createLineSpace(Helper.DTP(20)));
            }
        }
    }

    private void initActionbar(){
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.send_history);
        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private View createCard(User user){
        LinearLayout root = GUI.createVLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = GUI.createHLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(content);
        content.addView(createUserInfo(user));
        content.addView(Component.createAvatarImage(user, true));
        // The divider is at least 1 px: Math.max keeps it visible when DTP(1) rounds to 0 on
        // low-density screens.
        root.addView(GUI.createLineSpace(Math.max(Helper.DTP(1), 1), 0xffeeeeee));

        // A final copy so the anonymous listener below can capture the user.
        final User selectedUser = user;
        // Returns the tapped receiver's phone number to the caller
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent output = new Intent();
                output.putExtra("phone_number", selectedUser.getPhone());
                // The result must be set before leaving so it is delivered when the activity
                // finishes.
                setResult(Activity.RESULT_OK, output);
                onBackPressed();
            }
        });
        return root;
    }

    private View createUserInfo(User user){
        int imageSize = Helper.DTP(70);
        // The name takes the screen width minus the 70 dp avatar, so both fit on one row; its
        // height matches the avatar.
        int width = Device.getScreenWidth() - imageSize;
        TextView name = GUI.createTextView(user.getNonEmptyName(), width, imageSize, 16, GUI.iranSharp, 0xff666666, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        name.setPadding(Helper.DTP(10), 0, Helper.DTP(10), 0);
        return name;
    }
}
