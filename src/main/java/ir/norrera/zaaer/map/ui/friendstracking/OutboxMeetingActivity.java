package ir.norrera.zaaer.map.ui.friendstracking;

import ir.norrera.zaaer.map.R;

/**
 * This {@code Class} use for showing a sent "meeting" message from the Outbox list.
 *
 */
public class OutboxMeetingActivity extends OutboxPopUpActivity {

	/**
	 * This method set custom UI for this activity.
	 */
	@Override
	void customUI() {
		// The send time filled in by the base class is kept; only the title and icon change.
		setTitleText(getResources().getString(R.string.come_here));
		setTitleImageId(R.drawable.meeting);

	}

}
