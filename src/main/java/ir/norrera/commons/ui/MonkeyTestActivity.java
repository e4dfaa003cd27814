/*
 * Lists every intent from IntentUtils as a full-width button labeled with that intent's action,
 * and tapping a button starts its intent. onCreate sizes one shared layout params object from the
 * screen before addIntent attaches it to each button, so params must exist before addIntent runs.
 */
package ir.norrera.commons.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ir.norrera.commons.R;
import ir.norrera.commons.ui.util.IntentUtils;

import java.util.ArrayList;

public class MonkeyTestActivity extends Activity {
	
	LinearLayout intentButtonsLayout;
	
	LinearLayout.LayoutParams params;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monkey_test);
		intentButtonsLayout = (LinearLayout) findViewById(R.id.intentButtonsLayout);
		ArrayList<Intent> intents = IntentUtils.getInstance().getIntents();
		
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// A tenth of the screen height is the floor for each button. On a 1000 px screen, 4
		// intents get 250 px each, while 20 intents would get 50 px and are raised to 100 px.
		int minHeight = screenHeight/10;
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.width = screenWidth;
		
		//height
		if(screenHeight/intents.size() > minHeight)
			params.height = screenHeight/intents.size();
		else
			params.height = minHeight;
		for(int i=0;i<intents.size();i++){
			addIntent(intents.get(i).getAction(), intents.get(i));
		}
	}
	
	
	
	
	public void addIntent(String buttonText, final Intent i){
		Button btn = new Button(this);
		btn.setLayoutParams(params);
		btn.setText(buttonText);
		intentButtonsLayout.addView(btn);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(i);
			}
		});
		
	}
	
}
