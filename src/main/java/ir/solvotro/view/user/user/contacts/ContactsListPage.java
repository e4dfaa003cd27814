/*
 * Lists the user's contacts below an add button that opens AddNewContact, and rebuilds the list
 * when that page returns RESULT_OK. A static instance, set in onCreate and cleared in onDestroy,
 * lets other code call refresh() to rebuild the list while the page exists. On creation the page
 * also initializes and requests contact permissions and starts ApiInit.load.
 */
package ir.solvotro.view.user.user.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import ir.solvotro.R;
import ir.solvotro.model.user.AppInitializer;
import ir.solvotro.controller.api.startup.ApiInit;
import ir.solvotro.controller.api.user.ContactPermissions;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.user.UserViewFactory;

import java.util.ArrayList;
import java.util.Collections;

import net.belnetro.helper.util.Analytics;
import net.belnetro.helper.ui.activity.UiBaseActivity;

public class ContactsListPage extends UiBaseActivity {

    /**
     * Holds the live page only between onCreate and onDestroy, and refresh() does nothing while it
     * is null.
     */
    public static ContactsListPage instance;

    public static void refresh() {
        if (instance != null) {
            instance.populateContacts();
        }
    }

    private void setupPage() {
        setPageTitle(R.string.contacts_list_title);
        populateContacts();
    }

    private void populateContacts() {
        final LinearLayout container = (LinearLayout) findViewById(R.id.main);
        // Views are removed before rebuilding so repeated calls do not stack rows.
        container.removeAllViews();

        // The add button is rewired on each rebuild, and the new listener replaces the previous
        // one.
        initAddButton();
        final ArrayList<AppInitializer> list = AppInitializer.getContacts();

        // The list is sorted in place using AppInitializer's natural ordering.
        Collections.sort(list);

        for (final AppInitializer p : list) {
            // The current user and hidden entries are never listed.
            if (p.isHidden() || p.isSameAs(UserSession.getCurrentUser()))
                continue;

            final View view = UserViewFactory.createUserView(this, p);

            container.addView(view);
        }
    }

    private View initAddButton() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.add_button);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactsListPage.this, AddNewContact.class);
                // AddNewContact finishes with RESULT_OK only after a successful add, and
                // onActivityResult below uses that to reload.
                startActivityForResult(intent, 0);
            }
        });
        return layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK)
            populateContacts();

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_list);

        // The instance is set before the list is first built so refresh() can reach this page from
        // then on.
        instance = this;
        setupPage();

        ContactPermissions.initialize();
        ContactPermissions.requestPermission(this);

        ApiInit.load(this);

    }

    @Override
    protected void onDestroy() {
        // Clearing the instance stops refresh() from touching a destroyed page.
        instance = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Analytics.trackPageView(1);
        super.onResume();

    }
}
