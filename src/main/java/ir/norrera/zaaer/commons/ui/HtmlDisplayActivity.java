/*
 * Shows an HTML page in a WebView under a toolbar whose title comes from the launching intent.
 * onCreate reads the "htmlUri" and "htmlTitle" extras and builds a right-to-left toolbar, then
 * initCustomUi resolves the stored uri through FileManager and loads it. A back press, from the
 * toolbar arrow or the device key, first steps back through the WebView's history and closes the
 * activity only when there is no page to return to. onStart and onStop report to SimplePage, and
 * onDestroy writes a log entry.
 */
package ir.norrera.zaaer.commons.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.R;
import ir.norrera.zaaer.commons.api.file.FileManager;
import ir.norrera.zaaer.commons.model.eventlog.ZaaerCommonsEventLogMgr;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;

public class HtmlDisplayActivity extends BaseActivity {
    private String htmlUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_display_activity);
        // Kept in a field because initCustomUi reads it later, so it must be assigned before
        // initCustomUi runs at the end of onCreate.
        htmlUri = this.getIntent().getStringExtra("htmlUri");
        String htmlTitle = this.getIntent().getStringExtra("htmlTitle");
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(htmlTitle);
        FontUtil.getInstance().setMediumFont(true, toolbarTitle);
        if (getSupportActionBar() != null) {
            // Hides the action bar's own title so the text shows only in the custom toolbarTitle
            // view.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HtmlDisplayActivity.this.onBackPressed();
            }
        });
        // setLayoutDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        initCustomUi();
    }

    @Override
    protected void onDestroy() {
        ZaaerCommonsEventLogMgr.addGeneralLog(ZaaerCommonsEventLogMgr.TYPE_ACTIVITY_HTML_DISPLAY, "destroyed", 2);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        SimplePage.startActivityNotify();
        super.onStart();
    }

    @Override
    protected void onStop() {
        SimplePage.stopActivityNotify();
        super.onStop();
    }

    protected void initCustomUi() {
        WebView webView = (WebView) findViewById(R.id.htmlWebView);
        webView.loadUrl(FileManager.getHtmlUri(this, htmlUri));
        webView.setLongClickable(false);
        // Returning true marks every long press as handled, so the WebView's default long-press
        // handling does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The WebView is looked up again on each call because no field holds it.
        WebView webView = (WebView) findViewById(R.id.htmlWebView);
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Takes a View to fit the click-handler signature; the view is ignored and the call acts like
     * a back press.
     */
    public void backOnClick(View view) {
        onBackPressed();
    }
}
