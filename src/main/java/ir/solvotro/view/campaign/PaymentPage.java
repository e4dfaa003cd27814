/*
 * Collects a payment for the campaign passed in the "data" extra. The user picks one payment
 * option, may pick a state, and enters a phone number and a description. Submitting creates a
 * payment on the server, stores the returned payment id and opens the returned URL with
 * ACTION_VIEW. When the user comes back (onRestart), checkPaymentStatus asks the server whether
 * that payment finished and closes the page if it did. If the extra is missing or cannot be
 * parsed, or the campaign id is 0, the page opens CampaignPage and finishes instead.
 */
package ir.solvotro.view.campaign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.api.campaign.CampaignApi;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.model.campaign.Campaign;
import ir.solvotro.model.campaign.PaymentOption;
import ir.solvotro.model.campaign.PaymentRequest;
import ir.solvotro.model.campaign.StateSelection;
import ir.solvotro.view.basic.BasicViews;

import java.util.ArrayList;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.JsonUtils;
import net.belnetro.helper.util.NetworkUtils;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.PhoneValidator;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.util.ViewInflater;

import org.json.JSONException;

public class PaymentPage extends UiBaseActivity {
    private Campaign campaign;
    private PaymentOption selectedOption;
    private EditText descriptionEdit;
    private EditText phoneEdit;
    private TextView stateText;
    /**
     * -1 means no state was chosen. Any other value is the 1-based position in R.array.states.
     */
    private int stateId = -1;
    /**
     * Stays null until a payment is created and is then set from the create response.
     */
    private String paymentId;
    /**
     * Both lists grow together, one entry per option row. The checkboxes enforce a single
     * selection, and the views let bindViews remove the rows of an earlier bind.
     */
    private ArrayList<AppCompatCheckBox> optionCheckBoxes = new ArrayList<>();
    private ArrayList<View> optionViews = new ArrayList<>();

