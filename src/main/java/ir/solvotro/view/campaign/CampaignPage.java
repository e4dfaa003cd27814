/*
 * Shows one campaign fetched from the server: its title, description, collected total and one card
 * for each past payment, plus a button that opens PaymentPage with the campaign as JSON text in
 * the "data" extra. onCreate sets the layout and toolbar, then loads with a loading overlay.
 * onStart reloads without the overlay, so coming back from the payment screen refreshes the list.
 * The loaded Campaign is kept in a field that showCampaign and the button's click handler both
 * read.
 */
package ir.solvotro.view.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.api.campaign.CampaignApi;
import ir.solvotro.model.campaign.Campaign;
import ir.solvotro.model.campaign.CampaignPayment;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewInflater;

public class CampaignPage extends UiBaseActivity {
    private Campaign campaign;
    /**
     * Builds one card for a payment. The title view is made visible only when the title is
     * non-empty; otherwise it keeps the layout's own visibility. The description puts the amount,
     * currency word and option title on one line and the date on a second, and the whole text goes
     * through PhoneFormatter.
     */
    private View createPaymentCard(CampaignPayment payment) {
        View layout = ViewInflater.inflate(this, R.layout.layout_campaign_payment_card);
        TextView textView = (TextView) layout.findViewById(R.id.title_text_view);
        if (!TextUtils.isEmpty(payment.getTitle())) {
            textView.setText(payment.getTitle());
            textView.setVisibility(View.VISIBLE);
        }
        TextView text = (TextView) layout.findViewById(R.id.description_text_view);
        String value = getString(R.string.amount) +
            " " + payment.getOption().getAmount() + " " + getString(R.string.tooman) + " " + getString(R.string.for_) + " " + payment.getOption().getTitle() +
            "\n" + getString(R.string.in_date) + ": " + payment.getDate();
        text.setText(PhoneFormatter.format(value));
        return layout;
    }

    /**
     * showOverlay is true only when called from onCreate. On success the campaign field is
     * replaced and every view is rebuilt. On failure only the overlay is hidden, and whatever
     * campaign was shown before stays on screen.
     */
    private void loadCampaign(boolean showOverlay) {
        if (showOverlay) showLoading();
        CampaignApi.getCampaign(3,
            response -> {
                // The response can arrive after the activity has closed, so UI work is skipped in
                // that case.
                if (isPageClosed()) return;
                hideLoading();
                campaign = Campaign.fromJson(response.getData());
                showCampaign();
            }, response -> hideLoading()
        );
    }

    private void setupUi() {
        setupToolbar();
    }

    private void setupToolbar() {
        setPageTitle(R.string.naeb_ziare);
        toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.shough_color));
    }

    private void showCampaign() {
        ((TextView) findViewById(R.id.title_text_view)).setText(campaign.getTitle());
        ((TextView) findViewById(R.id.description_text_view)).setText(PhoneFormatter.format(campaign.getDescription()));
        TextView sumTextView = (TextView) findViewById(R.id.sum_text_view);
        sumTextView.setText(PhoneFormatter.format(getString(R.string.aggregated_money) + ": " + campaign.getCollectedAmount()));
        // A negative collected amount hides the sum line, while zero or any positive amount is
        // shown.
        if (campaign.getCollectedAmount() < 0) {
            sumTextView.setVisibility(View.GONE);
        }
        findViewById(R.id.payment_button).setOnClickListener(view -> {
            logEvent("campaign.join_button.click");
            // The campaign is passed as JSON text, and PaymentPage parses it back in
            // readCampaignExtra.
            startActivity(new Intent(this, PaymentPage.class).putExtra("data", campaign.toJson().toString()));
        });
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        // Every onStart rebuilds the list, so it is cleared first to keep payment cards from being
        // added twice.
        mainLayout.removeAllViews();
        for (CampaignPayment payment : campaign.getPayments()) {
            mainLayout.addView(createPaymentCard(payment));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campain);
        setupUi();
        loadCampaign(true);
    }

    @Override
    public void onStart() {
        // onStart also runs right after onCreate, so the first launch sends two requests: one with
        // the overlay and one without.
        loadCampaign(false);
        super.onStart();
    }

}
