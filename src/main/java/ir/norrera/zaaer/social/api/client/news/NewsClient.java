/*
 * Fetches the news list from the server, stores each item and raises at most one news notification
 * per pass. syncNews runs the GET on a background task and, on HTTP 200, passes the JSON to
 * saveNewsesInDB on the main thread. saveNewsesInDB saves each item, reloads the news list screen
 * when some are new, and then calls checkNewsNotification. The SimpleDB flag "first_news_saved" is
 * written only after that check, so the first batch ever stored raises no notification.
 * NOTIFICATION_TYPE records what the current notification points to.
 */
package ir.norrera.zaaer.social.api.client.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Pair;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.models.news.News;
import ir.norrera.zaaer.social.helper.http.HTTPHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Notice;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.TaskHelper;
import ir.norrera.zaaer.social.view.news.NewsList;
import ir.norrera.zaaer.social.view.news.NewsPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsClient {

    public static final String NEWS_URL = "http://dispatch.social.example:8000/news";
    public static final int NEWS_NOTIFICATION_ID = 4;
    /**
     * Holds "NONE" when no news notification is shown, a news id as text for a single item, or
     * "MULTIPLE"; cancelNotification resets it.
     */
    public static String NOTIFICATION_TYPE = "NONE";

    /**
     * sync all news
     */
    public static void syncNews() {
        class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {

            @Override
            protected Pair<Integer, JSONObject> doInBackground(Void... voids) {
                // Any exception during the request leaves this null, so onPostExecute does nothing
                // and the pass is silently skipped.
                Pair<Integer, JSONObject> response = null;
                try {
                    response = HTTPHelper.get(NEWS_URL);
                } catch (Exception e) {
                }
                return response;
            }

            @Override
            protected void onPostExecute(Pair<Integer, JSONObject> response) {
                // Only a 200 status is stored; other codes drop the response.
                if (response != null && response.first == 200) {
                    saveNewsesInDB(response.second);
                    super.onPostExecute(response);
                }
            }
        }
        TaskHelper.execute(new Operation());
    }

    public static void saveNewsesInDB(JSONObject newsPack) {
        try {
            // Collects items that saved and are newer than the stored activation id; these decide
            // the reload and the notification.
            ArrayList<News> notification_list = new ArrayList<News>();
            JSONArray newsArray = newsPack.getJSONArray("list");
            for (int i = 0; i < newsArray.length(); i++) {
                JSONObject current = newsArray.getJSONObject(i);
                int id = current.getInt("id");
                String create_time = current.getString("create_time");
                String title = current.getString("title");
                String summary = current.getString("summary");
                String thumbnail_url = current.getString("thumbnail");
                String full_image_url = current.getString("content");
                String source_url = current.getString("source");
                News news = new News(id, create_time, full_image_url, title, summary, thumbnail_url, source_url);
                if (News.save(news)) {
                    // With the default -1 every saved item counts as new; if the stored id is 10,
                    // item 12 is added and item 10 is not.
                    if (SimpleDB.getInteger("activate_last_news_id", -1) < news.getId()) {
                        notification_list.add(news);
                    }
                }
            }
            // Reloads the list screen only when at least one new item arrived.
            if (!notification_list.isEmpty()) {
                NewsList.reloadGUI();
            }
            checkNewsNotification(notification_list);
            SimpleDB.putBoolean("first_news_saved", true);
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
    }

    public static void cancelNotification() {
        Notice.cancelNotification(NEWS_NOTIFICATION_ID);
        NOTIFICATION_TYPE = "NONE";
    }

    private static void checkNewsNotification(ArrayList<News> notification_list) {
        // No notification is raised while a news list screen is open, because the new items are
        // already visible there.
        if (!notification_list.isEmpty() && !NewsList.oneInstanceIsOpen) {
            if (SimpleDB.getBoolean("first_news_saved", false) && SimpleDB.getBoolean("news_notification", true)) {
                // One item opens that item's page; several open the list with a count text, for
                // example "3 " followed by the new-news string.
                if (notification_list.size() == 1) {
                    String message = notification_list.get(0).getTitle() + "\n" + notification_list.get(0).getSummary();
                    Notice.createNotification(NEWS_NOTIFICATION_ID,
                            new Intent(Helper.getContext(), NewsPage.class).putExtra("id", notification_list.get(0).getId()),
                            false,
                            R.string.new_news,
                            message,
                            R.string.app_name,
                            R.drawable.icon_small_news,
                            0,
                            new Notice.Alarm(true, true, false));
                    // The single item's id is stored so other code can tell which item the
                    // notification refers to.
                    NOTIFICATION_TYPE = Integer.toString(notification_list.get(0).getId());
                } else {
                    String message = notification_list.size() + " " + Helper.getString(R.string.new_news_text);
                    Notice.createNotification(NEWS_NOTIFICATION_ID,
                            new Intent(Helper.getContext(), NewsList.class),
                            false,
                            R.string.new_news,
                            message,
                            R.string.app_name,
                            R.drawable.icon_small_news,
                            0,
                            new Notice.Alarm(true, true, false));
                    NOTIFICATION_TYPE = "MULTIPLE";
                }

            }
        }
    }

}
