/*
 * Dialog-style confirmation activity showing the deleteTextWarning extra with OK and Cancel
 * buttons. OK returns RESULT_OK with the launching intent's extras copied back; Cancel returns
 * RESULT_CANCELED with no data.
 */
package ir.norrera.commons.map.ui;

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

    String message = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title

        setContentView(R.layout.popup_activity);

        // Window spans the full width and is only as tall as its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(params);

        Button okBtn = (Button) findViewById(R.id.okBtn);
        Button cancelBtn = (Button) findViewById(R.id.cancelBtn);
        TextView popUpText = (TextView) findViewById(R.id.popUpText);
        FontUtil.getInstance().setFont(18, false, okBtn, popUpText, cancelBtn);
        // The launching intent must carry extras, since getExtras is used without a null check.
        popUpText.setText(this.getIntent().getExtras().getString("deleteTextWarning"));
    }

    public void cancelOnClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }


    public void okOnClick(View view) {
        Intent returnIntent = new Intent();
        // Copies all extras of the launching intent into the result.
        returnIntent.putExtras(getIntent());
        setResult(RESULT_OK, returnIntent);


        finish();
    }


}
