/*
 * Sets yes/no button titles with green and red colors before super.onCreate, so SimpleDialog keeps
 * these values instead of reading intent extras.
 */
package ir.solvotro.social.view.social.dialog;

import android.os.Bundle;

import ir.solvotro.social.R;

public class ConfirmDialog extends SimpleDialog {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        configureButtons();
        super.onCreate(savedInstanceState);
    }

    private void configureButtons() {
        titleOne=getString(R.string.yes);
        colorOne="green";
        titleTwo=getString(R.string.no);
        colorTwo="red";
    }
}
