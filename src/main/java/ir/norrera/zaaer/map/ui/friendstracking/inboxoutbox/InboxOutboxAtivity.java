/*
 * Shows either the received or the sent friend-tracking messages, chosen by the channel-entry
 * extra of the launching intent. onCreate sets up the toolbar and title, then starts a background
 * task that loads the messages. The adapter and the item-click listener are attached to the list
 * view only when that task finishes. Tapping a row marks its message seen in the database and
 * opens a detail screen picked by which known phrase the content contains. messageList is shared
 * by the loader, the adapter and the click handler, and onResume redraws the rows so seen markers
 * change after a detail screen closes.
 */
package ir.norrera.zaaer.map.ui.friendstracking.inboxoutbox;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.commons.model.message.Message;
import ir.norrera.commons.model.message.MessageMgr;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.friendstracking.MessageReceivingManager;
import net.belnetro.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.norrera.zaaer.map.ui.friendstracking.IAmHereReceiveActivity;
import ir.norrera.zaaer.map.ui.friendstracking.MeetingReceiveActivity;
import ir.norrera.zaaer.map.ui.friendstracking.OutboxIAmHereActivity;
import ir.norrera.zaaer.map.ui.friendstracking.OutboxWhereAreYouActivity;
import ir.norrera.zaaer.map.ui.friendstracking.WhereAreYouAnswerActivity;

import java.sql.SQLException;
import java.util.List;

import net.belnetro.helper.simple.helper.DateHelper;

