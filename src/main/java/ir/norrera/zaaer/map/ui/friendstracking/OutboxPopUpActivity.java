package ir.norrera.zaaer.map.ui.friendstracking;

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
import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.norrera.zaaer.map.ui.map.MapFriendsTrackingActivity;

/**
 * This {@code Class} is implement default view for show a sent message when user select outbox message.
 *
 */
abstract class OutboxPopUpActivity extends Activity {

	private double lat = 0.0; // latitude
	private double lon = 0.0; // longitude
	private String contactName = ""; // contact name
	private String time = ""; // message send time
	protected TextView timeTextView; // TextView for show time message send
	protected TextView receiverTextView; // TextView for show receaved contact
											// name or number
	protected TextView locationTextView; // TextView for show location message
	private String contactNumber = ""; // contact phone number
	
										

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android rejects the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.outbox_send_popup_activity);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Missing coordinates default to 0.0, and the map button then opens at 0, 0.
		lat = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0.0);
		lon = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0.0);

		// For a sent message, the KEY_SENDER extra holds the number of the receiving contact,
		// which is shown in receiverTextView.
		try {
			contactNumber = this.getIntent()
					.getStringExtra(IntentKeys.KEY_SENDER);
			time = this.getIntent().getStringExtra(IntentKeys.KEY_TIME);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Normalising to empty keeps null away from the lookup and from setText.
		if (contactNumber == null)
			contactNumber = "";

		contactName = ContactsUtil.getInstance(this).getContactName(contactNumber);

		if (time == null)
			time = "";

		// customUI must run after initUI, because the subclass setters write to timeTextView and
		// overwrite the time text set there.
		initUI();
		
		customUI();
	}

	
	/**
	 * This method use for initiate activity's UI
	 */
	private void initUI() {

		// TextView for show the title of popup
		TextView title = (TextView) this
				.findViewById(R.id.outboxTitleTextView);

		// TextView for show the title of message receiver filed
		TextView receiverTitle = (TextView) this
				.findViewById(R.id.outboxReceiverTitleTextView);

		// TextView for show the title of message place
		TextView place = (TextView) this
				.findViewById(R.id.outboxPlaceTitleTextView);

		// TextView for show the map link
		TextView map = (TextView) this
				.findViewById(R.id.outboxMapTextView);

		// TextView for show time send message
		timeTextView = (TextView) this
				.findViewById(R.id.outboxDateTextView);

		// TextView for show contact name message for send
		receiverTextView = (TextView) this
				.findViewById(R.id.outboxReceiverNameTextView);

		// set the title font
		FontUtil.getInstance().setLargestFont(false, title);

		// set the font of receiver and place titles
		FontUtil.getInstance().setLargeFont(false, receiverTitle, place);

		// set the font of field contents
		FontUtil.getInstance()
				.setMediumFont(false, locationTextView, timeTextView, receiverTextView, map);

		// Digits are converted before display, the same way as in setTimeText.
		time = StringHelper.convertNumberEnToFa(time);
		timeTextView.setText(time);
		receiverTextView.setText(contactName);
		
	}

	/**
	 * This method use for handled click event of zoom and goto map activity
	 */
	public void mapOnClick(View v) {
		MapEventLogMgr.addGeneralLog("activity_friends_tracking_map", "from_button", 2);
		Intent i = new Intent(getApplicationContext(),
				MapFriendsTrackingActivity.class);
		i.putExtra(IntentKeys.KEY_LAT, lat);
		i.putExtra(IntentKeys.KEY_LON, lon);
		this.startActivity(i);
	}
	
	
	/**
	 * Set time of view ,if {@code time} isn't null
	 * 
	 * @param time
	 */
	public void setTimeText(String time) {
		// Null leaves the current text unchanged, while an empty string blanks it. This needs
		// timeTextView, so it can only be called after initUI.
		if (time != null) {
			time = StringHelper.convertNumberEnToFa(time);
			timeTextView.setText(time);
		}
	}

	/**
	 * This method hide location field .
	 */
	public void hideLocationFeild() {
		// GONE also frees the row's space, so the fields below move up.
		RelativeLayout locationLayout = (RelativeLayout) this.findViewById(R.id.outboxLocationLayout);
		locationLayout.setVisibility(View.GONE);
	}

	/**
	 * This method set title of view
	 * 
	 * @param text
	 *            {@code String} to set.
	 */
	public void setTitleText(String text) {
		((TextView) this.findViewById(R.id.outboxTitleTextView)).setText(text);
	}

	/**
	 * This method set imageId of view
	 * 
	 * @param resourceId
	 *            to set.
	 */
	public void setTitleImageId(int resourceId) {
		((ImageView) this.findViewById(R.id.outboxTitleImageView))
				.setImageResource(resourceId);
	}

	/**
	 * This method must be implemented by children of {@code OutboxPopUpActivity},
	 * and set fields differently in all subclass.
	 */
	abstract void customUI();

	@Override
	protected void onStart() {
		// Each start notification is paired with the stop notification in onStop.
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
		finish();
	}

	/**
	 * This method use for handled click event of cancel
	 * 
	 */
	public void closeOnClick(View v) {
		// Close reuses the back handling, so both simply finish the popup.
		onBackPressed();
	}

}
