/*
 * Checks the server for newer application versions and shows their notes. The static
 * checkForUpdate runs at most once a week and opens this page with the version list passed as a
 * JSON string extra. onCreate parses that extra and closes at once if nothing parsed. Otherwise it
 * records the check time and lists each version's title and notes. Only the first listed version
 * gets a download button, which prefers the store entry over a site link.
 */
package ir.solvotro.view.general.version;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.model.base.json.JsonModelParser;
import ir.solvotro.model.version.DownloadLink;
import ir.solvotro.model.version.VersionInfo;
import ir.solvotro.controller.api.core.ApiCallbacks;
import ir.solvotro.controller.api.core.ApiResponse;
import ir.solvotro.controller.api.version.VersionApi;

import java.util.ArrayList;

import net.belnetro.helper.utils.IntentUtils;
import net.belnetro.helper.utils.PhoneFormatter;
import net.belnetro.helper.utils.PrefsUtils;
import net.belnetro.helper.utils.ResourceUtils;
import net.belnetro.helper.utils.TimeUtils;
import net.belnetro.helper.utils.ViewFactory;
import net.belnetro.helper.ui.base.UiBaseActivity;

import org.json.JSONArray;

public class VersionPage extends UiBaseActivity {

    /**
     * Parsed from the intent extra. It is null when parsing fails and is read only after onCreate
     * has checked it is non-empty.
     */
    private ArrayList<VersionInfo> versions;

    // Asks the server for new versions at most once a week
    public static void checkForUpdate(final UiBaseActivity activity) {
        // The week is 1000*60*60*24*7 = 604,800,000 ms. Math.abs treats a stored time in the
        // future, for example after the clock moved back, the same as one in the past.
        final long lastCheckTime = PrefsUtils.get("check_version_time");
        if (Math.abs(lastCheckTime - TimeUtils.now()) < 1000 * 60 * 60 * 24 * 7) return;

        VersionApi.fetchVersions(new ApiCallbacks.Callback() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    final JSONArray versionsJson = response.getJson().getJSONArray("versions");
                    // An empty list opens nothing. The check time is stored only in onCreate, so
                    // in that case the next call asks the server again.
                    if (versionsJson.length() > 0)
                        activity.startActivity(new Intent(activity, VersionPage.class).putExtra("versions", versionsJson.toString()));
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);

        // Closing before saving the time means a bad or empty extra does not block the next weekly
        // check.
        loadVersions();
        if (versions == null || versions.size() == 0) {
            finish();
        } else {
            // The time is saved only when versions are actually shown.
            PrefsUtils.put("check_version_time", TimeUtils.now());
            setupScreen();
        }
    }

    private void loadVersions() {
        try {
            // A missing extras bundle or bad JSON throws, and the catch turns that into a null
            // list.
            versions = JsonModelParser.parseList(new JSONArray(getIntent().getExtras().getString("versions")), VersionInfo.class);
        } catch (Exception e) {
            versions = null;
        }
    }

    private void setupScreen() {
        setTitle(R.string.new_version);
        showVersions();
    }

    private void showVersions() {
        final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        // Clears the container so the list is never appended twice.
        mainLayout.removeAllViews();

        // Only the first (newest) version gets a download button
        int counter = 0;
        for (final VersionInfo info : versions) {
            mainLayout.addView(buildTitleView(info));
            mainLayout.addView(buildContentView(info));
            // The post-increment compares the old value, so only the first iteration sees 0.
            if (counter++ == 0)
                mainLayout.addView(buildDownloadButton(info));
        }
    }

    private View buildTitleView(VersionInfo info) {
        final TextView titleView = (TextView) ViewFactory.inflate(this, R.layout.layout_content_title);
        titleView.setText(PhoneFormatter.toPersianDigits(info.getTitle()));
        return titleView;
    }

    private View buildContentView(VersionInfo info) {
        final TextView contentView = (TextView) ViewFactory.inflate(this, R.layout.layout_content_text);
        contentView.setText(PhoneFormatter.toPersianDigits(info.getContent()));
        return contentView;
    }

    private View buildDownloadButton(final VersionInfo info) {
        final View downloadButton = ViewFactory.inflate(this, R.layout.layout_download_button);
        // The button is a 65 dp square with a 25 dp left margin.
        final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ResourceUtils.dp(65), ResourceUtils.dp(65));
        p.setMargins(ResourceUtils.dp(25), 0, 0, 0);
        downloadButton.setLayoutParams(p);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before a link is chosen, so it is recorded even when no link
                // matches.
                logEvent("version.download_button.click");

                try {
                    // Prefer the store link, fall back to the site link
                    for (DownloadLink link : info.getLinks())
                        if (link.getType().equals("cafebazaar")) {
                            IntentUtils.openBazaar(VersionPage.this);
                            return;
                        }

                    for (DownloadLink link : info.getLinks())
                        if (link.getType().equals("site")) {
                            // If there is neither a "cafebazaar" nor a "site" link, the click does
                            // nothing. Any exception from either loop is also swallowed.
                            IntentUtils.openUrl(VersionPage.this, link.getUrl());
                            return;
                        }
                } catch (Exception ignored) {
                }
            }
        });

        return downloadButton;
    }
}
