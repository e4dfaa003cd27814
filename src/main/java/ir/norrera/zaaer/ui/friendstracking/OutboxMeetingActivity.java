package ir.norrera.zaaer.ui.friendstracking;

import ir.norrera.zaaer.R;

/**
 * Class for show outbox item which is send Meeting message
 * 
 * 
 */
public class OutboxMeetingActivity extends OutboxPopUpActivity {

	@Override
	void customUI() {
		// The time from the intent is left in place, since a meeting message has one.
		setTitleText(getResources().getString(R.string.come_here));
		setTitleImageId(R.drawable.meeting);

	}

}
