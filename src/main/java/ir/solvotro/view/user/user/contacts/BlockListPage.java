/*
 * Lists blocked users. populateBlockList clears the container, sorts
 * AppInitializer.getBlockedUsers() by its natural order and adds one view per user, skipping the
 * current user and hidden users. Any child page that returns RESULT_OK, such as a profile page
 * after unblocking, triggers a rebuild.
 */
package ir.solvotro.view.user.user.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import ir.solvotro.R;
import ir.solvotro.model.user.AppInitializer;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.user.UserViewFactory;

import java.util.ArrayList;
import java.util.Collections;

import net.belnetro.helper.ui.activity.UiBaseActivity;

public class BlockListPage extends UiBaseActivity {

    private void setupPage() {
        setPageTitle(R.string.block_user);
        populateBlockList();
    }

    private void populateBlockList() {
        LinearLayout container = (LinearLayout) findViewById(R.id.main);
        // Clearing first stops repeated rebuilds from stacking duplicate rows.
        container.removeAllViews();

        ArrayList<AppInitializer> list = AppInitializer.getBlockedUsers();

        // A null list leaves the page empty.
        if (list == null)
            return;

        // The list is sorted in place using AppInitializer's natural ordering.
        Collections.sort(list);

        for (AppInitializer p : list) {
            if (!p.isSameAs(UserSession.getCurrentUser()) && !p.isHidden()) {
                View view = UserViewFactory.createUserView(this, p, true, true);

                container.addView(view);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The list is rebuilt so block changes made in the child page show up here.
            populateBlockList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_list);

        setupPage();
    }
}
