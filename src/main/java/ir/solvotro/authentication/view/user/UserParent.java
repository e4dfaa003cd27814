/*
 * Base page for the authentication screens, supplying shared building blocks. These are a
 * keyboard-aware root layout, a reusable please-wait progress dialog, and factory methods for
 * message text, check rows persisted in SimpleDB, buttons, input fields and a phone row.
 * markCreated shows the dialog and markDestroyed hides it around work, while onDestroy disposes of
 * it. Most widgets use a 260 dp width, so fields, rows and dividers line up.
 */
package ir.solvotro.authentication.view.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.LanguageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;

public class UserParent extends SimplePage {

    public GUI.KeyboardDetectorRelativeLayout keyboardLayout;
    /**
     * Starts null and is never set here, yet both keyboard callbacks call setVisibility on it. It
     * must be assigned before the keyboard is first shown or hidden.
     */
    public View footerView = null;
    private ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        keyboardLayout = new GUI.KeyboardDetectorRelativeLayout(this, R.layout.authentication);
        setContentView(keyboardLayout);

        // hide the footer while the keyboard is open, except on tablets
        keyboardLayout.setOnKeyboardChanged(new GUI.KeyboardDetectorRelativeLayout.KeyboardChanged() {

            @Override
            public void onShow() {
                // On tablets the footer stays visible while the keyboard is open; on other devices
                // it is hidden until onHide restores it.
                if (!Device.isTablet()) {
                    footerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHide() {
                footerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the soft keyboard, then shows the dialog. On the first call the dialog is created with
     * an empty title and indeterminate progress, and ProgressDialog.show already displays it.
     * Later calls reuse the same instance, because markDestroyed only hides it.
     */
    public void markCreated() {

        GUI.hideKeyboard(this);

        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", Helper.getString(R.string.please_wait), true);
        }

        progressDialog.show();
    }

    public void markDestroyed() {

        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    @Override
    public void onDestroy() {
        // dismiss releases the dialog window together with the activity. Setting the field to null
        // then keeps markDestroyed from acting on a dismissed dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    public View createMessageViewFromRes(int id) {
        String message = Helper.getString(id);
        return createMessageView(message);
    }

    public View createMessageView(String message) {

        // Message text is 260 dp wide, size 14, light gray, with 10 dp of top padding. Its gravity
        // follows StringHelper's text direction.
        TextView textView = GUI.createTextView(message, Helper.dpToPx(260.0), ViewGroup.LayoutParams.WRAP_CONTENT, 14.0, GUI.font, 0xFF999999, StringHelper.getGravity());
        textView.setPadding(0, Helper.dpToPx(10.0), 0, 0);

        return textView;
    }

    /**
     * The icon reflects the boolean stored under key, treating an absent key as false. The whole
     * row is clickable, not just the icon. The text width is the pixel value of 260 dp minus that
     * of 55 dp (about 205 dp), so icon and text together fill the row.
     */
    public View createCheckRow(String key, int message, Runnable runnable) {

        int dp = Helper.dpToPx(55.0);
        int width = Helper.dpToPx(260.0);

        LinearLayout layout = GUI.createHorizontalLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        ImageView imageView = GUI.createImageView(
                SimpleDB.getBooleanOrDefault(key, false) ? R.drawable.icon_check_on_green
                        : R.drawable.icon_check_off_gray, dp, dp, dp / 4);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // toggle the stored flag and refresh the check icon
                SimpleDB.saveBoolean(key, !SimpleDB.getBooleanOrDefault(key, false));

                // The icon id is read back from SimpleDB after saving, so it matches the stored
                // value. The runnable runs after the save, so it sees the new value, but before
                // the icon is updated.
                int id = SimpleDB.getBooleanOrDefault(key, false) ? R.drawable.icon_check_on_green : R.drawable.icon_check_off_gray;

                if (runnable != null) {
                    runnable.run();
                }

                imageView.setImageResource(id);
            }
        });
        layout.addView(imageView);

        TextView textView = GUI.createTextViewFromRes(message, width - dp, ViewGroup.LayoutParams.WRAP_CONTENT, 12.5, GUI.font, 0xFF999999, StringHelper.getGravity());
        textView.setPadding(0, Helper.dpToPx(10.0), 0, 0);
        layout.addView(textView);
        return layout;
    }

    public void addSubmitButton(LinearLayout edits, boolean enable) {
        addButton(edits, enable, R.string.submit);
    }

    /**
     * Removes every child of edits first, so the container holds only this button afterwards. With
     * enable false, the value label is replaced by please_wait and the rounded background turns
     * gray instead of blue.
     */
    public void addButton(LinearLayout edits, boolean enable, int value) {

        edits.removeAllViews();

        int padding = Helper.dpToPx(10.0);

        TextView button = GUI.createTextViewFromRes(enable ? value : R.string.please_wait, ViewGroup.LayoutParams.WRAP_CONTENT, Helper.dpToPx(37.0), 14.0, GUI.font, 0xFFFFFFFF, Gravity.CENTER);
        button.setBackgroundResource(enable ? R.drawable.round_blue : R.drawable.round_gray);
        button.setPadding(padding, 0, padding, 0);
        edits.addView(button);
    }

    /**
     * Appends to edits a vertical layout holding the field and a 260 dp divider, and returns the
     * EditText so callers can read it. digit picks numeric or text input, and a limit of -1 means
     * no length cap. The hint comes from the message resource.
     */
    public EditText addInputField(LinearLayout edits, int message, boolean digit, int limit) {

        int padding = Helper.dpToPx(5.0);

        LinearLayout layout = GUI.createVerticalLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText code = GUI.createEditText(0, message, Helper.dpToPx(260.0), Helper.dpToPx(45.0), 16.0, GUI.font, 0xFF555555, 0xFFaaaaaa, StringHelper.getGravity() | Gravity.CENTER, digit ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        if (limit != -1) {
            GUI.setMaxLength(code, limit);
        }
        code.setPadding(padding, 0, padding, 0);
        layout.addView(code);

        code.setSingleLine();

        View divider = createDivider(Helper.dpToPx(260.0));
        layout.addView(divider);

        edits.addView(layout);

        return code;
    }

    /**
     * Numeric field capped at 13 characters. Its 200 dp width plus the 60 dp country code view
     * gives the 260 dp that addPhoneRow's divider spans.
     */
    public EditText createPhoneInput() {

        EditText phone = GUI.createEditText(0, R.string.phone_number, Helper.dpToPx(200.0), Helper.dpToPx(45.0), 16.0, GUI.font, 0xFF555555, 0xFFaaaaaa, StringHelper.getGravity() | Gravity.CENTER, InputType.TYPE_CLASS_NUMBER);
        GUI.setMaxLength(phone, 13);
        phone.setPadding(Helper.dpToPx(5.0), 0, Helper.dpToPx(5.0), 0);
        phone.setSingleLine();

        return phone;
    }

    public TextView createCountryCodeView() {

        // Starts with the fixed text "+98". The width is 60 dp to pair with the 200 dp phone
        // field.
        TextView countryCode = GUI.createTextView("+98", Helper.dpToPx(60.0), Helper.dpToPx(45.0), 16.0, GUI.font, 0xFF555555, StringHelper.getGravity() | Gravity.CENTER);
        countryCode.setPadding(Helper.dpToPx(5.0), 0, Helper.dpToPx(5.0), 0);

        return countryCode;
    }

    public void addPhoneRow(LinearLayout edits, EditText phone, TextView countryCode) {

        LinearLayout layout = GUI.createVerticalLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout phoneLayout = GUI.createHorizontalLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Child order depends on LanguageHelper.isRtlLanguage: the code view goes first for RTL
        // languages and the phone field first otherwise.
        if (LanguageHelper.isRtlLanguage()) {
            phoneLayout.addView(countryCode);
            phoneLayout.addView(phone);
        } else {
            phoneLayout.addView(phone);
            phoneLayout.addView(countryCode);
        }

        layout.addView(phoneLayout);

        View divider = createDivider(Helper.dpToPx(260.0));
        layout.addView(divider);

        edits.addView(layout);
    }

    /**
     * The divider is 1 dp tall in black with alpha 0x40, so it is translucent. It is static, so it
     * can be used without an instance.
     */
    public static View createDivider(int width) {
        return GUI.createColoredView(width, Helper.dpToPx(1.0), 0x40000000);
    }
}
