/*
 * Launch screen that starts a service, sizes the logo and wordmark images, shows the app version
 * name and after 500 ms opens the next page. That page is the onboarding page while the
 * "preview_view_tag" preference is unset or true, and the home page otherwise. If starting that
 * page throws, it keeps retrying every 50 ms.
 */
package ir.solvotro.view.launcher.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.solvotro.R;
import ir.solvotro.view.launcher.onboarding.OnboardingPage;

import net.belnetro.helper.utils.NetworkUtils;
import net.belnetro.helper.utils.PhoneFormatter;
import net.belnetro.helper.utils.PrefsUtils;
import net.belnetro.helper.utils.ResourceUtils;
import net.belnetro.helper.utils.ViewFactory;
import net.belnetro.helper.ui.base.UiBaseActivity;

public class SplashScreen extends UiBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen_activity);

        // The service is started before any view setup.
        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));

        setupLogo();

        final Handler handler = new Handler();
        // A 500 ms delay keeps the splash visible before navigation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 500);
    }

    private void setupLogo() {
        // The logo is 170 dp, or 150 dp on a phone in landscape. The wordmark below it has the
        // same width and 2/5 of the height in pixels, for example dp(170)*2/5.
        int h = 170;
        if (!NetworkUtils.isTablet() && NetworkUtils.isLandscape())
            h = 150;

        ImageView imageView = (ImageView) findViewById(R.id.logo);
        imageView.getLayoutParams().height = ResourceUtils.dp(h);
        imageView.getLayoutParams().width = ResourceUtils.dp(h);

        imageView = (ImageView) findViewById(R.id.typo);
        imageView.getLayoutParams().height = ResourceUtils.dp(h) * 2 / 5;
        imageView.getLayoutParams().width = ResourceUtils.dp(h);

        String versionText = getString(R.string.version);
        try {
            versionText += PhoneFormatter.toPersianDigits(" " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception ignored) {
            versionText = "";
        }

        LinearLayout versionView = (LinearLayout) findViewById(R.id.version);
        versionView.addView(ViewFactory.createTextView(versionText, LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(80), 14, ViewFactory.fontRegular, Color.WHITE, Gravity.CENTER));
    }

    // Retries shortly if the next page cannot be started yet
    private void navigateNext() {
        try {
            // Defaults to true, so onboarding opens until something stores false. This activity is
            // not finished here.
            startActivity(PrefsUtils.get("preview_view_tag", true) ? new Intent(this, OnboardingPage.class) : new Intent(this, HomePage.class));
        } catch (Exception ignored1) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateNext();
                }
            }, 50);
        }
    }
}
