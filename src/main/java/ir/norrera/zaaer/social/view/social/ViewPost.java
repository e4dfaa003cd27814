/*
 * Shows one post, looked up from the "id" intent extra. The page has a header with the author's
 * details, shown only when the owner is not the main user, then the title and text, the image box
 * and a right-aligned time line. onCreate closes the page if no post loads. Delete goes through
 * ConfirmDelete for a result; on "one" the post deletes itself, the social lists are asked to
 * reload and the page is left. An EDIT_CODE result re-reads the post and rebuilds the content.
 */
package ir.norrera.zaaer.social.view.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.models.post.simple.Post;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.helper.Component;
import ir.norrera.zaaer.social.view.social.dialog.ConfirmDelete;
import ir.norrera.zaaer.social.view.social.socialpage.SocialPage;

public class ViewPost extends SimplePage {

    /**
     * Request codes for startActivityForResult, checked again in onActivityResult; the two must
     * stay distinct.
     */
    private static final int DELETE_CODE = 1;
    private static final int EDIT_CODE = 2;

    /**
     * Null when the id does not resolve, in which case onCreate finishes before any view uses it.
     */
    private Post post;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_post);
        getExtras();
        if (post == null){
            finish();
        } else {
            init();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == DELETE_CODE){
                // Only the "one" answer from ConfirmDelete deletes. The post is deleted before the
                // social lists are asked to reload, and only then is the page left.
                if (data.getStringExtra("result").equals("one")){
                    post.delete();
                    SocialPage.reloadSocialLists();
                    onBackPressed();
                }
            }
            if (requestCode == EDIT_CODE){
                // Re-reads by the same id so the rebuilt content reflects stored changes; the
                // action bar is left as built.
                getExtras();
                initGUI();
            }
        }
    }

    private void getExtras(){
        try {
            Bundle extras = this.getIntent().getExtras();
            // getInt gives 0 for an absent key, while a missing bundle throws and leaves post
            // null.
            int id = extras.getInt("id");
            post = Post.getPostById(id);
        } catch (Exception e){
            post = null;
        }
    }

    private void init(){
        initActionbar();
        initGUI();
    }

    private void initGUI(){
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        // Clearing first lets initGUI run again without duplicating views.
        main.removeAllViews();

        // Posts from other users get the author header. The main user's own posts get a 15 dp
        // spacer instead, so the text does not touch the action bar.
        if (!post.getOwner().equals(AuthClient.getMainUser())){
            main.addView(Component.createUserDetails(post));
        } else {
            main.addView(GUI.createLineSpace(Helper.DTP(15)));
        }

        main.addView(Component.createPostTexts(post.getTitle(), post.getText(), false));
        main.addView(GUI.createLineSpace(Helper.DTP(20)));
        main.addView(Component.createPostImageBox(post));


        // With a 5 dp unit the time box gets 25 dp of horizontal padding and 5 dp vertical.
        int padding = Helper.DTP(5);
        LinearLayout timeBox = GUI.createVLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeBox.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        timeBox.setPadding(5 * padding, padding, 5 * padding, padding);
        timeBox.addView(Component.createTimeLine(post.getVisibleTime(), 45));
        main.addView(timeBox);
        main.addView(GUI.createLineSpace(Helper.DTP(2)));
    }

    private void initActionbar(){
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.post_view);
        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionbar.addLeftMenu(R.drawable.icon_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer returns to onActivityResult under DELETE_CODE.
                startActivityForResult(new Intent(ViewPost.this, ConfirmDelete.class).putExtra("id", post.getId()) , DELETE_CODE);
            }
        });
    }
}
