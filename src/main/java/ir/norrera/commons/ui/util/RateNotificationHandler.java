/*
 * Activity with no layout that opens the market's rating page, using the action and URL supplied
 * by MarketUtil, then records the app as rated and closes itself.
 */
package ir.norrera.commons.ui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ir.norrera.commons.model.appproperty.AppPropertyMgr;
import ir.norrera.commons.vending.market.MarketUtil;

public class RateNotificationHandler extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = new Intent();
		i.setAction(MarketUtil.getInstance().getAction());
		i.setData(Uri.parse(MarketUtil.getInstance().getRatingUrl()));
		
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			// No app can open the rating page; close anyway.
		}
		
		// The app is recorded as rated even when no app could open the page.
		AppPropertyMgr.getInstance().setApplicationRated(true);
		
		finish();
	}

}
