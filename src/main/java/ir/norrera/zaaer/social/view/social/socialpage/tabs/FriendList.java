/*
 * Shows the posts from Post.getFriendPosts as a stack of post cards, or a grey centered empty-box
 * message when there are none. It redraws that list whenever reloadGUI is called. reloadGUI only
 * bumps a counter shared by every instance, and each live instance checks that counter every 500
 * ms on its handler, redrawing when it has moved past the value it last drew.
 */
package ir.norrera.zaaer.social.view.social.socialpage.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.models.post.simple.Post;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.view.helper.Component;

import java.util.ArrayList;

public class FriendList extends Fragment {
    //Variable
    private static int reload=0;
    private View rootView;

    //Refreshing
    private int endReload=0;
    private final Handler handler = new Handler();
    private final Runnable update = new Runnable() {
        public void run() {
            // Redraws once per poll however many reloadGUI calls came in since the last one: with
            // reload at 5 and endReload at 3, this redraws once and sets endReload to 5.
            if(reload>endReload){
                endReload=reload;
                initGUI();
            }
            // Stops rescheduling once the fragment is detached from its activity, which ends the
            // loop.
            if(getActivity()!=null){
                handler.postDelayed(update, 500);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        initGUI();
        // Taken after the first build so the first poll does not draw the same list again.
        endReload = reload;
        handler.post(update);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops polling when the view goes away, because initGUI works on rootView.
        handler.removeCallbacks(update);
        super.onDestroyView();
    }

    private void initGUI() {
        Component.createLineShadow(rootView);
        LinearLayout main= (LinearLayout) rootView.findViewById(R.id.main);
        // Cleared first so a redraw replaces the cards instead of appending after them.
        main.removeAllViews();

        ArrayList<Post> list=Post.getFriendPosts();
        for(Post post : list){
            main.addView(Component.createPostCard((SimplePage)getActivity(),post));
        }
        if(list.size() == 0){
            main.addView(GUI.createLineSpace(Helper.DTP(20)));
            TextView message=GUI.createTextView(R.string.message_box_is_empty,-1,-2,15,GUI.iranSharp, 0xff8f8f8f, Gravity.CENTER);
            message.setPadding(Helper.DTP(30),0,Helper.DTP(30),0);
            main.addView(message);
            main.addView(GUI.createLineSpace(Helper.DTP(20)));
        }
    }

    public static void reloadGUI(){
        reload++;
    }
}
