/*
 * Lists either the received or the sent friend messages, depending on the channel-entry extra in
 * the launching intent, and opens a detail screen for the message the user taps. onCreate reads
 * that extra and picks the header text. initCustomUi starts a background task that fills the
 * shared messages field and then, on the main thread, binds it to the list through
 * InboxOutboxBaseAdapter. onItemClick reads that same list by position and picks the target screen
 * by which localized phrase the content contains, testing the phrases in a fixed order.
 */
package ir.norrera.zaaer.ui.friendstracking.inboxoutbox;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.norrera.commons.model.message.Message;
import ir.norrera.commons.model.message.MessageMgr;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.friendstracking.MessageReceivingManager;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.social.helper.simple.helper.DateHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.ui.IntentKeys;
import ir.norrera.zaaer.ui.friendstracking.IAmHereReceiveActivity;
import ir.norrera.zaaer.ui.friendstracking.MeetingReceiveActivity;
import ir.norrera.zaaer.ui.friendstracking.OutboxIAmHereActivity;
import ir.norrera.zaaer.ui.friendstracking.OutboxWhereAreYouActivity;
import ir.norrera.zaaer.ui.friendstracking.WhereAreYouAnswerActivity;

import java.util.List;

public class InboxOutboxAtivity extends BaseActivity implements AdapterView.OnItemClickListener {
	String TAG = "InboxOutBoxActivity";
	/**
	 * Any value other than the inbox key is treated as outbox when loading and for the header,
	 * while onItemClick tests for the outbox key explicitly.
	 */
	String channelEntry = "";
	String header = "";

	ListView listView;
	private List<Message> messages;
	int REQUEST_FOR_MESSAGE = 741;
	private InboxOutboxBaseAdapter adapter;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.inbox_outbox_acivity);

		// The extra must be present, because a null value would throw at the equals call below.
		channelEntry = getIntent().getStringExtra(IntentKeys.KEY_CHANNEL_ENTRY);

		// The header is set before initUI so that the text is ready when initHeaderFragment builds
		// the header fragment.
		if (channelEntry.equals(IntentKeys.KEY_INBOX)) {
			header = getResources().getString(R.string.inbox_header);
		} else {
			header = getResources().getString(R.string.outbox_header);
		}

		initUI();
	}

	@Override
	protected void initCustomUi() {
		// Each call starts a new AsyncTask, so the message query runs off the main thread.
		new createListAsync().execute();
	}

	/**
	 * doInBackground writes the activity's messages field, and onPostExecute reads it afterwards
	 * on the main thread.
	 */
	private class createListAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in a field so that onPostExecute can dismiss the dialog once the list is bound.
			progressDialog = new ProgressDialog(InboxOutboxAtivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("loading");
			// A transparent window background leaves only the spinner and text visible.
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (channelEntry.equals(IntentKeys.KEY_INBOX)) {
				messages = MessageMgr.getInstance().getReceivedMessages();
			} else {
				messages = MessageMgr.getInstance().getSentMessages();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void p) {
			// The list view and its click listener are attached only after loading, so a tap can
			// arrive only once messages has been set.
			listView = (ListView) findViewById(R.id.inboxOutboxListView);
			listView.setOnItemClickListener(InboxOutboxAtivity.this);

			Log.i(TAG, "messeges null: " + (messages == null));

			adapter = new InboxOutboxBaseAdapter(InboxOutboxAtivity.this, messages);
			try {
				listView.setAdapter(adapter);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Runs even if setAdapter threw, since that exception is caught above, so the spinner
			// never stays up.
			progressDialog.dismiss();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The position indexes messages directly, which matches the rows because the adapter was
		// built from this same list.
		String messageText = messages.get(position).getContent();
		String sender = messages.get(position).getSender();

		if (messageText.contains(getString(R.string.where_are_you))) {
			Intent intent = new Intent(this, WhereAreYouAnswerActivity.class);
			// For sent messages, the outbox screen replaces the default receiver screen.
			if (channelEntry.equals(IntentKeys.KEY_OUTBOX)) {
				intent = new Intent(this, OutboxWhereAreYouActivity.class);
			}
			intent.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_WHERE_ARE_YOU);
			intent.putExtra(IntentKeys.KEY_SENDER, sender);
			intent.putExtra(IntentKeys.KEY_MESSAE_TEXT, messageText);
			startActivityForResult(intent, REQUEST_FOR_MESSAGE);
		} else if (messageText.contains(getString(R.string.Im_here))) {
			// The coordinates are parsed out of the message text itself.
			double lat = MessageReceivingManager.getLatitude(messageText);
			double lon = MessageReceivingManager.getLongitude(messageText);

			Intent intent = new Intent(this, IAmHereReceiveActivity.class);
			if (channelEntry.equals(IntentKeys.KEY_OUTBOX)) {
				intent = new Intent(this, OutboxIAmHereActivity.class);
			}
			intent.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_IM_HERE);
			intent.putExtra(IntentKeys.KEY_SENDER, sender);
			intent.putExtra(IntentKeys.KEY_LAT, lat);
			intent.putExtra(IntentKeys.KEY_LON, lon);
			intent.putExtra(IntentKeys.KEY_MESSAE_TEXT, messageText);
			startActivityForResult(intent, REQUEST_FOR_MESSAGE);
		} else if (messageText.contains(getString(R.string.come_here))) {
			double latitude = MessageReceivingManager.getLatitude(messageText);
			double longitude = MessageReceivingManager.getLongitude(messageText);
			// From the use below, time[0] is the year, time[1] a 1-based month, time[2] the day,
			// time[3] the hour and time[4] the minute. A month outside 1..12 would index past the
			// hejri_months array.
			int[] time = MessageReceivingManager.getTime(messageText);

			// Meeting messages always open MeetingReceiveActivity, whatever the channel, with a
			// plain startActivity and FLAG_ACTIVITY_NEW_TASK.
			Intent intent = new Intent(this, MeetingReceiveActivity.class);

			// For time {1402, 3, 15, h, m} this builds "15 " plus the month name at index 2, then
			// "1402  - ", then the hour and minute through get2DigitModel.
			String timeStr = "" + time[2] + " " + Helper.getStringArray(R.array.hejri_months).get(time[1] - 1) + " "
					+ time[0] + " " + " - " + DateHelper.get2DigitModel(time[3]) + ":" + DateHelper.get2DigitModel(time[4]);
			timeStr = StringHelper.convertNumberEnToFa(timeStr);

			intent.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_COME_HERE);
			intent.putExtra(IntentKeys.KEY_SENDER, sender);
			intent.putExtra(IntentKeys.KEY_LAT, latitude);
			intent.putExtra(IntentKeys.KEY_LON, longitude);
			intent.putExtra(IntentKeys.KEY_TIME, timeStr);
			intent.putExtra(IntentKeys.KEY_MESSAE_TEXT, messageText);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(intent);

		}

	}

	/**
	 * Both listeners are empty and are only handed to the header fragment, so taps on those header
	 * items do nothing.
	 */
	private View.OnClickListener menuOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

		}
	};
	private View.OnClickListener downloadOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

		}
	};

	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		// The title is the inbox or outbox header chosen in onCreate.
		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon, getResources().getColor(R.color.dark_blue),
				getResources().getColor(R.color.black), header, View.GONE, View.VISIBLE, View.GONE, View.INVISIBLE,
				menuOnClick, downloadOnClick);
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}

}