    private View createOptionView(PaymentOption option) {
        View layout = ViewInflater.inflate(this, R.layout.layout_payment_option);

        TextView titleText = (TextView) layout.findViewById(R.id.title_text_view);
        titleText.setText(option.getTitle());

        TextView valueText = (TextView) layout.findViewById(R.id.value_text_view);
        valueText.setText(PhoneFormatter.format(formatAmount(option.getAmount()) + " " + getString(R.string.tooman)));

        AppCompatCheckBox checkBox = (AppCompatCheckBox) layout.findViewById(R.id.check_box);
        optionCheckBoxes.add(checkBox);

        // Checking a box unchecks every box. This fires the other boxes' listeners with false,
        // which set selectedOption to null. This listener's own assignment runs last, so the newly
        // checked option wins. Unchecking the checked box leaves no option selected.
        checkBox.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                for (AppCompatCheckBox cb : optionCheckBoxes) {
                    cb.setChecked(false);
                }
                checkBox.setChecked(true);
            }
            selectedOption = !checked ? null : option;

        });
        return layout;
    }

    /**
     * Returns fixed text for the seven listed amounts and plain decimal digits for any other
     * amount. The long is cast to int before the switch.
     */
    private String formatAmount(long amount) {
        switch ((int) amount) {
            case 5000:
                return "۵ هزار";

            case 10000:
                return "ده هزار";

            case 20000:
                return "بیست هزار";

            case 50000:
                return "پنجاه هزار";

            case 100000:
                return "صد هزار";

            case 250000:
                return "دویست و پنجاه هزار";

            case 500000:
                return "پانصد هزار";

            default:
                return String.valueOf(amount);
        }
    }

    /**
     * Any failure, such as no extras, no "data" key or bad JSON, leaves campaign null. onCreate
     * then leaves the page.
     */
    private void readCampaignExtra() {
        try {
            campaign = Campaign.fromJson(JsonUtils.parse(getIntent().getExtras().getString("data")));
        } catch (Exception e) {
            campaign = null;
        }
    }

    private void checkPaymentStatus() {
        // There is nothing to check until a payment has been created by this activity instance.
        if (paymentId == null) return;
        showLoading();
        CampaignApi.getPaymentStatus(paymentId,
            response -> {
                hideLoading();
                try {
                    // Only an explicit true closes the page. A false value, or a missing or
                    // malformed field, leaves the page open with no message.
                    if (response.getData().getBoolean("is_finished")) {
                        ToastUtils.show(R.string.message_payment_success);
                        finish();
                    }
                } catch (JSONException ignored) {
                }
            },
            response -> hideLoading()
        );
    }

    private void setupView() {
        setPageTitle(R.string.payment);
        toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.shough_color));
        bindViews();
    }

    private void bindViews() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        stateText = (TextView) findViewById(R.id.state_text_view);
        descriptionEdit = (EditText) findViewById(R.id.description_edit_text);

        phoneEdit = (EditText) findViewById(R.id.phone_number_edit_text);
        if (UserSession.isLoggedIn()) {
            // Keeps only the text after the first "-" of the stored number. For a number stored as
            // "+98-" followed by digits, only the digits remain, which matches the "+98-" prefix
            // added back on submit. A number with no "-" gives indexOf -1, and substring(0) keeps
            // it whole.
            phoneEdit.setText(UserSession.getPhoneNumber().substring(UserSession.getPhoneNumber().indexOf("-") + 1));
            phoneEdit.setSelection(phoneEdit.getText().toString().length());
        }

        // Only rows added by an earlier bind are removed, so the layout's static views survive.
        // The selection is reset because its checkbox is gone. This matters because onNewIntent
        // calls setupView again.
        for (View oldOptionView : optionViews) {
            layout.removeView(oldOptionView);
        }
        optionViews.clear();
        optionCheckBoxes.clear();
        selectedOption = null;
        for (PaymentOption option : campaign.getPaymentOptions()) {
            View optionView = createOptionView(option);
            optionViews.add(optionView);
            layout.addView(optionView);
        }

        stateText.setOnClickListener(v -> {
            BasicViews.showListDialog(this, R.string.choose_state, R.array.states, index -> {
                // The dialog index is 0-based and is stored 1-based, so the first state becomes 1.
                stateId = index + 1;
                stateText.setText((CharSequence) ResourceUtils.getStringList(R.array.states).get(index));
            });
        });

        findViewById(R.id.submit_button).setOnClickListener(v -> {
            logEvent("payment.create_button.click");
            if (!validateInput()) return;
            logEvent("payment.create_request.send");

            PaymentRequest request;
            showLoading();
            // The number is sent as "+98-" plus the typed digits. A stateId still at -1 sends a
            // null state.
            request = new PaymentRequest(
                "+98-" + phoneEdit.getText().toString(),
                descriptionEdit.getText().toString(),
                campaign.getId(),
                selectedOption,
                stateId < 0 ? null : new StateSelection(stateId)
            );
            CampaignApi.createPayment(request,
                response -> {
                    hideLoading();
                    ToastUtils.show(R.string.message_payment);
                    try {
                        Intent paymentIntent = new Intent(Intent.ACTION_VIEW);
                        // paymentId is read before the URL. If "url" is missing, the id is already
                        // set, so onRestart will still check the status even though the error
                        // toast is shown.
                        paymentId = response.getData().getJSONObject("payment").getString("id");
                        paymentIntent.setData(Uri.parse(response.getData().getString("url")));
                        startActivity(paymentIntent);
                    } catch (Exception e) {
                        ToastUtils.show(R.string.message_payment_un_success);
                    }
                },
                response -> {
                    hideLoading();
                    ToastUtils.show(R.string.message_payment_un_success);
                }
            );
        });
    }

    /**
     * Checks run in order and stop at the first failure: no network (returns false with no
     * message), a leading zero, a number invalid for the user's region, then no option chosen.
     * Each later failure shows exactly one message.
     */
    public boolean validateInput() {
        if (!NetworkUtils.isConnected()) return false;

        String phone = phoneEdit.getText().toString();
        int stringId;
        // Because "+98" is put in front, a number typed with its leading zero, such as "0912…", is
        // rejected with its own message.
        if (phone.indexOf("0") == 0) {
            stringId = R.string.message_phone_number_incorrect_zero_error;
        } else if (!PhoneValidator.isValid("+98" + phone, UserSession.getRegion())) {
            stringId = R.string.message_phone_number_incorrect;
        } else if (selectedOption == null) {
            stringId = R.string.select_a_payment_option;
        } else {
            return true;
        }

        ToastUtils.show(stringId);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        readCampaignExtra();
        // A campaign id of 0 is treated the same as having no campaign.
        if (campaign == null || campaign.getId() == 0) {
            startActivity(new Intent(this, CampaignPage.class));
            finish();
        } else {
            setupView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The campaign is not read again here, so the options are rebuilt from the campaign parsed
        // in onCreate. Any chosen option is cleared.
        setupView();
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the activity comes back from the stopped state, for example after
        // the payment URL was opened outside the app.
        checkPaymentStatus();
        super.onRestart();
    }
}
