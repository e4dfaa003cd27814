/*
 * Dialog preset with a green yes button and a red no button; fields are set before super.onCreate,
 * and the extras step only fills fields still null.
 */
package ir.norrera.zaaer.social.view.social.dialog;

import android.os.Bundle;

import ir.norrera.zaaer.social.R;

public class ConfirmDialog extends SimpleDialog {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        titleOne = getString(R.string.yes);
        colorOne = "green";
        titleTwo = getString(R.string.no);
        colorTwo = "red";
    }
}
