/*
 * A base popup for sending a message about a place and time to one receiver, either over the
 * network to a picked friend or by SMS to a contact or a typed number. onCreate builds the shared
 * views in initUI, then lets the subclass adjust them in customUI. The mode buttons, the pickers
 * and onActivityResult update shared state: viaSms, phoneNumber, networkPhoneNumber, fromList,
 * writtenNumber, lat/lon and the date fields. sendOnClick reads that state, calls the subclass's
 * validate, and then calls sendViaSms or sendViaNetwork.
 */
package ir.norrera.zaaer.map.ui.friendstracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.solvotro.authentication.view.user.manage.SelectContact;
import ir.solvotro.social.view.social.dialog.DatePicker;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ContactsUtil;
import ir.norrera.zaaer.commons.model.eventlog.ZaaerCommonsEventLogMgr;
import ir.norrera.zaaer.commons.ui.map.MapPickLocationActivity;
import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;

import net.belnetro.helper.simple.helper.DateHelper;

abstract public class FriendsTrackingSendPopUpActivity extends Activity {

	/**
	 * Subclass hooks. customUI runs once after initUI. validate decides whether the send goes
	 * ahead, and only one of the two send methods is called per click.
	 */
	abstract void customUI();
	abstract void sendViaSms();
	abstract void sendViaNetwork();
	abstract boolean validate();
	
	/**
	 * 0 means no location has been picked yet; showLatLon leaves the text unchanged while either
	 * value is 0.
	 */
	protected double lat = 0, lon = 0;
	/**
	 * True in SMS mode, false in network mode. It decides which add button works and which send
	 * method runs.
	 */
	protected boolean viaSms = false;
	/**
	 * When false, the mode methods change only colours and radio images and leave the receiver
	 * controls as they are.
	 */
	private boolean isEditReceiverEnable = true;
	
	protected TextView locationTextView, timeTextView;
	protected TextView senderTextView;
	protected TextView networkReceiverNameTextView;
	protected EditText smsReceiverNameEditText;
	protected ImageView networkAddImageView, smsAddImageView, networkSelectImageView, smsSelectImageView;
	
	protected Button sendButton;

	/**
	 * Request code for SelectContact; the result is handled in onActivityResult and sets the
	 * network receiver.
	 */
	public final int
	REQUEST_PICK_FRIEND = 9632;
	protected final int REQUEST_TIME = 5430;
	/**
	 * Filled from the DatePicker result extras, each defaulting to 0 if missing.
	 */
	protected int year, month, day, hour, minute;
	/**
	 * phoneNumber is the number the subclasses send to. Both pickers overwrite it, so the last
	 * pick wins until sendOnClick resolves it per mode.
	 */
	protected String phoneNumber = "", contactName = "";
	/**
	 * Number of the friend last picked for the network receiver, or null if none was picked.
	 */
	private String networkPhoneNumber = null;
	/**
	 * True only right after an SMS contact pick; the text watcher clears it on any later edit.
	 */
	private boolean fromList = false;
	/**
	 * @return the writtenNumber
	 */
	public boolean isWrittenNumber() {
		return writtenNumber;
	}

	/**
	 * @return the fromList
	 */
	public boolean isFromList() {
		return fromList;
	}

	/**
	 * @param writtenNumber the writtenNumber to set
	 */
	public void setWrittenNumber(boolean writtenNumber) {
		this.writtenNumber = writtenNumber;
	}

	/**
	 * @param fromList the fromList to set
	 */
	public void setFromList(boolean fromList) {
		this.fromList = fromList;
	}

