/*
 * Lists every selected post as a card, with no empty-state message. Other code requests a reload
 * by calling requestRefresh, which bumps a static counter. While the view exists, a runnable
 * checks that counter every 500 ms and reloads when it is newer than the version this instance
 * last saw.
 */
package ir.solvotro.social.view.social.socialpage.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.solvotro.social.R;
import ir.solvotro.social.model.post.selected.SelectedPost;
import ir.solvotro.social.view.helper.Component;

import net.belnetro.helper.simple.basic.SimplePage;

public class SelectedList extends Fragment {

    private View rootView;
    private final Handler handler = new Handler();
    /**
     * Bumped through requestRefresh, which SocialPage.markDestroyed calls; shared by all
     * SelectedList instances.
     */
    private static int refreshVersion = 0;
    private int lastVersion = 0;
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (refreshVersion > lastVersion) {
                // Catches up to the current counter, so many requests between checks trigger one
                // reload.
                lastVersion = refreshVersion;
                loadSelectedPosts();
            }

            // Rescheduling stops once the fragment has no activity.
            if (getActivity() != null) {
                handler.postDelayed(refreshRunnable, 500);
            }
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);

        loadSelectedPosts();
        // Requests made before the view was created count as handled by the initial load.
        lastVersion = refreshVersion;
        handler.post(refreshRunnable);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }

    private void loadSelectedPosts() {
        Component.setGradientTop(rootView);
        LinearLayout main = rootView.findViewById(R.id.main);
        main.removeAllViews();
        // When there are no selected posts, main is left empty.
        for (SelectedPost selectedPost : SelectedPost.getAllSelectedPosts()) {
            main.addView(Component.selectedPostCard((SimplePage) getActivity(), selectedPost));
        }
    }

    public static void requestRefresh() {
        refreshVersion++;
    }
}
