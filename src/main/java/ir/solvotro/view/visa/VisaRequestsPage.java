/*
 * Lists the visa requests of the logged-in user. onCreate builds the toolbar, then either
 * redirects to registration or opens any pay URL and loads the list. loadRequests empties the
 * shared static RequestCache.requests, wires the add button and item clicks, and asks
 * RequestCache.load to refill it. On success it builds an adapter over that same list, so list
 * positions index the cache directly. The list reloads on onRestart and whenever the adapter
 * reports a change through onRequestsChanged.
 */
package ir.solvotro.view.visa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;

import ir.solvotro.R;
import ir.solvotro.controller.api.core.ApiCallbacks;
import ir.solvotro.controller.api.core.ApiResponse;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.controller.api.visa.RequestCache;
import ir.solvotro.view.basic.BasicViews;
import ir.solvotro.view.user.user.register.RegisterPage;

import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.ui.activity.UiBaseActivity;

public class VisaRequestsPage extends UiBaseActivity
        implements VisaRequestAdapter.VisaRequestListener
{

    //data
    VisaRequestAdapter adapter;

    /**
     * Opens the payment link in whatever app handles ACTION_VIEW. Missing extras, a missing key
     * (Uri.parse throws on null) or no matching app are all swallowed, so the page still loads.
     */
    private void handlePayUrl() {
        try {
            String payUrl = getIntent().getExtras().getString("pay_url");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
        } catch (Exception e) {}
    }

    private void loadRequests() {
        // Emptying the cache and removing the adapter means no stale rows are shown or clickable
        // while the reload is pending.
        RequestCache.requests.clear();
        final ListView listView = (ListView) findViewById(R.id.visa_request_list_view);
        listView.setAdapter(null);

        ((Button)findViewById(R.id.add_new_visa_request_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VisaRequestsPage.this, PassportListPage.class));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes RequestCache.requests because the adapter is built on that
                // same list; the chosen request is sent to VisaDetail as JSON.
                Intent intent = new Intent(VisaRequestsPage.this, VisaDetail.class)
                        .putExtra("visa_detail", new Gson().toJson(RequestCache.requests.get(position)));
                startActivity(intent);
            }
        });

        showLoading();
        RequestCache.load(new ApiCallbacks.Callback() {
            @Override
            public void onResponse(ApiResponse response) {
                adapter = new VisaRequestAdapter(
                        VisaRequestsPage.this,
                        RequestCache.requests,
                        VisaRequestsPage.this
                );
                listView.setAdapter(adapter);
                adapter.attach(VisaRequestsPage.this);
                // A user with no requests at all goes straight to PassportListPage to create one,
                // and this page closes.
                if(adapter.getCount() == 0)
                {
                    startActivity(new Intent(VisaRequestsPage.this, PassportListPage.class));
                    finish();
                }
                // hideLoading still runs after finish() has been called in the empty case.
                hideLoading();
            }
        }, new ApiCallbacks.Callback() {
            @Override
            public void onResponse(ApiResponse response) {
                // On failure only the spinner is removed; the cache stays empty and the list has
                // no adapter.
                hideLoading();
            }
        });
    }

    private void setupToolbar() {
        setPageTitle(R.string.visa_requests);
        toolbar.addButton(R.drawable.icon_help_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicViews.showHelpDialog(VisaRequestsPage.this, R.string.visa_issuance, R.string.visa_issuance_help);
                logEvent("visa.help.click");
            }
        });
    }

    /**
     * Returns false after finish() so that onCreate skips the pay URL and the loading; the
     * "target" extra tells RegisterPage that the visa section was requested.
     */
    private boolean checkLogin() {
        if(UserSession.isLoggedIn()) return true;
        else {
            ToastUtils.show(R.string.first_login);
            startActivity(new Intent(this, RegisterPage.class).putExtra("target",
                    "visa"));
            finish();
            return false;
        }
    }

    @Override
    public void onRequestsChanged() {
        // The whole list is refetched through RequestCache.load rather than patched in place.
        loadRequests();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_requests);
        setupToolbar();
        if (checkLogin()) {
            handlePayUrl();
            loadRequests();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from VisaDetail or PassportListPage refetches the list, so requests added
        // there appear.
        loadRequests();
    }

}
