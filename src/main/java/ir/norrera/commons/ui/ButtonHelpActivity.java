/*
 * Displays help text taken from the extra named by helpText, with the text and OK button at font
 * size 15; okClicked returns RESULT_OK with an empty intent and closes the screen.
 */
package ir.norrera.commons.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.commons.R;
import ir.norrera.commons.ui.util.FontUtil;

public class ButtonHelpActivity extends Activity{

	public static final String helpText = "helpText";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_button_help);
		TextView helpTv = (TextView)findViewById(R.id.helpTv);
		Button okButton = (Button)findViewById(R.id.okBtn);

		FontUtil.getInstance().setFont(15, false, helpTv, okButton);
		helpTv.setText(getIntent().getExtras().getString(helpText));
	}
	
	public void okClicked(View v){
		Intent i = new Intent();
		setResult(Activity.RESULT_OK, i);
		finish();
	}
}
