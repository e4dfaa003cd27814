/*
 * Shows a general two-button dialog made of a description text with buttons "two" and "one" beside
 * it. Each text and color comes from the matching field if a subclass set it before onCreate, or
 * otherwise from intent extras. markCreated fills the fields and sets loaded. onCreate finishes
 * the activity when loading failed, and otherwise builds the view in markDestroyed. A click
 * returns RESULT_OK on the launching intent with "result" set to "one" or "two".
 */
package ir.solvotro.social.view.social.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.social.R;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.StringHelper;

public class SimpleDialog extends SimplePage {
    protected String description=null;
    protected String colorOne=null;
    protected String colorTwo=null;
    protected String titleOne=null;
    protected String titleTwo=null;
    /**
     * This flag is true once markCreated has read the extras without an exception. Later calls
     * then read nothing.
     */
    protected boolean loaded=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        this.markCreated();
        if(!loaded)
            finish();
        else
            this.markDestroyed();
    }

    /**
     * Only null fields are filled from the extras, so a subclass's values win. A missing key gives
     * null without failing. A missing extras bundle throws, leaves loaded false and makes onCreate
     * finish.
     */
    public void markCreated(){
        if(!loaded){
            try {
                if(description==null)
                    description=getIntent().getExtras().getString("description");
                if(colorOne==null)
                    colorOne=getIntent().getExtras().getString("color-one");
                if(titleOne==null)
                    titleOne=getIntent().getExtras().getString("title-one");
                if(colorTwo==null)
                    colorTwo=getIntent().getExtras().getString("color-two");
                if(titleTwo==null)
                    titleTwo = getIntent().getExtras().getString("title-two");
                loaded=true;
            } catch (Exception e) {
                loaded=false;
            }
        }
    }

    protected  void markDestroyed(){
        int m = Helper.dpToPx(12);
        LinearLayout container = (LinearLayout) findViewById(R.id.main);
        container.setPadding(m, m, m, m);
        container.addView(GUI.textView(
            description,
            Helper.dpToPx(240),
            GUI.WRAP,
            16,
            GUI.defaultFont,
            0xff444444,
            StringHelper.textGravity()
        ));
        container.addView(GUI.verticalSpace(Helper.dpToPx(14)));
        LinearLayout buttons = GUI.horizontalLayout(GUI.MATCH,GUI.WRAP);
        // The two gravity flags use different bits, so adding them gives the same value as OR-ing
        // them.
        buttons.setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
        container.addView(buttons);
        // Button "two" is added first, with a 10dp gap before button "one", so "one" ends up to
        // the right of "two".
        buttons.addView(createButton(titleTwo,colorTwo,"two"));
        buttons.addView(GUI.horizontalSpace(Helper.dpToPx(10)));
        buttons.addView(createButton(titleOne,colorOne,"one"));
    }

    private View createButton(
        final String title,
        final String color,
        final String result
    ){
        TextView ok = GUI.textView(
            title,
            Helper.dpToPx(60),
            Helper.dpToPx(40),
            16,
            GUI.defaultFont,
            0xffffffff,
            Gravity.CENTER
        );
        // Only "red", "blue" and "green" set a rounded background. Any other color string leaves
        // the view's default background.
        if(color.equals("red"))
            ok.setBackgroundResource(R.drawable.round_red);
        if(color.equals("blue"))
            ok.setBackgroundResource(R.drawable.round_blue);
        if(color.equals("green"))
            ok.setBackgroundResource(R.drawable.round_green);
        ok.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is written into getIntent(), the intent that launched this
                    // dialog, so it also carries the original extras such as "id".
                    setResult(
                        Activity.RESULT_OK,
                        getIntent().putExtra("result",result)
                    );
                    onBackPressed();
                    finish();
                }
            }
        );
        return ok;
    }
}