	/**
	 * True once the SMS field text has been changed by hand; a contact pick resets it to false.
	 */
	private boolean writtenNumber = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meeting_send_popup_activity);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// customUI runs second, so subclasses can use the fields assigned in initUI and change the
		// title and fields it set up.
		initUI();
		customUI();
	}
	
	private void initUI(){
		TextView title = (TextView) this.findViewById(R.id.meetingTitleTextView);
		TextView receiverTitle = (TextView) this.findViewById(R.id.meetingReceiverTitleTextView);
		networkReceiverNameTextView = (TextView) this.findViewById(R.id.meetingReceiverNameNetworkTextView);
		smsReceiverNameEditText = (EditText) this.findViewById(R.id.meetingReceiverNameSmsEditText);
		TextView placeTitle = (TextView) this.findViewById(R.id.meetingPlaceTitleTextView);
		locationTextView = (TextView) this.findViewById(R.id.meetingPlaceNameTextView);
		TextView dateTitle = (TextView) this.findViewById(R.id.meetingDateTitleTextView);
		timeTextView = (TextView) this.findViewById(R.id.meetingDateTextView);
		senderTextView = (TextView) this.findViewById(R.id.meetingSenderTextView);
		TextView smsTitle = (TextView) this.findViewById(R.id.meetingSmsTitleTextView);
		TextView networkTitle = (TextView) this.findViewById(R.id.meetingNetworkTitleTextView);
		sendButton = (Button) this.findViewById(R.id.meetingSendButton);
		
		FontUtil.getInstance().setLargeFont(false,title);
		FontUtil.getInstance().setMediumFont(false,receiverTitle,placeTitle,dateTitle);
		FontUtil.getInstance().setSmallFont(false,networkReceiverNameTextView,locationTextView,timeTextView, smsReceiverNameEditText, sendButton,senderTextView);
		FontUtil.getInstance().setSmallFont(false,smsTitle,networkTitle);
		
		networkAddImageView = (ImageView) this.findViewById(R.id.meetingNetworkAddImageView);
		smsAddImageView = (ImageView) this.findViewById(R.id.meetingSmsAddImageView);
		networkSelectImageView = (ImageView) this.findViewById(R.id.meetingNetworkSelectImageView);
		smsSelectImageView = (ImageView) this.findViewById(R.id.meetingSmsSelectImageView);
		
		// The popup opens in network mode. This call needs the four image views found just above,
		// so it must stay after them.
		networkSelectOnClick(null);

		// Any change of the text marks the number as typed and clears fromList; a contact pick
		// sets both back after its own change.
		smsReceiverNameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				fromList = false;
				writtenNumber = true;
				setWrittenNumber(true);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
				// Also called on the contact pick's setText, but the pick resets both flags
				// afterwards.
				if(s.length()==0|| s.toString().trim().equals("")){
					writtenNumber = true;
					setWrittenNumber(true);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==0|| s.toString().trim().equals("")){
					writtenNumber = true;
					setWrittenNumber(true);
				}

			}
		});

    smsReceiverNameEditText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			// Clicking the SMS field while in network mode switches to SMS mode.
			if (!viaSms){
				smsSelectOnClick(null);
			}
        }
    });

	}
	
	/**
	 * Selects network mode: it swaps the radio images and greys the SMS field. When receiver
	 * editing is allowed, it also enables only the network add button.
	 */
	public void networkSelectOnClick(View view){
		viaSms = false;
		smsSelectImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_empty));
		networkSelectImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_full));
		smsReceiverNameEditText.setTextColor(getResources().getColor(R.color.gray_notif));
		networkReceiverNameTextView.setTextColor(getResources().getColor(R.color.black));
		
		if(isEditReceiverEnable){
			smsAddImageView.setEnabled(false);
			smsReceiverNameEditText.setEnabled(false);
			networkAddImageView.setEnabled(true);
			smsAddImageView.setImageResource(R.drawable.add_deactive);
			networkAddImageView.setImageResource(R.drawable.new_add_float);
		}
	}
	
	/**
	 * Mirror of networkSelectOnClick for SMS mode: it enables the SMS field and its add button and
	 * disables the network one.
	 */
	public void smsSelectOnClick(View view){
		viaSms = true;
		smsSelectImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_full));
		networkSelectImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_empty));
		smsReceiverNameEditText.setTextColor(getResources().getColor(R.color.black));
		networkReceiverNameTextView.setTextColor(getResources().getColor(R.color.gray_notif));
		
		if(isEditReceiverEnable){
			smsAddImageView.setEnabled(true);
			smsReceiverNameEditText.setEnabled(true);
			networkAddImageView.setEnabled(false);
			smsAddImageView.setImageResource(R.drawable.new_add_float);
			networkAddImageView.setImageResource(R.drawable.add_deactive);
		}
	}
	
	public void networkAddOnClick(View view){
		// Ignored in SMS mode or while receiver editing is locked.
		if(!viaSms && isEditReceiverEnable)
			startActivityForResult(new Intent(this, SelectContact.class), REQUEST_PICK_FRIEND);
	}
	
	public void smsAddOnClick(View view){
		if(viaSms && isEditReceiverEnable){
            MapEventLogMgr.addGeneralLog("button_sms", "from_button", 2);
            // The picked contact comes back in onActivityResult under request code 1122.
            ContactsUtil.getInstance(FriendsTrackingSendPopUpActivity.this).pickContact();
        }
	}
	
	public void sendOnClick(View view){
		Log.i("", "");
		
		// The network receiver uses the friend picked for it, not a later SMS contact.
		if(!viaSms && networkPhoneNumber != null)
			phoneNumber = networkPhoneNumber;
		// validate runs before the typed number is copied below. In SMS mode the subclass must
		// check the number itself.
		if(validate())
			if(viaSms) {
				// a number typed by hand (not picked from contacts) is taken from the edit text
				if (!fromList && writtenNumber) {
					phoneNumber = smsReceiverNameEditText.getText().toString();
				}
				// If validate fails, no send method runs and the fill_all toast is shown instead.
				sendViaSms();
			}
			else
				sendViaNetwork();
		else
			Toast.makeText(this, getResources().getString(R.string.fill_all), Toast.LENGTH_LONG).show();
	}
	
	public void timeOnClick(View view){
		startActivityForResult(new Intent(this, DatePicker.class), REQUEST_TIME);
	}
	
	public void chooseLocationOnClick(View view){
		ZaaerCommonsEventLogMgr.addGeneralLog("activity_map_pick_location", "access_from_button", 2);
		startActivityForResult(new Intent(this,MapPickLocationActivity.class), IntentKeys.REQUEST_LOCATION);
	}
	
	public void hideTimeFeild(){
		LinearLayout timeLayout = (LinearLayout) this.findViewById(R.id.meetingTimeLayout);
		timeLayout.setVisibility(LinearLayout.GONE);
	}
	
