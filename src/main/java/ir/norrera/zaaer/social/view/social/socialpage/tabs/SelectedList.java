/*
 * Lists the posts from Post.getSelectedPosts as post cards and redraws them when reloadGUI is
 * called. A static counter is polled every 500 ms by each live instance on its handler. Unlike the
 * friend tab, an empty result leaves the list blank with no message.
 */
package ir.norrera.zaaer.social.view.social.socialpage.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.models.post.simple.Post;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.view.helper.Component;

import java.util.ArrayList;

public class SelectedList extends Fragment{
    //Variable
    private static int reload=0;
    private View rootView;

    //Refreshing
    private int endReload=0;
    private final Handler handler = new Handler();
    private final Runnable update = new Runnable() {
        public void run() {
            // Redraws at most once per poll and brings endReload up to the latest count.
            if(reload>endReload){
                endReload=reload;
                initGUI();
            }
            // Polling ends once the fragment is detached.
            if(getActivity()!=null){
                handler.postDelayed(update, 500);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        initGUI();
        // Set after the initial draw so the first poll does not repeat it.
        endReload = reload;
        handler.post(update);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending poll along with the view it would redraw.
        handler.removeCallbacks(update);
        super.onDestroyView();
    }

    private void initGUI() {
        Component.createLineShadow(rootView);
        LinearLayout main= (LinearLayout) rootView.findViewById(R.id.main);
        main.removeAllViews();

        ArrayList<Post> list=Post.getSelectedPosts();
        for(Post post : list){
            main.addView(Component.createPostCard((SimplePage)getActivity(), post));
        }
    }

    public static void reloadGUI(){
        reload++;
    }
}
