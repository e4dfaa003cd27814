package ir.solvotro.view.user.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.api.base.ApiCallbacks;
import ir.solvotro.controller.api.base.ApiResponse;
import ir.solvotro.controller.api.user.ContactPermissions;
import ir.solvotro.controller.api.user.UserApi;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.basic.picker.CodePicker;
import ir.solvotro.view.user.user.BaseUserPage;

import net.belnetro.helper.util.NetworkUtils;
import net.belnetro.helper.util.PhoneValidator;
import net.belnetro.helper.util.PrefsUtils;
import net.belnetro.helper.util.ToastUtils;

/**
 * Registration page — collects the user's name and phone number, requires
 * the contacts permission, then registers the number so that an
 * activation code is sent.
 *
 * <p>The dial code defaults to {@code +98} and can be changed through
 * {@link CodePicker}. On success the user is forwarded to
 * {@link ActivatePage} to type the 4-digit code.
 */
public class RegisterPage extends BaseUserPage {

    /**
     * Country dial code — defaults to {@code +98} and can be changed by the
     * user via the {@link CodePicker} activity.
     */
    private String dialCode = "+98";
    private TextView dialCodeView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private View submitButton;

    /**
     * Enables the notification and contact-sync settings the first time
     * the page runs; the {@code start_time_settings_set} flag keeps the
     * defaults from being written again.
     */
    private void ensureDefaultSettings() {
        // Runs before the cached-number check in onCreate, so the defaults are written even when
        // the page forwards at once.
        if (!PrefsUtils.getBoolean("start_time_settings_set", false)) {
            PrefsUtils.put("news_notification_enable", true);
            PrefsUtils.put("post_notification_enable", true);
            PrefsUtils.put("user_notification_enable", true);
            PrefsUtils.put("sync_contact_permission_enable", true);
            PrefsUtils.put("start_time_settings_set", true);
            saveSyncSetting();
        }
    }

    /** Wires up the views, the submit button, and the help link. */
    private void setupViews() {
        setHeaderTitle(R.string.login_title);
        bindViews();
        setupSubmitButton();
        hiddenViews.add(findViewById(R.id.hide_view));
    }

    private void bindViews() {
        dialCodeView = (TextView) findViewById(R.id.dial_code_text_view);
        nameEdit = (EditText) findViewById(R.id.name_edit_text);
        phoneEdit = (EditText) findViewById(R.id.phone_number_edit_text);

        dialCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 102 must match the check in onActivityResult.
                startActivityForResult(new Intent(RegisterPage.this, CodePicker.class), 102);
            }
        });

        // Contact permission toggle — persisted immediately on change.
        AppCompatCheckBox checkBox = (AppCompatCheckBox) findViewById(R.id.check_box);
        // Reads true on first run, because ensureDefaultSettings has already stored the default
        // before setupViews.
        checkBox.setChecked(PrefsUtils.getBoolean("sync_contact_permission_enable", false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.put("sync_contact_permission_enable", isChecked);
            }
        });

        findViewById(R.id.help_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterPage.this, HelpPage.class));
            }
        });
    }

    private void setupSubmitButton() {
        submitButton = findViewById(R.id.button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegistration();
            }
        });
    }

    private void submitRegistration() {
        // Also returns false while the contacts permission is being requested; onPermissionGranted
        // calls this method again.
        if (!validatePhone(phoneEdit.getText().toString())) {
            return;
        }
        // Blocks duplicate registration requests. It is re-enabled only on failure, since success
        // finishes the page.
        submitButton.setClickable(false);
        showLoading();
        UserApi.register(
                dialCode + "-" + phoneEdit.getText().toString(),
                nameEdit.getText().toString(),
                new ApiCallbacks.Callback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // The code has been sent; hand off to ActivatePage.
                        goToActivate();
                        hideLoading();
                    }
                },
                new ApiCallbacks.Callback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        ToastUtils.show(response.getStatusCode() == 1
                                ? R.string.net_connect_error
                                : R.string.register_error);
                        submitButton.setClickable(true);
                        // Cleared on failure, because onCreate skips to ActivatePage whenever the
                        // session holds a phone number.
                        UserSession.clearSession();
                        hideLoading();
                    }
                }
        );
    }

    private void goToActivate() {
        Intent intent = new Intent(this, ActivatePage.class);
        // Extras such as "target" are forwarded so ActivatePage can open the requested page after
        // verification.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // Phone number is read from Intent by ActivatePage and used
        // to call UserApi.verifyCode.
        intent.putExtra("phone_number", UserSession.getPhoneNumber());
        startActivity(intent);
        finish();
    }

    /** Stores the "_START_SET" marker as the last synced contact list. */
    private void saveSyncSetting() {
        // Overwrites any stored list value with this marker, on first run and again after the
        // permission is granted.
        PrefsUtils.put("last_sync_contact__list", PhoneValidator.forDialCode(98).toString() + "_START_SET");
    }

    /**
     * Validates the phone number before submitting. The checks run in order:
     *
     * <ol>
     *   <li>Network available</li>
     *   <li>Phone number doesn't start with "0"</li>
     *   <li>Phone number matches the pattern from
     *       {@link UserSession#getPhonePattern()}</li>
     *   <li>Contacts permission is granted — if not, it is requested and the
     *       submission continues in {@link #onPermissionGranted}.</li>
     * </ol>
     */
    public boolean validatePhone(String phone) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return false;
        }
        // Reject numbers with a leading zero.
        if (phone != null && phone.indexOf("0") == 0) {
            ToastUtils.show(R.string.message_phone_number_incorrect_zero_error);
            return false;
        }
        // Dial code and digits are joined without a separator, e.g. "+98" + "912..." =
        // "+98912...".
        if (!PhoneValidator.isValid(dialCode + phone, UserSession.getPhonePattern())) {
            ToastUtils.show(R.string.message_phone_number_incorrect);
            return false;
        }
        if (!ContactPermissions.hasPermission()) {
            ToastUtils.show(R.string.permission_need);
            // Ask for the permission after the toast has been shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ContactPermissions.requestPermission(RegisterPage.this);
                }
            }, 1500);
            return false;
        }
        return true;
    }

    @Override
    public void onPermissionGranted() {
        // Checked again so the submit repeats only when the permission is actually held.
        if (ContactPermissions.hasPermission()) {
            saveSyncSetting();
            submitRegistration();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current dial code unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 102) {
            // Country code picker returned a new dial code — update both
            // the instance variable and the displayed text.
            dialCode = data.getStringExtra("dial_code");
            dialCodeView.setText(dialCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootLayout(R.layout.activity_register);
        setContentView(rootView);

        ensureDefaultSettings();

        // If the user has already registered (phone number is cached),
        // skip to the activation page.
        if (!TextUtils.isEmpty(UserSession.getPhoneNumber())) {
            // goToActivate finishes this page, so views are never set up on this path.
            goToActivate();
            return;
        }
        setupViews();
    }
}
