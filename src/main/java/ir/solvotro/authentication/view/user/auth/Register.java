/*
 * Collects a full name and a phone number with a selectable dial code, registers the user through
 * AuthClient.registerUser, and opens Activate on success. On first launch it writes default
 * notification and contact-sync preferences to SimpleDB and stores a contacts marker. If
 * AuthDatabase already holds a phone number, it skips the form and goes straight to Activate,
 * passing its own extras along. The dial code starts as "+98" and is replaced by CodePicker's
 * result, which arrives under request code 102. Any contact-permission result triggers a new
 * contacts snapshot.
 */
package ir.solvotro.authentication.view.user.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.api.auth.AuthClient;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.contact.ContactClient;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.view.picker.CodePicker;
import ir.solvotro.authentication.view.user.LoginHelp;
import ir.solvotro.authentication.view.user.UserParent;

import net.belnetro.helper.resource.ContactHelper;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;

public class Register extends UserParent {
    /**
     * Put in front of the typed number both in validatePhoneNumber and in the registration
     * request, where it is joined with "-".
     */
    private String dialCode = "+98";
    private LinearLayout mainLayout;
    private EditText nameInput;
    private EditText phoneInput;
    private TextView dialCodeView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The setting_init flag makes these defaults get written only once, so later launches keep
        // any changes the user made.
        if (!SimpleDB.getBooleanOrDefault("setting_init", false)) {
            SimpleDB.saveBoolean("news_notification", true);
            SimpleDB.saveBoolean("post_notification", true);
            SimpleDB.saveBoolean("user_notification", true);
            SimpleDB.saveBoolean("message_notification", true);
            SimpleDB.saveBoolean("sync_contact_permission", true);
            SimpleDB.saveBoolean("setting_init", true);
            startContactsSync();
        }
        // When a number is already stored, the views are never built and the activity finishes
        // inside openActivate.
        if (!TextUtils.isEmpty(AuthDatabase.getPhoneNumber())) {
            openActivate();
        } else {
            setupViews();
            ContactClient.requestContactPermission(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes only RESULT_OK results for the CodePicker request code and expects a "dial_code"
        // extra in data.
        if (resultCode == RESULT_OK && requestCode == 102) {
            dialCode = data.getStringExtra("dial_code");
            dialCodeView.setText(dialCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether or not the permission was granted.
        startContactsSync();
    }

    private void setupViews() {
        setupActionBar();
        setupFormFields();
        addRegisterButton();
    }

    private void setupActionBar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.login_title);
        actionbar.addRightAction(R.drawable.icon_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupFormFields() {
        mainLayout = findViewById(R.id.main);
        nameInput = addInputField(mainLayout, R.string.full_name, false, -1);
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(10.0)));

        // Phone number + country code row
        phoneInput = createPhoneInput();
        dialCodeView = createCountryCodeView();
        addPhoneRow(mainLayout, phoneInput, dialCodeView);
        dialCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Register.this, CodePicker.class);
                startActivityForResult(intent, 102);
            }
        });

        mainLayout.addView(GUI.createSpace(Helper.dpToPx(15.0)));

        // Contact sync setting
        footerView = createCheckRow("sync_contact_permission",
                R.string.login_sync_contact_message,
                new Runnable() {
                    @Override
                    public void run() {
                        ContactClient.requestContactPermission(Register.this);
                    }
                });
        mainLayout.addView(footerView);
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(12.0)));

        final View helpView = createMessageViewFromRes(R.string.register_help);
        ((TextView) helpView).setTextColor(0xff1a7cc0);
        ((TextView) helpView).setTextSize(17);
        mainLayout.addView(helpView);
        keyboardLayout.addKeyboardChangedListener(new GUI.KeyboardDetectorRelativeLayout.KeyboardChanged() {
            @Override
            public void onShow() {
                if (!Device.isTablet()) helpView.setVisibility(View.GONE);
            }

            @Override
            public void onHide() {
                helpView.setVisibility(View.VISIBLE);
            }
        });
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Register.this, LoginHelp.class));
            }
        });
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(20.0)));
    }

    private void addRegisterButton() {
        final LinearLayout registerButton = GUI.createLinearLayout(GUI.WRAP, GUI.WRAP);
        addButton(registerButton, true, R.string.register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation also checks the network, so a tap while offline leaves the button
                // unchanged.
                if (validatePhoneNumber(phoneInput.getText().toString())) {
                    addSubmitButton(registerButton, false);
                    markCreated();
                    // The number goes out as dialCode, "-", then the typed text; for example "+1"
                    // and "5551234" become "+1-5551234".
                    AuthClient.registerUser(
                            dialCode + "-" + phoneInput.getText().toString(),
                            nameInput.getText().toString(),
                            new HTTPHelper.HTTPRunnable() {
                                @Override
                                public void onResult(int statusCode) {
                                    openActivate();
                                    markDestroyed();
                                }
                            },
                            new HTTPHelper.HTTPRunnable() {
                                @Override
                                public void onResult(int statusCode) {
                                    // Status 1 means a connection error; every other failure shows
                                    // register_error. The button is restored and the stored
                                    // country code is cleared.
                                    if (statusCode == 1) {
                                        MessageHelper.show(R.string.net_connect_error);
                                    } else {
                                        MessageHelper.show(R.string.register_error);
                                    }
                                    registerButton.setClickable(true);
                                    addButton(registerButton, true, R.string.register);
                                    AuthDatabase.clearCountryCode();
                                    markDestroyed();
                                }
                            });
                }
            }
        });
        mainLayout.addView(registerButton);
    }

    /**
     * Passes the incoming extras through so values such as "target" reach Activate, then sets
     * phone_number from AuthDatabase.
     */
    private void openActivate() {
        Intent intent = new Intent(this, Activate.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("phone_number", AuthDatabase.getPhoneNumber());
        startActivity(intent);
        finish();
    }

    private void startContactsSync() {
        // Stores the string form of ContactHelper's number list with "_START_SET" appended, under
        // the end_contacts_sync_list key.
        SimpleDB.saveString("end_contacts_sync_list", ContactHelper.getFormattedMobileNumbers(98).toString() + "_START_SET");
    }

    /**
     * Offline input returns false with no message. A number starting with "0", such as "0555", is
     * rejected with its own message before the full check. The full check passes dialCode plus the
     * number and AuthDatabase's country code to ContactHelper.isValidNumber.
     */
    public boolean validatePhoneNumber(String number) {
        boolean valid = false;
        if (Device.checkNetworkConnected()) {
            if (number != null && number.indexOf("0") == 0) {
                MessageHelper.show(R.string.message_phone_number_incorrect_zero_error);
            } else if (!ContactHelper.isValidNumber(dialCode + number, AuthDatabase.getCountryCode())) {
                MessageHelper.show(R.string.message_phone_number_incorrect);
            } else {
                valid = true;
            }
        }
        return valid;
    }
}
