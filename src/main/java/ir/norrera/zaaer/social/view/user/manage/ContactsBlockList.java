/*
 * Lists the users returned by User.getAllUsersWithoutLocalBlock as sorted cards, skipping the main
 * user and the entry whose phone is "#". Tapping a card opens ViewProfile for that phone number
 * with a request code. When that screen returns RESULT_OK, initGUI rebuilds the whole list so any
 * change made there shows up. Each card ends in a colored strip chosen by isLocalBlocked.
 */
package ir.norrera.zaaer.social.view.user.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.helper.Component;
import ir.norrera.zaaer.social.view.user.profile.ViewProfile;

import java.util.ArrayList;
import java.util.Collections;

public class ContactsBlockList extends SimplePage {

	/**
	 * This request code lets onActivityResult tell a returning ViewProfile apart from other
	 * results.
	 */
	private static final int VIEW_PROFILE_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_user);
		init();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == VIEW_PROFILE_CODE) {
			initGUI();
		}
	}

	private void init() {
		initActionbar();
		initGUI();
	}

	private void initGUI() {
		LinearLayout main = (LinearLayout) findViewById(R.id.main);
		// Clearing the layout first lets initGUI run again from onActivityResult without
		// duplicating cards.
		main.removeAllViews();
		ArrayList<User> users = User.getAllUsersWithoutLocalBlock();
		if (users != null) {
			// Sorts the list in place using User's natural ordering, so User has to stay
			// Comparable for this call to compile.
			Collections.sort(users);
			for (final User user : users) {
				if (user.equals(AuthClient.getMainUser()))
					continue;	// Exclude Main User
				if (user.getPhone().equals("#"))
					continue; // Exclude the "#" user
				main.addView(createCard(user));
			}
		}
	}

	private void initActionbar() {
		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
		actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
		actionbar.setTitleText(R.string.block_user);
		actionbar.addRightMenu(R.drawable.icon_back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private View createCard(final User user) {
		LinearLayout main = GUI.createVLayout(-1, -2);
		LinearLayout line = GUI.createHLayout(-1, -2);
		main.addView(line);
		line.addView(createUserInfo(user));
		line.addView(Component.createAvatarImage(user, true));
		// Math.max keeps the divider at least 1 pixel tall even if Helper.DTP(1) rounds down to 0.
		main.addView(GUI.createLineSpace(
				Math.max(Helper.DTP(1), 1), 0xffeeeeee));

		final User USER = user;
		line.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ContactsBlockList.this, ViewProfile.class).putExtra("phone_number", USER.getPhone()), VIEW_PROFILE_CODE);
			}
		});
		// The strip is the only per-user status marker on the card: it gets one color when the
		// user is locally blocked and the other color otherwise.
		line.addView(GUI.createSpace(Helper.DTP(10), -1, user.isLocalBlocked() ? 0xff9b2025 : 0xff3aa235));

		return main;
	}

	private View createUserInfo(final User user) {
		int size = Helper.DTP(70);
		// The name takes the width left after one DTP(70) avatar area and the DTP(10) strip. For
		// example, on a 1080-wide screen where those return 210 and 30, the width is 1080 - 210 -
		// 30 = 840.
		int width = Device.getScreenWidth() - size - Helper.DTP(10);
		TextView textView = GUI.createTextView(user.getNonEmptyName(), width,
				size, 16, GUI.iranSharp, 0xff555555, Gravity.RIGHT
						| Gravity.CENTER);
		textView.setPadding(Helper.DTP(10), 0, Helper.DTP(10), 0);
		textView.setSingleLine();
		return textView;
	}
	
}
