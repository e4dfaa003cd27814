/*
 * Abstract base for popups that pick a receiver, optionally a place and a time, and then hand off
 * to a subclass to send. In network mode the receiver comes from the in-app friend list; in SMS
 * mode it comes from a phone contact or a typed number. Pickers run as child activities whose
 * results land in onActivityResult, which fills lat, lon, phoneNumber, contactName and the date
 * fields. onCreate builds the views in initUI before calling the subclass customUI. sendOnClick
 * runs the subclass validate and then dispatches to sendViaSms or sendViaNetwork according to
 * viaSms.
 */
package ir.norrera.zaaer.ui.friendstracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ContactsUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.social.helper.simple.helper.DateHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.view.social.dialog.DatePicker;
import ir.norrera.zaaer.social.view.social.map.MapPickLocationActivity;
import ir.norrera.zaaer.social.view.user.manage.SelectContact;
import ir.norrera.zaaer.ui.IntentKeys;

public abstract class FriendsTrackingSendPopUpActivity extends Activity {

	/**
	 * Zero on either coordinate means no location has been chosen, and showLatLon skips display in
	 * that case.
	 */
	protected double lat = 0;
	protected double lon = 0;
	protected boolean viaSms = false;
	/**
	 * Request codes for the friend picker and the date picker; the contact picker's result is
	 * matched by its own code in onActivityResult.
	 */
	public final int REQUEST_PICK_FRIEND = 9632;
	protected final int REQUEST_TIME = 5430;

	protected TextView networkReceiverNameTextView;
	protected EditText smsReceiverNameEditText;
	protected TextView locationTextView;
	protected TextView timeTextView;
	protected TextView senderTextView;
	protected Button sendButton;

	protected ImageView networkAddImageView;
	protected ImageView smsAddImageView;
	protected ImageView networkSelectImageView;
	protected ImageView smsSelectImageView;

	protected int year;
	protected int month;
	protected int day;
	protected int hour;
	protected int minute;

	
	/**
	 * The number the message goes to, filled by a picker result or copied from the typed SMS
	 * field; empty means there is no receiver yet.
	 */
	protected String phoneNumber = "";
	protected String contactName = "";

