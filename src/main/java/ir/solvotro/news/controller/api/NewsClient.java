/*
 * Keeps the local news store in step with the server and sends like, unlike and view actions back
 * to it. syncNews fetches changes on a background task, passing the highest update id seen so far.
 * On success it hands the body to processSyncResponse, which applies counter updates, saves parsed
 * items, advances the stored head and collects items for notifyNewNews to announce. Stored values
 * for the head, the first completed sync and the notification setting are shared across calls, as
 * is the static lastNotifiedState. Like, unlike and view calls answer their callback at once and
 * then queue a persistent job through MyJobManager.
 */
package ir.solvotro.news.controller.api;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;
import ir.solvotro.news.R;
import ir.solvotro.news.controller.api.job.MyJobManager;
import ir.solvotro.news.controller.api.job.jobs.LikeJob;
import ir.solvotro.news.controller.api.job.jobs.UnLikeJob;
import ir.solvotro.news.controller.api.job.jobs.ViewJob;
import ir.solvotro.news.model.news.News;
import ir.solvotro.news.view.activities.NewsMainActivity;
import ir.solvotro.news.view.activities.NewsPage;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.Notice;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.TaskHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsClient {
    /**
     * Records what the news notification shows: NONE after clearing, the single item's id as text,
     * or MULTIPLE for a grouped notice.
     */
    public static String lastNotifiedState = "NONE";

    public static void syncNews() {
        Log.d("myLog", "news post");
        class _1GettingNewsOperation extends AsyncTask<Void, Void, HTTPResponse> {
            @Override
            protected HTTPResponse doInBackground(Void... params) {
                HTTPResponse res = null;
                try {
                    String url = ServerAddress.of("https://api.news-server.example/api/v2/news/sync");
                    // A head of -1 means nothing has been stored yet, so the request carries no
                    // update id and asks for everything; otherwise the stored head is appended to
                    // the query.
                    if (getNewsIdsHead() != -1) {
                        url = ServerAddress.of("https://api.news-server.example/api/v2/news/sync?last-news-update-id_0.9.0=")
                                + getNewsIdsHead();
                    }
                    res = HTTPHelper.get2(url);
                } catch (Exception e) {
                    // a failed request leaves the response null
                }
                return res;
            }

            @Override
            protected void onPostExecute(HTTPResponse httpResponse) {
                // A null or unsuccessful response is ignored, so the stored head stays where it
                // was and the next sync asks again from the same point.
                if (httpResponse != null && httpResponse.isSuccess()) {
                    try {
                        JSONObject body = httpResponse.getBody();
                        // Configs are saved before processing, and a body without a configs object
                        // throws here, so processSyncResponse is skipped entirely.
                        AuthDatabase.saveSyncConfigs(body.getJSONObject("configs"));

                        processSyncResponse(body);
                    } catch (JSONException e) {
                        MessageHelper.logDebug(e.toString());
                    }
                    super.onPostExecute(httpResponse);
                }
            }
        }
        _1GettingNewsOperation task = new _1GettingNewsOperation();
        TaskHelper.executeTask(task);
    }

    public static int getNewsIdsHead() {
        return SimpleDB.getIntOrDefault("news_ids_head_0.9.0", -1);
    }

    public static void setNewsIdsHead(int updateId) {
        // The head only moves forward, so items arriving in any order leave the maximum: with 10
        // stored, 7 changes nothing and 12 is saved.
        if (updateId > getNewsIdsHead()) {
            SimpleDB.saveInt("news_ids_head_0.9.0", updateId);
        }
    }

    public static void processSyncResponse(JSONObject jsonObject) {

        try {
            // news_data
            JSONArray news_data = jsonObject.getJSONArray("news_data");
            // Each entry has its own try, so a malformed entry is logged and skipped without
            // stopping the rest.
            for (int i = 0; i < news_data.length(); i++) {
                try {
                    JSONObject newsData = news_data.getJSONObject(i);
                    int news_id = newsData.getInt("id");
                    int update_id = newsData.getInt("update_id");
                    int views = newsData.getInt("views");
                    int likes = newsData.getInt("likes");
                    Boolean is_active = newsData.getBoolean("is_active");
                    Boolean is_selected = newsData.getBoolean("is_selected");

                    News.updateNews(news_id, update_id, likes, views, is_active, is_selected);
                } catch (Exception e) {
                    MessageHelper.logDebug(e.toString());
                }
            }

            // news
            ArrayList<News> notifiedNews = new ArrayList<>();
            // If news is missing, the throw jumps to the outer catch after the counter updates
            // above are already applied, and markCreated, the notification and the first-saved
            // flag are all skipped.
            JSONArray news = jsonObject.getJSONArray("news");
            for (int i = 0; i < news.length(); i++) {
                try {
                    JSONObject newsItem = news.getJSONObject(i);
                    boolean shouldNotify = newsItem.has("should_notify")
                            && newsItem.getBoolean("should_notify");
                    News newNews = parseNews(newsItem);
                    // The head advances before saving, so an item counts as seen even when
                    // News.save returns false.
                    setNewsIdsHead(newNews.getUpdateId());
                    // An item is announced only if save returned true, its update id is above the
                    // stored activation threshold (-1 by default, letting any id pass) and the
                    // server set should_notify, which counts as false when absent.
                    if (News.save(newNews)
                            && SimpleDB.getIntOrDefault("activate_last_news_update_id_0.9.0", -1) < newNews.getUpdateId()
                            && shouldNotify) {
                        notifiedNews.add(newNews);
                    }
                } catch (Exception e) {
                    MessageHelper.logDebug(e.toString());
                }
            }

            NewsMainActivity.markCreated();
            // Notifying before the first-saved flag is set means the very first completed sync
            // announces nothing, since notifyNewNews requires that flag.
            notifyNewNews(notifiedNews);
            SimpleDB.saveBoolean("first_news_saved_0.9.0", true);
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }
    }

    /**
     * Every field except contents and source is required, and a missing one throws JSONException;
     * the optional ones default to empty strings, and a present source must carry both name and
     * url.
     */
    public static News parseNews(JSONObject newsItem) throws JSONException {
        int id = newsItem.getInt("id");
        int updateId = newsItem.getInt("update_id");
        String updateTime = newsItem.getString("update_time");
        String title = newsItem.getString("title");
        String summary = newsItem.getString("summary");
        String thumbnail = newsItem.getString("thumbnail");
        String createTime = newsItem.getString("create_time");
        String language = newsItem.getString("language");
        int views = newsItem.getInt("views");
        int likes = newsItem.getInt("likes");
        boolean isActive = newsItem.getBoolean("is_active");
        boolean isSelected = newsItem.getBoolean("is_selected");
        String contents = "";
        if (newsItem.has("contents")) {
            contents = newsItem.getString("contents");
        }
        String sourceName = "";
        String sourceUrl = "";
        if (newsItem.has("source")) {
            sourceName = newsItem.getJSONObject("source").getString("name");
            sourceUrl = newsItem.getJSONObject("source").getString("url");
        }
        return new News(id, updateId, updateTime, createTime, contents, title,
                summary, thumbnail, sourceName, sourceUrl, language, views, likes,
                isActive, isSelected);
    }

    public static void clearNewsNotification() {
        // Cancels the same notification id that notifyNewNews posts under, then resets the
        // recorded state.
        Notice.cancelNotification(4);
        lastNotifiedState = "NONE";
    }

    private static void notifyNewNews(ArrayList<News> newsList) {
        // Shows nothing unless there are items, the main screen is not active, a first sync has
        // completed and the notification setting is on, which it is by default.
        if (!newsList.isEmpty()
                && !NewsMainActivity.isActive
                && SimpleDB.getBooleanOrDefault("first_news_saved_0.9.0", false)
                && SimpleDB.getBooleanOrDefault("news_notification_0.9.0", true)) {
            // One item shows its title and summary and opens NewsPage for that id; several show a
            // count, so 3 items give 3 followed by the new-news text, and open the main screen.
            if (newsList.size() == 1) {
                String message = newsList.get(0).getTitle() + "\n" + newsList.get(0).getSummary();

                Notice.showNotificationWithTitleRes(4,
                        new Intent(Helper.getContext(), NewsPage.class).putExtra("id", newsList.get(0).getId()), false,
                        R.string.new_news, message, R.string.app_name,
                        R.drawable.icon_small_news, 0, new Notice.Alarm(true, true, false));
                lastNotifiedState = Integer.toString(newsList.get(0).getId());
            } else {
                String message = newsList.size() + " " + Helper.getString(R.string.new_news_text);

                Notice.showNotificationWithTitleRes(4,
                        new Intent(Helper.getContext(), NewsMainActivity.class), false,
                        R.string.new_news, message, R.string.app_name,
                        R.drawable.icon_small_news, 0, new Notice.Alarm(true, true, false));
                lastNotifiedState = "MULTIPLE";
            }
        }

    }

    public static void setNewsLiked(int newsId, boolean like, final OnTask onTask) {
        // The callback reports success before any network work, so a later server failure never
        // reaches this caller and is handled only by the queued job.
        onTask.taskFinish(true);
        if (like) {
            enqueueNewsJob(newsId, 0);
        } else {
            enqueueNewsJob(newsId, 1);
        }
    }

    public static void setNewsViewed(int newsId, final OnTask onTask) {
        onTask.taskFinish(true);
        enqueueNewsJob(newsId, 2);
    }

    // type: 0 = like, 1 = unlike, 2 = view
    private static void enqueueNewsJob(int newsId, int type) {
        // Type values other than 0, 1 and 2 queue nothing.
        if (type == 0) {
            MyJobManager.getInstance(Helper.getContext()).addJobInBackground(new LikeJob(newsId));
        } else if (type == 1) {
            MyJobManager.getInstance(Helper.getContext()).addJobInBackground(new UnLikeJob(newsId));
        } else if (type == 2) {
            MyJobManager.getInstance(Helper.getContext()).addJobInBackground(new ViewJob(newsId));
        }
    }

    public interface OnTask {
        void taskFinish(boolean successful);
    }
}
