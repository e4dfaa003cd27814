/*
 * Handles broadcasts by the string in the intent's "task" extra. One value opens the social page
 * as a new task, one starts a post sync through SocialClient, and two set the social page's
 * created or destroyed mark. Any other value falls through the switch and does nothing.
 */
package ir.solvotro.social.controller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.solvotro.social.controller.api.SocialClient;
import ir.solvotro.social.view.social.socialpage.SocialPage;

public class SocialTaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String task = intent.getExtras().getString("task");

        assert task != null;
        switch (task) {
            case "start_social_page":
                Intent i = new Intent(context, SocialPage.class);
                // A receiver's context is not an Activity, so Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                //Start social page
                break;
            case "social_sync":
                SocialClient.syncPosts();
                break;
            case "social_page_reload_local":
                SocialPage.markCreated();
                break;
            case "social_page_reload_social":
                SocialPage.markDestroyed();
                break;
        }
    }
}
