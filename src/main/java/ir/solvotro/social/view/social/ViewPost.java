/*
 * Shows one post, found by the id extra, with a header for other users' posts, its title and text,
 * an image or placeholder, and its visible time. The action bar offers back and delete. Delete
 * opens ConfirmDelete for a result, and onActivityResult deletes the post and leaves on
 * confirmation, or re-reads and redraws it for request code 2.
 */
package ir.solvotro.social.view.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.social.R;
import ir.solvotro.social.model.post.simple.Post;
import ir.solvotro.social.view.helper.Component;
import ir.solvotro.social.view.social.dialog.ConfirmDelete;
import ir.solvotro.social.view.social.socialpage.SocialPage;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class ViewPost
		extends SimplePage
{
	private Post post;

	// ///////////////
	// Default
	// ///////////////

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_post);
		markCreated();
		if (post == null)
		{
			finish();
		}
		else
		{
			markDestroyed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1)
			{
				String result = data.getStringExtra("result");
				// On the confirming result "one", the post is deleted, SocialPage.markDestroyed is
				// called and the page closes.
				if (result.equals("one"))
				{
					post.delete();
					SocialPage.markDestroyed();
					onBackPressed();
				}
			}
			if (requestCode == 2)
			{
				// Re-reads the post by id, then rebuilds the layout from it.
				markCreated();
				populatePost();
			}
		}
	}

	private void markCreated()
	{
		try
		{
			// Missing extras or any failure leaves post null so onCreate closes the page.
			Bundle bundle = getIntent().getExtras();
			int id = bundle.getInt("id");
			post = Post.getPostById(id);
		}
		catch (Exception ignore)
		{
			post = null;
		}
	}

	private void markDestroyed()
	{
		setupActionbar();
		populatePost();
	}

	// ////////////////
	// UI
	// ////////////////

	private void populatePost()
	{
		LinearLayout container = (LinearLayout) findViewById(R.id.main);
		container.removeAllViews();

		// The owner header appears only on posts by someone other than the signed-in user; the
		// user's own posts get a 15 dp gap instead.
		if (!post.getOwner().equals(AuthDatabase.getUser()))
		{
			container.addView(Component.postHeader(post));
		}
		else
		{
			container.addView(GUI.createSpace(Helper.dpToPx(15.0)));
		}

		container.addView(Component.postContent(post.getTitle(), post.getText(), false));
		container.addView(GUI.createSpace(Helper.dpToPx(20.0)));

		// Posts without an image pass null to imageOrPlaceholder.
		String imageUrl = post.hasImage() ? post.getImageUrl() : null;
		container.addView(Component.imageOrPlaceholder(imageUrl));

		int padding = Helper.dpToPx(5.0);
		LinearLayout bottomLayout = GUI.createVerticalLayout(GUI.MATCH, GUI.WRAP);
		// Unlike ViewMemory, the time label here is right-aligned regardless of text direction.
		bottomLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		bottomLayout.setPadding(padding * 5, padding, padding * 5, padding);
		bottomLayout.addView(Component.textLabel(post.getVisibleTime(), 45));
		container.addView(bottomLayout);
		container.addView(GUI.createSpace(Helper.dpToPx(2.0)));
	}

	private void setupActionbar()
	{
		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
		actionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
		actionbar.setTitleText(R.string.post_view);
		actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});
		actionbar.addLeftActionWithId(R.drawable.icon_delete, R.id.action_delete, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivityForResult(new Intent(ViewPost.this, ConfirmDelete.class).putExtra("id", post.getId()), 1);
			}
		});
	}
}
