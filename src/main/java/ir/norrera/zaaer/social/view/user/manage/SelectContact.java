/*
 * Lets the user pick a contact and returns that contact's phone number to the caller as the
 * "phone_number" extra with RESULT_OK. If no user is authenticated, it shows a message, opens
 * Register and finishes before building anything. The "is_full_list" extra decides whether the "#"
 * entry is offered. After AddNewContact returns RESULT_OK, the list is rebuilt so the new contact
 * can be picked at once.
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
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.helper.Component;
import ir.norrera.zaaer.social.view.user.auth.Register;

import java.util.ArrayList;
import java.util.Collections;

public class SelectContact extends SimplePage {

	/**
	 * This flag is static and so is shared by every instance, but getExtras overwrites it on each
	 * authenticated creation, so its value is set by the most recent launch.
	 */
	private static boolean isFullList = false;
	
	private static final int ADD_CONTACT_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_user);
		// The login check comes before getExtras and init, so an unauthenticated launch builds no
		// list.
		if (!AuthClient.isUserAuthenticated()) {
			MessageHelper.showMessage(R.string.first_login);
			startActivity(new Intent(SelectContact.this, Register.class));
			finish();
		}
		else {
			getExtras();
			init();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == ADD_CONTACT_CODE) {
			initGUI();
		}
	}
	
	private void getExtras() {
		try {
			// If the intent has no extras, getExtras() gives null and the call throws, which the
			// catch turns into false; a missing key also yields false from getBoolean.
			isFullList = this.getIntent().getExtras().getBoolean("is_full_list");
		}
		catch (Exception ex) {
			isFullList = false;
		}
	}

	private void init() {
		initActionbar();
		initGUI();
	}

	private void initGUI() {
		final LinearLayout main = (LinearLayout) findViewById(R.id.main);
		main.removeAllViews();
		main.addView(GUI.createLineSpace(Helper.DTP(15)));
		main.addView(createAddContactButton());
		main.addView(GUI.createLineSpace(Helper.DTP(15)));
		ArrayList<User> users = User.getContacts();
		if (users != null) {
			ArrayList<User> expertUsers = new ArrayList<User>();
			// Index 0 is skipped, as in the contact list, so the first element of getContacts is
			// never offered.
			for (int i = 1; i < users.size(); i++) {
				User user = users.get(i);
				expertUsers.add(user);
			}
			if (isFullList)
				main.addView(createCard(User.getUserByPhoneNumber("#")));
			Collections.sort(expertUsers);
			for (final User user : expertUsers) {
				if (user.equals(AuthClient.getMainUser()))
					continue;	// Exclude Main User
				main.addView(createCard(user));
			}
		}
	}

	private void initActionbar() {
		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
		actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
		actionbar.setTitleText(R.string.choose_contact_title);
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
		main.addView(GUI.createLineSpace(
				Math.max(Helper.DTP(1), 1), 0xffeeeeee));

		final User USER = user;
		// The listener sits on the whole card, divider included, not just the row, and the card
		// has no separate message or profile actions.
		main.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("phone_number", USER.getPhone());
				// The result must be set before onBackPressed, or the caller would not receive the
				// phone number.
				setResult(RESULT_OK, intent);
				onBackPressed();
			}
		});
		return main;
	}

	private View createUserInfo(final User user) {
		int size = Helper.DTP(70);
		// Only the avatar width is subtracted here. Unlike the other lists, setSingleLine is not
		// called, so long names can wrap within the DTP(70) height.
		int width = Device.getScreenWidth() - size;
		TextView textView = GUI.createTextView(user.getNonEmptyName(), width,
				size, 16, GUI.iranSharp, 0xff666666, Gravity.RIGHT
						| Gravity.CENTER);
		textView.setPadding(Helper.DTP(10), 0, Helper.DTP(10), 0);
		return textView;
	}
	
	private View createAddContactButton() {
		int padding = Helper.DTP(15);
		LinearLayout button = GUI.createHLayout(-2, -2);
		button.setBackgroundResource(R.drawable.round_green);
		button.setPadding(padding, padding / 3, padding, padding / 3);
		TextView text = GUI.createTextView(R.string.add_new_contact, -2, -2, 16, GUI.iranSharp, 0xffffffff, Gravity.CENTER);
		text.setBackgroundResource(R.drawable.round_green);
		button.addView(text);
		int size = Helper.DTP(28);
		button.addView(GUI.createSpace(Helper.DTP(5)));
		button.addView(GUI.createImageView(R.drawable.icon_add, size, size, 0));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is started for a result so that a newly added contact shows up through
				// onActivityResult without reopening the picker.
				startActivityForResult(new Intent(SelectContact.this, AddNewContact.class), ADD_CONTACT_CODE);
			}
		});
		return button;
	}
	
}
