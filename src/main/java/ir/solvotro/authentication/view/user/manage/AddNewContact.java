/*
 * Screen for adding a contact by phone number: the user picks a dial code through CodePicker,
 * types the local number and taps the submit row. The submit handler runs validatePhone, then
 * sends the dial code and number, joined by a hyphen, to ProfileClient.refreshProfile. On success
 * the number is saved as a friend and the screen closes with RESULT_OK; on failure the button is
 * re-enabled and an error is shown. The dialCode field is shared state: onActivityResult
 * overwrites it, and both validation and the submitted number read it.
 */
package ir.solvotro.authentication.view.user.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.auth.ProfileClient;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.picker.CodePicker;
import ir.solvotro.authentication.view.user.UserParent;

import net.belnetro.helper.resource.ContactHelper;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;

public class AddNewContact extends UserParent {
    /**
     * Default dial code, used until CodePicker returns another one.
     */
    private String dialCode = "+98";
    private TextView dialCodeView;
    private EditText phoneInput;

    private LinearLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 matches the startActivityForResult call in setupContent, so results
        // from other screens are ignored here.
        if (resultCode == RESULT_OK && requestCode == 102) {
            dialCode = data.getStringExtra("dial_code");
            dialCodeView.setText(dialCode);
        }
    }

    /**
     * The order matters: setupAddButton appends to mainLayout, which is only assigned in
     * setupContent, so swapping the two calls would dereference null.
     */
    private void initViews() {
        setupActionBar();
        setupContent();
        setupAddButton();
    }

    private void setupActionBar() {
        SimpleActionbar simpleActionbar = new SimpleActionbar(this, R.id.action_bar);
        simpleActionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        simpleActionbar.setTitleText(R.string.add_contact);
        simpleActionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupContent() {
        mainLayout = ((LinearLayout) findViewById(R.id.main));

        phoneInput = createPhoneInput();
        dialCodeView = createCountryCodeView();
        addPhoneRow(mainLayout, phoneInput, dialCodeView);

        dialCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNewContact.this, CodePicker.class);
                startActivityForResult(intent, 102);
            }
        });

        // The explanatory message and a 20dp spacer go below the phone row, so the submit row
        // appended later in setupAddButton ends up last.
        footerView = createMessageViewFromRes(R.string.add_new_contact_message);
        mainLayout.addView(footerView);
        mainLayout.addView(GUI.createSpacer(Helper.dpToPx(20.0)));
    }

    private void setupAddButton() {
        final LinearLayout submitLayout = GUI.createHorizontalLayout(GUI.WRAP, GUI.WRAP);
        addSubmitButton(submitLayout, true);
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                if (validatePhone(phone)) {
                    // Disabling the row and redrawing the button in its inactive state blocks
                    // repeat submissions while the request is pending.
                    submitLayout.setClickable(false);
                    addSubmitButton(submitLayout, false);
                    markCreated();
                    // The number is read again from the input and prefixed with the current dial
                    // code; for example "+98" and "12345" become "+98-12345".
                    final String fullNumber = dialCode + '-' + phoneInput.getText().toString();

                    ProfileClient.refreshProfile(fullNumber, new HTTPHelper.HTTPRunnable() {
                        @Override
                        public void onResult(int status) {
                            // Success path: stores the full number as a friend. RESULT_OK lets
                            // ContactsList or SelectContact, which start this screen with request
                            // code 1, rebuild their lists.
                            User.saveUserAsFriend(fullNumber);
                            setResult(RESULT_OK);
                            finish();
                            markDestroyed();
                        }
                    }, new HTTPHelper.HTTPRunnable() {
                        @Override
                        public void onResult(int status) {
                            // Failure path: restores the clickable button, then shows a "user not
                            // found" message for HTTP 404 and a generic error for any other
                            // status.
                            submitLayout.setClickable(true);
                            addSubmitButton(submitLayout, true);
                            if (status == 404) {
                                MessageHelper.showResourceMessage(R.string.user_not_found);
                            } else {
                                MessageHelper.showResourceMessage(R.string.get_user_error);
                            }
                            markDestroyed();
                        }
                    });
                }
            }
        });
        mainLayout.addView(submitLayout);
    }

    /**
     * Returns true only when the network is connected, the number has no leading zero,
     * ContactHelper accepts dialCode plus phone for the stored country code, the number is not the
     * logged-in user, and it is not already a friend. When offline it returns false without
     * showing a message.
     */
    private boolean validatePhone(String phone) {
        boolean validNumber = false;
        if (Device.checkNetworkConnected()) {
            // A leading zero is rejected because the dial code is prefixed separately; input
            // "0123" shows the zero-specific error and stops here.
            if (phone != null && phone.indexOf('0') == 0) {
                MessageHelper.showResourceMessage(R.string.message_phone_number_incorrect_zero_error);
                return validNumber;
            }
            if (!ContactHelper.isValidNumber(dialCode + phone, AuthDatabase.getCountryCode())) {
                MessageHelper.showResourceMessage(R.string.message_phone_number_incorrect);
            } else {
                // Any exception during the self-comparison is only logged, and validation then
                // continues to the duplicate check.
                try {
                    User you = AuthDatabase.getUser();
                    User user = new User(phone);
                    // Compares against a User built from the local number alone, without the dial
                    // code.
                    if (you.equals(user)) {
                        MessageHelper.showResourceMessage(R.string.user_and_you_equal);
                        return validNumber;
                    }
                } catch (Exception e) {
                    MessageHelper.logDebug(e.toString());
                }
                // A stored user who is not marked as a friend still passes, so only existing
                // friends count as duplicates.
                User user = User.getUserByPhoneNumber(phone);
                if (user != null && user.isFriend()) {
                    MessageHelper.showResourceMessage(R.string.user_duplicate);
                } else {
                    validNumber = true;
                }
            }
        }
        return validNumber;
    }
}
