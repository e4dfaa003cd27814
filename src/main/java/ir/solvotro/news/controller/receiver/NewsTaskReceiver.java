/*
 * Reads the task name from the "task" extra of each broadcast and acts on it. A sync request is
 * passed to NewsClient.syncNews. A notification request carries one news item as JSON in the
 * "extra" extra: it is parsed by NewsClient.parseNews, stored through News.save, shown as a
 * notification that opens NewsPage for that id, and the id is then kept in
 * NewsClient.lastNotifiedState.
 */
package ir.solvotro.news.controller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.solvotro.news.R;
import ir.solvotro.news.controller.api.NewsClient;
import ir.solvotro.news.model.news.News;
import ir.solvotro.news.view.activities.NewsPage;

import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.Json;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.Notice;

import org.json.JSONObject;

public class NewsTaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String task = intent.getExtras().getString("task");
        assert task != null;
        // Task names other than the two below fall to the default branch and are ignored.
        switch (task) {
            case "news_sync":
                NewsClient.syncNews();
                break;
            case "news_notif":
                // When the "extra" key is absent, an empty string is passed on instead of null.
                showNewsNotification(intent.getExtras().getString("extra", ""));
                break;
            default:
                break;
        }
    }

    private void showNewsNotification(String json) {
        try {
            JSONObject data = Json.parseJson(json);
            News news = NewsClient.parseNews(data);
            News.save(news);
            String message = news.getTitle() + "\n" + news.getSummary();
            // The notification's intent carries the news id under "id", so NewsPage receives the
            // same id that was just saved.
            Notice.showNotificationWithTitleRes(4,
                    new Intent(Helper.getContext(), NewsPage.class).putExtra("id", news.getId()), false,
                    R.string.new_news, message, R.string.app_name, R.drawable.icon_small_news, 0,
                    new Notice.Alarm(true, true, false));
            // This runs only after saving and notifying have both returned; an exception anywhere
            // earlier in the block skips the update and is only logged.
            NewsClient.lastNotifiedState = Integer.toString(news.getId());
        } catch (Exception error) {
            MessageHelper.logDebug(error.toString());
        }
    }
}
