/*
 * Shows one post, looked up from the int "id" extra, and closes at once if the lookup fails.
 * onCreate runs markCreated to load the post and then markDestroyed to build the action bar and
 * content. The delete icon opens ConfirmDelete with request code 1. When that returns RESULT_OK
 * with "result" equal to "one", the post is deleted, SocialPage is told to refresh and the page
 * goes back. Request code 2 reloads the post and rebuilds only the content area.
 */
package ir.solvotro.social.view.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.social.R;
import ir.solvotro.social.model.post.selected.SelectedPost;
import ir.solvotro.social.view.helper.Component;
import ir.solvotro.social.view.social.dialog.ConfirmDelete;
import ir.solvotro.social.view.social.socialpage.SocialPage;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class ViewSelectedPost extends SimplePage {
    private SelectedPost selectedPost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_post);
        this.markCreated();
        if(selectedPost==null)
            finish();
        else
            this.markDestroyed();
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK) {
            // "one" is the value SimpleDialog returns for its first button, which ConfirmDialog
            // titles as yes.
            if(reqCode == 1&&data.getStringExtra("result").equals("one")) {
                selectedPost.delete();
                // SocialPage.markDestroyed runs before onBackPressed, so the list page has already
                // been told about the deletion when it comes back into view.
                SocialPage.markDestroyed();
                onBackPressed();
            }
            if(reqCode == 2) {
                this.markCreated();
                buildContent();
            }
        }
    }
    private void markCreated(){
        try{
            // A missing extras bundle throws here, and the catch leaves selectedPost null, which
            // makes onCreate finish.
            int id = Integer.valueOf(getIntent().getExtras().getInt("id"));
            selectedPost=SelectedPost.getPostById(id);
        }catch (Exception e){
            selectedPost=null;
        }
    }

    private void markDestroyed(){
        setupActionbar();
        buildContent();
    }

    private void buildContent(){
        LinearLayout container = (LinearLayout) findViewById(R.id.main);
        // Clearing the container first lets buildContent run again after request code 2 without
        // adding duplicate views.
        container.removeAllViews();
        // Only posts owned by someone other than the current user get the header. The user's own
        // posts get a 15dp gap in its place.
        if(!selectedPost.getOwner().equals(AuthDatabase.getUser()))
            container.addView(Component.selectedPostHeader(selectedPost));
        else
            container.addView(GUI.verticalSpace(Helper.dpToPx(15)));
        container.addView(Component.postContent(selectedPost.getTitle(),selectedPost.getText(),false));
        container.addView(GUI.verticalSpace(Helper.dpToPx(20)));
        // url stays null for posts without an image, so imageOrPlaceholder receives null in that
        // case.
        String url=null;
        if(selectedPost.hasImage()){
            url=selectedPost.getImageUrl();
        }
        container.addView(Component.imageOrPlaceholder(url));
        int m = Helper.dpToPx(5);
        LinearLayout timeBar = GUI.verticalLayout(GUI.MATCH,GUI.WRAP);
        // The two gravity flags use different bits, so adding them gives the same value as OR-ing
        // them.
        timeBar.setGravity(Gravity.RIGHT+Gravity.CENTER_VERTICAL);
        // m is 5dp, so the time bar gets 25dp of padding at the sides and 5dp at the top and
        // bottom.
        timeBar.setPadding(m*5,m,m*5,m);
        timeBar.addView(Component.textLabel(selectedPost.getVisibleTime(),45));
        container.addView(timeBar);
        container.addView(GUI.verticalSpace(Helper.dpToPx(2)));
    }

    private void setupActionbar(){
        SimpleActionbar action_bar = new SimpleActionbar(this, R.id.action_bar);
        action_bar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        action_bar.setTitleText(R.string.post_view);
        action_bar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        action_bar.addLeftActionWithId(
            R.drawable.icon_delete,
            R.id.action_delete,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1 is the one onActivityResult checks before it deletes the
                    // post.
                    startActivityForResult(
                        new Intent(ViewSelectedPost.this,ConfirmDelete.class)
                        .putExtra("id",selectedPost.getId()),
                        1
                    );
                }
            }
        );
    }
}
