/*
 * Shows a titleless, full-width confirmation dialog whose message comes from the launching
 * intent's DELETE_TEXT_WARNING extra, and reports the user's choice back to the caller as the
 * activity result. OK returns RESULT_OK with a new intent holding copies of all the launching
 * intent's extras, so the caller can tell which item it asked about; Cancel returns
 * RESULT_CANCELED with no data.
 */
package ir.norrera.commons.map.map.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.commons.map.R;
import ir.norrera.commons.ui.util.FontUtil;

public class DeletePopUpActivity extends Activity {

    public static final int REQUEST_CODE = 10;
    public static final String DELETE_TEXT_WARNING = "deleteTextWarning";
    String channelEntry = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_activity);

        // The attributes are changed after setContentView so the dialog window spans the full
        // width and is only as tall as its content.
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);

        Button okbtn   = (Button) findViewById(R.id.okBtn);
        Button cancelbtn   = (Button) findViewById(R.id.cancelBtn);
        TextView text = (TextView) findViewById(R.id.popUpText);

        FontUtil.getInstance().setFont(18, false, okbtn, text, cancelbtn);

        // The launching intent must carry extras; the message is whatever string sits under
        // DELETE_TEXT_WARNING.
        text.setText(getIntent().getExtras().getString(DELETE_TEXT_WARNING));
    }

    public void cancelOnClick(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void okOnClick(View v) {
        Intent intent = new Intent();
        // Copies every extra the caller sent, such as an item id, into the result so it comes back
        // with the answer.
        intent.putExtras(getIntent());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
