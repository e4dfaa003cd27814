/*
 * Lets the user pick contacts, and optionally a link, to share the memory given by the "id" extra,
 * then hands the choice to the send queue. contacts and checkStates are parallel lists: each
 * contact row appends one entry to both, and its checkbox writes only to its own index. The
 * confirm button reads these lists together with includeLink, requires at least one choice,
 * enqueues the send and leaves the page.
 */
package ir.solvotro.view.memory;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.api.share.SendQueue;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.model.contact.Contact;
import ir.solvotro.model.memory.Memory;
import ir.solvotro.view.user.UserViewFactory;

import java.util.ArrayList;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.util.ViewUtils;

public class ShareMemoryPage extends UiBaseActivity {
    private Memory memory;
    /**
     * Holds the contacts in row order; checkStates uses the same indices, so both lists must be
     * reset together before the rows are rebuilt.
     */
    private ArrayList<Contact> contacts;
    private ArrayList<Boolean> checkStates;
    /**
     * Set only by the link row's checkbox, and starts unchecked.
     */
    private Boolean includeLink = false;

    private View createContactRow(Contact c) {
        final int index;

        View v = UserViewFactory.createContactView(this, c, false, true);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) v.findViewById(R.id.check_box);
        checkBox.setVisibility(View.VISIBLE);

        contacts.add(c);
        checkStates.add(false);
        // The index is fixed when the row is made, so the third listed contact always writes slot
        // 2; this stays correct only while nothing is inserted into or removed from the lists.
        index = contacts.size() - 1;

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkStates.set(index, b);
            }
        });

        return v;
    }

    private void loadMemory() {
        try {
            memory = Memory.find(getIntent().getExtras().getInt("id"));
        } catch (Exception e) {
            memory = null;
        }
    }

    private void initLists() {
        // Fresh lists are created before the rows are built, because populating the rows appends
        // to them.
        contacts = new ArrayList<>();
        checkStates = new ArrayList<>();
        setupActionBar();
        populateContacts();
    }

    private void populateContacts() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main);
        TextView v;
        int count = 0;

        layout.removeAllViews();

        layout.addView(createLinkRow());

        ArrayList<Contact> contactList = Contact.getAll();
        if (contactList != null) {
            // skip the user's own number and placeholder entries
            for (Contact c : contactList) {
                // Contacts whose phone matches the signed-in user's, or whose phone is "#", are
                // not offered.
                if (!c.hasPhone(UserSession.getPhone()) && !c.getPhone().equals("#")) {
                    layout.addView(createContactRow(c));
                    count++;
                }
            }
        }

        // count covers only contact rows and not the link row, so the empty notice still appears
        // below the link option when no contact qualifies.
        if (count == 0) {
            final int hPad = ResourceUtils.dpToPx(30.0);

            layout.addView(ViewUtils.createSpace(ResourceUtils.dpToPx(20.0)));

            v = ViewUtils.createTextView(R.string.contact_list_is_empty, -1, -2,
                    15.0, ViewUtils.defaultTypeface, 0xff8f8f8f, Gravity.CENTER);

            v.setPadding(hPad, 0, hPad, 0);
            layout.addView(v);
            layout.addView(ViewUtils.createSpace(ResourceUtils.dpToPx(20.0)));
        }
    }

    private void setupActionBar() {
        initActionBar(R.string.post_share);

        actionBar.addButton(R.drawable.icon_check_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;
                for (Boolean b : checkStates) {
                    // Counts the checked contacts; for example, the states false, true, true give
                    // 2.
                    count = count + (b?1:0);
                }

                // Sending needs either the link option or at least one checked contact; otherwise
                // a toast asks for a selection and nothing is queued.
                if (!includeLink && count == 0) {
                    ToastUtils.show(R.string.select_one_item);
                    return;
                }

                ArrayList<String> phoneNumbers = new ArrayList<>();

                // Collects the phones of checked rows by reading the same index from both lists.
                for (int i = 0; i < contacts.size(); i++) {
                    if (checkStates.get(i)) {
                        phoneNumbers.add(contacts.get(i).getPhone());
                    }
                }

                SendQueue.enqueue(memory, includeLink, phoneNumbers);

                ToastUtils.show(R.string.added_send_list);

                onBackPressed();
            }
        });
    }

    private View createLinkRow() {
        View v = ViewUtils.inflate(this, R.layout.layout_competition_link);

        AppCompatCheckBox checkBox = (AppCompatCheckBox) v.findViewById(R.id.check_box);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                includeLink = b;
            }
        });

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_list);

        loadMemory();

        if (memory == null) {
            finish();
            return;
        }

        initLists();
    }
}
