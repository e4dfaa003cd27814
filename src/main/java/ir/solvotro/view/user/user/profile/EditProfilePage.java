/*
 * Edits the signed-in user's name, bio and status, plus a local location-sync preference.
 * populateProfile copies UserSession's current user into the fields. The submit button sends bio,
 * name, status and visibility through UserApi2.updateProfile and repopulates from the session on
 * success. Status changes are tracked by edited, while name and bio changes are found by comparing
 * the fields with profile, so onBackPressed asks for confirmation before discarding unsent
 * changes. The checkbox writes straight to preferences and is not part of the update request.
 */
package ir.solvotro.view.user.user.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.model.user.AppInitializer;
import ir.solvotro.controller.api.base.ApiCallbacks;
import ir.solvotro.controller.api.base.ApiResponse;
import ir.solvotro.controller.api.user.UserApi2;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.basic.BasicViews;
import ir.solvotro.view.basic.dialog.DialogHelper;
import ir.solvotro.view.user.UserViewFactory;
import ir.solvotro.view.user.user.BaseUserPage;

import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.PrefsUtils;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ToastUtils;

public class EditProfilePage extends BaseUserPage {
    /**
     * Holds the session's current user. A status change is written onto this object at once,
     * before any save.
     */
    private AppInitializer profile;

    private EditText nameEdit;
    private EditText bioEdit;

    /**
     * Set only by a status change, since text edits are detected by comparison in onBackPressed.
     */
    private boolean edited = false;

    private void setupPage() {
        setPageTitle(R.string.profile_setting);
        populateProfile();
    }

    private void populateProfile() {
        profile = UserSession.getCurrentUser();

        // With no current user, no field is bound.
        if (profile == null)
            return;

        // Reset on every repopulation so that a successful save clears the pending-change flag.
        edited = false;

        UserViewFactory.bindAvatar((ImageView) findViewById(R.id.avatar_image_view_blur), profile);
        UserViewFactory.bindAvatar((ImageView) findViewById(R.id.avatar_image_view), profile, true);


        ((TextView) findViewById(R.id.text_phone_number)).setText(PhoneFormatter.formatPhone(profile.getPhone()));

        nameEdit = (EditText) findViewById(R.id.name_edit_text);
        nameEdit.setText(profile.getName());
        // Moves the cursor to the end
        nameEdit.setSelection(nameEdit.getText().length());


        bioEdit = (EditText) findViewById(R.id.bio_edit_text);
        bioEdit.setText(profile.getBio());
        // Moves the cursor to the end
        bioEdit.setSelection(bioEdit.getText().length());

        final TextView statusView = (TextView) findViewById(R.id.status_text_view);
        // getStatusIndex is used as an index into the status_names array, so it must lie within
        // that array's bounds.
        statusView.setText(ResourceUtils.getStringArray(R.array.status_names).get(profile.getStatusIndex()));
        View.OnClickListener statusClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicViews.showSelectDialog(EditProfilePage.this, R.string.status_title, R.array.status_names, new BasicViews.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int selectedIndex) {
                        // Picking the status already set changes nothing and leaves edited
                        // untouched.
                        if (profile.getStatusIndex() == selectedIndex)
                            return;

                        edited = true;
                        // Applied to profile directly, so the update request later reads it back
                        // through getStatusIndex.
                        profile.setStatus(selectedIndex);
                        statusView.setText(ResourceUtils.getStringArray(R.array.status_names).get(profile.getStatusIndex()));
                    }
                });
            }
        };
        statusView.setOnClickListener(statusClickListener);
        // The title label and the value share one listener, so tapping either opens the dialog.
        findViewById(R.id.status_title_text_view).setOnClickListener(statusClickListener);


        TextView button = (TextView) findViewById(R.id.button);
        actionViews.add(button);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final ProgressDialog dialog = ProgressDialog.show(EditProfilePage.this, "",
                        ResourceUtils.getString(R.string.please_wait), true);

                dialog.show();


                // Arguments go in the order bio, name, status index, visibility, and visibility is
                // sent unchanged from profile.
                UserApi2.updateProfile(
                        bioEdit.getText().toString(),
                        nameEdit.getText().toString(),
                        profile.getStatusIndex(),
                        profile.getVisibility(),
                        new ApiCallbacks.Callback() {
                            @Override
                            public void onResponse(ApiResponse response) {
                                // Repopulating rebinds the fields from the session user and resets
                                // edited, so back no longer prompts after a successful save.
                                populateProfile();
                                ToastUtils.showToast(R.string.update_profile_request_success);
                                dialog.dismiss();
                            }
                        },
                        new ApiCallbacks.Callback() {
                            @Override
                            public void onResponse(ApiResponse response) {
                                // Response code 1 is shown as a connection error, and any other
                                // code as a generic update failure.
                                ToastUtils.showToast((response.getCode() == 1) ? R.string.net_connect_error : R.string.update_profile_request_un_success);
                                dialog.dismiss();
                            }
                        }
                );
            }
        });

        CheckBox button2 = (CheckBox) findViewById(R.id.check_box);
        button2.setChecked(PrefsUtils.getBoolean("sync_location_enable"));
        button2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored only in local preferences, with no server call.
                PrefsUtils.setBoolean("sync_location_enable", isChecked);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Any difference from the stored name or bio, or any status change, counts as unsaved.
        if (!nameEdit.getText().toString().equals(profile.getName())
                || !bioEdit.getText().toString().equals(profile.getBio())
                || edited) {
            // Confirming calls finish directly instead of going through super.onBackPressed.
            DialogHelper.showConfirmDialog(this, R.string.exit, R.string.exit_confirm, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.activity_edit_user);

        setContentView(rootView);

        // Set profile user
        profile = UserSession.getCurrentUser();
        // Without a signed-in user there is nothing to edit, so the page closes before any view is
        // bound.
        if (profile == null) {
            finish();
            return;
        }

        setupPage();
    }

}
