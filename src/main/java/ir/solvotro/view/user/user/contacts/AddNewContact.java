/*
 * Lets the user add a contact by phone number. A dial code chosen through CodePicker and a typed
 * local number are checked by validatePhone, then sent with UserApi2.addContact as
 * "dialCode-number". On success the number is saved through AppInitializer.saveContact and the
 * page finishes with RESULT_OK so the calling list can reload. On failure the button is re-enabled
 * and a toast shows the error. dialCode is shared between the picker result, validation and
 * submission.
 */
package ir.solvotro.view.user.user.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.model.user.AppInitializer;
import ir.solvotro.controller.api.base.ApiCallbacks;
import ir.solvotro.controller.api.base.ApiResponse;
import ir.solvotro.controller.api.user.UserApi2;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.basic.picker.CodePicker;
import ir.solvotro.view.user.user.BaseUserPage;

import net.belnetro.helper.util.NetworkUtils;
import net.belnetro.helper.util.PhoneValidator;
import net.belnetro.helper.util.ToastUtils;

public class AddNewContact extends BaseUserPage {

    /**
     * Starts as "+98" and is replaced by whatever CodePicker returns. Validation joins it to the
     * number with no separator, while the request joins them with "-".
     */
    private String dialCode = "+98";
    private TextView dialCodeView;
    private EditText phoneNumberEdit;

    /**
     * Returns true only when the device is online, the number does not start with '0',
     * PhoneValidator accepts dialCode+phone for the session region, it differs from the current
     * user's phone, and it is not already a contact. Each rejection except the offline one shows
     * its own toast. For example, "9121234567" passes the zero check but "09121234567" is rejected
     * at once.
     */
    private boolean validatePhone(String phone) {
        if (!NetworkUtils.isOnline()) {

            return false;
        }

        // indexOf("0") == 0 means the first character is '0'. Such input is rejected before
        // PhoneValidator runs.
        if (phone != null && phone.indexOf("0") == 0) {
            ToastUtils.showToast(R.string.message_phone_number_incorrect_zero_error);
        } else if (!PhoneValidator.isValid(dialCode + phone, UserSession.getRegionCode())) {
            ToastUtils.showToast(R.string.message_phone_number_incorrect);
        } else {

            try {
                // The comparison uses the raw typed number without the dial code.
                if (UserSession.getCurrentUser().getPhone().equals(phone)) {
                    ToastUtils.showToast(R.string.user_and_you_equal);
                    return false;
                }

            } catch (Exception ex) {
                // If reading the current user throws, the error text is toasted and validation
                // goes on to the duplicate check instead of failing.
                ToastUtils.showToast(ex.toString());
            }

            // A known user who is not marked as a contact still passes, so only existing contacts
            // count as duplicates.
            AppInitializer user = AppInitializer.getUserByPhone(phone);
            if (user != null && user.isContact()) {
                ToastUtils.showToast(R.string.user_duplicate);
            } else {
                return true;
            }
        }
        return false;
    }

    private void setupPage() {
        setPageTitle(R.string.add_contact);

        initDialCodeViews();
        initSubmitButton();
    }

    private void initDialCodeViews() {
        dialCodeView = (TextView) findViewById(R.id.dial_code_text_view);
        phoneNumberEdit = (EditText) findViewById(R.id.phone_number_edit_text);

        dialCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNewContact.this, CodePicker.class);
                // 102 is the request code that onActivityResult matches to read the chosen dial
                // code.
                startActivityForResult(intent, 102);
            }
        });

    }

    private void initSubmitButton() {
        final View button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validatePhone(phoneNumberEdit.getText().toString()))
                    return;

                // Disable button on request
                button.setClickable(false);

                showProgress();

                // With dialCode "+98" and typed "9121234567", this gives "+98-9121234567", and the
                // same string is saved locally on success.
                final String fullNumber = dialCode + "-" + phoneNumberEdit.getText().toString();

                UserApi2.addContact(fullNumber,
                        new ApiCallbacks.Callback() {
                            @Override
                            public void onResponse(ApiResponse response) {
                                // We have the user
                                hideProgress();
                                // The contact is saved before finishing so that ContactsListPage,
                                // which rebuilds on RESULT_OK, already sees it.
                                AppInitializer.saveContact(fullNumber);
                                setResult(RESULT_OK);
                                finish();
                            }
                        },
                        new ApiCallbacks.Callback() {
                            @Override
                            public void onResponse(ApiResponse response) {
                                // Something has gone wrong
                                hideProgress();
                                // Re-enabling the button lets the user retry after a failed
                                // request.
                                button.setClickable(true);
                                // A 404 response code is reported as user not found, and any other
                                // failure code as a generic error.
                                ToastUtils.showToast(response.getCode() == 404 ? R.string.user_not_found : R.string.get_user_error);

                            }
                        }
                );
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
            return;

        // Only picker results carry "dial_code". Cancelled picks are dropped by the RESULT_OK
        // check above, so dialCode stays unchanged.
        if (requestCode == 102) {

            dialCode = data.getStringExtra("dial_code");
            dialCodeView.setText(dialCode);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_contact);

        // The layout must be set before setupPage because setupPage looks up views by id.
        setupPage();
    }


}
