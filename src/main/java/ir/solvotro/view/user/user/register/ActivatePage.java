package ir.solvotro.view.user.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.api.base.ApiCallbacks;
import ir.solvotro.controller.api.base.ApiResponse;
import ir.solvotro.controller.api.user.UserApi;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.post.PostsPage;
import ir.solvotro.view.user.user.BaseUserPage;
import ir.solvotro.view.visa.VisaRequestsPage;
import ir.solvotro.view.zaaer.ZaaerPage;

import net.belnetro.helper.util.NetworkUtils;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.PrefsUtils;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.TimeUtils;
import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.util.ViewUtils;

/**
 * Verifies the 4-digit activation code sent to the user's phone.
 *
 * <p>On success the user is sent to the page named by the "target" Intent
 * extra, if any. A polling loop sends the user back to registration once
 * the code is older than five minutes.
 */
public class ActivatePage extends BaseUserPage {

    /** The 4-digit activation code the user types. */
    private EditText codeEditText;
    /** Submit button. */
    private View submitView;
    /** Phone number the code was sent to, carried in via Intent from RegisterPage. */
    private String phoneNumber;
    /** Redirect target carried in via Intent — one of "visa", "zaaer", "social". */
    private String target;
    /** Set when the activity is stopped, used to defer a session-expired redirect until restart. */
    private boolean isStopped = false;
    /** Whether the session expired while the page was stopped. */
    private boolean redirectPending = false;

    /** Reads the phone number and the redirect target from the launching intent. */
    public void readExtras() {
        // getExtras() is null when the page is started without extras; the catch turns that into a
        // null phoneNumber, which onCreate treats as a wrong arrival.
        try {
            phoneNumber = getIntent().getExtras().getString("phone_number");
        } catch (Exception e) {
            phoneNumber = null;
        }
        // A separate try block means a failure reading "target" never discards a phone number
        // already read.
        try {
            target = getIntent().getExtras().getString("target");
        } catch (Exception e) {
            target = null;
        }
    }

    /** Checks that the code has exactly 4 digits. */
    public boolean isCodeFormatValid(String code) {
        // The length is taken on the normalized form, and a null result counts as invalid.
        String normalized = PhoneFormatter.normalize(code);
        return normalized != null && normalized.length() == 4;
    }

    private void setupViews() {
        setHeaderTitle(R.string.activate_title);
        bindViews();
        hiddenViews.add(findViewById(R.id.hide_view));
    }

    private void bindViews() {
        TextView phoneNumberTextView = (TextView) findViewById(R.id.phone_number_text_view);
        phoneNumberTextView.setText(ResourceUtils.getString(R.string.your_phone)
                + " " + PhoneFormatter.format(phoneNumber.replace("+", "").replace("-", "")));
        codeEditText = (EditText) findViewById(R.id.activate_code_edit_text);
        // Keep this limit equal to the 4 checked in isCodeFormatValid, or valid codes become
        // impossible to type.
        ViewUtils.setMaxLength(codeEditText, 4);
        setupSubmitButton();
        setupResendButton();
        setupLoginLink();
    }

