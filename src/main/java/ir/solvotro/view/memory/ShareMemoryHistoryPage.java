/*
 * Lists the send records of the memory given by the "id" extra, one card per send, in the reverse
 * of the order the store returns them. Each card holds a status line and one contact view for each
 * recipient phone number that matches a saved contact.
 */
package ir.solvotro.view.memory;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.model.contact.Contact;
import ir.solvotro.model.memory.Memory;
import ir.solvotro.model.share.SendHistory;
import ir.solvotro.view.user.UserViewFactory;

import java.util.ArrayList;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class ShareMemoryHistoryPage extends UiBaseActivity {
    private Memory memory;

    private View createHistoryCard(SendHistory sendHistory) {
        View v = ViewUtils.inflate(this, R.layout.layout_send_history_card);

        TextView tv = (TextView) v.findViewById(R.id.date_text_view);
        tv.setText(describeSend(sendHistory));

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.main_layout);
        Contact c;
        JSONArray array = sendHistory.getRecipients();

        // Recipients with no matching contact are left out silently, and an unreadable array entry
        // is logged and skipped, so a card can show fewer people than the send went to.
        for (int i = 0; i < array.length(); i++) {
            try {
                c = Contact.findByPhone(array.getString(i));

                if (c != null) {
                    layout.addView(UserViewFactory.createContactView(this, c, false, true));
                }
            } catch (JSONException e) {
                ToastUtils.logError(e.toString());
            }
        }

        return v;
    }

    private String describeSend(SendHistory sendHistory) {
        String s = "";

        if (sendHistory.isSent()) {

            s += ResourceUtils.getString(R.string.send_detail_start);
            // The raw send date goes between the two labels and the whole sentence is localized
            // afterwards, unlike the memory page's share button, which localizes only the date.
            s += " " + sendHistory.getSendDate() + " ";
            s += ResourceUtils.getString(R.string.send_detail_end);

        } else {
            s += ResourceUtils.getString(R.string.send_detail_progress);
        }

        s = PhoneFormatter.localize(s);

        // The permission note is appended after localizing, so it is added exactly as the resource
        // text stands.
        if (sendHistory.hasPermissionRequest()) {
            s += " " + ResourceUtils.getString(R.string.send_detail_permission_request);
        }

        return s;
    }

    private void loadMemory() {
        try {
            memory = Memory.find(getIntent().getExtras().getInt("id"));
        } catch (Exception e) {
            memory = null;
        }
    }

    private void initView() {
        initActionBar(R.string.send_history);
        populateHistory();
    }

    private void populateHistory() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);

        layout.removeAllViews();

        ArrayList<SendHistory> histories = SendHistory.findAll(memory.getId());

        // A null result leaves the page empty rather than failing.
        if (histories != null) {
            // newest entries first
            for (int i = histories.size() - 1; i >= 0; i--) {
                layout.addView(createHistoryCard(histories.get(i)));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_history);

        loadMemory();

        // Without a memory there is nothing to list, so the page closes before the action bar is
        // set up.
        if (memory == null) {
            finish();
            return;
        }

        initView();
    }
}
