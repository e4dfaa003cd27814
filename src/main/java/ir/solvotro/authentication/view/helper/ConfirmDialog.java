/*
 * Sets up a SimpleDialog with fixed yes (green) and no (red) buttons, so only the description is
 * read from the intent.
 */
package ir.solvotro.authentication.view.helper;

import android.os.Bundle;

import ir.solvotro.authentication.R;

public class ConfirmDialog extends SimpleDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate: SimpleDialog reads intent extras only for fields still
        // null, so these preset titles and colors are kept.
        initButtons();
        super.onCreate(savedInstanceState);
    }

    private void initButtons() {
        titleOne = getString(R.string.yes);
        colorOne = "green";

        titleTwo = getString(R.string.no);
        colorTwo = "red";
    }
}
