/*
 * Lists every post as a card, or shows an empty-box message when there are none. Other code
 * requests a reload by calling requestRefresh, which bumps a static counter. While the fragment's
 * view exists, a runnable checks that counter every 500 ms and reloads when it has moved past the
 * last version this instance saw.
 */
package ir.solvotro.social.view.social.socialpage.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.social.R;
import ir.solvotro.social.model.post.simple.Post;
import ir.solvotro.social.view.helper.Component;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class FriendList extends Fragment {

    private View rootView;
    private final Handler handler = new Handler();
    /**
     * Static, so one requestRefresh reaches every live FriendList instance.
     */
    private static int refreshVersion = 0;
    private int lastVersion = 0;
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Requests that arrive between two checks collapse into one reload: with
            // refreshVersion 3 and lastVersion 1, posts load once and lastVersion becomes 3.
            if (refreshVersion > lastVersion) {
                lastVersion = refreshVersion;
                loadPosts();
            }

            // Polling reschedules itself only while the fragment is attached to an activity.
            if (getActivity() != null) {
                handler.postDelayed(refreshRunnable, 500);
            }
        }
    };


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);

        loadPosts();
        // Marks requests made before the view existed as handled, because the load just above
        // already covers them.
        lastVersion = refreshVersion;
        handler.post(refreshRunnable);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the polling so it cannot reload into a view that has been destroyed.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }

    private void loadPosts() {
        Component.setGradientTop(rootView);

        LinearLayout main = rootView.findViewById(R.id.main);
        main.removeAllViews();
        ArrayList<Post> posts = Post.getAllPosts();
        for (Post post : posts) {
            main.addView(Component.postCard((SimplePage) getActivity(), post));
        }

        // The empty message is padded by 20 dp spaces above and below.
        if (posts.size() == 0) {
            main.addView(GUI.createSpace(Helper.dpToPx(20.0)));
            TextView textView = GUI.createTextView(R.string.message_box_is_empty, GUI.MATCH, GUI.WRAP, 15.0, GUI.typeface,
                    0xff8f8f8f, Gravity.CENTER);
            textView.setPadding(Helper.dpToPx(30.0), 0, Helper.dpToPx(30.0), 0);
            main.addView(textView);
            main.addView(GUI.createSpace(Helper.dpToPx(20.0)));
        }
    }

    public static void requestRefresh() {
        refreshVersion++;
    }
}