public void hideLocationFeild(){
	LinearLayout locationLayout = (LinearLayout) this.findViewById(R.id.meetingLocationLayout);
	locationLayout.setVisibility(LinearLayout.GONE);
	}
	
	public void setTitleImageId(int id){
		ImageView titleImage = (ImageView) this.findViewById(R.id.meetingTitleImageView);
		titleImage.setImageResource(id);
	}
	
	public void hideSeperatorBottom(){
		View seperatorbottom = this.findViewById(R.id.meetingSeperatorLineBottom);
		seperatorbottom.setVisibility(View.GONE);
	}
	
	/**
	 * Enabling applies the current mode again, which re-enables only that mode's controls.
	 * Disabling turns off all three receiver controls but keeps the mode and the radio images.
	 */
	public void setEditReceiverEnable(boolean isEnable){
		isEditReceiverEnable = isEnable;
		if(isEnable)
			if(!viaSms)
				networkSelectOnClick(null);
			else
				smsSelectOnClick(null);
		else{
			smsAddImageView.setEnabled(false);
			smsReceiverNameEditText.setEnabled(false);
			networkAddImageView.setEnabled(false);
		}
	}
	
	public void setTitleText(String title){
		TextView titleTV = (TextView) this.findViewById(R.id.meetingTitleTextView);
		titleTV.setText(title);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String number = "";
		
		if(requestCode == IntentKeys.REQUEST_LOCATION){
			if(resultCode == Activity.RESULT_OK){
				// Missing extras give 0, which showLatLon treats as no location.
				this.lat = data.getDoubleExtra(IntentKeys.KEY_LAT, 0);
				this.lon = data.getDoubleExtra(IntentKeys.KEY_LON, 0);
				showLatLon();
			}
		}
		else if(requestCode == 1122){
			if(resultCode == Activity.RESULT_OK){
				number = ContactsUtil.getInstance(FriendsTrackingSendPopUpActivity.this).getPhoneNumberFromResult(requestCode, resultCode, data);
				// A null number leaves the field, the flags and phoneNumber unchanged.
				if(number != null){
					contactName = ContactsUtil.getInstance(this).getContactName(number);
					// This setText fires the text watcher, which marks the number as typed; the
					// two flag assignments below must come after it.
					smsReceiverNameEditText.setText(contactName);
					this.phoneNumber = number;
					// set fromlist to true and writtenNumber to false
					fromList = true;
					writtenNumber = false;
				}
			}
		}
		else if(requestCode == REQUEST_PICK_FRIEND){
			if(resultCode == Activity.RESULT_OK){
				// The friend's number is kept in networkPhoneNumber as well, so a later SMS pick
				// that overwrites phoneNumber does not lose it.
				number = data.getStringExtra("phone_number");
				contactName = ContactsUtil.getInstance(this).getContactName(number);
				networkReceiverNameTextView.setText(contactName);
				this.phoneNumber = number;
				networkPhoneNumber = number;
			}
		}
		else if(requestCode == REQUEST_TIME){
			if(resultCode == Activity.RESULT_OK){
				year = data.getIntExtra("year", 0);
				month = data.getIntExtra("month", 0);
				day = data.getIntExtra("day", 0);
				hour = data.getIntExtra("hour", 0);
				minute = data.getIntExtra("minute", 0);
				Log.e("Time Check","year:"+year+" month:"+month+" day:"+day+" hour:"+hour+" minute:"+minute);
				// The picked values are formatted by DateHelper.toIsoDateTime and passed through
				// StringHelper.convertNumberEnToFa before display. The date fields themselves are
				// not changed.
				String dateTime = DateHelper.toIsoDateTime(year, month, day, hour, minute);
				Log.e("Time Check",dateTime);
				String timeFA = StringHelper.convertNumberEnToFa(dateTime);
				timeTextView.setText(timeFA);
			}
		}
	}
	
	/**
	 * Floors each coordinate to two decimals before display. For example, 35.6892 gives
	 * floor(3568.92)/100 = 35.68, and -1.234 gives floor(-123.4)/100 = -1.24.
	 */
	protected void showLatLon(){
		if(this.lat != 0 && this.lon != 0){
			String locationStr = Math.floor(lat * 100) / 100 + ", " + Math.floor(lon * 100) / 100 ;
			locationStr = StringHelper.convertNumberEnToFa(locationStr);
			locationTextView.setText(locationStr);
		}
	}

	@Override
	protected void onStart() {
		SimplePage.incrementStartCount();
		super.onStart();
	}

	@Override
	protected void onStop() {
		SimplePage.decrementStartCount();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back only finishes the popup and does not call super.
		this.finish();
	}
}
