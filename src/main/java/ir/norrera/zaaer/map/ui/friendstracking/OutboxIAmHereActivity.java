package ir.norrera.zaaer.map.ui.friendstracking;

import ir.norrera.zaaer.map.R;

/**
 * This {@code Class} use for showing a sent "iAmHere" message from the Outbox list.
 *
 */
public class OutboxIAmHereActivity extends OutboxPopUpActivity {

	/**
	 * This method set custom UI for this activity
	 */
	@Override
	void customUI() {
		setTimeText("");
		setTitleText(getResources().getString(R.string.Im_here));
		setTitleImageId(R.drawable.iam_here);
	}

}
