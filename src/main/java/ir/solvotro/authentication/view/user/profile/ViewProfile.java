/*
 * Shows another user's contact details, found by the "phone_number" extra, with buttons to block
 * or unblock the user and to report spam. onCreate looks the user up through markCreated and
 * finishes when nothing is found; otherwise markDestroyed builds the action bar and content. Each
 * action first opens ConfirmDialog with startActivityForResult. onActivityResult acts only when
 * the dialog returns RESULT_OK with a "result" extra of "one". A block change updates the stored
 * block state, rebuilds the page and sends reload tasks; a spam report calls the server and
 * records the report locally so the button is not offered again.
 */
package ir.solvotro.authentication.view.user.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.TaskIntent;
import ir.solvotro.authentication.controller.api.auth.ReportClient;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.helper.Component;
import ir.solvotro.authentication.view.helper.ConfirmDialog;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;

public class ViewProfile extends SimplePage {
    /**
     * Stays null when the extra is missing or the lookup throws; onCreate checks it before any
     * method that dereferences it runs.
     */
    private User user;
    /**
     * Holds the spam button last built by buildContent, so the report success callback can hide it
     * without rebuilding the page; stays null when the button was never shown.
     */
    private View spamButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_user);
        markCreated();
        if (user != null) {
            markDestroyed();
        } else
            finish();
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before leaving, so the caller sees an OK result whether or not anything
        // changed here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 2 = block, 3 = unblock
            if ((requestCode == 3 || requestCode == 2) && data.getStringExtra("result").equals("one")) {
                // Request code 2 passes true and marks the user blocked, while 3 passes false;
                // buildContent then redraws the button with its flipped label and colour.
                User.updateUserBlockInformation(user.getPhone(), requestCode == 2);
                buildContent();
                // Sent only after updateUserBlockInformation has run, so anything reloading in
                // response reads the new block state.
                TaskIntent.sendTask("ir.solvotro.messenger", "message_page_reload");
                TaskIntent.sendTask("ir.solvotro.social", "social_page_reload_local");
                TaskIntent.sendTask("ir.solvotro.social", "social_page_reload_social");
            }
            // 1 = report as spam
            if (requestCode == 1 && data.getStringExtra("result").equals("one")) {
                final ProgressDialog progressDialog = ProgressDialog.show(this, "", Helper.getString(R.string.please_wait), true);
                progressDialog.show();
                ReportClient.reportUser(
                        user.getPhone(),
                        new HTTPHelper.HTTPRunnable() {
                            @Override
                            public void onResult(int responseCode) {
                                if (spamButton != null)
                                    spamButton.setVisibility(View.GONE);
                                // The key is "spam_" plus the phone, the same key buildContent
                                // checks. Once it is true the spam button is no longer built, even
                                // when this screen is opened again later.
                                SimpleDB.saveBoolean("spam_" + user.getPhone(), true);
                                MessageHelper.showResourceMessage(R.string.spam_request_success);
                                progressDialog.dismiss();
                            }
                        },
                        new HTTPHelper.HTTPRunnable() {
                            @Override
                            public void onResult(int responseCode) {
                                // On failure nothing is stored, so the spam button stays and the
                                // report can be tried again.
                                MessageHelper.showResourceMessage(R.string.spam_request_un_success);
                                progressDialog.dismiss();
                            }
                        }
                );
            }
        }
    }

    public void markCreated() {
        try {
            // Any exception, for example when the intent carries no extras, leaves user null so
            // onCreate finishes instead of crashing.
            user = User.getUserByPhoneNumber(getIntent().getExtras().getString("phone_number"));
        } catch (Exception ex) {
            user = null;
        }
    }

    private void markDestroyed() {
        setupActionBar();
        buildContent();
    }

    private void buildContent() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main);
        // Rebuilt from scratch after each block change, so the old views are removed first.
        layout.removeAllViews();
        layout.addView(GUI.createVerticalSpace(Helper.dpToPx(50)));
        layout.addView(Component.createClickableAvatar(Helper.dpToPx(100), user, false));
        layout.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));

        // The phone row is skipped when the phone is empty or equal to "#".
        if (!TextUtils.isEmpty(user.getPhone()) && !user.getPhone().equals("#")) {
            TextView phone = GUI.createTextView(getString(R.string.phone_number) + " : " +
                    StringHelper.toDisplayPhoneNumber(user.getPhone()),
                    GUI.WRAP, GUI.WRAP, 16, GUI.defaultFont, 0xff555555, StringHelper.getTextGravity());
            layout.addView(phone);
            layout.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));
        }
        TextView username = GUI.createTextView(getString(R.string.name) + " : " + user.getNonEmptyName(),
                GUI.WRAP, GUI.WRAP, 16, GUI.defaultFont, 0xff555555, StringHelper.getTextGravity());
        layout.addView(username);
        layout.addView(GUI.createVerticalSpace(Helper.dpToPx(50)));

        // Label, colour and request code all follow isLocalBlocked: a blocked user gets the green
        // unblock button and code 3, any other user the red block button and code 2.
        TextView blockButton = GUI.createTextViewFromResource((user.isLocalBlocked() ? R.string.unblock_user : R.string.block_user),
                Helper.dpToPx(160), Helper.dpToPx(45), 15, GUI.defaultFont, 0xffffffff, Gravity.CENTER);
        blockButton.setBackgroundResource(
                (user.isLocalBlocked()) ? R.drawable.round_green :
                        R.drawable.round_red);
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewProfile.this, ConfirmDialog.class);
                intent.putExtra("description",
                        (getString((user.isLocalBlocked() ? R.string.un_block_user_description : R.string.block_user_description))));
                // isLocalBlocked is read again at click time, so the dialog text and request code
                // match the state after any rebuild.
                startActivityForResult(intent, (user.isLocalBlocked() ? 3 : 2));
            }
        });

        layout.addView(blockButton);
        layout.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));

        // Shown only if this phone has not been reported from here before and the user is not an
        // admin.
        if (!SimpleDB.getBooleanOrDefault("spam_" + user.getPhone(), false)
                && !user.isAdmin()) {
            TextView spamButton = GUI.createTextViewFromResource(R.string.spam_user, Helper.dpToPx(160), Helper.dpToPx(45), 15, GUI.defaultFont, 0xffffffff, Gravity.CENTER);
            spamButton.setBackgroundResource(R.drawable.round_red);
            spamButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ViewProfile.this, ConfirmDialog.class);
                    intent.putExtra("description", (getString(R.string.spam_user_description)));
                    startActivityForResult(intent, 1);
                }
            });

            layout.addView(spamButton);
            this.spamButton = spamButton;
        }
    }

    private void setupActionBar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        actionbar.setTitleText(R.string.contact_info);
        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
