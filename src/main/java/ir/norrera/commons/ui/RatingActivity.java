/*
 * Asks the user to rate the app and reports the choice through the activity result. Back and exit
 * give RESULT_OK, dontShow gives RESULT_CANCELED and cancel gives RESULT_FIRST_USER. rate records
 * the app as rated in AppPropertyMgr, then launches an intent built from the "action" and "url"
 * extras.
 */
package ir.norrera.commons.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.commons.R;
import ir.norrera.commons.model.appproperty.AppPropertyMgr;
import ir.norrera.commons.ui.util.FontUtil;

public class RatingActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rating);
		TextView ratingTv = (TextView)findViewById(R.id.rateingTv);
		FontUtil.getInstance().setFont(15, false, ratingTv);
		Button rateBtn = (Button)findViewById(R.id.rateBtn);
		Button exitBtn = (Button)findViewById(R.id.exitBtn);
		
		//PleaseRate Intent Handling (should have pleaseRate key and the value is true)
		if(getIntent().getExtras().containsKey("pleaseRate") && getIntent().getExtras().getBoolean("pleaseRate")){
			// The layout text is replaced only when the "pleaseRate" extra is true: by
			// "pleaseRateText" if that extra is present, otherwise by the rating_please_text
			// string.
			if(getIntent().getExtras().containsKey("pleaseRateText"))
				ratingTv.setText(getIntent().getExtras().getString("pleaseRateText"));
			else
				ratingTv.setText(getString(R.string.rating_please_text));
		}
		
		FontUtil.getInstance().setFont(15, false, rateBtn, exitBtn);
	}
	
	/**
	 * Overriding onBackPressed to change behavior so that changes result code to OK
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent();
    	setResult(Activity.RESULT_OK, i);
    	finish();
	}
	
	public void rate(View v){
		// The rated flag is set before the launch, so it stays set even if loadUrl starts nothing.
		AppPropertyMgr.getInstance().setApplicationRated(true);
		
		String url = getIntent().getExtras().getString("url");
		loadUrl(url);

	}
	
	public void exit(View v){
    	Intent i = new Intent();
    	setResult(Activity.RESULT_OK, i);
    	finish();
	}
	
	public void dontShow(View v){
		Intent i = new Intent();
    	setResult(Activity.RESULT_CANCELED, i);
    	finish();
	}
	
	public void cancel(View v){
		Intent i = new Intent();
    	setResult(Activity.RESULT_FIRST_USER, i);
    	finish();
	}

	private void loadUrl(String url){
		try {
		    Intent i = new Intent();
		    i.setAction(getIntent().getExtras().getString("action"));
		    i.setData(Uri.parse(getIntent().getExtras().getString("url")));
		    // finish runs only if startActivity returns normally; if it throws, the exception is
		    // swallowed and this screen stays open.
		    startActivity(i);
		    finish();
	    }
	    catch (Exception e) {
	    }
	}

}
