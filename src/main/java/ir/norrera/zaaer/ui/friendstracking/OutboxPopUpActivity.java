/*
 * Base popup for a message already sent. onCreate reads the coordinates, the number stored under
 * KEY_SENDER and the time from the intent, and turns the number into a contact name. It then calls
 * initUI to fill the shared layout and customUI so each subclass can set the title, the icon and
 * which fields show. The setters are meant for customUI, once initUI has found the views.
 * mapOnClick passes the stored coordinates to MapFriendsTrackingActivity.
 */
package ir.norrera.zaaer.ui.friendstracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ContactsUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.ui.IntentKeys;
import ir.norrera.zaaer.ui.map.MapFriendsTrackingActivity;

/**
 * Class for showing information about send messages
 * 
 * 
 */
abstract class OutboxPopUpActivity extends Activity {

	// Latitude of position
	private double lat = 0;
	// Longitude of position
	private double lon = 0;

	/**
	 * Protected so subclasses can reach them; initUI assigns timeTextView and receiverTextView.
	 */
	protected TextView locationTextView;
	protected TextView timeTextView;
	protected TextView receiverTextView;

	private String contactName = "";
	private String time = "";
	private String contactNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set no title for activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set layout for activity
		setContentView(R.layout.outbox_send_popup_activity);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A missing extra gives 0, and that 0 is what mapOnClick passes on.
		lat = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0);
		lon = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0);
		// If either read throws, the exception is only logged, and a field not yet assigned keeps
		// its empty initial value.
		try {
			contactNumber = getIntent().getStringExtra(IntentKeys.KEY_SENDER);
			time = getIntent().getStringExtra(IntentKeys.KEY_TIME);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Turns null into "" so the equals call below cannot throw.
		if (contactNumber == null)
			contactNumber = "";
		// If the lookup gives null or a blank name, the number itself is shown as the receiver.
		if (!contactNumber.equals("")) {
			contactName = ContactsUtil.getInstance(this).getContactName(contactNumber);

			if (contactName == null) {
				contactName = contactNumber;
			} else if (contactName.trim().equals("")) {
				contactName = contactNumber;
			}
		}

		if (time == null)
			time = "";

		// The order matters: initUI assigns timeTextView, which setTimeText uses, so customUI must
		// run second. A subclass that calls setTimeText("") therefore clears the time that initUI
		// just wrote.
		initUI();
		customUI();
	}

	// Set font and text of control
	private void initUI() {

		TextView title = (TextView) findViewById(R.id.outboxTitleTextView);
		TextView receiverTitle = (TextView) findViewById(R.id.outboxReceiverTitleTextView);
		TextView place = (TextView) findViewById(R.id.outboxPlaceTitleTextView);
		TextView map = (TextView) findViewById(R.id.outboxMapTextView);
		timeTextView = (TextView) findViewById(R.id.outboxDateTextView);
		receiverTextView = (TextView) findViewById(R.id.outboxReceiverNameTextView);

		FontUtil.getInstance().setLargestFont(false, title);
		FontUtil.getInstance().setLargeFont(false, receiverTitle, place);
		FontUtil.getInstance().setMediumFont(false, locationTextView, timeTextView, receiverTextView, map);

		// The time passes through StringHelper.convertNumberEnToFa before display, and the
		// converted string also replaces the field.
		time = StringHelper.convertNumberEnToFa(time);
		timeTextView.setText(time);
		receiverTextView.setText(contactName);
	}

	/**
	 * Show position on the map(intent to activity for showing map)
	 * 
	 * @param v
	 */
	public void mapOnClick(View v) {
		Intent i = new Intent(getApplicationContext(), MapFriendsTrackingActivity.class);
		i.putExtra(IntentKeys.KEY_LAT, lat);
		i.putExtra(IntentKeys.KEY_LON, lon);
		startActivity(i);
	}

	/**
	 * Set text for time textView
	 * 
	 * @param text
	 */
	public void setTimeText(String text) {
		// null leaves the current text as it is; an empty string clears the time view. Any other
		// text is converted the same way as in initUI.
		if (text != null) {
			text = StringHelper.convertNumberEnToFa(text);
			timeTextView.setText(text);
		}
	}

	abstract void customUI();

	/**
	 * Hide location field
	 */
	public void hideLocationFeild() {
		// GONE also frees the field's layout space, so the remaining rows close up.
		RelativeLayout locationFeild = (RelativeLayout) findViewById(R.id.outboxLocationLayout);
		locationFeild.setVisibility(View.GONE);

	}

	/**
	 * Set Text of title
	 * 
	 * @param text
	 */
	public void setTitleText(String text) {
		// Looks up the title view on every call instead of keeping a field.
		TextView titleTextView = (TextView) findViewById(R.id.outboxTitleTextView);
		titleTextView.setText(text);
	}

	/**
	 * Set image id for the image view
	 * 
	 * @param id
	 */
	public void setTitleImageId(int id) {
		ImageView titleImageView = (ImageView) findViewById(R.id.outboxTitleImageView);
		titleImageView.setImageResource(id);
	}

	// Close activity
	@Override
	public void onBackPressed() {
		// Ends the popup without further handling.
		finish();
	}

	/**
	 * Close activity
	 * 
	 * @param v
	 */
	public void closeOnClick(View v) {
		// Both the close button and the back key end in the same finish call.
		onBackPressed();
	}

}
