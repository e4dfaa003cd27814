/*
 * Screen that hosts one PreviewFragmentDownload inside R.id.main, under an action bar in the
 * application colour that is titled from download_offline_maps and has a back action. onCreate
 * inflates download_activity, builds the action bar, and then attaches the fragment under the tag
 * fragment_one.
 */
package ir.solvotro.launcher;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import ir.norrera.zaaer.commons.ui.preview.PreviewFragmentDownload;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Helper;

public class DownloadPage extends SimplePage {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity);

        markCreated();
    }
    private void markCreated()
    {
        setupActionbar();

        // markDestroyed adds the download fragment unless a restored one is there. It runs from
        // onCreate, after the action bar is built, not on teardown.
        markDestroyed();
    }


    private void markDestroyed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The FragmentManager re-attaches a tagged fragment itself after recreation, so leaving
        // early here keeps two copies from being stacked in R.id.main.
        if (fragmentManager.findFragmentByTag("fragment_one") != null)
            return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        PreviewFragmentDownload f = new PreviewFragmentDownload();

        fragmentTransaction.add(R.id.main, f, "fragment_one");

        // commit() is asynchronous, so the fragment is attached on a later main-thread pass and
        // not before this method returns.
        fragmentTransaction.commit();
    }

    private void setupActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(getResources().getColor(R.color.application_color));
        actionbar.setTitleText(Helper.getString(R.string.download_offline_maps));

        // The back icon calls onBackPressed, so tapping it behaves like the system back key.
        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
