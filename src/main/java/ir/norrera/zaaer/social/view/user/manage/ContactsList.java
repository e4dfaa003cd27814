/*
 * Shows the contact list with an add-contact button at the top, followed by the "#" entry and then
 * the remaining contacts in sorted order. Each card has a message icon that opens MessageChatPage
 * and a row that opens ViewProfile, both passing phone_number. When AddNewContact returns
 * RESULT_OK the list is rebuilt. A public static flag stays true between onStart and onStop, so
 * other code can ask whether a contacts list is showing.
 */
package ir.norrera.zaaer.social.view.user.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.Notice;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.helper.Component;
import ir.norrera.zaaer.social.view.message.chat.MessageChatPage;
import ir.norrera.zaaer.social.view.user.profile.ViewProfile;

import java.util.ArrayList;
import java.util.Collections;

public class ContactsList extends SimplePage {

	private static final int ADD_CONTACT_CODE = 1;

	/**
	 * This is a single flag shared by all instances, not one per instance; whichever instance
	 * starts or stops last sets its value.
	 */
	public static boolean oneInstanceIsOpen = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_user);
		init();
	}

	@Override
	public void onStart() {
		oneInstanceIsOpen = true;
		super.onStart();
	}
	
	@Override
	public void onStop() {
		oneInstanceIsOpen = false;
		super.onStop();
	}

	@Override
	protected void onResume() {
		// Clears the notification with id 3 each time this page comes to the foreground.
		Notice.cancelNotification(3);
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == ADD_CONTACT_CODE) {
			initGUI();
		}
	}

	private void init() {
		initActionbar();
		initGUI();
	}

	private void initGUI() {
		final LinearLayout main = (LinearLayout) findViewById(R.id.main);
		// The layout is cleared so the rebuild after AddNewContact does not stack a second button
		// and a second copy of the list.
		main.removeAllViews();
		main.addView(GUI.createLineSpace(Helper.DTP(15)));
		main.addView(createAddContactButton());
		main.addView(GUI.createLineSpace(Helper.DTP(15)));
		ArrayList<User> users = User.getContacts();
		if (users != null) {
			ArrayList<User> expertUsers = new ArrayList<User>();
			// The loop starts at 1, so the first element of getContacts is never shown. With one
			// or zero contacts, nothing reaches expertUsers.
			for (int i = 1; i < users.size(); i++) {
				User user = users.get(i);
				expertUsers.add(user);
			}
			// This card is added before the sort, so the "#" entry always sits first, above the
			// sorted contacts.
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
		actionbar.setTitleText(R.string.contacts_list_title);
		actionbar.addRightMenu(R.drawable.icon_back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private View createCard(final User user) {
		final int imageSize = Helper.DTP(70);
		LinearLayout main = GUI.createVLayout(-1, -2);
		LinearLayout line = GUI.createHLayout(-1, -2);
		main.addView(line);
		// The icon is imageSize wide, which createUserInfo subtracts from the row width.
		ImageView message = GUI.createImageView(R.drawable.icon_message, imageSize, imageSize, (int) (imageSize / 3.6));
		line.addView(message);
		line.addView(createUserInfo(user));
		line.addView(Component.createAvatarImage(user, true));
		main.addView(GUI.createLineSpace(Math.max(Helper.DTP(1), 1), 0xffeeeeee));
	
		final User USER = user;

		message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ContactsList.this,
						MessageChatPage.class).putExtra("phone_number", USER
						.getPhone()));
				// onBackPressed is called right after starting the chat, so this list leaves the
				// stack the way a back press would and the user does not return to it from the
				// chat.
				onBackPressed();
			}
		});

		line.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ContactsList.this, ViewProfile.class).putExtra("phone_number", USER.getPhone()));
				onBackPressed();
			}
		});
		return main;
	}

	private View createUserInfo(final User user) {
		int size = Helper.DTP(70);
		// Two DTP(70) widths are subtracted, one for the message icon and one for the avatar. For
		// example, 1080 - 2 × 210 = 660 when DTP(70) returns 210.
		int width = Device.getScreenWidth() - size * 2;
		TextView textView = GUI.createTextView(user.getNonEmptyName(), width,
				size, 16, GUI.iranSharp, 0xff666666, Gravity.RIGHT
						| Gravity.CENTER);
		textView.setPadding(Helper.DTP(10), 0, Helper.DTP(10), 0);
		textView.setSingleLine();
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
				// This is started for a result so that a successful add triggers the rebuild in
				// onActivityResult.
				startActivityForResult(new Intent(ContactsList.this, AddNewContact.class), ADD_CONTACT_CODE);
			}
		});
		return button;
	}
	
}
