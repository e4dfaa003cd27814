/*
 * Shows a single memory or social post chosen by the "type" and "id" intent extras, and closes at
 * once if no post loads. Its delete action asks for confirmation, then deletes the post, refreshes
 * the PostsPage tabs and goes back.
 */
package ir.solvotro.view.post;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import ir.solvotro.R;
import ir.solvotro.model.post.MemoryPostFactory;
import ir.solvotro.model.post.PostData;
import ir.solvotro.model.post.SocialPostFactory;
import ir.solvotro.view.basic.dialog.DialogHelper;

import net.belnetro.helper.ui.base.UiBaseActivity;

public class PostPage extends UiBaseActivity {

    private PostData post;

    private void loadPost() {
        try {
            int type = getIntent().getExtras().getInt("type");
            // Type 1 reads a memory post and type 2 a social one; any other type leaves post null,
            // so onCreate finishes.
            if (type == 1)
                post = MemoryPostFactory.create(getIntent().getExtras().getInt("id"));
            if (type == 2)
                post = SocialPostFactory.create(getIntent().getExtras().getInt("id"));
        } catch (Exception e) {
            post = null;
        }
    }

    private void initViews() {
        setupDeleteButton();
        showPostInfo();
    }

    private void showPostInfo() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        // Clearing first keeps a repeated call from stacking a second post view.
        layout.removeAllViews();
        View p = PostViewFactory.createView(this, post, R.layout.layout_post_information);
        // The created view gets no click handler, so tapping the post here does nothing.
        p.setOnClickListener(null);
        layout.addView(p);
    }

    private void setupDeleteButton() {
        setActionBarTitle(R.string.post_view);
        actionBar.addAction(R.drawable.icon_delete_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showConfirm(PostPage.this, R.string.delete_post, R.string.delete_text, new Runnable() {
                    @Override
                    public void run() {
                        post.delete();
                        PostsPage.refreshPosts();
                        PostPage.this.onBackPressed();
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory);
        loadPost();
        if (post == null) {
            finish();
            return;
        }
        initViews();
    }
}
