/*
 * Screen that shows the entries of the login_help_description string array as a right-aligned
 * column of text under an action bar with a back button. It reuses the setting layout, fills that
 * layout's main container from scratch, and styles the entries alternately by their position.
 */
package ir.norrera.zaaer.social.view.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;

import java.util.ArrayList;

public class LoginHelp extends SimplePage {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        init();
    }

    private void init(){
        initActionbar();
        initGUI();
    }

    private void initGUI(){
        GUI.hideScrollBars(findViewById(R.id.scrollView));
        LinearLayout main= (LinearLayout) findViewById(R.id.main);
        // Cleared so only the generated text appears in the layout's container.
        main.removeAllViews();
        main.addView(GUI.createLineSpace(Helper.DTP(30)));

        ArrayList<String> list=Helper.getStringArray(R.array.login_help_description);
        for(int i=0;i<list.size();i++){
            String string=list.get(i);
            // Even indices get the larger, darker style and odd indices the smaller, lighter one:
            // index 0 is size 18 in dark grey, index 1 is 16 in 0xff666666, and index 2 is 18
            // again.
            int textSize=i%2==0 ? 18 : 16;
            int textColor=i%2==0 ? Color.DKGRAY : 0xff666666;
            TextView textView=GUI.createTextView(string,-1,-2,textSize, GUI.iranSharp, textColor, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            textView.setPadding(Helper.DTP(20),0,Helper.DTP(20),0);
            main.addView(textView);
            main.addView(GUI.createLineSpace(Helper.DTP(10)));
        }
        main.addView(GUI.createLineSpace(Helper.DTP(20)));
    }

    //Header
    private void initActionbar(){
        // Binds to the action_bar view inside the setting layout, so setContentView must have run
        // before this.
        SimpleActionbar actionbar=new SimpleActionbar(this,R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.register_help);
        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon behaves like the system back key.
                onBackPressed();
            }
        });
    }
}
