/*
 * Invites users to share the application and shows public view and install counts. A logged-in
 * user gets a button that shares a description plus their personal link, and anyone else is sent
 * to registration. setupViews runs on create and again on restart, so after returning from
 * registration the button text and action match the new login state. Each run also fetches the
 * stats again and reveals the two count labels only once the response parses.
 */
package ir.solvotro.view.general.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.api.core.ApiCallbacks;
import ir.solvotro.controller.api.core.ApiResponse;
import ir.solvotro.controller.api.stats.StatsApi;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.user.user.register.RegisterPage;

import net.belnetro.helper.utils.IntentUtils;
import net.belnetro.helper.utils.PhoneFormatter;
import net.belnetro.helper.ui.base.UiBaseActivity;

public class SharePage extends UiBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        init();
    }

    @Override
    protected void onRestart() {
        // Coming back from RegisterPage restarts this activity, so the views are rebuilt with the
        // current session.
        setupViews();
        super.onRestart();
    }

    private void init() {
        setTitle(R.string.share_application);
        setupViews();
    }

    private void setupViews() {
        final TextView registerButton = (TextView) findViewById(R.id.register_button);
        // Only the logged-in case changes the label; otherwise the text from the layout stays.
        if (UserSession.isLoggedIn())
            registerButton.setText(R.string.share_with_link);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at click time, not when the listener was attached.
                if (UserSession.isLoggedIn())
                    IntentUtils.shareText(SharePage.this, getString(R.string.share_description) + "\n" + UserSession.getCurrentUser().getShareLink(), "image_share");
                else
                    startActivity(new Intent(SharePage.this, RegisterPage.class));
            }
        });

        StatsApi.fetchStats(new ApiCallbacks.Callback() {
            @Override
            public void onResponse(ApiResponse response) {
                // A missing key or parse error stops the rest of the block. If "views" parses but
                // "downloads" fails, only the view label is shown and the install label stays
                // hidden.
                try {
                    int count = response.getJson().getJSONObject("views").getInt("count");
                    TextView textView = (TextView) findViewById(R.id.view_text_view);
                    // For a count of 1200 the label reads the view_count string, ": ", then 1200
                    // written in Persian digits.
                    textView.setText(PhoneFormatter.toPersianDigits(getString(R.string.view_count) + ": " + count));
                    textView.setVisibility(View.VISIBLE);

                    count = response.getJson().getJSONObject("downloads").getInt("count");
                    textView = (TextView) findViewById(R.id.install_text_view);
                    textView.setText(PhoneFormatter.toPersianDigits(getString(R.string.install_count) + ": " + count));
                    textView.setVisibility(View.VISIBLE);
                } catch (Exception ignored) {
                }
            }
        });
    }
}