public class InboxOutboxAtivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Assigned by the background loader and handed to the adapter as the same list object, so a
	 * seen flag set in onItemClick shows in the rows on the next redraw.
	 */
	private List<Message> messageList;
	private ProgressDialog progressDialog;
	String TAG = "InboxOutBoxActivity";
	private InboxOutboxBaseAdapter adapter;
	ListView listView;
	String channelEntry = "";
	String header = "";
	/**
	 * Request code used when opening the where-are-you and I-am-here detail screens.
	 */
	int REQUEST_FOR_MESSAGE = 741;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inbox_outbox_acivity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
		setSupportActionBar(toolbar);
		TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
		FontUtil.getInstance().setMediumFont(true, toolbarTitle);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// setLayoutDirection exists only from API 17, so older devices keep the toolbar's default
		// direction.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		channelEntry = getIntent().getStringExtra(IntentKeys.KEY_CHANNEL_ENTRY);

		// Any value other than KEY_INBOX gets the outbox title, matching the choice made when
		// loading and when logging.
		if (channelEntry.equals(IntentKeys.KEY_INBOX))
			header = getResources().getString(R.string.inbox_header);
		else
			header = getResources().getString(R.string.outbox_header);
		toolbarTitle.setText(header);

		initCustomUi();

	}

	@Override
	protected void onStart() {
		// Paired with the decrement in onStop so the SimplePage count rises and falls once per
		// visible period.
		SimplePage.incrementStartCount();
		super.onStart();
	}

	@Override
	protected void onStop() {
		SimplePage.decrementStartCount();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter stays null until the loader finishes; once set, this redraw shows seen flags
		// changed while a detail screen was open.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	protected void initCustomUi() {
		new createListAsync().execute();
	}

	@Override
	protected void onDestroy() {
		if (channelEntry.equals(IntentKeys.KEY_INBOX))
			MapEventLogMgr.addGeneralLog("activity_inbox", "destroyed", 2);
		else
			MapEventLogMgr.addGeneralLog("activity_outbox", "destroyed", 2);
		super.onDestroy();
	}

	/**
	 * onPreExecute shows the spinner on the UI thread, doInBackground queries MessageMgr off the
	 * main thread, and onPostExecute binds the result and removes the spinner.
	 */
	class createListAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(InboxOutboxAtivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.inbox_outbox_loading_message));
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (channelEntry.equals(IntentKeys.KEY_INBOX)) // inbox
				messageList = MessageMgr.getInstance().getReceivedMessages();
			else
				messageList = MessageMgr.getInstance().getSentMessages();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The click listener is attached only here, after messageList is assigned, so
			// onItemClick never runs before the list is loaded.
			listView = (ListView) findViewById(R.id.inboxOutboxListView);
			listView.setOnItemClickListener(InboxOutboxAtivity.this);
			Log.i(TAG, "messeges null: " + (messageList == null));
			adapter = new InboxOutboxBaseAdapter(InboxOutboxAtivity.this, messageList);
			try {
				listView.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached even when setAdapter throws, because that exception is caught just above.
			progressDialog.dismiss();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes messageList directly, which matches the adapter's getItem because both
		// hold the same list.
		Message message = messageList.get(position);
		String content = message.getContent();
		String sender = message.getSender();
		// Only unseen messages cause a database write; on SQLException the flag stays true in
		// memory, so the row still shows as seen until the list is reloaded.
		if (!(message.isSeen())) {
			message.setSeen(true);
			try {
				CommonsDatabaseHelper.getInstance().getMessageDao().update(message);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		// The first phrase found wins, so content holding both where-are-you and I-am-here routes
		// here; content with none of the three phrases is only marked seen and opens nothing.
		if (content.contains(getString(R.string.where_are_you))) {
			Intent intent = new Intent(InboxOutboxAtivity.this, WhereAreYouAnswerActivity.class);
			// For the outbox the same extras go to the sent-message screen instead of the reply
			// screen.
			if (channelEntry.equals(IntentKeys.KEY_OUTBOX)) // it is from
															// outbox
				intent = new Intent(InboxOutboxAtivity.this, OutboxWhereAreYouActivity.class);

			intent.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_WHERE_ARE_YOU);
			intent.putExtra(IntentKeys.KEY_SENDER, sender);
			intent.putExtra(IntentKeys.KEY_MESSAE_TEXT, content);
			startActivityForResult(intent, REQUEST_FOR_MESSAGE);
		} else if (content.contains(getString(R.string.Im_here))) {
			// Coordinates are parsed out of the message text itself rather than stored fields.
			double lat = MessageReceivingManager.getLatitude(content);
			double lon = MessageReceivingManager.getLongitude(content);
			Intent intent = new Intent(InboxOutboxAtivity.this, IAmHereReceiveActivity.class);
			if (channelEntry.equals(IntentKeys.KEY_OUTBOX)) // it is from
															// outbox
				intent = new Intent(InboxOutboxAtivity.this, OutboxIAmHereActivity.class);

			intent.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_IM_HERE);
			intent.putExtra(IntentKeys.KEY_SENDER, sender);
			intent.putExtra(IntentKeys.KEY_LAT, lat);
			intent.putExtra(IntentKeys.KEY_LON, lon);
			intent.putExtra(IntentKeys.KEY_MESSAE_TEXT, content);
			startActivityForResult(intent, REQUEST_FOR_MESSAGE);
		} else if (content.contains(getString(R.string.come_here))) {
			double lat = MessageReceivingManager.getLatitude(content);
			double lon = MessageReceivingManager.getLongitude(content);
			// Elements 0 to 4 of this array are passed in order to DateHelper.toIsoDateTime to
			// build the time extra.
			int[] receivedTimeArray = MessageReceivingManager.getTime(content);
			Intent intent = new Intent(InboxOutboxAtivity.this, MeetingReceiveActivity.class);
			String time = DateHelper.toIsoDateTime(receivedTimeArray[0], receivedTimeArray[1], receivedTimeArray[2],
					receivedTimeArray[3], receivedTimeArray[4]);

			intent.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_COME_HERE);
			intent.putExtra(IntentKeys.KEY_SENDER, sender);
			intent.putExtra(IntentKeys.KEY_LAT, lat);
			intent.putExtra(IntentKeys.KEY_LON, lon);
			intent.putExtra(IntentKeys.KEY_TIME, time);
			intent.putExtra(IntentKeys.KEY_MESSAE_TEXT, content);
			// Come-here messages open the same screen for both channels, in a new task and without
			// a result.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * This screen has no header fragment.
	 */
	@Override
	protected void initHeaderFragment() {
	}
}
