/*
 * Shows one news item. onCreate loads it from the intent's "id" extra through markCreated and
 * finishes when none is found; otherwise it records a view for logged-in users and builds the
 * screen through markDestroyed. The action bar holds a like toggle, whose icon changes only after
 * the like or unlike task reports a change, and a back button that returns to the news list.
 * populateContent fills a LinearLayout in a fixed order: optional selected banner, each content
 * block, time, optional source, then like count. Every create helper reads the news field, so
 * markCreated must have set it first.
 */
package ir.solvotro.news.view.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.view.user.auth.Register;
import ir.solvotro.news.R;
import ir.solvotro.news.controller.api.NewsClient;
import ir.solvotro.news.model.news.News;
import ir.solvotro.news.model.news.NewsContent;

import net.belnetro.helper.resource.ImageHelper;
import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.StringHelper;

public class NewsPage extends SimplePage {
    /**
     * Set only by markCreated; null means the id was missing or not found, and the activity then
     * finishes without building any UI.
     */
    private News news;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        markCreated();
        // finish() does not end onCreate, so this else branch is what keeps the UI builders, which
        // all dereference news, from running on null.
        if (news == null) {
            finish();
        } else {
            // A view is sent only for logged-in users who have not viewed the item; the empty
            // callback ignores the result, and the screen is built without waiting for it.
            if (AuthDatabase.isLoggedIn() && !news.isUserViewedThis()) {
                news.viewNews(new NewsClient.OnTask() {
                    @Override
                    public void taskFinish(boolean success) {
                    }
                });
            }
            markDestroyed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the news list before this page finishes, reusing a list below this page if
        // there is one.
        startActivity(new Intent(this, NewsMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // Clears the notification only when its recorded state is this item's id as text; for
        // example, id 42 matches "42".
        if (news != null && NewsClient.lastNotifiedState.equals(Integer.toString(news.getId()))) {
            NewsClient.clearNewsNotification();
        }
        super.onResume();
    }

    private void markCreated() {
        // Any failure, such as an intent without extras making getExtras() return null, leaves
        // news null instead of crashing.
        try {
            news = News.getNewsById(getIntent().getExtras().getInt("id"));
        } catch (Exception exception) {
            news = null;
        }
    }

    private void markDestroyed() {
        setupActionBar();
        populateContent();
    }

    private void setupActionBar() {
        // Declared final so the like callbacks can look the icon up again by id once their task
        // finishes.
        final SimpleActionbar actionBar = new SimpleActionbar(this, R.id.action_bar);
        actionBar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        actionBar.setTitleText(R.string.news);
        // The starting icon reflects the liked state when the bar is built; after that only the
        // task callbacks change it.
        actionBar.addLeftActionWithId(news.isUserLikedThis() ?
                        R.drawable.liked_inside : R.drawable.non_liked_inside, R.id.like_unlike_image_id
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AuthDatabase.isLoggedIn()) {
                            // The branch follows the liked state at click time, so taps alternate
                            // between unlike and like as long as each task reports a change.
                            if (news.isUserLikedThis()) {
                                news.unlikeNews(new NewsClient.OnTask() {
                                    @Override
                                    public void taskFinish(boolean changed) {
                                        // When changed is false the icon stays as it was, so it
                                        // keeps showing the last state a task confirmed.
                                        if (changed) {
                                            ((ImageView) actionBar.findViewById(R.id.like_unlike_image_id)).setImageResource(R.drawable.non_liked_inside);
                                        }
                                    }
                                });
                            } else {
                                news.likeNews(new NewsClient.OnTask() {
                                    @Override
                                    public void taskFinish(boolean changed) {
                                        if (changed) {
                                            ((ImageView) actionBar.findViewById(R.id.like_unlike_image_id)).setImageResource(R.drawable.liked_inside);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Guests cannot like: they get a message, and the register screen
                            // opens on top of this page.
                            MessageHelper.showResourceMessage(R.string.login_to_like);
                            startActivity(new Intent(NewsPage.this, Register.class));
                        }
                    }
                });
        actionBar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void populateContent() {
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.news_main_layout);
        // Clearing first lets this method run again without duplicating rows.
        mainLayout.removeAllViews();

        if (news.isSelected()) {
            mainLayout.addView(buildSelectedBanner());
        }
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(15.0)));
        // The four checks are separate ifs, not else-if, so an item that reports more than one
        // type adds one view per matching type, in title, text, image, link order.
        for (NewsContent newsContent : news.getContents()) {
            if (newsContent.isTitle()) {
                mainLayout.addView(createTitleView(newsContent.getContent()));
            }
            if (newsContent.isText()) {
                mainLayout.addView(createTextView(newsContent.getContent()));
            }
            if (newsContent.isImage()) {
                mainLayout.addView(createImageView(newsContent.getContent()));
            }
            if (newsContent.isWebLink()) {
                mainLayout.addView(createLinkView(newsContent.getContent()));
            }
        }
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(15.0)));
        mainLayout.addView(createTitleView(news.getFormattedTime()));
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(15.0)));
        // The source row is skipped when the source is null or empty; its label is localized in
        // the news item's language, not the app's.
        if (!TextUtils.isEmpty(news.getSource())) {
            mainLayout.addView(createTitleView(StringHelper.getLocalizedString(R.string.source, news.getLanguage()) + " : " + news.getSource()));
        }
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(15.0)));
        mainLayout.addView(createLikesView(news.getLikes()));
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(20.0)));
    }

    private View buildSelectedBanner() {
        // Sides get four times this unit and the bottom three times it, so the banner has more
        // space below than the text rows.
        int padding = Helper.dpToPx(5.0);
        LinearLayout newsItemLayout = GUI.createLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newsItemLayout.setPadding(padding * 4, padding, padding * 4, padding * 3);

        newsItemLayout.addView(GUI.createTextView(
                StringHelper.getLocalizedString(R.string.selected_news, news.getLanguage())
                , LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT, 20.0, GUI.defaultTypeface, -16448251
                , StringHelper.getTextGravity(news.getLanguage())));

        return newsItemLayout;
    }

    private View createTextView(String text) {
        int padding = Helper.dpToPx(5.0);
        LinearLayout newsItemLayout = GUI.createLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newsItemLayout.setPadding(padding * 4, padding, padding * 4, padding);

        newsItemLayout.addView(GUI.createTextView(text
                , LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT, 14.0, GUI.defaultTypeface, Color.DKGRAY
                , StringHelper.getTextGravity(news.getLanguage())));

        return newsItemLayout;
    }

    private View createImageView(String image) {
        int padding = Helper.dpToPx(5.0);
        LinearLayout newsItemLayout = GUI.createLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newsItemLayout.setPadding(padding * 4, padding, padding * 4, padding);
        // The width subtracts dpToPx(40.0), the same span as the two side paddings of four times
        // dpToPx(5.0) each, so the image fits inside the padded row.
        newsItemLayout.addView(
                ImageHelper.createLoadingView(Device.getScreenWidth() - Helper.dpToPx(40.0), image)
        );
        return newsItemLayout;
    }

    private View createLinkView(final String link) {
        // The base unit here is dpToPx(10.0), twice that of the other rows, and the text is
        // centered instead of following the language's gravity.
        int padding = Helper.dpToPx(10.0);
        LinearLayout newsItemLayout = GUI.createLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newsItemLayout.setPadding(padding * 4, padding, padding * 4, padding);
        TextView linkTextview = GUI.createTextView(link
                , LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT, 16.0, null, -13471001
                , Gravity.CENTER);
        linkTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = link;
                if (!link.contains("http://") && !link.contains("https://")) {
                    url = "http://" + link;
                }
                // The match is tested on the raw link, not url. The store package is tried first;
                // if starting it throws, for example when no activity handles the intent, the
                // error is logged and the generic viewer below opens the link instead.
                if (link.contains("cafebazaar")) {
                    try {
                        Intent comment_intent = new Intent(Intent.ACTION_VIEW);
                        comment_intent.setPackage("com.farsitel.bazaar");
                        comment_intent.setData(Uri.parse(url));
                        startActivity(comment_intent);
                        return;
                    } catch (Exception e) {
                        MessageHelper.logDebug(e.toString());
                    }
                }

                // Runs for every link that the store app did not open above.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        newsItemLayout.addView(linkTextview);
        return newsItemLayout;
    }

    private View createTitleView(String title) {
        int padding = Helper.dpToPx(5.0);
        LinearLayout newsItemLayout = GUI.createLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newsItemLayout.setPadding(padding * 4, padding, padding * 4, padding * 3);

        newsItemLayout.addView(GUI.createTextView(title
                , LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT, 16.0, GUI.defaultTypeface, -16448251
                , StringHelper.getTextGravity(news.getLanguage())));

        return newsItemLayout;
    }

    /**
     * The label and the localized number are joined with no separator, so any spacing must come
     * from the label string.
     */
    private View createLikesView(int likes) {
        int padding = Helper.dpToPx(5.0);
        LinearLayout newsItemLayout = GUI.createLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newsItemLayout.setPadding(padding * 4, padding, padding * 4, padding);

        newsItemLayout.addView(GUI.createTextView(StringHelper.getLocalizedString(R.string.like_count, news.getLanguage())
                        + StringHelper.localizeNumber(String.valueOf(likes), news.getLanguage())
                , LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT, 16.0, GUI.defaultTypeface, -16448251
                , StringHelper.getTextGravity(news.getLanguage())));

        return newsItemLayout;
    }
}
