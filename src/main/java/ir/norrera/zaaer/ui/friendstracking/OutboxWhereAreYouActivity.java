package ir.norrera.zaaer.ui.friendstracking;

import ir.norrera.zaaer.R;

/**
 * Class for show outbox item which is send WhereAreYou message
 * 
 * 
 */
public class OutboxWhereAreYouActivity extends OutboxPopUpActivity {

	@Override
	void customUI() {
		// A where-are-you request carries neither location nor time, so the location row is
		// removed and the time is blanked.
		hideLocationFeild();
		setTimeText("");
		setTitleImageId(R.drawable.where_are_you);
		setTitleText(getResources().getString(R.string.where_are_you));

	}
}
