/*
 * Shows the signed-in user's profile for editing and sends a changed full name to the server.
 * onCreate reads the current user from AuthDatabase and closes the screen when there is none;
 * otherwise it adds the action bar and builds the page. buildLayout fills the shared container
 * with the avatar, the formatted phone, a name field and a save button. It runs again after a
 * successful save so the page reflects the current user object. The name request runs
 * asynchronously through ProfileClient, with one callback for success and one for failure.
 */
package ir.solvotro.authentication.view.user.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.auth.ProfileClient;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.helper.Component;
import ir.solvotro.authentication.view.user.UserParent;

import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.StringHelper;

public class EditProfile extends UserParent {
    /**
     * Replaced each time buildLayout runs, so the save listener reads whichever name field is
     * currently on screen.
     */
    private EditText nameInput;
    /**
     * Set in onCreate before init runs. buildLayout and the save listener dereference it without
     * checks, so they rely on onCreate having finished the activity when it was null.
     */
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the R.id.main container and the R.id.action_bar that buildLayout
        // and setupActionBar look up.
        setContentView(R.layout.find_user);
        user = AuthDatabase.getUser();
        if (user != null)
            init();
        else
            finish();
    }

    private void init() {
        setupActionBar();
        buildLayout();
    }

    private void buildLayout() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main);
        // Clearing first lets buildLayout be called again after a save without stacking duplicate
        // views.
        layout.removeAllViews();
        layout.addView(GUI.createVerticalSpace(Helper.dpToPx(50)));
        layout.addView(Component.createClickableAvatar(Helper.dpToPx(100), user, false));
        layout.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));

        TextView phone = GUI.createTextView(StringHelper.formatPhoneNumber(user.getPhone()), GUI.WRAP, GUI.WRAP, 16, GUI.defaultFont, 0xff555555, StringHelper.getTextGravity());
        layout.addView(phone);
        layout.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));


        nameInput = addInputField(layout, R.string.full_name, false, -1);
        // Prefilled from user.getServerName(), so saving untouched text sends the same name back.
        nameInput.setText(user.getServerName());
        layout.addView(GUI.createVerticalSpace(Helper.dpToPx(20)));

        TextView saveButton = GUI.createTextViewFromResource(R.string.save, Helper.dpToPx(130), Helper.dpToPx(45), 15, GUI.defaultFont, 0xffffffff, Gravity.CENTER);
        saveButton.setBackgroundResource(R.drawable.round_blue);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth argument makes the dialog indeterminate. Both callbacks below dismiss
                // it, so it never stays up after a reply.
                final ProgressDialog progressDialog = ProgressDialog.show(EditProfile.this, "",
                        Helper.getString(R.string.please_wait), true);
                progressDialog.show();
                // Sends the user's phone with the name field's text as it is at click time, not as
                // it was when the layout was built.
                ProfileClient.updateName(user.getPhone(),
                        nameInput.getText().toString(),
                        new HTTPHelper.HTTPRunnable() {
                            @Override
                            public void onResult(int responseCode) {
                                // The rebuild recreates every view, including a new name field,
                                // before the success message appears.
                                buildLayout();
                                MessageHelper.showResourceMessage(R.string.update_profile_request_success);
                                progressDialog.dismiss();
                            }
                        },
                        new HTTPHelper.HTTPRunnable() {
                            @Override
                            public void onResult(int responseCode) {
                                // A response code of 1 is shown as a network connection error; any
                                // other failure code gets the generic update failure message.
                                if (responseCode == 1)
                                    MessageHelper.showResourceMessage(R.string.net_connect_error);
                                else
                                    MessageHelper.showResourceMessage(R.string.update_profile_request_un_success);
                                progressDialog.dismiss();
                            }
                        }
                );

            }
        });

        layout.addView(saveButton);

        layout.addView(GUI.createVerticalSpace(Helper.dpToPx(10)));
    }

    private void setupActionBar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        actionbar.setTitleText(R.string.profile_setting);
        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon sits on the right side of the action bar and behaves like the
                // system back key.
                onBackPressed();
            }
        });
    }
}
