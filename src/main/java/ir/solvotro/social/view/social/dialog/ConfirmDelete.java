/*
 * Confirms a deletion by setting the description before the yes/no setup and SimpleDialog's
 * loading run, so intent extras cannot replace it.
 */
package ir.solvotro.social.view.social.dialog;

import android.os.Bundle;

import ir.solvotro.social.R;

public class ConfirmDelete extends ConfirmDialog {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        configureButtons();
        super.onCreate(savedInstanceState);
    }

    private void configureButtons() {
        description=getString(R.string.delete_text);
    }
}
