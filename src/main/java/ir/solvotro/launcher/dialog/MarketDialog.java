/*
 * Shows a prompt asking the user to leave a store review, with an exit button and a review button
 * that markCreated adds after the confirm_dialog layout is set. Both buttons are built by
 * createButton, which first sets an OK result carrying a "result" extra and then runs the button's
 * own action. The review button waits one second, then markDestroyed opens the store page through
 * openMarketReview and closes the prompt. openMarketReview is static, so other pages can open the
 * review screen without showing this prompt.
 */
package ir.solvotro.launcher.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.launcher.R;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.StringHelper;

public class MarketDialog extends SimplePage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.confirm_dialog);
        // markCreated looks up R.id.main, so it must run after setContentView.
        markCreated();
    }
    @Override
    public void onBackPressed() {
        // -1 is Activity.RESULT_OK, so pressing back reports the same result code as the buttons
        // do, but without adding a "result" extra.
        setResult(-1);
        super.onBackPressed();
    }

    protected void markCreated() {
        int padding = Helper.dpToPx(12);
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        main.setPadding(padding,padding,padding,padding);

        View s;


        s = GUI.textViewFromResource(R.string.add_review_description,Helper.dpToPx(240),GUI.WRAP,16,GUI.defaultFont,0xff444444, StringHelper.textGravity());
        main.addView(s);

        s = GUI.verticalSpace(Helper.dpToPx(14));
        main.addView(s);

        LinearLayout l = GUI.horizontalLayout(GUI.MATCH, GUI.WRAP);
        l.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        main.addView(l);
        // The exit button reports "one" through createButton and then finishes.
        l.addView(createButton(Helper.getString(R.string.exit), "red","one" ,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
        s = GUI.horizontalSpace(Helper.dpToPx(10));
        l.addView(s);
        l.addView(createButton(Helper.getString(R.string.add_review), "blue","two",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Handler is created inside a click callback on the main thread, so
                // markDestroyed also runs there, 1000 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        markDestroyed();
                    }
                },1000);
            }
        }));
    }
    /**
     * The review screen is started before finish, while this page is still alive to launch it.
     */
    private void markDestroyed() {
        openMarketReview(this);
        finish();
    }
    /**
     * color selects one of three rounded backgrounds; any other value leaves the text view without
     * a background. result is the value stored under the "result" extra.
     */
    private View createButton(String title, String color,String result,View.OnClickListener onClickListener) {
        TextView b = GUI.textView(title, GUI.WRAP,GUI.WRAP,14.5,GUI.defaultFont,0xffffffff, Gravity.CENTER);
        if (color.equals("red")) b.setBackgroundResource(R.drawable.round_red);
        if (color.equals("blue")) b.setBackgroundResource(R.drawable.round_blue);
        if (color.equals("green")) b.setBackgroundResource(R.drawable.round_green);
        b.setPadding(Helper.dpToPx(15),Helper.dpToPx(5),Helper.dpToPx(15),Helper.dpToPx(5));
        ((View) b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtra adds to this page's own launch intent and returns it, so the caller
                // receives the starting intent plus the "result" extra. The result is set before
                // the action runs because the actions end by calling finish.
                setResult(-1, getIntent().putExtra("result", result));
                onClickListener.onClick(v);
            }
        });
        return (View) b;
    }

    /**
     * The store is chosen by the market_name string: "cando" and "myket" get ACTION_VIEW with
     * their own URI schemes, and any other value falls back to ACTION_EDIT on a bazaar details
     * URI. Each URI carries this app's package name as its id.
     */
    public static void openMarketReview(Activity activity) {
        final String marketName= activity.getString(R.string.market_name);
        Intent intent=new Intent();

        if (marketName.equals("cando")){
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("cando://leave-review?id=" + activity.getPackageName()));
            // setPackage restricts the intent to that one app, so no other handler or chooser is
            // used.
            intent.setPackage("com.ada.market");

        }else if (marketName.equals("myket")){
            // No package is set here, so any app registered for the myket scheme can handle the
            // intent.
            String marketUri = "myket://comment?id=" + activity.getPackageName();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(marketUri));

        }else {
            intent = new Intent(Intent.ACTION_EDIT);
            intent.setData(Uri.parse("bazaar://details?id=" + activity.getPackageName()));
            intent.setPackage("com.farsitel.bazaar");

        }

        // A failure to start, such as when no installed app handles the intent, is caught and
        // ignored, so the call then does nothing.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