	/**
	 * When false, the receiver pickers and the SMS field stay disabled even while the mode
	 * toggles.
	 */
	private boolean isEditReceiverEnable = true;
	/**
	 * fromList is set by a phone contact pick and cleared by typing. writtenNumber marks the SMS
	 * field as typed into, and together they decide whether the field text or the picked number is
	 * sent.
	 */
	private boolean fromList= false;
	private boolean writtenNumber = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meeting_send_popup_activity);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// initUI must run first because subclass customUI uses the views it assigns.
		initUI();
		customUI();
	}

	private void initUI() {
		TextView titleTextView = (TextView) findViewById(R.id.meetingTitleTextView);
		TextView receiverTitleTextView = (TextView) findViewById(R.id.meetingReceiverTitleTextView);
		networkReceiverNameTextView = (TextView) findViewById(R.id.meetingReceiverNameNetworkTextView);
		smsReceiverNameEditText = (EditText) findViewById(R.id.meetingReceiverNameSmsEditText);
		TextView locationTitleTextView = (TextView) findViewById(R.id.meetingPlaceTitleTextView);
		locationTextView = (TextView) findViewById(R.id.meetingPlaceNameTextView);
		TextView timeTitleTextView = (TextView) findViewById(R.id.meetingDateTitleTextView);
		timeTextView = (TextView) findViewById(R.id.meetingDateTextView);
		senderTextView = (TextView) findViewById(R.id.meetingSenderTextView);
		TextView smsTitleTextView = (TextView) findViewById(R.id.meetingSmsTitleTextView);
		TextView networkTitleTextView = (TextView) findViewById(R.id.meetingNetworkTitleTextView);
		sendButton = (Button) findViewById(R.id.meetingSendButton);

		FontUtil.getInstance().setLargestFont(false, titleTextView);
		FontUtil.getInstance().setLargeFont(false, receiverTitleTextView,locationTitleTextView, timeTitleTextView);
		FontUtil.getInstance().setMediumFont(false, networkReceiverNameTextView, locationTextView, timeTextView, smsReceiverNameEditText, sendButton, smsTitleTextView, networkTitleTextView, senderTextView);

		networkAddImageView = (ImageView) findViewById(R.id.meetingNetworkAddImageView);
		smsAddImageView = (ImageView) findViewById(R.id.meetingSmsAddImageView);
		networkSelectImageView = (ImageView) findViewById(R.id.meetingNetworkSelectImageView);
		smsSelectImageView = (ImageView) findViewById(R.id.meetingSmsSelectImageView);

		// Starts in network mode; the view argument is not read, so null is passed.
		networkSelectOnClick(null);
		
		// Typing clears fromList and marks the number as typed, so a later send reads the field
		// instead of the picked number; only a contact pick clears writtenNumber.
		smsReceiverNameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				fromList = false;
				writtenNumber = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// These only ever set writtenNumber to true. An emptied or blank field therefore
				// also counts as typed, and it is read instead of an earlier pick.
				if(s.length() == 0 || s.toString().trim().equals("") )
					writtenNumber = true;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() == 0 || s.toString().trim().equals("") )
					writtenNumber = true;
			}
		});

	}

	/**
	 * Switches to network mode by swapping the radio images and text colors. When editing is
	 * allowed, only the friend picker is enabled, and the SMS field and its add button are
	 * disabled.
	 */
	public void networkSelectOnClick(View v) {
		viaSms = false;
		smsSelectImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_empty));
		networkSelectImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_full));
		smsReceiverNameEditText.setTextColor(getResources().getColor(R.color.gray_notif));
		networkReceiverNameTextView.setTextColor(getResources().getColor(R.color.black));

		if (isEditReceiverEnable) {
			smsAddImageView.setEnabled(false);
			smsReceiverNameEditText.setEnabled(false);
			networkAddImageView.setEnabled(true);

			smsAddImageView.setImageResource(R.drawable.add_deactive);
			networkAddImageView.setImageResource(R.drawable.new_add_float);
		}

	}

	/**
	 * Mirror of networkSelectOnClick for SMS mode: when editing is allowed, it enables the SMS
	 * field and the contact picker and disables the friend picker.
	 */
	public void smsSelectOnClick(View v) {
		viaSms = true;
		smsSelectImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_full));
		networkSelectImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_empty));
		smsReceiverNameEditText.setTextColor(getResources().getColor(R.color.black));
		networkReceiverNameTextView.setTextColor(getResources().getColor(R.color.gray_notif));

		if (isEditReceiverEnable) {
			smsAddImageView.setEnabled(true);
			smsReceiverNameEditText.setEnabled(true);
			networkAddImageView.setEnabled(false);

			smsAddImageView.setImageResource(R.drawable.new_add_float);
			networkAddImageView.setImageResource(R.drawable.add_deactive);
		}
	}

	/**
	 * Each add button acts only in its own mode and only while editing is allowed; its result
	 * comes back through onActivityResult.
	 */
	public void networkAddOnClick(View v) {
		if (!viaSms && isEditReceiverEnable) {
			Intent intent = new Intent(this, SelectContact.class);
			startActivityForResult(intent, REQUEST_PICK_FRIEND);
		}
	}

	public void smsAddOnClick(View v) {
		if (viaSms && isEditReceiverEnable) {
			ContactsUtil.getInstance(this).pickContact();
		}
	}

	/**
	 * In SMS mode a typed number replaces phoneNumber unless the last change was a contact pick. A
	 * failed validate shows the fill_all toast and sends nothing.
	 */
	public void sendOnClick(View v) {
		if (validate()){
			if (viaSms){
				if(fromList == false && writtenNumber )
					phoneNumber = smsReceiverNameEditText.getText().toString();
				sendViaSms();
			}
			else
				sendViaNetwork();
		}
		else
			Toast.makeText(this,getResources().getString(R.string.fill_all),Toast.LENGTH_LONG).show();
	}

	/**
	 * These abstract methods are package-private, so subclasses must live in this package;
	 * validate decides whether sendOnClick may send.
	 */
	abstract boolean validate();

	public void timeOnClick(View v) {
		Intent intent = new Intent(this, DatePicker.class);
		startActivityForResult(intent, REQUEST_TIME);
	}

	public void chooseLocationOnClick(View v) {
		Intent intent = new Intent(this, MapPickLocationActivity.class);
		startActivityForResult(intent, IntentKeys.REQUEST_LOCATION);
	}

	/**
	 * Layout helpers for customUI that hide rows or set the title image and text of the shared
	 * layout.
	 */
	public void hideTimeFeild() {
		LinearLayout timeLayout = (LinearLayout) findViewById(R.id.meetingTimeLayout);
		timeLayout.setVisibility(View.GONE);
	}

	public void hideLocationFeild() {
		LinearLayout locationLayout = (LinearLayout) findViewById(R.id.meetingLocationLayout);
		locationLayout.setVisibility(View.GONE);
	}

	public void setTitleImageId(int id) {
		ImageView titleImageView = (ImageView) findViewById(R.id.meetingTitleImageView);
		titleImageView.setImageResource(id);
	}

	public void hideSeperatorBottom() {
		findViewById(R.id.meetingSeperatorLineBottom).setVisibility(View.GONE);
	}

	abstract void sendViaSms();

	abstract void sendViaNetwork();

	abstract void customUI();

	/**
	 * Enabling reapplies the current mode through its select handler, so the right controls
	 * return. Disabling turns off both pickers and the SMS field but leaves the mode toggles
	 * working.
	 */
	public void setEditReceiverEnable(boolean enable) {
		this.isEditReceiverEnable = enable;
		if (enable) {

			if (!viaSms) {
				networkSelectOnClick(null);
			} else {
				smsSelectOnClick(null);
			}
		} else {
			smsAddImageView.setEnabled(false);
			smsReceiverNameEditText.setEnabled(false);
			networkAddImageView.setEnabled(false);

		}
	}

	public void setTitleText(String title) {
		TextView titleTextView = (TextView) findViewById(R.id.meetingTitleTextView);
		titleTextView.setText(title);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Missing extras default to 0, which showLatLon treats as no location, so the previous
		// text stays.
		if (requestCode == IntentKeys.REQUEST_LOCATION) {
			if (resultCode == Activity.RESULT_OK) {
				lat = data.getDoubleExtra(IntentKeys.KEY_LAT, 0);
				lon = data.getDoubleExtra(IntentKeys.KEY_LON, 0);
				showLatLon();
			}

		} else if (requestCode == 1122) {
			// Result of the contact picker started by ContactsUtil
			if (resultCode == Activity.RESULT_OK) {
				
				String contactNumber = ContactsUtil.getInstance(this).getContactNumber(requestCode, -1, data);
				String name = null;
				// The name falls back to the number when the contacts lookup returns null or blank
				// text.
				if (contactNumber != null) {
					name = ContactsUtil.getInstance(this).getContactName(contactNumber);
					if(name == null)
						name = contactNumber;
					else if(name.trim().equals(""))
						name = contactNumber;
					contactName = name;
					// setText fires the text watcher, which clears fromList and sets
					// writtenNumber. The flags below are set afterwards, so a later send uses the
					// picked number rather than the name shown in the field.
					smsReceiverNameEditText.setText(contactName);
					this.phoneNumber = contactNumber;
					fromList = true;
					writtenNumber = false;
				}
			}
		} else if (requestCode == REQUEST_PICK_FRIEND) {
			if (resultCode == Activity.RESULT_OK) {
				// The friend picker returns the number under "phone_number". Only the network
				// label and phoneNumber change; the SMS flags are left as they were.
				String number = data.getStringExtra("phone_number");
				String name = ContactsUtil.getInstance(this).getContactName(number);
				
				if(name == null)
					name = number;
				else if(name.trim().equals(""))
					name = number;
				contactName = name;
				networkReceiverNameTextView.setText(contactName);
				this.phoneNumber = number;
			}
		}else if (requestCode == REQUEST_TIME) {
			if (resultCode == Activity.RESULT_OK) {
				year = data.getIntExtra("year", 0);
				month = data.getIntExtra("month", 0);
				day = data.getIntExtra("day", 0);
				hour = data.getIntExtra("hour", 0);
				minute = data.getIntExtra("minute", 0);
				String locationStrig = "";
				// The month is treated as 1-based, so month 3 selects index 2 of hejri_months. The
				// text is day, month name, year, two spaces, a dash, then hour:minute via
				// get2DigitModel, and the whole string passes through convertNumberEnToFa.
				locationStrig =   day + " " + Helper.getStringArray(R.array.hejri_months).get(month - 1) + " " + year+ "  - "
						+ DateHelper.get2DigitModel(hour) + ":" + DateHelper.get2DigitModel(minute);
				locationStrig = StringHelper.convertNumberEnToFa(locationStrig);
				
				timeTextView.setText(locationStrig);
			}
		}
	}

	protected void showLatLon() {
		if (lat != 0 && lon != 0) {
			// Each coordinate is floored to two decimals, not rounded. 35.6892 gives 35.68, and
			// -51.389 gives -51.39 because floor moves toward negative infinity.
			String locationStrig = (Math.floor(lat * 100) / 100) + ", " + (Math.floor(lon * 100) / 100);
			locationStrig = StringHelper.convertNumberEnToFa(locationStrig);
			locationTextView.setText(locationStrig);
		}
	}
	
	@Override
	public void onBackPressed(){
		this.finish();
	}
	
	/**
	 * These accessors let subclasses read and reset the private receiver flags, as the subclass
	 * validate does.
	 */
	public boolean isWrittenNumber(){
		return writtenNumber;
	}
	
	public boolean isFromList(){
		return fromList;
	}
	
	public void setWrittenNumber(boolean w){
		writtenNumber = w;
	}
	
	public void setFromList(boolean f){
		fromList = f;
	}
}
