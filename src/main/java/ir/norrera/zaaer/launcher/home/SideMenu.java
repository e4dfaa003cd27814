/*
 * Draws a fixed-width vertical drawer menu: a user header followed by one row per MenuItem, with
 * null items drawn as divider lines. initMenu stores the activity and item lists, builds the views
 * and starts a poller on the handler. The poller checks the login state every 500 ms and rebuilds
 * the menu on a change of sign-in or display name. When a loginItems list was given, signed-in
 * users see it instead of items. Clicking a row closes the drawer and runs the item's Runnable
 * after a delay.
 */
package ir.norrera.zaaer.launcher.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.norrera.zaaer.launcher.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.helper.simple.ui.DrawerManager;
import ir.norrera.zaaer.social.view.user.auth.Register;
import ir.norrera.zaaer.social.view.user.profile.EditProfile;

import java.util.ArrayList;

public class SideMenu extends LinearLayout {

	/**
	 * Passed through Helper.DTP wherever the menu or row width is set.
	 */
	private static final int WIDTH = 240;

	private Activity activity;
	private ArrayList<MenuItem> items;
	private ArrayList<MenuItem> loginItems;
	/**
	 * Created with the SideMenu, so it posts to the looper of the constructing thread.
	 */
	private final Handler handler = new Handler();
	// Polls the login state and rebuilds the menu when the user or their name changes
	private final Runnable update = new Runnable() {

		// These snapshots are taken when the SideMenu is constructed, not when initMenu runs, so a
		// login change between the two is caught on the first poll.
		boolean isAuth = AuthClient.isUserAuthenticated();
		String userName = isAuth ? AuthClient.getMainUser().getSocialName() : "";

		@Override
		public void run() {
			if (AuthClient.isUserAuthenticated() != isAuth
					|| !userName.equals(AuthClient.getMainUser() == null ? "" : AuthClient.getMainUser().getSocialName())) {
				// After the rebuild is queued, the snapshot is refreshed so the same change does
				// not trigger another rebuild.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						initGUI();
					}
				});

				isAuth = AuthClient.isUserAuthenticated();
				userName = isAuth ? AuthClient.getMainUser().getSocialName() : "";
			}

			// Polling stops for good once the activity is gone or finishing, or once this view has
			// no parent.
			if (activity != null && !activity.isFinishing() && getParent() != null)
				handler.postDelayed(this, 500);
		}
	};


	/**
	 * An imageId of 0 means no icon and a full-width label; imageId must not be null, because
	 * createMenuLine compares it to 0 by unboxing.
	 */
	public static class MenuItem {

		String text;
		Integer imageId;
		Runnable runnable;

		public MenuItem(String text, Integer imageId, Runnable runnable) {

			this.text = text;
			this.imageId = imageId;
			this.runnable = runnable;
		}

		public String getText() {
			return text;
		}

		public Integer getImageId() {
			return imageId;
		}

		public Runnable getRunnable() {
			return runnable;
		}
	}

	public SideMenu(Context context) {
		super(context);

		setOrientation(VERTICAL);
		setLayoutParams(new FrameLayout.LayoutParams(Helper.DTP(WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * With this overload loginItems is null, so the same items are shown whether or not the user
	 * is signed in.
	 */
	public void initMenu(Activity activity, ArrayList<MenuItem> items) {

		this.activity = activity;

		this.items = items;
		this.loginItems = null;

		initGUI();

		// Each initMenu call posts the poller; its first run comes only after the current message
		// finishes.
		handler.post(update);
	}

	public void initMenu(Activity activity, ArrayList<MenuItem> items, ArrayList<MenuItem> loginItems) {

		this.activity = activity;

		this.items = items;
		this.loginItems = loginItems;

		initGUI();

		handler.post(update);
	}

	public void initGUI() {

		// Rebuilds from scratch, so the header and the chosen list always match the current login
		// state.
		removeAllViews();

		addView(createUserInfo(activity));

		// loginItems replaces items only for an authenticated user and only when it was provided.
		ArrayList<MenuItem> newItems = items;
		if (AuthClient.isUserAuthenticated() && loginItems != null)
			newItems = loginItems;

		// null entries are drawn as separator lines
		for (final MenuItem item : newItems)
			if (item != null)
				addView(createMenuLine(activity, item));
			else
				addView(GUI.createLineSpace(Helper.DTP(1), 0xffdddddd));

		// Empty space after the last item.
		addView(GUI.createLineSpace(Helper.DTP(10)));
	}

	private View createButtonLine(String text) {
		return GUI.createTextView(StringHelper.convertNumberEnToFa(text),
				Helper.DTP(WIDTH), Helper.DTP(40), 13.5, GUI.iranSharp,
				0xff555555, Gravity.CENTER);
	}

	private View createUserInfo(final Activity page) {
		final RelativeLayout main = GUI.createRelativeLayout(-1, -2);

		LinearLayout row = GUI.createVLayout(-1, -2);
		{
			main.addView(row);

			row.addView(GUI.createLineSpace(Helper.DTP(13)));
			row.addView(GUI.createImageView(R.drawable.icon_account_gray,
					Helper.DTP(60), Helper.DTP(60), 0));
			row.addView(GUI.createLineSpace(Helper.DTP(2)));

			if (AuthClient.isUserAuthenticated())
				row.addView(createButtonLine(AuthClient.getMainUser().getSocialName()));
			else
				row.addView(createButtonLine(Helper.getString(R.string.create_account)));

			row.addView(GUI.createLineSpace(Helper.DTP(7)));
		}

		// A translucent space of fixed height added on top of the header inside the
		// RelativeLayout.
		main.addView(GUI.createSpace(-1, Helper.DTP(122), 0x05000000));

		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The target is chosen from the login state at click time, not at build time.
				if (AuthClient.isUserAuthenticated())
					page.startActivity(new Intent(page, EditProfile.class));
				else
					page.startActivity(new Intent(page, Register.class));
			}
		});

		return main;
	}

	private View createMenuLine(final Activity page, final MenuItem item) {
		int h = Helper.DTP(55);

		LinearLayout main = GUI.createHLayout(-1, -2);

		LinearLayout row = GUI.createHLayout(-1, -2);
		{
			main.addView(row);

			TextView text = GUI.createTextView(
					StringHelper.convertNumberEnToFa(item.getText()),
					Helper.DTP(WIDTH) - (item.getImageId() == 0 ? 0 : h), h,
					13.5, GUI.iranSharp, 0xff555555, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			text.setPadding(Helper.DTP(20), 0, item.getImageId() == 0 ? Helper.DTP(20) : 0, 0);
			row.addView(text);

			GUI.addClickAnimation(row, 0, 0.02);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (item.getRunnable() != null)
						new Handler().postDelayed(item.getRunnable(), 400);

					try {
						// A failure to toggle the drawer is only logged, and the delayed action
						// still runs.
						new DrawerManager(page, R.id.drawer_layout).switchRight();
					} catch (Exception e) {
						MessageHelper.Log(e.getMessage());
					}
				}
			});

			if (item.getImageId() != 0) {
				ImageView image = GUI.createImageView(item.getImageId(), h, h, h / 4);
				row.addView(image);
			}
		}

		return main;
	}
}
