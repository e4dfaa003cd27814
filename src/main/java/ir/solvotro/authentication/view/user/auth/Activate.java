/*
 * Shows an activation-code form for the phone number passed in the intent extras and sends the
 * code to AuthClient.activateUser. On success it may send a follow-up task chosen by the "target"
 * extra, then finishes. A Runnable reposts itself every 500 ms from onCreate. On each run it
 * auto-submits a code handed in through the static setPendingCode. It also checks whether more
 * than 300000 ms have passed since AuthDatabase's register time; if so, it blanks the saved number
 * and reopens Register. The onStart and onStop flags put that reset off until the activity is
 * visible again.
 */
package ir.solvotro.authentication.view.user.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.TaskIntent;
import ir.solvotro.authentication.controller.api.auth.AuthClient;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.view.user.UserParent;

import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;
import net.belnetro.helper.simple.helper.TimeHelper;

public class Activate extends UserParent {
    /**
     * Static so setPendingCode can fill it without an instance; pollTask reads it and clears it on
     * a later tick.
     */
    private static String pendingCode = null;

    private String phoneNumber;
    private String target;
    private EditText codeInput;
    private LinearLayout mainLayout;
    private LinearLayout activateButton;

    /**
     * paused is true between onStop and onStart; shouldRestart records an expiry seen during that
     * time so onStart can apply it.
     */
    private boolean paused = false;
    private boolean shouldRestart = false;
    private final Handler handler = new Handler();
    /**
     * The clickable check keeps a pending code from being sent while a request is running, because
     * submitActivationCode disables the button first. The code waits until a failure callback
     * re-enables the button. After one submit attempt the code is cleared, even if validation
     * rejected it.
     */
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (pendingCode != null && activateButton.isClickable()) {
                codeInput.setText(pendingCode);
                submitActivationCode();
                pendingCode = null;
            }
            // Runs on every tick, so an expired session is noticed within about half a second.
            checkSessionExpired();
            if (!isPageDestroyed()) {
                handler.postDelayed(pollTask, 500);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadIntentExtras();
        // Without a number the activation request has nothing to send, and setupContent would
        // throw on phoneNumber.replace, so the user is sent to Register instead.
        if (phoneNumber == null) {
            startActivity(new Intent(this, Register.class));
            finish();
            return;
        }
        setupViews();
        handler.post(pollTask);
    }

    /**
     * Each extra is read in its own try, so a missing extras bundle (getExtras can return null)
     * leaves both fields null, and a failure on one read does not affect the other.
     */
    public void loadIntentExtras() {
        try {
            phoneNumber = getIntent().getExtras().getString("phone_number");
        } catch (Exception ignored) {
            phoneNumber = null;
        }
        try {
            target = getIntent().getExtras().getString("target");
        } catch (Exception ignored) {
            target = null;
        }
    }

    @Override
    public void onStart() {
        paused = false;
        // Applies a session expiry that checkSessionExpired noticed while the activity was
        // stopped.
        if (shouldRestart) resetPhoneNumber();
        super.onStart();
    }

    @Override
    public void onStop() {
        paused = true;
        super.onStop();
    }

    private void setupViews() {
        setupActionBar();
        setupContent();
    }