    private void setupSubmitButton() {
        submitView = findViewById(R.id.activate_text_view);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });
    }

    private void submitCode() {
        if (!validateCode(codeEditText.getText().toString())) {
            return;
        }
        // Blocks a second verify request while one is in flight. Only the failure callback
        // re-enables it; success finishes the page.
        submitView.setClickable(false);
        showLoading();
        UserApi.verifyCode(phoneNumber, codeEditText.getText().toString(),
                new ApiCallbacks.Callback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // With a null or unmatched target, no page is opened and the page simply
                        // finishes.
                        if (target != null) {
                            // Open the page the user registered for.
                            switch (target) {
                                case "visa":
                                    startActivity(new Intent(ActivatePage.this, VisaRequestsPage.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;
                                case "zaaer":
                                    startActivity(new Intent(ActivatePage.this, ZaaerPage.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;
                                case "social":
                                    startActivity(new Intent(ActivatePage.this, PostsPage.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;
                            }
                        }
                        finish();
                        hideLoading();
                    }
                },
                new ApiCallbacks.Callback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // 400 and 401 both show the invalid-code message; any status not listed
                        // here falls to the generic activation error.
                        ToastUtils.show(response.getStatusCode() == 1
                                ? R.string.net_connect_error
                                : (response.getStatusCode() == 401 || response.getStatusCode() == 400)
                                ? R.string.activation_code_is_invalid
                                : response.getStatusCode() == 404
                                ? R.string.please_register
                                : R.string.activate_error);
                        // Re-enabled on failure only, so the user can correct the code and retry.
                        submitView.setClickable(true);
                        hideLoading();
                    }
                }
        );
    }

    private void setupResendButton() {
        final View sendCodeView = findViewById(R.id.send_code_text_View);
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, no request is made and the button stays clickable.
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                // Disabled while the request runs; success hides it, so each page instance can
                // resend only once.
                sendCodeView.setClickable(false);
                showLoading();
                UserApi.resendCode(phoneNumber,
                        new ApiCallbacks.Callback() {
                            @Override
                            public void onResponse(ApiResponse response) {
                                ToastUtils.show(R.string.activation_code_send_success);
                                sendCodeView.setVisibility(View.GONE);
                                hideLoading();
                            }
                        },
                        new ApiCallbacks.Callback() {
                            @Override
                            public void onResponse(ApiResponse response) {
                                ToastUtils.show(response.getStatusCode() == 1
                                        ? R.string.net_connect_error
                                        : response.getStatusCode() == 404
                                        ? R.string.phone_number_not_found
                                        : R.string.activation_code_send_un_success);
                                sendCodeView.setClickable(true);
                                hideLoading();
                            }
                        }
                );
            }
        });
    }

    /** "Login with another number" link → back to RegisterPage. */
    private void setupLoginLink() {
        findViewById(R.id.login_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAndGoToRegister();
            }
        });
    }

    private void goToRegister() {
        Intent intent = new Intent(this, RegisterPage.class);
        // All incoming extras, "target" included, are carried over so the destination survives
        // re-registration.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // Put after putExtras, so it replaces any copied "phone_number" with the session value.
        intent.putExtra("phone_number", UserSession.getPhoneNumber());
        startActivity(intent);
        finish();
    }

    private void resetAndGoToRegister() {
        // Emptied before leaving, because RegisterPage.onCreate forwards straight back here
        // whenever UserSession reports a non-empty number.
        PrefsUtils.put("phone_number", "");
        goToRegister();
    }

    /**
     * Checks for an expired code every 500ms, starting after one second,
     * until the page is closed.
     */
    private void startPolling() {
        // A Handler created without a looper uses the current thread's looper. Created from
        // onCreate, every check runs on the UI thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                checkSessionExpired();
                // A stopped page is not closed, so polling continues in the background. This is
                // why the redirect is deferred while stopped.
                if (!isClosed()) {
                    handler.postDelayed(this, 500);
                }
            }
        };
        // The first check runs 1000 ms after onCreate, then every 500 ms.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Sends the user back to registration once more than five minutes have
     * passed; while the page is stopped the redirect waits for onStart.
     */
    private void checkSessionExpired() {
        // 5 * 60 * 1000 = 300000, five minutes counted in milliseconds.
        if (TimeUtils.now() - UserSession.getLastLoginTime() > 5 * 60 * 1000) {
            // While stopped, only the flag is set; onStart performs the redirect when the page is
            // visible again.
            if (isStopped) {
                redirectPending = true;
            } else {
                resetAndGoToRegister();
            }
        }
    }

    public boolean validateCode(String code) {
        // Returns false without a message when offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            return false;
        }
        // Runs after the network check, so a malformed code shows no message while offline.
        if (!isCodeFormatValid(code)) {
            ToastUtils.show(R.string.message_code_incorrect);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootLayout(R.layout.activity_activate);
        setContentView(rootView);
        readExtras();
        // If the phone number is missing, the user landed on this page
        // by mistake. Route them back to registration.
        if (phoneNumber == null) {
            // Unlike goToRegister, no extras are carried to RegisterPage here.
            startActivity(new Intent(this, RegisterPage.class));
            finish();
            return;
        }
        // bindViews dereferences phoneNumber, so setup must follow the null check above.
        setupViews();
        // Polling starts only when the page stays open.
        startPolling();
    }

    @Override
    public void onStart() {
        // Cleared before handling a pending redirect, so later expiry checks navigate directly
        // again.
        isStopped = false;
        if (redirectPending) {
            resetAndGoToRegister();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        isStopped = true;
        super.onStop();
    }
}
