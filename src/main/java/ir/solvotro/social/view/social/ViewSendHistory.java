/*
 * Lists the send history of one memory, looked up from the int "id" extra, and closes at once if
 * the lookup fails. For each SendPost that targets the memory, it adds a green header. The header
 * shows either the finish time or an in-progress message, plus an extra line when a permission
 * request applies. Below each header come rows for the receivers whose phone numbers match a known
 * User. Tapping a receiver row returns that user's phone number as RESULT_OK under "phone_number"
 * and leaves the page.
 */
package ir.solvotro.social.view.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.model.user.User;
import ir.solvotro.social.R;
import ir.solvotro.social.model.memory.Memory;
import ir.solvotro.social.model.post.send.SendPost;
import ir.solvotro.social.view.helper.Component;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.StringHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class ViewSendHistory extends SimplePage {
    private Memory memory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_post);
        this.markCreated();
        if(memory==null)
            finish();
        else
            this.markDestroyed();
    }

    private void markCreated(){
        try{
            // A missing extras bundle throws here, and the catch leaves memory null, which makes
            // onCreate finish.
            int id = Integer.valueOf(getIntent().getExtras().getInt("id"));
            memory=Memory.getMemoryById(id);
        }catch (Exception e){
            memory=null;
        }
    }

    private void markDestroyed(){
        setupActionbar();
        buildHistory();
    }

    private void buildHistory(){
        LinearLayout container = (LinearLayout) findViewById(R.id.main);
        // The container is emptied before each build, so calling buildHistory again does not
        // duplicate entries.
        container.removeAllViews();
        ArrayList<SendPost> history=SendPost.getSendPostsByTarget(memory.getId());
        // A null history list skips the loop and leaves the page empty.
        if(history!=null)
        for(SendPost sendPost:history) {
            String historyValue="";
            // A finished send reads as the start string, the finish time and the end string,
            // separated by spaces. A send that is not finished shows only the progress string.
            if(sendPost.isFinish())
                historyValue=historyValue+
                    Helper.getString(R.string.send_detail_start)+
                    " "+
                    sendPost.getVisibleFinishTime()+
                    " "+
                    Helper.getString(R.string.send_detail_end);
            else
                historyValue=historyValue+
                    Helper.getString(R.string.send_detail_progress);
            // Formatting runs before the permission line is appended, so that line is never passed
            // through StringHelper.format.
            historyValue= StringHelper.format(historyValue);
            if(sendPost.isSelectPermission())
                historyValue=
                    historyValue +
                    "\n" +
                    Helper.getString(R.string.send_detail_permission_request);
            TextView header = GUI.textView(
                historyValue,
                GUI.MATCH,
                GUI.WRAP,
                15,
                GUI.defaultFont,
                Color.WHITE,
                StringHelper.textGravity()
            );
            header.setPadding(
                Helper.dpToPx(20),
                Helper.dpToPx(10),
                Helper.dpToPx(20),
                Helper.dpToPx(10)
            );
            header.setBackgroundColor(0xff439847);
            container.addView(header);
            // Each receiver entry is read as a phone number. Numbers with no matching User are
            // skipped without a row.
            JSONArray history2 = sendPost.getReceivers();
            for (int i = 0; i < history2.length(); i++)
                try {
                    User user = User.getUserByPhoneNumber(history2.getString(i));
                    if (user != null)
                        container.addView(
                            buildReceiverView(user)
                        );
                } catch (JSONException ex) {
                    // An entry that cannot be read as a string is logged and skipped, and the
                    // remaining receivers are still processed.
                    MessageHelper.logDebug(ex.toString());
                }
            container.addView(GUI.verticalSpace(Helper.dpToPx(20)));
        }
    }

    private void setupActionbar() {
        SimpleActionbar action_bar = new SimpleActionbar(this, R.id.action_bar);
        action_bar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        action_bar.setTitleText(R.string.send_history);
        action_bar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private View buildReceiverView(final User user) {
        LinearLayout parent = GUI.verticalLayout(GUI.MATCH,GUI.WRAP);
        LinearLayout bar = GUI.horizontalLayout(GUI.MATCH,GUI.WRAP);
        parent.addView(bar);
        bar.addView(buildNameView(user));
        bar.addView(Component.userAvatar(user,true));
        // Math.max keeps the separator at least one pixel high on screens where 1dp would round
        // down to zero.
        parent.addView(GUI.line(Math.max(Helper.dpToPx(1),1),0xffeeeeee));
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("phone_number",user.getPhone());
                // The result must be set before onBackPressed, so the calling page receives the
                // phone number when this page closes.
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });
        return parent;
    }

    private View buildNameView(User user){
        // h is 70dp, the sum 10 + 50 + 10. The name takes the rest of the screen width, so name
        // and avatar together fill the row. For example, on a 1080px-wide screen at density 3, h
        // is 210 and w is 870.
        int h=Helper.dpToPx(10 + 50 + 10);
        int w=Device.getScreenWidth()-h;
        TextView peerName = GUI.textView(
            user.getNonEmptyName(),
            w,
            h,
            16,
            GUI.defaultFont,
            0xff666666,
            StringHelper.textGravity()
        );
        peerName.setPadding(Helper.dpToPx(10),0,Helper.dpToPx(10),0);
        return peerName;
    }
}
