/*
 * Activation screen that takes a four-character code for the phone number passed in, sends it with
 * AuthClient.activateUser, and on success opens the page named by the "target" extra before
 * finishing. onCreate reads the extras, builds the layout and starts the update runnable. Every
 * 500 ms that runnable submits any code handed in through the static activeByCode and checks
 * whether the registration window has run out. The static code field is shared between
 * activeByCode and that loop. The activate button's clickable flag is the in-flight guard for both
 * the button and the loop. Going back to Register blanks the stored phone number, forwards the
 * extras and finishes this activity.
 */
package ir.norrera.zaaer.social.view.user.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.helper.http.HTTPHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.helper.simple.helper.TimeHelper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.message.MessageHome;
import ir.norrera.zaaer.social.view.message.chat.MessageChatPage;
import ir.norrera.zaaer.social.view.social.socialpage.SocialPage;
import ir.norrera.zaaer.social.view.user.UserParent;

public class Activate extends UserParent
{
	// Attributes
	private LinearLayout main;
	private EditText codeInput;
	/**
	 * Activate button; while it is unclickable an activation request is in flight, and the update
	 * loop reads that flag before auto-submitting.
	 */
	private LinearLayout submit;
	private String phoneNumber;
	private String target;
	/**
	 * Static so activeByCode can hand in a code without an instance; the update loop consumes it
	 * and resets it to null, so each handed-in code is submitted once.
	 */
	private static String code = null;
	private final Handler handler = new Handler();
	/**
	 * Polling loop started in onCreate and re-posted every 500 ms until isClose() reports true.
	 */
	private final Runnable update = new Runnable()
	{
		@Override
		public void run ()
		{
			// Waits while a request is in flight, so a code arriving then is kept until the
			// failure callback re-enables the button; the code is cleared even when checkForm
			// rejects it.
			if (code != null && submit.isClickable())
			{
				codeInput.setText(code);
				submitActivateCode();
				code = null;
			}
			// Runs on every tick, so an expired registration window moves the user to Register
			// within about one tick.
			checkRegisterTime();
			if (!isClose())
			{
				handler.postDelayed(update, 500);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getExtras();
		// Without a phone number there is nothing to activate: the user is sent to Register, and
		// init and the polling loop are skipped.
		if (phoneNumber == null)
		{
			startActivity(new Intent(this, Register.class));
			finish();
			return;
		}
		init();
		handler.post(update);
	}

	// Init
	public void getExtras()
	{
		// Each extra is read in its own try, so a missing extras bundle leaves that field null
		// without affecting the other one.
		try
		{
			phoneNumber = getIntent().getExtras().getString("phone_number");
		}
		catch (Exception ex)
		{
			phoneNumber = null;
		}
		try
		{
			target = getIntent().getExtras().getString("target");
		}
		catch (Exception ex)
		{
			target = null;
		}
	}

	private void init()
	{
		initActionbar();
		initGUI();
	}

	private void initActionbar()
	{
		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
		actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
		actionbar.setTitleText(R.string.activate_title);
		actionbar.addRightMenu(R.drawable.icon_close, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
	}

	private void initGUI()
	{
		main = (LinearLayout) findViewById(R.id.main);
		String title = Helper.getString(R.string.your_phone) + " " + StringHelper.convertNumberEnToFa(phoneNumber);
		main.addView(createMessageBox(title));
		main.addView(GUI.createSpace(Helper.DTP(2)));
		codeInput = createInputBox(main, R.string.activation_code, true, 4);
		main.addView(GUI.createLineSpace(Helper.DTP(15)));
		initSubmitButton();
		main.addView(GUI.createLineSpace(Helper.DTP(15)));
		message = createMessageBox(R.string.activate_message);
		main.addView(message);
		main.addView(GUI.createSpace(Helper.DTP(15)));
		initRetryRequest();
		main.addView(GUI.createSpace(Helper.DTP(10)));
		initRegisterButton();
	}

	private void initSubmitButton()
	{
		submit = GUI.createHLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		createSubmitButton(submit, true, R.string.activate);
		submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submitActivateCode();
			}
		});
		main.addView(submit);
	}

