/*
 * Lets the user choose recipients for a stored memory and queue it for sending. onCreate loads the
 * memory from the intent's id extra through markCreated and closes the page if it cannot be found;
 * otherwise markDestroyed builds the action bar, the contact list and the send button. A top row
 * toggles sendToAll, and each contact row toggles one entry in selections, which stays
 * index-aligned with contacts. Pressing send passes the memory, the sendToAll flag and the
 * selected phone numbers to SocialSendClient.enqueuePost, then leaves the page.
 */
package ir.solvotro.social.view.social;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.social.R;
import ir.solvotro.social.controller.api.SocialSendClient;
import ir.solvotro.social.model.memory.Memory;
import ir.solvotro.social.view.helper.Component;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.StringHelper;

public class Share
		extends SimplePage
{
	private Memory memory;

	/**
	 * Toggled by the select-all row; when true, sending goes ahead even with no contact checked.
	 */
	private Boolean sendToAll = false;
	/**
	 * contacts and selections are parallel lists filled together in createCheckBox, so index i in
	 * one refers to index i in the other.
	 */
	private ArrayList<User> contacts;
	private ArrayList<Boolean> selections;

	// ///////////////
	// Default
	// ///////////////

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_post);
		markCreated();
		if (memory == null)
		{
			finish();
		}
		else
		{
			markDestroyed();
		}
	}

	private void markCreated()
	{
		try
		{
			// A missing extras bundle throws here and is treated like an unknown id; Bundle.getInt
			// returns 0 when the key is absent.
			Bundle bundle = getIntent().getExtras();
			int id = bundle.getInt("id");
			memory = Memory.getMemoryById(id);
		}
		catch (Exception ignore)
		{
			memory = null;
		}
	}

	private void markDestroyed()
	{
		// Both lists must exist before populateContacts runs, because each contact row appends to
		// them.
		contacts = new ArrayList<User>();
		selections = new ArrayList<Boolean>();

		setupActionbar();
		populateContacts();
		setupSendButton();
	}

	private void populateContacts()
	{
		LinearLayout container = (LinearLayout) findViewById(R.id.main);
		container.removeAllViews();
		container.addView(createSelectAllRow());

		int contactCount = 0;
		ArrayList<User> tempContacts = User.getContacts();
		if (tempContacts != null)
		{
			for (User contact : tempContacts)
			{
				// The signed-in user and contacts whose phone is "#" are left out and do not count
				// toward contactCount.
				if (!contact.equals(AuthDatabase.getUser()) && !contact.getPhone().equals("#"))
				{
					container.addView(createContactRow(contact));
					contactCount++;
				}
			}
		}

		// With no listed contacts, a centered gray message padded 30 dp on each side appears below
		// the select-all row.
		if (contactCount == 0)
		{
			container.addView(GUI.createSpace(Helper.dpToPx(20.0)));
			TextView emptyLabel = GUI.createTextView(R.string.contact_list_is_empty, GUI.MATCH, GUI.WRAP, 15.0, GUI.defaultFont, 0xff8f8f8f, Gravity.CENTER);
			emptyLabel.setPadding(Helper.dpToPx(30.0), 0, Helper.dpToPx(30.0), 0);
			container.addView(emptyLabel);
			container.addView(GUI.createSpace(Helper.dpToPx(20.0)));
		}
	}

	// ////////////////
	// UI
	// ////////////////

	private void setupActionbar()
	{
		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
		actionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
		actionbar.setTitleText(R.string.post_share);
		actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});
	}

	private void setupSendButton()
	{
		int padding = Helper.dpToPx(10.0);
		LinearLayout container = (LinearLayout) findViewById(R.id.bottom);
		container.setPadding(padding, padding, padding, padding);
		container.setGravity(Gravity.CENTER);

		TextView sendButton = GUI.createTextView(R.string.send, Helper.dpToPx(90.0), Helper.dpToPx(40.0), 16.0, GUI.defaultFont, Color.WHITE, Gravity.CENTER);
		sendButton.setBackgroundResource(R.drawable.round_green);
		sendButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});
		container.addView(sendButton);

		sendButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Counts checked contacts; e.g. selections [true, false, true] gives 2.
				int selectionCount = 0;
				for (Boolean selection : selections)
				{
					selectionCount += selection ? 1 : 0;
				}

				// Sending needs either the select-all toggle or at least one checked contact.
				if (!sendToAll && (selectionCount == 0))
				{
					MessageHelper.showResourceMessage(R.string.select_one_item);
				}
				else
				{
					ArrayList<String> phoneList = new ArrayList<String>();
					// The phone list holds only checked contacts, in list order, and is built the
					// same way whether or not sendToAll is set.
					for (int i = 0; i < contacts.size(); i += 1)
					{
						if (selections.get(i))
						{
							phoneList.add(contacts.get(i).getPhone());
						}
					}
					SocialSendClient.enqueuePost(memory, sendToAll, phoneList);

					// The post is only queued here; the message confirms it joined the send list,
					// not that it was delivered.
					MessageHelper.showResourceMessage(R.string.added_send_list);
					onBackPressed();
				}
			}
		});
	}

	// /////////////////
	// List Row
	// /////////////////

	private View createSelectAllRow()
	{
		int padding = Helper.dpToPx(15.0);
		LinearLayout container = GUI.createHorizontalLayout(GUI.MATCH, GUI.WRAP);
		container.setPadding(padding, padding, padding, padding);
		container.setGravity(Gravity.TOP | Gravity.LEFT);
		container.setBackgroundColor(0xff439847);

		final int iconSize = Helper.dpToPx(40.0);
		// The whole green row is the click target, and the icon swaps between the white on and off
		// images to mirror sendToAll.
		final ImageView checkBox = GUI.createImageView(R.drawable.icon_check_off_white, iconSize, iconSize, iconSize / 7);
		container.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				sendToAll = !sendToAll;
				checkBox.setImageResource(sendToAll ? R.drawable.icon_check_on_white : R.drawable.icon_check_off_white);
			}
		});
		container.addView(checkBox);

		LinearLayout textLayout = GUI.createVerticalLayout(GUI.MATCH, GUI.WRAP);
		container.addView(textLayout);

		textLayout.addView(GUI.createTextView(R.string.competition_title, GUI.MATCH, GUI.WRAP, 16.0, GUI.defaultFont, Color.WHITE, StringHelper.getDirectionGravity()));
		textLayout.addView(GUI.createSpace(Helper.dpToPx(5.0)));
		textLayout.addView(GUI.createTextView(R.string.competition_text, GUI.MATCH, GUI.WRAP, 14.0, GUI.defaultFont, Color.WHITE, StringHelper.getDirectionGravity()));

		return container;
	}

	private View createContactRow(final User user)
	{
		LinearLayout innerContainer = GUI.createVerticalLayout(GUI.MATCH, GUI.WRAP);

		LinearLayout container = GUI.createHorizontalLayout(GUI.MATCH, GUI.WRAP);
		innerContainer.addView(container);

		// createCheckBox puts the click listener on the outer vertical container, so tapping
		// anywhere in the row, divider included, toggles it.
		container.addView(createCheckBox(innerContainer, user));
		container.addView(createNameView(user));
		container.addView(Component.userAvatar(user, true));

		int borderSize = Helper.dpToPx(1.0);
		// Clamped so the divider is never thinner than 1 px, even if the dp conversion yields 0.
		borderSize = Math.max(borderSize, 1);
		innerContainer.addView(GUI.createDivider(borderSize, 0xffeeeeee));

		return innerContainer;
	}

	private View createNameView(User user)
	{
		int avatarSize = Helper.dpToPx(70.0);
		// The name takes the width left after two 70 dp widths, the checkbox's size; e.g. a 1080
		// px screen with 70 dp converting to 210 px leaves 1080 - 420 = 660 px.
		int width = Device.getScreenWidth() - (2 * avatarSize);
		int height = avatarSize;
		LinearLayout layout = GUI.createVerticalLayout(width, height);

		TextView nameText = GUI.createLabel(user.getNonEmptyName(), width, height, 16.0, GUI.defaultFont, 0xff666666, StringHelper.getDirectionGravity());
		nameText.setPadding(Helper.dpToPx(10.0), 0, Helper.dpToPx(10.0), 0);
		nameText.setSingleLine();
		layout.addView(nameText);

		return layout;
	}

	private View createCheckBox(LinearLayout parent, User user) {
		int avatarSize = Helper.dpToPx(70.0);
		final ImageView checkBox = GUI.createImageView(R.drawable.icon_check_off_gray, avatarSize, avatarSize, avatarSize / 3);

		contacts.add(user);
		selections.add(false);
		// The index is captured before later rows are added, so each row's listener keeps toggling
		// its own slot.
		final int index = contacts.size() - 1;

		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                selections.set(index, !selections.get(index));
                checkBox.setImageResource(selections.get(index)? R.drawable.icon_check_on_gray: R.drawable.icon_check_off_gray);
			}
		});

		return checkBox;
	}
}
