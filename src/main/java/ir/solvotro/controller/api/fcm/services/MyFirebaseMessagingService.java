/*
 * Handles incoming push messages and routes each one by its "type" value. "sync" starts a data
 * refresh, "news" saves a news item and notifies, and feature types may show a notification that
 * opens a page. Each handler reads its own "type" field from the parsed "data" object to choose a
 * sub-case. Parse and handler exceptions end in the single catch of onMessageReceived, which shows
 * the exception text as a toast. News errors are the exception: showNewsNotification catches and
 * toasts them itself.
 */
package ir.solvotro.controller.api.fcm.services;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import ir.solvotro.R;
import ir.solvotro.model.download.DownloadItem;
import ir.solvotro.model.news.NewsItem;
import ir.solvotro.controller.api.news.LastNewsStore;
import ir.solvotro.controller.api.post.PostSync;
import ir.solvotro.controller.api.location.ApiInit;
import ir.solvotro.controller.api.user.ContactPermissions;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.campaign.CampaignPage;
import ir.solvotro.view.download.DownloadsPage;
import ir.solvotro.view.general.share.SharePage;
import ir.solvotro.view.map.MapPage;
import ir.solvotro.view.map.helper.MapHelper;
import ir.solvotro.view.memory.CreateMemoryPage;
import ir.solvotro.view.news.NewsPage;
import ir.solvotro.view.place.PlacesPage;
import ir.solvotro.view.zaaer.ZaaerPage;

import java.util.Random;

import net.belnetro.helper.util.Analytics;
import net.belnetro.helper.util.IntentUtils;
import net.belnetro.helper.util.PrefsUtils;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(com.google.firebase.messaging.b_2 remoteMessage) {
        try {
            // "type" selects the handler, "data" carries its JSON payload
            String type = (String) remoteMessage.a().get("type");
            // The "data" value must be a JSON object string. A missing value, or a JSON array or
            // literal, makes this line throw into the catch below.
            JSONObject data = (JSONObject) new JSONTokener((String) remoteMessage.a().get("data")).nextValue();

            // These are separate ifs, but a type matches at most one of them, since neither "sync"
            // nor "news" ends in "feature".
            if (type.equals("sync"))
                handleSync(data);

            if (type.equals("news"))
                handleNews(data);

            // This uses endsWith rather than equals, so any type ending in "feature", such as
            // "new_feature", is routed here.
            if (type.endsWith("feature"))
                handleFeature(data);
        } catch (Exception e) {
            ToastUtils.showToast(e.toString());
        }
    }

    /**
     * Unknown sub-types fall through the switch and do nothing. A missing "type" throws
     * JSONException to the caller.
     */
    private static void handleSync(JSONObject data) throws JSONException {
        switch (data.getString("type")) {
            case "post":
                PostSync.sync();
                break;
            case "news":
                LastNewsStore.fetch();
                break;
            case "location":
                ApiInit.sync(ResourceUtils.getContext(), null, false, true);
                break;
            case "contacts":
                ContactPermissions.request();
                break;
        }
    }

    private static void handleNews(JSONObject data) {
        showNewsNotification(data);
    }

    /**
     * Picks a target page from data's "type". The intent stays null, and no notification is shown,
     * for an unknown type or when the case's condition fails: not logged in, location sync already
     * on, or the download already present.
     */
    private static void handleFeature(JSONObject data) throws JSONException {
        Intent intent = null;
        DownloadItem item = null;

        switch (data.getString("type")) {
            case "map":
                intent = new Intent(ResourceUtils.getContext(), MapPage.class);
                break;
            case "zaaer":
                intent = new Intent(ResourceUtils.getContext(), ZaaerPage.class);
                break;
            case "memory":
                if (UserSession.isLoggedIn())
                    intent = new Intent(ResourceUtils.getContext(), CreateMemoryPage.class);
                break;
            case "naaeb":
                intent = new Intent(ResourceUtils.getContext(), CampaignPage.class);
                break;
            case "update":
                intent = IntentUtils.getUpdateIntent();
                break;
            case "location":
                // The preference defaults to false, so a user who never set it counts as having
                // location sync off and gets the notification.
                if (UserSession.isLoggedIn() && !PrefsUtils.getBoolean("sync_location_enable", false))
                    intent = new Intent(ResourceUtils.getContext(), ZaaerPage.class);
                break;
            case "share":
                intent = new Intent(ResourceUtils.getContext(), SharePage.class);
                break;
            case "download_map":
                // Both download cases pass the item's id to DownloadsPage under the "id" extra.
                if (!MapHelper.isMapDownloaded()) {
                    item = MapHelper.getMapItem();
                    intent = new Intent(ResourceUtils.getContext(), DownloadsPage.class);
                    intent.putExtra("id", item.getId());
                }
                break;
            case "download_places":
                if (!PlacesPage.isDownloaded()) {
                    item = PlacesPage.getImagesItem();
                    intent = new Intent(ResourceUtils.getContext(), DownloadsPage.class);
                    intent.putExtra("id", item.getId());
                }
                break;
        }

        // "title", "text" and the "alarm" object with its "sound", "light" and "vibrate" booleans
        // are read only when a page was chosen. So a missing field throws only for a notification
        // that would actually be shown. The first argument here is a fresh random number from 0 to
        // 99999, whereas news always passes 2.
        if (intent != null) {
            Analytics.showNotification(
                    new Random().nextInt(100000),
                    intent,
                    false,
                    data.getString("title"),
                    data.getString("text"),
                    R.string.app_name,
                    R.drawable.icon_alert_white,
                    R.drawable.ic_launcher,
                    new Analytics.AlarmOptions(
                            data.getJSONObject("alarm").getBoolean("sound"),
                            data.getJSONObject("alarm").getBoolean("light"),
                            data.getJSONObject("alarm").getBoolean("vibrate")
                    )
            );
        }
    }

    /**
     * Parses and saves the item, then notifies with a fixed new-news title and a body made of the
     * item's title and text joined by a newline. Only after the notification call returns is the
     * id recorded in LastNewsStore.lastNewsId as a string. Any exception on the way is toasted and
     * leaves lastNewsId unchanged.
     */
    private static void showNewsNotification(JSONObject data) {
        try {
            NewsItem newsItem = NewsItem.fromJson(data);
            NewsItem.save(newsItem);

            String message = newsItem.getTitle() + "\n" + newsItem.getText();
            // AlarmOptions takes sound, light and vibrate in that order, as handleFeature shows,
            // so news asks for sound and light without vibration.
            Analytics.showNotification(
                    2,
                    new Intent(ResourceUtils.getContext(), NewsPage.class).putExtra("id", newsItem.getId()),
                    false,
                    R.string.new_news,
                    message,
                    R.string.app_name,
                    R.drawable.icon_alert_white,
                    R.drawable.ic_launcher,
                    new Analytics.AlarmOptions(true, true, false)
            );

            LastNewsStore.lastNewsId = Integer.toString(newsItem.getId());
        } catch (Exception e) {
            ToastUtils.showToast(e.toString());
        }
    }
}
