/*
 * Lists every stored news item as a tappable card, and rebuilds the list when other code calls
 * reloadGUI(). reloadGUI() only bumps a static counter. Each instance polls it every 500 ms
 * through a Handler and redraws when the counter has moved past the value it last drew. Static
 * bookkeeping in onStart/onStop records whether any instance is currently started. Tapping a card
 * opens NewsPage with the item's id.
 */
package ir.norrera.zaaer.social.view.news;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.news.NewsClient;
import ir.norrera.zaaer.social.api.models.news.News;
import ir.norrera.zaaer.social.helper.resource.ImageHelper;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;

import java.util.ArrayList;

public class NewsList extends SimplePage {

    /**
     * Static, so it is shared by every instance. It is true while any instance is between onStart and onStop.
     */
    public static boolean oneInstanceIsOpen = false;
    /**
     * Counts the instances that are between onStart and onStop. A counter is used rather than a
     * flag so that stopping one instance while another is still started leaves oneInstanceIsOpen
     * true. For example, two started gives 2, and one stopping gives 1, which is still open.
     */
    private static int startedCount = 0;
    /**
     * Shared reload generation, raised only by reloadGUI().
     */
    private static int reload = 0;

    /**
     * The reload generation this instance last rendered.
     */
    private int endReload = 0;
    private final Handler handler = new Handler();
    /**
     * Each tick redraws at most once, however many reloadGUI() calls came in since the last tick.
     * For example, with reload 3 and endReload 1, it sets endReload to 3 and calls initGUI() once.
     * It stops rescheduling itself once isClose() returns true.
     */
    private final Runnable update = new Runnable() {
        public void run() {
            if (reload > endReload) {
                endReload = reload;
                initGUI();
            }
            if (!isClose())
                handler.postDelayed(update, 500);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list);
        init();

        // This syncs to the current generation after init() has already drawn the list, so the
        // first tick does not redraw for reloads that happened before creation.
        endReload = reload;
        handler.post(update);
    }

    @Override
    public void onStart() {
        startedCount++;
        oneInstanceIsOpen = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        startedCount--;
        oneInstanceIsOpen = startedCount > 0;
        super.onStop();
    }

    @Override
    protected void onResume() {
        // The news notification is cancelled only when NewsClient.NOTIFICATION_TYPE is "MULTIPLE".
        // Any other value leaves it showing.
        if (NewsClient.NOTIFICATION_TYPE.equals("MULTIPLE"))
            NewsClient.cancelNotification();
        super.onResume();
    }

    private void init() {
        initActionbar();

        initGUI();
    }

    /**
     * Rebuilds the whole list from News.getAllNewses() after clearing the container, so a reload
     * replaces the cards. An empty result leaves the page blank.
     */
    private void initGUI() {
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        main.removeAllViews();

        ArrayList<News> newses = News.getAllNewses();
        for (final News news : newses)
            main.addView(createNewsCard(news));
    }

    private void initActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.news_list);
        actionbar.addRightMenu(R.drawable.icon_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds one card. The top row has the thumbnail and a text column and is clickable. Below it
     * come a thin separator, a shaded strip with the formatted time, and a gray bottom line.
     */
    private View createNewsCard(final News news) {
        int size = Helper.DTP(110);

        LinearLayout main = GUI.createVLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout line = GUI.createHLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        {
            line.addView(ImageHelper.createHTTPImageView(size, news.getThumbnail()));
            // The column is DTP(20) + rightWidth wide and has DTP(10) padding on each side. That
            // leaves rightWidth for the title and summary, so the texts fill the space beside the
            // thumbnail exactly.
            int rightWidth = Device.getScreenWidth() - size - Helper.DTP(20);
            LinearLayout right = GUI.createVLayout(Helper.DTP(20) + rightWidth, size);
            {
                right.setPadding(Helper.DTP(10), 0, Helper.DTP(10), 0);
                line.addView(right);

                right.addView(GUI.createLineSpace(Helper.DTP(5)));

                TextView titleView = GUI.createTextView(news.getTitle(), rightWidth, Helper.DTP(25)
                        , 14, GUI.iranSharp, Color.BLACK, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                // The title is kept to one line and cut with an ellipsis at the end.
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setSingleLine();
                right.addView(titleView);

                right.addView(GUI.createLineSpace(Helper.DTP(7)));

                TextView summaryText = GUI.createTextView(news.getSummary(), rightWidth, Helper.DTP(68)
                        , 12, GUI.iranSharp, Color.DKGRAY, Gravity.RIGHT | Gravity.TOP);
                summaryText.setEllipsize(TextUtils.TruncateAt.END);
                // The summary is limited to two lines inside a DTP(68)-tall box, with longer text
                // ellipsized.
                summaryText.setMaxLines(2);
                right.addView(summaryText);

                right.addView(GUI.createLineSpace(Helper.DTP(5)));
            }
        }
        GUI.addClickAnimation(line, Color.TRANSPARENT, 0.02);
        line.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewsList.this, NewsPage.class);
                // The id is passed as the "id" extra, which NewsPage reads back with getInt("id")
                // to look up the item.
                intent.putExtra("id", news.getId());
                startActivity(intent);
            }
        });
        main.addView(line);

        main.addView(GUI.createLineSpace(Helper.DTP(2), 0xfff4f4f4));

        TextView time = GUI.createTextView(news.getFormattedTime(), LinearLayout.LayoutParams.MATCH_PARENT
                , Helper.DTP(35), 14, GUI.iranSharp, 0xFF333333, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        time.setPadding(Helper.DTP(10), 0, Helper.DTP(10), 0);
        time.setBackgroundColor(0xfff9f9f9);
        main.addView(time);

        main.addView(GUI.createLineSpace(Helper.DTP(1), Color.LTGRAY));


        return main;
    }

    /**
     * Bumps the generation only. Each open instance redraws on its next update tick, within about
     * 500 ms, on the thread its Handler posts to.
     */
    public static void reloadGUI() {
        reload++;
    }
}
