package ir.norrera.zaaer.ui.friendstracking;

import ir.norrera.zaaer.R;

/**
 * Class for show outbox item which is send IAmHere message
 * 
 * 
 */
public class OutboxIAmHereActivity extends OutboxPopUpActivity {

	@Override
	void customUI() {
		// An I-am-here message carries no time, so the time field is blanked.
		setTimeText("");
		setTitleText(getResources().getString(R.string.Im_here));
		setTitleImageId(R.drawable.iam_here);

	}
}
