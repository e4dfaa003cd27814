/*
 * Shows one news item, chosen by the "id" intent extra, as a sequence of title, text, image and
 * link blocks, with a favorite toggle in the action bar. On creation, an unseen item is marked as
 * seen when the user is signed in, and on resume the stored last-news marker is cleared when it
 * refers to this item. The item's source and info line is placed right after the first title,
 * whether that title is a block or the item's own title.
 */
package ir.solvotro.view.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.api.notification.LastNewsStore;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.model.news.NewsBlock;
import ir.solvotro.model.news.NewsItem;
import ir.solvotro.view.user.user.register.RegisterPage;

import java.util.ArrayList;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.ActionBar;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.util.ViewUtils;

public class NewsPage extends UiBaseActivity {
    private NewsItem news;

    private View createNewsContent(NewsItem news) {
        String s;

        // With a source name, the info gets a first line made of the source label and name and
        // links to the source URL; without one, it is shown as plain, unclickable text.
        if (!TextUtils.isEmpty(news.getSource().getName())) {
            s = getString(R.string.source) + ": " + news.getSource().getName() + "\n" + news.getInfo();
            return createInfoView(s, news.getSource().getUrl());
        } else {
            return createInfoView(news.getInfo(), null);
        }
    }

    private View createJustifiedText(String text) {
        TextView textView = (TextView) ViewUtils.inflate(this, R.layout.layout_content_text_justify);
        textView.setText(PhoneFormatter.format(text));

        return textView;
    }

    private View createTitleView(String text) {
        TextView titleView = (TextView) ViewUtils.inflate(this, R.layout.layout_content_title);
        titleView.setText(PhoneFormatter.format(text));

        return titleView;
    }

    private View createInfoView(String text, String url) {
        TextView textView = (TextView) ViewUtils.inflate(this, R.layout.layout_news_info);
        textView.setText(text);

        // A null URL leaves the text without a click handler; otherwise a tap opens the URI with
        // whatever app handles viewing it.
        if (url != null) {
            try {
                final Uri uri = Uri.parse(url);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
            }
        }

        return textView;
    }

    private void loadNews() {
        try {
            news = NewsItem.find(getIntent().getExtras().getInt("id"));
        } catch (Exception e) {
            news = null;
        }
    }

    private void initView() {
        setupActionBar();
        populateContent();
    }

    private void populateContent() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);

        layout.removeAllViews();

        // For example, blocks [text, image] render as item title, info, text, image, and blocks
        // [title, text] render as block title, info, text. An empty block list shows nothing, not
        // even the item title.
        ArrayList<NewsBlock> blocks = news.getBlocks();
        int index = 0;

        // without a leading title block, show the news title and info first
        if (blocks.size() > 0 && !blocks.get(0).isTitle()) {
            layout.addView(createTitleView(news.getTitle()));
            layout.addView(createNewsContent(news));
        }

        // index counts blocks from 1, so index == 1 marks the first block, the only place where
        // the info follows a title block.
        for (NewsBlock block : blocks) {
            index += 1;

            // The type checks are independent ifs, so a block that reports more than one type adds
            // a view for each.
            if (block.isTitle()) {
                layout.addView(createTitleView(block.getContent()));

                if (index == 1) {
                    layout.addView(createNewsContent(news));
                }
            }

            if (block.isText()) {
                layout.addView(createJustifiedText(block.getContent()));
            }

            if (block.isImage()) {
                layout.addView(createImageView(block.getContent()));
            }

            if (block.isLink()) {
                layout.addView(createWebLinkView(block.getContent()));
            }
        }
    }

    private View createImageView(final String url) {
        View view = ViewUtils.inflate(this, R.layout.layout_news_image);

        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        net.belnetro.helper.ImageLoader.load(imageView, url, -1);

        return view;
    }

    private void setupActionBar() {
        final ActionBar actionbar = new ActionBar(this, R.id.action_bar);

        actionbar.setBackgroundColor(ResourceUtils.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.news);

        final int buttonIcon =
                news.isFavorite() ? R.drawable.icon_favorite_white : R.drawable.icon_favorite_outline_white;
        // A one-element array lets the click listener, which is created before addButton returns
        // the id, read that id later when it swaps the icon.
        final int[] buttonId = {0};

        buttonId[0] = actionbar.addButton(buttonIcon,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guests get a toast and are sent to registration; for signed-in users the
                        // favorite is toggled, the icon is switched to match, and the news list
                        // pages are refreshed to show the new state.
                        if (UserSession.isLoggedIn()) {
                            news.toggleFavorite();
                            ((ImageView) actionbar.getButton(buttonId[0])).setImageResource(
                                    news.isFavorite() ? R.drawable.icon_favorite_white : R.drawable.icon_favorite_outline_white
                            );
                            NewsesPage.refreshPages();
                        } else {
                            ToastUtils.show(R.string.login_to_like);
                            startActivity(new Intent(NewsPage.this, RegisterPage.class));
                        }
                    }
                });

        actionbar.addBackButton(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private View createWebLinkView(final String s) {
        TextView tv = (TextView) ViewUtils.inflate(this, R.layout.layout_news_web_link);
        tv.setText(getString(R.string.link));

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = s;
                if (!s.contains("http://") && !s . contains ("https://")) {
                    link = "http://" + s;
                }

                // prefer the Bazaar app for its links, fall back to the browser
                if (s.contains("cafebazaar")) {
                    try {
                        // If the targeted app cannot take the intent, startActivity throws, the
                        // error is logged, and control falls through to the general view intent
                        // below.
                        Intent s = new Intent(Intent.ACTION_VIEW);
                        s.setPackage("com.farsitel.bazaar");
                        s.setData(Uri.parse(link));
                        startActivity(s);
                        return;
                    } catch (Exception e) {
                        ToastUtils.logError(e.toString());
                    }
                }

                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(link));
                startActivity(browserIntent);
            }
        });

        return tv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

        loadNews();

        // An item that cannot be loaded closes the page before anything is marked as seen or
        // drawn.
        if (news == null) {
            finish();
            return;
        }

        if (UserSession.isLoggedIn() && !news.isSeen()) {
            news.markSeen();
        }

        initView();
    }

    @Override
    protected void onResume() {
        if (news != null) {
            // Clears the pending last-news marker only when it holds this item's id, so a marker
            // for any other item is kept.
            if (LastNewsStore.lastNews.equals(Integer.toString(news.getId()))) {
                LastNewsStore.clear();
            }
        }
        super.onResume();
    }
}
