/*
 * Shows the about screen and wires its two buttons: one opens the application site link from
 * string resources, the other starts a mail to the application address with an empty body.
 */
package ir.solvotro.view.general.about;

import android.os.Bundle;
import android.view.View;

import ir.solvotro.R;

import net.belnetro.helper.utils.IntentUtils;
import net.belnetro.helper.ui.base.UiBaseActivity;

public class AboutPage extends UiBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        init();
    }

    private void init() {
        setTitle(R.string.about);
        setupButtons();
    }

    private void setupButtons() {
        findViewById(R.id.site_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openUrl(AboutPage.this, getString(R.string.application_site_link));
            }
        });

        findViewById(R.id.mail_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from starting the mail is swallowed, so if it fails the click does
                // nothing visible.
                try {
                    IntentUtils.sendMail(AboutPage.this, getString(R.string.application_mail), "");
                } catch (Exception ignored) {
                }
            }
        });
    }
}
