package ir.norrera.zaaer.map.ui.friendstracking;

import ir.norrera.zaaer.map.R;

/**
 * This {@code Class} use for showing a sent "where are you" message from the Outbox list.
 *
 */
public class OutboxWhereAreYouActivity extends OutboxPopUpActivity {

	/**
	 * This method set custom UI for this activity.
	 */
	@Override
	void customUI() {
		// A "where are you" request carries no place or time, so the location row is hidden and
		// the time is blanked.
		hideLocationFeild();
		setTimeText("");
		setTitleImageId(R.drawable.where_are_you);
		setTitleText(getResources().getString(R.string.where_are_you));
	}

}
