/*
 * Shows one news item, looked up by the int "id" extra, and closes at once if no item is found.
 * The body is drawn from the item's content blocks in order, followed by the time and, if present,
 * the source. The back button returns to NewsList rather than only closing. On resume, a message
 * notification is cancelled when its type string equals this item's id. Web-link blocks open in a
 * viewer, with links that contain a marker sent first to one fixed app package.
 */
package ir.norrera.zaaer.social.view.news;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.message.MessageClient;
import ir.norrera.zaaer.social.api.models.news.News;
import ir.norrera.zaaer.social.api.models.news.NewsContent;
import ir.norrera.zaaer.social.helper.resource.ImageHelper;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;

import java.util.ArrayList;

public class NewsPage extends SimplePage {

    private News news;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the news_list layout, which supplies the R.id.main container and the
        // R.id.action_bar used below.
        setContentView(R.layout.news_list);
        getExtras();
        // When lookup fails the page finishes, and init() is skipped, so initGUI() never runs with
        // a null news.
        if (news == null)
            finish();
        else
            init();
    }

    @Override
    public void onBackPressed() {
        // Back launches NewsList before finishing, reusing an existing list below this page if
        // there is one.
        Intent listIntent = new Intent(NewsPage.this, NewsList.class);
        // If a NewsList already sits below this page, CLEAR_TOP removes the activities above it
        // and SINGLE_TOP hands the intent to that instance. Otherwise a new list is created.
        listIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(listIntent);
        // After the list is launched, the default back handling finishes this page.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // The id is compared as a decimal string. For example, id 42 matches a NOTIFICATION_TYPE
        // of "42", and only then is the message notification cancelled.
        if (news != null && MessageClient.NOTIFICATION_TYPE.equals(Integer.toString(news.getId())))
            MessageClient.cancelNotification();
        super.onResume();
    }

    private void getExtras() {
        // Any failure here, such as the intent having no extras, leaves news null. A missing "id"
        // key makes getInt return 0, so the lookup runs with id 0.
        try {
            news = News.getNewsById(getIntent().getExtras().getInt("id"));
        } catch (Exception e) {
            news = null;
        }
    }

    private void init() {
        initActionbar();

        initGUI();
    }

    private void initGUI() {
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        main.removeAllViews();

        main.addView(GUI.createLineSpace(Helper.DTP(15)));

        ArrayList<NewsContent> contents = news.getContents();
        // Each kind is checked with a separate if, not else-if. A block that matches several kinds
        // adds several views, and a block that matches none adds nothing.
        for (NewsContent content : contents) {
            if (content.isTitle())
                main.addView(createTitleBox(content.getContent()));
            if (content.isText())
                main.addView(createTextBox(content.getContent()));
            if (content.isImage())
                main.addView(createImageBox(content.getContent()));
            if (content.isWebLink())
                main.addView(createWebLinkBox(content.getContent()));
        }

        main.addView(GUI.createLineSpace(Helper.DTP(15)));
        // The time and the source reuse the title styling.
        main.addView(createTitleBox(news.getFormattedTime()));

        main.addView(GUI.createLineSpace(Helper.DTP(15)));
        // The source line is added only when the source is non-empty, prefixed with the localized
        // label and " : ".
        if (!TextUtils.isEmpty(news.getSource()))
            main.addView(createTitleBox(Helper.getString(R.string.source) + " : " + news.getSource()));

        main.addView(GUI.createLineSpace(Helper.DTP(20)));
    }

    private void initActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.news);
        actionbar.addRightMenu(R.drawable.icon_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private View createTextBox(String content) {
        int padding = Helper.DTP(5);
        LinearLayout main = GUI.createVLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        main.setPadding(padding * 4, padding, padding * 4, padding);

        TextView textView = GUI.createTextView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                , 14, GUI.iranSharp, Color.DKGRAY, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        main.addView(textView);

        return main;
    }

    private View createTitleBox(String content) {
        int padding = Helper.DTP(5);
        LinearLayout main = GUI.createVLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same horizontal padding as the text box, with triple bottom padding to separate a title
        // from what follows.
        main.setPadding(padding * 4, padding, padding * 4, padding * 3);

        TextView textView = GUI.createTextView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                , 16, GUI.iranSharp, 0xff050505, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        main.addView(textView);

        return main;
    }

    private View createImageBox(final String content) {
        int padding = Helper.DTP(5);
        LinearLayout main = GUI.createVLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        main.setPadding(padding * 4, padding, padding * 4, padding);

        // The image width is the screen width less DTP(40), about the same as the 4 * DTP(5)
        // horizontal padding on each side.
        int size = Device.getScreenWidth() - Helper.DTP(40);
        main.addView(ImageHelper.createHTTPImageView(size, content));

        return main;
    }

    /**
     * Draws the raw URL as centered, tappable blue text, with double the padding base of the other
     * boxes.
     */
    private View createWebLinkBox(final String url) {
        int padding = Helper.DTP(10);
        LinearLayout main = GUI.createVLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        main.setPadding(padding * 4, padding, padding * 4, padding);

        TextView link = GUI.createTextView(url, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                , 16, null, 0xff3272e7, Gravity.CENTER | Gravity.CENTER_VERTICAL);
        link.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String URL = url;
                if (!url.contains("http://") && !url.contains("https://"))
                    URL = "http://" + url;

                // For URLs that contain the marker, it first tries a view intent limited to one
                // package. If startActivity throws, for instance when no activity in that package
                // handles the intent, the error is logged and control falls through to the general
                // intent. The return runs only on success.
                if (url.contains("cafebazaar")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("com.farsitel.bazaar");
                        intent.setData(Uri.parse(URL));
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        MessageHelper.Log(e.toString());
                    }
                }
                // With no package set, the system picks a handler for the URL.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(URL));
                startActivity(i);
            }
        });
        main.addView(link);

        return main;
    }
}
