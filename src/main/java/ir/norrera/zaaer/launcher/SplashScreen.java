/*
 * Shows the splash logo and version label, then after a short delay forwards to the next page and
 * closes itself. The next page is Preview until the stored flag "preview-view-complete" is true,
 * and HomePage after that. startMainPage keeps retrying every 50 ms for as long as starting the
 * page throws.
 */
package ir.norrera.zaaer.launcher;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.launcher.home.HomePage;
import ir.norrera.zaaer.launcher.preview.Preview;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;

public class SplashScreen extends SimplePage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen_activity);
        init();
        // The next page opens 900 ms after the splash layout has been sized and filled, unless
        // the splash has been left by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing()) startMainPage();
            }
        }, 900);
    }

    private void init() {
        // Logo size in dp is 170, or 150 on a non-tablet device in landscape mode.
        int size = 170;
        if (!Device.isTablet() && Device.isLandscapeMode())
            size = 150;
        ImageView logo = (ImageView) findViewById(R.id.logo);
        logo.getLayoutParams().height = Helper.DTP(size);
        logo.getLayoutParams().width = Helper.DTP(size);
        ImageView typo = (ImageView) findViewById(R.id.typo);
        // The wordmark keeps a 5 to 2 width-to-height ratio. If the size came to 340 px, it would
        // be 340 px wide and 136 px high.
        typo.getLayoutParams().height = Helper.DTP(size) * 2 / 5;
        typo.getLayoutParams().width = Helper.DTP(size);
        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // If the package info can't be read, the version stays empty and the label shows only
            // the prefix.
            version = pInfo.versionName;
        } catch (Exception e) {
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.version);
        // Digits in the whole label pass through StringHelper.convertNumberEnToFa. Width -1 equals
        // MATCH_PARENT, and the height is 80 dp.
        TextView textView = GUI.createTextView(
                StringHelper.convertNumberEnToFa(getString(R.string.version) + " " + version), -1, Helper.DTP(80), 14,
                GUI.iranSharp, 0xffffffff, Gravity.CENTER);
        layout.addView(textView);
    }

    private void startMainPage() {
        try {
            // The flag defaults to false, so Preview opens whenever the flag has never been stored
            // as true.
            if (!SimpleDB.getBoolean("preview-view-complete", false))
                startActivity(new Intent(this, Preview.class));
            else
                startActivity(new Intent(this, HomePage.class));
            // Back from the next page leaves the app instead of returning to the splash.
            finish();
        } catch (Exception e) {
            // retry shortly if the page could not be started yet
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    startMainPage();
                }
            }, 50);

        }
    }

}
