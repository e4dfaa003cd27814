/*
 * Launch screen that sizes the logo and wordmark, shows the installed version, runs
 * ZaaerPrepareManager.prepare, and then makes entry wait on storage and coarse-location
 * permissions. Control goes from prepare to a delayed checkPermissions(true), which either routes
 * onward through markDestroyed or asks the system for permissions. The request result comes back
 * into checkPermissions(false), so if a permission is still missing an error view with a retry
 * button appears rather than a new prompt. markDestroyed picks the language picker, the preview or
 * the home page from two SimpleDB flags, then finishes this activity.
 */
package ir.solvotro.launcher;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.solvotro.launcher.home.HomePage;
import ir.solvotro.launcher.home.LanguageSelectScreen;
import ir.solvotro.launcher.preview.Preview;
import ir.norrera.zaaer.arbaeen.logic.IZaaerPrepareListener;
import ir.norrera.zaaer.arbaeen.logic.ZaaerPrepareManager;

import net.belnetro.helper.resource.PermissionHelper;
import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;

public class SplashScreen extends SimplePage {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen_activity);

        markCreated();
    }

    private void markCreated()
    {
        int size;

        // Tablets and portrait phones get a 170 dp logo; only a landscape phone gets 150 dp.
        if (Device.isTablet() || !Device.isLandscape()) size = 170;
        else size = 150;

        ImageView logo = (ImageView) findViewById(R.id.logo);
        logo.getLayoutParams().height = Helper.dpToPx(size);
        logo.getLayoutParams().width = Helper.dpToPx(size);

        ImageView barname = (ImageView) findViewById(R.id.typo);
        // The wordmark is two fifths as tall as the logo and just as wide: at 170 dp and a density
        // of 2 that is 340 * 2 / 5 = 136 px, with integer division.
        barname.getLayoutParams().height = (Helper.dpToPx(size) * 2) / 5;
        barname.getLayoutParams().width = Helper.dpToPx(size);

        String versionLabel = getString(R.string.version);
        // stays empty if the package info can't be read
        String text = "";
        try {
            // formatNumbers receives versionName with a leading space, so the label and the number
            // come out separated.
            text = versionLabel + StringHelper.formatNumbers(" " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }

        LinearLayout version = (LinearLayout) findViewById(R.id.version);
        View versionTextView = GUI.createTextView(text, GUI.MATCH, Helper.dpToPx(80), 14, GUI.defaultFont, Color.WHITE,
                Gravity.CENTER);
        version.addView(versionTextView);

        // Nothing in this class navigates or checks permissions until prepare calls onFinished.
        ZaaerPrepareManager.prepare(this, new IZaaerPrepareListener() {
            @Override
            public void onFinished() {
                // Permissions are checked 900 ms after preparation finishes, unless the splash
                // has been left by then. Passing true means missing permissions are requested
                // rather than shown as an error.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) checkPermissions(true);
                    }
                }, 900);
            }
        });



    }
    private void markDestroyed()
    {
        try {
            //for language page
            if (SimpleDB.getBooleanOrDefault("language_view_tag", true))
            {
                startActivity(new Intent(SplashScreen.this, LanguageSelectScreen.class));
            }
            else if (SimpleDB.getBooleanOrDefault("preview_view_tag", true))
            {
                startActivity(new Intent(SplashScreen.this, Preview.class));

            } else
                {
                startActivity(new Intent(SplashScreen.this, HomePage.class));
            }
            // Back from the next page leaves the app instead of returning to the splash.
            finish();

        } catch (Exception e) {
            // try again shortly
            Handler handler = new Handler();
            // The retry reruns the whole routing, reading both flags again, and keeps rescheduling
            // itself every 50 ms for as long as an exception is thrown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                   markDestroyed();
                }
            }, 50);
        }

    }
    private void showPermissionError()
    {
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        // Everything in R.id.main is replaced by an error message, a 20 dp gap and a blue rounded
        // retry label; tapping the label asks the system again through checkPermissions(true).
        main.removeAllViews();
        main.addView(GUI.createResourceTextView(R.string.request_permission_error, Helper.dpToPx(240), GUI.WRAP, 15, GUI.defaultFont, Color.WHITE, Gravity.CENTER));
        main.addView(GUI.createVerticalSpace(Helper.dpToPx(20)));

        View request = GUI.createResourceTextView(R.string.request_permission_title, Helper.dpToPx(120), Helper.dpToPx(40), 15, GUI.defaultFont, Color.WHITE, Gravity.CENTER);
        request.setBackgroundResource(R.drawable.round_blue);
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions(true);
            }
        });
        main.addView(request);


    }

    private void checkPermissions(boolean requestPermissions)
    {
        // Entry needs only these three grants. The request below also asks for
        // ACCESS_FINE_LOCATION, but a fine-location denial does not block the way on.
        boolean hasPermission =
                PermissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        PermissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        PermissionHelper.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (hasPermission)

        {
            markDestroyed();
        }
        else if (requestPermissions)
        {
            PermissionHelper.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
            });
        }
        else
        {
            showPermissionError();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read; the state is checked again directly, and false keeps this from
        // prompting a second time, so a permission still missing leads to showPermissionError.
        checkPermissions(false);
    }
}