	/**
	 * Validates the typed code, then disables the button and shows the loading dialog before the
	 * request; both callbacks hide the dialog, and only the failure callback re-enables the
	 * button, since success finishes the activity.
	 */
	private void submitActivateCode()
	{
		if (checkForm(codeInput.getText().toString()))
		{
			submit.setClickable(false);
			createSubmitButton(submit, false);
			showLoadingDialog();
			AuthClient.activateUser(phoneNumber, codeInput.getText().toString(), new HTTPHelper.HTTPRunnable()
			{
				@Override
				public void run(int httpStatus)
				{
					// Routes by the target extra: "message", "social" and "contact_us" each open
					// their page; a null or other value only finishes this screen.
					if (target != null)
					{
						if (target.equals("message"))
						{
							startActivity(new Intent(Activate.this, MessageHome.class));
						}
						if (target.equals("social"))
						{
							startActivity(new Intent(Activate.this, SocialPage.class));
						}
						if (target.equals("contact_us"))
						{
							startActivity(new Intent(Activate.this, MessageChatPage.class).putExtra("phone_number", "#"));
						}
					}
					Activate.this.finish();
					hideLoadingDialog();
				}
			}, new HTTPHelper.HTTPRunnable()
			{
				@Override
				public void run(int httpStatus)
				{
					// Status 1 is treated as a connection error, 400 and 401 as a wrong code, 404
					// as an unregistered number; any other status gets the generic activation
					// error.
					if (httpStatus == 1)
					{
						MessageHelper.showMessage(R.string.net_connect_error);
					}
					else if (httpStatus == 401 || httpStatus == 400)
					{
						MessageHelper.showMessage(R.string.activation_code_is_invalid);
					}
					else if (httpStatus == 404)
					{
						MessageHelper.showMessage(R.string.please_register);
					}
					else
					{
						MessageHelper.showMessage(R.string.activate_error);
					}
					submit.setClickable(true);
					createSubmitButton(submit, true, R.string.activate);
					hideLoadingDialog();
				}
			});
		}
	}

	private void initRetryRequest()
	{
		// This local submit is the retry link, not the activate button field, which it shadows
		// inside this method.
		final View submit = createMessageBox(R.string.request_code);
		((TextView) submit).setTextColor(0xFF1A7CC0);
		((TextView) submit).setTextSize(17);
		main.addView(submit);
		submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clicks are blocked while the request runs; success hides the link, failure makes
				// it clickable again.
				if (Device.isNetworkConnectionAvailableByMessage())
				{
					submit.setClickable(false);
					showLoadingDialog();
					AuthClient.requestActivationCode(phoneNumber, new HTTPHelper.HTTPRunnable()
					{
						@Override
						public void run(int httpStatus)
						{
							MessageHelper.showMessage(R.string.activation_code_send_success);
							submit.setVisibility(View.GONE);
							hideLoadingDialog();
						}
					}, new HTTPHelper.HTTPRunnable()
					{
						@Override
						public void run(int httpStatus)
						{
							if (httpStatus == 1)
							{
								MessageHelper.showMessage(R.string.net_connect_error);
							}
							else if (httpStatus == 404)
							{
								MessageHelper.showMessage(R.string.phone_number_not_found);
							}
							else
							{
								MessageHelper.showMessage(R.string.activation_code_send_un_success);
							}
							submit.setClickable(true);
							hideLoadingDialog();
						}
					});
				}
			}
		});
		// On phones the link is hidden while the soft keyboard is shown and shown again when it
		// hides.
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
	}

	private void initRegisterButton()
	{
		final View submit = createMessageBox(R.string.login_width_other_phone);
		((TextView) submit).setTextColor(0xFF1A7CC0);
		((TextView) submit).setTextSize(17);
		submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Blanks the stored phone number and reopens Register with the current extras.
				startRegisterPage();
			}
		});
		main.addView(submit);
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
	}

	private void startRegisterActivity()
	{
		// Forwards every incoming extra, including target, to Register, then overwrites
		// phone_number with the stored main user number.
		Intent activateActivity = new Intent(Activate.this, Register.class);
		if (getIntent().getExtras() != null)
		{
			activateActivity.putExtras(getIntent().getExtras());
		}
		activateActivity.putExtra("phone_number", AuthClient.getMainUserPhoneNumber());
		startActivity(activateActivity);
		finish();
	}

	// Check Form
	public boolean checkForm(String code)
	{
		// No network returns false before the code is looked at; only a malformed code shows
		// message_code_incorrect.
		boolean res = false;
		if (Device.isNetworkConnectionAvailableByMessage())
		{
			if (!checkCode(code))
			{
				MessageHelper.showMessage(R.string.message_code_incorrect);
			}
			else
			{
				res = true;
			}
		}
		return res;
	}

	public boolean checkCode(String code)
	{
		String codeEn = StringHelper.convertNumberFaToEn(code);
		// Passes only when the converted string is non-null and exactly four characters long:
		// "1234" passes, "123" and "12345" fail.
		return codeEn != null && codeEn.length() == 4;
	}

	// Auto Activate
	public static void activeByCode(String code)
	{
		// If no Activate is running, the value waits in the static field until an update loop
		// reads it.
		Activate.code = code;
	}

	private void startRegisterPage()
	{
		SimpleDB.putString("phone_number", "");
		startRegisterActivity();
	}

	private void checkRegisterTime()
	{
		// Once the current time is more than 300000 past the registration time, the code is
		// treated as expired: with a register time of 1000000, a current time of 1300001 triggers
		// the return to Register.
		if(TimeHelper.getTime() - AuthClient.getRegisterTime() > 300000)
		{
			startRegisterPage();
		}
	}
}
