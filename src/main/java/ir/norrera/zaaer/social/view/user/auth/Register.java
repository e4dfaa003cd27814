/*
 * Registration screen that collects a name and phone number, sends them with
 * AuthClient.registerUser, then hands over to Activate. On first launch onCreate writes default
 * notification and contact-sync settings. If a main user phone number is already stored, it skips
 * the form and goes straight to Activate. The form, a contact-sync checkbox and a help link are
 * built into the main layout. Only the phone number is validated before sending.
 */
package ir.norrera.zaaer.social.view.user.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.helper.http.HTTPHelper;
import ir.norrera.zaaer.social.helper.resource.ContactHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.user.LoginHelp;
import ir.norrera.zaaer.social.view.user.UserParent;

public class Register extends UserParent
{
	// Attributes
	private LinearLayout main;
	private EditText nameInput;
	private EditText phoneInput;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The setting_init flag makes these defaults a one-time write; later launches keep
		// whatever values were changed since.
		if (!SimpleDB.getBoolean("setting_init", false))
		{
			SimpleDB.putBoolean("news_notification", true);
			SimpleDB.putBoolean("post_notification", true);
			SimpleDB.putBoolean("user_notification", true);
			SimpleDB.putBoolean("message_notification", true);
			SimpleDB.putBoolean("sync_contact_permission", true);
			SimpleDB.putBoolean("setting_init", true);
			// Records the current contact phone numbers as a single string with the "_START_SET"
			// suffix appended.
			SimpleDB.putString("end_contacts_sync_list", ContactHelper.getAllContactPhoneNumbers().toString() + "_START_SET");
		}
		// A non-empty stored number skips the form: init never runs, and startActivateActivity
		// finishes this activity.
		if (!TextUtils.isEmpty(AuthClient.getMainUserPhoneNumber()))
		{
			startActivateActivity();
		}
		else
		{
			init();
		}
	}

	// Init
	private void init()
	{
		initActionbar();
		initTextBoxes();
		initSubmitButton();
	}

	private void initActionbar()
	{
		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
		actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
		actionbar.setTitleText(R.string.login_title);
		actionbar.addRightMenu(R.drawable.icon_close, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
	}

	private void initTextBoxes()
	{
		main = (LinearLayout) findViewById(R.id.main);
		nameInput = createInputBox(main, R.string.full_name, false, -1);
		main.addView(GUI.createSpace(Helper.DTP(10)));
		phoneInput = createInputBox(main, R.string.phone_number, true, 11);
		main.addView(GUI.createSpace(Helper.DTP(15)));
		message = createCheckBoxView("sync_contact_permission", R.string.login_sync_contact_message);
		main.addView(message);
		main.addView(GUI.createSpace(Helper.DTP(12)));
		final View submit = createMessageBox(R.string.register_help);
		((TextView) submit).setTextColor(0xFF1A7CC0);
		((TextView) submit).setTextSize(17);
		main.addView(submit);
		// On phones the help link is hidden while the soft keyboard is up so it does not crowd the
		// form.
		keyboardLayout.addKeyboardStateChangedListener(new GUI.KeyboardDetectorRelativeLayout.KeyboardChanged()
		{
			@Override
			public void onShow()
			{
				if (!Device.isTablet())
				{
					submit.setVisibility(View.GONE);
				}
			}

			@Override
			public void onHide()
			{
				submit.setVisibility(View.VISIBLE);
			}
		});
		submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(Register.this, LoginHelp.class));
			}
		});
		main.addView(GUI.createSpace(Helper.DTP(20)));
	}

	private void initSubmitButton()
	{
		final LinearLayout submit = GUI.createHLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		createSubmitButton(submit, true, R.string.register);
		submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only the phone number is validated, so the name may be empty; the button is made
				// unclickable and redrawn in its disabled form while the request runs.
				if (checkForm(phoneInput.getText().toString()))
				{
					submit.setClickable(false);
					createSubmitButton(submit, false);
					showLoadingDialog();
					AuthClient.registerUser(phoneInput.getText().toString(), nameInput.getText().toString(), new HTTPHelper.HTTPRunnable()
					{
						@Override
						public void run(int httpStatus)
						{
							// startActivateActivity passes AuthClient.getMainUserPhoneNumber as
							// phone_number, and Activate sends the user straight back here when
							// that value is null.
							startActivateActivity();
							hideLoadingDialog();
						}
					}, new HTTPHelper.HTTPRunnable()
					{
						@Override
						public void run(int httpStatus)
						{
							// Status 1 is shown as a connection error; every other failure status
							// gets the generic register error, and the button is restored.
							if (httpStatus == 1)
							{
								MessageHelper.showMessage(R.string.net_connect_error);
							}
							else
							{
								MessageHelper.showMessage(R.string.register_error);
							}
							submit.setClickable(true);
							createSubmitButton(submit, true, R.string.register);
							hideLoadingDialog();
						}
					});
				}
			}
		});
		main.addView(submit);
	}

	private void startActivateActivity()
	{
		// Copies all incoming extras, such as target, so Activate can route after activation, then
		// overwrites phone_number with the stored main user number.
		Intent activateActivity = new Intent(Register.this, Activate.class);
		if (getIntent().getExtras() != null)
		{
			activateActivity.putExtras(getIntent().getExtras());
		}
		activateActivity.putExtra("phone_number", AuthClient.getMainUserPhoneNumber());
		startActivity(activateActivity);
		finish();
	}

	// Check Form
	public boolean checkForm(String phoneNumber)
	{
		boolean res = false;
		// No network returns false before the number is checked.
		if (Device.isNetworkConnectionAvailableByMessage())
		{
			if (!checkPhoneNumber(phoneNumber))
			{
				MessageHelper.showMessage(R.string.message_phone_number_incorrect);
			}
			else
			{
				res = true;
			}
		}
		return res;
	}

	public boolean checkPhoneNumber(String phoneNumber)
	{
		String phoneNumberEn = StringHelper.convertNumberFaToEn(phoneNumber);
		// After conversion the number needs exactly 11 characters with a leading '0':
		// "01234567890" passes, while "1234567890" (10 characters) and "11234567890" (no leading
		// zero) fail.
		return phoneNumberEn != null && phoneNumberEn.length() == 11 && phoneNumberEn.charAt(0) == '0';
	}
}
