/*
 * Contact page built in code: four description paragraphs, three of them followed by a blue button
 * that opens the site link, writes an email to the app address, or starts a chat. onCreate sets
 * the layout, markCreated builds the action bar with a back action, and markDestroyed appends the
 * views in the order they appear.
 */
package ir.solvotro.launcher.about;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.view.user.auth.Register;
import ir.solvotro.launcher.R;
import ir.solvotro.messenger.view.message.chat.MessageChatPage;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;

public class ContactUS extends SimplePage {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the About page's layout; only R.id.main and R.id.action_bar from it are used
        // here.
        setContentView(R.layout.about_activity);

        markCreated();
    }
    private void markCreated()
    {

        setupActionbar();

        markDestroyed();

    }
    private void markDestroyed() {

        LinearLayout main = (LinearLayout) findViewById(R.id.main);

        main.addView(GUI.createVerticalSpace(Helper.dpToPx(20)));

        main.addView(createTextView(R.string.contact_us_site_description));
        main.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));
        main.addView(createButton(R.string.application_site, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = getString(R.string.application_site_link);
                // ACTION_VIEW with the parsed link lets the system choose an app to open it;
                // startActivity throws ActivityNotFoundException if no app can handle it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        }));
        main.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));

        main.addView(createTextView(R.string.contact_us_mail_description));
        main.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));
        main.addView(createButton(R.string.application_mail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto URI offers only apps that handle mailto. The address
                // is the same string shown on the button, and the subject and body start empty.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", getString(R.string.application_mail), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, "Send email..."));

            }
        }));
        main.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));

        main.addView(createTextView(R.string.contact_us_chat_description));
        main.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));
        main.addView(createButton(R.string.start_chat, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logged-in users open the chat page with phone_number set to "#". Anyone else is
                // sent to Register with target contact_us, and a first_login message is shown as
                // it opens.
                if (AuthDatabase.isLoggedIn())
                {
                    startActivity(new Intent(ContactUS.this, MessageChatPage.class).putExtra("phone_number", "#"));
                }
                else
                {
                    startActivity(new Intent(ContactUS.this, Register.class).putExtra("target", "contact_us"));
                    MessageHelper.showResourceMessage(R.string.first_login);
                }
            }
        }));

        main.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));
        // The donate paragraph has no button; the page ends with a 20 dp gap.
        main.addView(createTextView(R.string.contact_us_donate_description));
        main.addView(GUI.createVerticalSpace(Helper.dpToPx(20)));

    }

    private void setupActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);

        actionbar.setTitleText(R.string.contact_us);

        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private View createTextView(int text) {
        // Full width with 20 dp side padding and right-aligned text, unlike About's fixed-width
        // description.
        TextView res = GUI.createResourceTextView(text, GUI.MATCH, LinearLayout.LayoutParams.WRAP_CONTENT, 15, GUI.defaultFont, Color.rgb(85, 85, 85), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        res.setPadding(Helper.dpToPx(20), 0, Helper.dpToPx(20), 0);
        return res;
    }

    private View createButton(int text, View.OnClickListener click) {
        // The horizontal wrapper holds the 20 dp side padding outside the blue background, which
        // lines each button up with the paragraph text; the click listener goes on the inner
        // label, not on the wrapper.
        LinearLayout res = GUI.createHorizontalLayout(GUI.WRAP, GUI.WRAP);
        res.setPadding(Helper.dpToPx(20), 0, Helper.dpToPx(20), 0);

        TextView button = GUI.createResourceTextView(text, GUI.WRAP, GUI.WRAP, 17, GUI.defaultFont, Color.WHITE, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        button.setBackgroundResource(R.drawable.round_blue);
        button.setPadding(Helper.dpToPx(10), Helper.dpToPx(5), Helper.dpToPx(10), Helper.dpToPx(5));
        button.setOnClickListener(click);
        res.addView(button);
        return res;
    }

}
