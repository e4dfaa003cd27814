/*
 * Yes/no dialog whose description is preset to the delete text; initData runs before
 * super.onCreate so the parent's extras step keeps it.
 */
package ir.norrera.zaaer.social.view.social.dialog;

import android.os.Bundle;

import ir.norrera.zaaer.social.R;

public class ConfirmDelete extends ConfirmDialog {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        description = getString(R.string.delete_text);
    }
}
