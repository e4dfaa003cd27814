/*
 * Shows contact options as alternating text blocks and buttons in the main container, reusing the
 * about page layout. The site button opens a link, and the mail button opens a mail composer for
 * the app's address. The chat button sends a user who is not signed in to registration, and
 * otherwise opens a chat page. Synchronize.sync is called once on every creation, after the views
 * are built.
 */
package ir.norrera.zaaer.launcher.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.launcher.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.client.sync.Synchronize;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.message.chat.MessageChatPage;
import ir.norrera.zaaer.social.view.user.auth.Register;

public class ContactUS extends SimplePage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        init();
        Synchronize.sync();
    }

    private void init() {
        initActionbar();
        initGUI();

    }

    private void initGUI() {

        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        // Views are appended without clearing, so the order of these calls is the order on screen,
        // top to bottom.
        main.addView(GUI.createLineSpace(Helper.DTP(20)));
        main.addView(createTextField(R.string.contact_us_site_description));
        main.addView(GUI.createLineSpace(Helper.DTP(10)));
        main.addView(createButtonField(R.string.application_site, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the parsed link lets the system pick an app that handles that
                // address.
                String url = getString(R.string.application_site_link);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        }));
        main.addView(GUI.createLineSpace(Helper.DTP(10)));
        main.addView(createTextField(R.string.contact_us_mail_description));
        main.addView(GUI.createLineSpace(Helper.DTP(10)));
        main.addView(createButtonField(R.string.application_mail, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A mailto URI built with Uri.fromParts fills in the recipient from the string
                // resource. Subject and body start empty, and the chooser lets the user pick the
                // mail app each time.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", getString(R.string.application_mail), null));
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));

            }
        }));
        main.addView(GUI.createLineSpace(Helper.DTP(10)));
        main.addView(createTextField(R.string.contact_us_chat_description));
        main.addView(GUI.createLineSpace(Helper.DTP(10)));
        main.addView(createButtonField(R.string.start_chat, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chat needs a signed-in user. Otherwise Register opens with the extra target set
                // to "contact_us", and a message asks the user to log in first.
                if (!AuthClient.isUserAuthenticated()) {
                    startActivity(new Intent(ContactUS.this, Register.class).putExtra("target", "contact_us"));
                    MessageHelper.showMessage(R.string.first_login);
                } else {
                    // The chat page is opened with "#" as its phone_number extra.
                    startActivity(new Intent(ContactUS.this, MessageChatPage.class).putExtra(
                            "phone_number", "#"));
                }
            }
        }));
        main.addView(GUI.createLineSpace(Helper.DTP(10)));
        main.addView(createTextField(R.string.contact_us_donate_description));
        main.addView(GUI.createLineSpace(Helper.DTP(20)));
    }

    private void initActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setTitleText(R.string.contact_us);
        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Full-width, right-aligned text with 20 dp side padding, which matches the inset of the
     * buttons.
     */
    private View createTextField(int text) {
        TextView view = GUI.createTextView(text, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 15, GUI.iranSharp,
                0xff555555, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        view.setPadding(Helper.DTP(20), 0, Helper.DTP(20), 0);
        return view;
    }

    /**
     * Wraps a clickable label in a wrap-content row padded 20 dp on each side, so the button lines
     * up with the text blocks. Only the label takes clicks, not the padding around it.
     */
    private View createButtonField(int textId, View.OnClickListener click) {
        LinearLayout main = GUI.createHLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        main.setPadding(Helper.DTP(20), 0, Helper.DTP(20), 0);
        TextView view = GUI.createTextView(textId, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 17, GUI.iranSharp,
                0xffffffff, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        view.setBackgroundResource(R.drawable.round_blue);
        view.setPadding(Helper.DTP(10), Helper.DTP(5), Helper.DTP(10), Helper.DTP(5));
        view.setOnClickListener(click);
        main.addView(view);
        return main;
    }

}