    private void setupActionBar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.activate_title);
        actionbar.addRightAction(R.drawable.icon_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupContent() {
        mainLayout = findViewById(R.id.main);

        // Removes "+" and "-" before localizing the digits, so "+1-555" is shown as "1555".
        String hint = Helper.getString(R.string.your_phone) + " " + StringHelper.localizeDigits(phoneNumber.replace("+", "").replace("-", ""));
        mainLayout.addView(createMessageView(hint));
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(2.0)));

        // The 4 passed here matches the digit count that isValidCode requires.
        codeInput = addInputField(mainLayout, R.string.activation_code, true, 4);
        mainLayout.addView(GUI.createMargin(Helper.dpToPx(15.0)));

        addActivateButton();
        mainLayout.addView(GUI.createMargin(Helper.dpToPx(15.0)));

        // footerView is not declared in this class.
        footerView = createMessageViewFromRes(R.string.activate_message);
        mainLayout.addView(footerView);
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(15.0)));

        addRequestCodeButton();
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(10.0)));

        addOtherPhoneButton();
    }

    private void addActivateButton() {
        activateButton = GUI.createLinearLayout(GUI.WRAP, GUI.WRAP);
        addButton(activateButton, true, R.string.activate);
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitActivationCode();
            }
        });
        mainLayout.addView(activateButton);
    }

    /**
     * Disabling the button blocks a second click and also stops pollTask from auto-submitting
     * while the request runs. Each callback ends with markDestroyed, which pairs with the
     * markCreated before the call.
     */
    private void submitActivationCode() {
        // Returns false without sending anything when offline or when the code is not 4 digits.
        if (validateCode(codeInput.getText().toString())) {
            activateButton.setClickable(false);
            addSubmitButton(activateButton, false);

            markCreated();
            AuthClient.activateUser(phoneNumber, codeInput.getText().toString(),
                    new HTTPHelper.HTTPRunnable() {
                        @Override
                        public void onResult(int statusCode) {
                            // The null check is needed because switching on a null String throws
                            // NullPointerException; a target with no matching case simply
                            // finishes.
                            if (target != null) {
                                switch (target) {
                                    case "social":
                                        TaskIntent.sendTask("ir.solvotro.social", "start_social_page");
                                        break;
                                    case "message":
                                        TaskIntent.sendTask("ir.solvotro.messenger", "start_message_home");
                                        break;
                                    case "contact_us":
                                        TaskIntent.sendTask("ir.solvotro.messenger", "start_message_chat", "#");
                                        break;
                                }
                            }
                            finish();
                            markDestroyed();
                        }
                    },
                    new HTTPHelper.HTTPRunnable() {
                        @Override
                        public void onResult(int statusCode) {
                            // Status 1 is shown as a connection error, 400 and 401 as an invalid
                            // code, and 404 as a prompt to register; every other status gets the
                            // generic activation error.
                            if (statusCode == 1) {
                                MessageHelper.show(R.string.net_connect_error);
                            } else if (statusCode == 401 || statusCode == 400) {
                                MessageHelper.show(R.string.activation_code_is_invalid);
                            } else if (statusCode == 404) {
                                MessageHelper.show(R.string.please_register);
                            } else {
                                MessageHelper.show(R.string.activate_error);
                            }
                            // Re-enabling the button also lets pollTask submit a pending code
                            // again.
                            activateButton.setClickable(true);
                            addButton(activateButton, true, R.string.activate);
                            markDestroyed();
                        }
                    }
            );
        }
    }

    private void addRequestCodeButton() {
        final View requestCodeView = createMessageViewFromRes(R.string.request_code);
        ((TextView) requestCodeView).setTextColor(0xff1a7cc0);
        ((TextView) requestCodeView).setTextSize(17);
        mainLayout.addView(requestCodeView);
        requestCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while offline does nothing. On success the link is hidden; on failure it
                // becomes clickable again so the user can retry.
                if (Device.checkNetworkConnected()) {
                    requestCodeView.setClickable(false);
                    markCreated();
                    AuthClient.requestActivationCode(phoneNumber, new HTTPHelper.HTTPRunnable() {
                        @Override
                        public void onResult(int statusCode) {
                            MessageHelper.show(R.string.activation_code_send_success);
                            requestCodeView.setVisibility(View.GONE);
                            markDestroyed();
                        }
                    }, new HTTPHelper.HTTPRunnable() {
                        @Override
                        public void onResult(int statusCode) {
                            if (statusCode == 1) {
                                MessageHelper.show(R.string.net_connect_error);
                            } else if (statusCode == 404) {
                                MessageHelper.show(R.string.phone_number_not_found);
                            } else {
                                MessageHelper.show(R.string.activation_code_send_un_success);
                            }
                            requestCodeView.setClickable(true);
                            markDestroyed();
                        }
                    });
                }
            }
        });
        // On phones the link is hidden while the soft keyboard is shown and made visible again
        // when the keyboard hides.
        keyboardLayout.addKeyboardChangedListener(new GUI.KeyboardDetectorRelativeLayout.KeyboardChanged() {
            @Override
            public void onShow() {
                if (!Device.isTablet()) requestCodeView.setVisibility(View.GONE);
            }

            @Override
            public void onHide() {
                requestCodeView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void addOtherPhoneButton() {
        final View otherPhoneView = createMessageViewFromRes(R.string.login_width_other_phone);
        ((TextView) otherPhoneView).setTextColor(0xff1a7cc0);
        ((TextView) otherPhoneView).setTextSize(17);
        otherPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPhoneNumber();
            }
        });
        mainLayout.addView(otherPhoneView);
        keyboardLayout.addKeyboardChangedListener(new GUI.KeyboardDetectorRelativeLayout.KeyboardChanged() {
            @Override
            public void onShow() {
                if (!Device.isTablet()) otherPhoneView.setVisibility(View.GONE);
            }

            @Override
            public void onHide() {
                otherPhoneView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Copies all incoming extras so "target" carries over, then sets phone_number from
     * AuthDatabase.
     */
    private void openRegister() {
        Intent intent = new Intent(this, Register.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // This replaces any phone_number taken from the copied extras.
        intent.putExtra("phone_number", AuthDatabase.getPhoneNumber());
        startActivity(intent);
        finish();
    }

    /**
     * Returns false with no message when offline; shows message_code_incorrect only when online
     * and the code fails isValidCode.
     */
    public boolean validateCode(String code) {
        boolean valid = false;
        if (Device.checkNetworkConnected()) {
            if (!isValidCode(code)) {
                MessageHelper.show(R.string.message_code_incorrect);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Only the result of StringHelper.extractDigits is checked; the code passes when that result
     * is non-null and exactly 4 characters long.
     */
    public boolean isValidCode(String code) {
        String digitsOnly = StringHelper.extractDigits(code);
        return digitsOnly != null && digitsOnly.length() == 4;
    }

    /**
     * Can be called at any time; the value waits here until pollTask finds the activate button
     * clickable.
     */
    public static void setPendingCode(final String code) {
        pendingCode = code;
    }

    /**
     * Blanks the saved phone_number before openRegister. Register reopens Activate whenever
     * AuthDatabase reports a non-empty number.
     */
    private void resetPhoneNumber() {
        SimpleDB.saveString("phone_number", "");
        openRegister();
    }

    private void checkSessionExpired() {
        // 300000 ms is five minutes: with a register time of 1000000, a current time of 1300001
        // gives 300001 and triggers the reset. While stopped it only sets shouldRestart.
        if (TimeHelper.getCurrentTimeMillis() - AuthDatabase.getRegisterTime() > 300000) {
            if (paused) shouldRestart = true;
            else resetPhoneNumber();
        }
    }
}
