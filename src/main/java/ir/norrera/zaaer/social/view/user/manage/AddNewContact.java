/*
 * Shows a form for adding a contact by phone number and, on submit, checks the number locally
 * before asking AuthClient.getUserProfile about it. The success callback marks the number as a
 * friend, returns RESULT_OK to the caller and closes the page. The failure callback makes the
 * submit button clickable again and picks an error message from the status code. initTextBoxes
 * must run before initSubmitButton, because it assigns main, the layout the submit button is
 * appended to.
 */
package ir.norrera.zaaer.social.view.user.manage;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.http.HTTPHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.user.UserParent;

public class AddNewContact extends UserParent {

	private EditText phoneInput;
	private LinearLayout main;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		initActionbar();
		initTextBoxes();
		initSubmitButton();
	}

	private void initActionbar() {
		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
		actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
		actionbar.setTitleText(R.string.add_contact);
		actionbar.addRightMenu(R.drawable.icon_back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void initTextBoxes() {
		main = (LinearLayout) findViewById(R.id.main);
		// The 11 passed here is the same length that checkPhoneNumber demands.
		phoneInput = createInputBox(main, R.string.phone_number, true, 11);
		message = createMessageBox(R.string.add_new_contact_message);
		main.addView(message);
		main.addView(GUI.createSpace(Helper.DTP(20)));
	}

	private void initSubmitButton() {
		final LinearLayout submit = GUI.createHLayout(-2, -2);
		createSubmitButton(submit, true);
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkForm(phoneInput.getText().toString())) {
					// Clicks are turned off while the request runs, so repeated taps cannot start
					// a second lookup; only the failure callback turns them back on, since success
					// finishes the page.
					submit.setClickable(false);
					createSubmitButton(submit, false);
					showLoadingDialog();
					AuthClient.getUserProfile(phoneInput.getText().toString(),
							new HTTPHelper.HTTPRunnable() {
								@Override
								public void run(int statusCode) {
									// The input is read again when the callback runs, rather than
									// reusing the value that checkForm accepted.
									User.saveUserIsFriend(phoneInput.getText()
											.toString());
									setResult(RESULT_OK);
									finish();
									hideLoadingDialog();
								}
							}, new HTTPHelper.HTTPRunnable() {
								@Override
								public void run(int statusCode) {
									submit.setClickable(true);
									createSubmitButton(submit, true);
									// A 404 status means no such user; every other failure status
									// gets the generic lookup error.
									if (statusCode == 404)
										MessageHelper.showMessage(R.string.user_not_found);
									else
										MessageHelper.showMessage(R.string.get_user_error);
									hideLoadingDialog();
								}
							});
				}
			}
		});
		main.addView(submit);
	}

	/**
	 * The checks run in order and the first failing one ends the form check; the network check
	 * shows no message of its own here, only the later checks do.
	 */
	private boolean checkForm(String inputPhoneNumber) {
		if (!Device.isNetworkConnectionAvailableByMessage())
			return false;
		if (!checkPhoneNumber(inputPhoneNumber)) {
			MessageHelper.showMessage(R.string.message_phone_number_incorrect);
			return false;
		}
		// This compares against the raw input, because checkPhoneNumber's digit conversion stays
		// inside that method and is not returned.
		if (AuthClient.getMainUser().equals(new User(inputPhoneNumber))) {
			MessageHelper.showMessage(R.string.user_and_you_equal);
			return false;
		}
		User user = User.getUserByPhoneNumber(inputPhoneNumber);
		if (user != null && user.isFriend()) {
			MessageHelper.showMessage(R.string.user_duplicate);
			return false;
		}
		return true;
	}

	/**
	 * Only the length and the first character are tested. For example, "09121234567" passes,
	 * "9121234567" fails on length (10) and "19121234567" fails on its first character.
	 */
	public static boolean checkPhoneNumber(String phoneNumber) {
		phoneNumber = StringHelper.convertNumberFaToEn(phoneNumber);
		if (phoneNumber == null)
			return false;
		if (phoneNumber.length() != 11)
			return false;
		if (phoneNumber.charAt(0) != '0')
			return false;
		return true;
	}
}
