/*
 * Shows an editable packing checklist: items come from BackPackItem storage, and each row saves
 * its checkbox state as it changes. Deletable items can be removed after a confirmation. On first
 * use the list is seeded once from the "back_pack" content entry, before the first render, so the
 * seeded items appear at once. Every add or delete ends in reloadItems, which rebuilds all rows
 * from storage rather than patching the view.
 */
package ir.solvotro.view.before;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.model.base.json.JsonModelParser;
import ir.solvotro.model.before.BackPackItem;
import ir.solvotro.controller.content.ContentRepository;
import ir.solvotro.view.basic.dialog.DialogHelper;

import java.util.List;

import net.belnetro.helper.util.PrefsUtils;
import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.util.ViewUtils;
import net.belnetro.helper.ui.activity.UiBaseActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class BackPackPage extends UiBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_pack);

        seedDefaultItems();
        initPage();
    }

    private void initPage() {
        setupHeader();
        reloadItems();
    }

    private void setupHeader() {
        setPageTitle(R.string.back_pack);
        // 0 is a fully transparent ARGB colour.
        toolbar.setBackgroundColor(0);
        toolbar.addAction(R.drawable.icon_add_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDialog(new Runnable() {
                    @Override
                    public void run() {
                        reloadItems();
                    }
                });
            }
        });
    }

    /**
     * Clears and rebuilds every row from BackPackItem.getAll(), so the rows reflect the saved
     * state, including items added or deleted since the last render.
     */
    private void reloadItems() {
        ((LinearLayout) findViewById(R.id.main_layout)).removeAllViews();
        List<BackPackItem> items = BackPackItem.getAll();
        for (BackPackItem item : items) {
            ((LinearLayout) findViewById(R.id.main_layout)).addView(createItemView(item));
        }
    }

    private View createItemView(final BackPackItem item) {
        View view = ViewUtils.inflate(this, R.layout.layout_back_pack_item);
        ((TextView) view.findViewById(R.id.title_text_view)).setText(item.getTitle());

        // The description view is shown only when there is text; otherwise it keeps the layout's
        // default visibility.
        if (!TextUtils.isEmpty(item.getDescription())) {
            TextView textView = (TextView) view.findViewById(R.id.description_text_view);
            textView.setText(item.getDescription());
            textView.setVisibility(View.VISIBLE);
        }

        AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.check_box);
        // The saved state is set before the listener is attached, so filling in the row does not
        // trigger a save.
        checkBox.setChecked(item.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle updates this row's item and saves it at once. No rebuild is needed,
                // since the checkbox already shows the new state.
                item.setChecked(isChecked);
                BackPackItem.save(item);
            }
        });

        // Only deletable items get a visible delete button. After the user confirms, the item is
        // removed from storage and the list is rebuilt.
        if (item.isDeletable()) {
            ImageView button = (ImageView) view.findViewById(R.id.delete_button);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelper.showConfirmDialog(
                            BackPackPage.this,
                            R.string.delete_back_pack_item_title,
                            R.string.delete_back_pack_item_description,
                            new Runnable() {
                                @Override
                                public void run() {
                                    BackPackItem.delete(item);
                                    reloadItems();
                                }
                            }
                    );
                }
            });
        }

        return view;
    }

    /**
     * Seeds only once: when the "init_back_pack_items" key exists, later calls return straight
     * away. The key is written before parsing, so content that is not a valid JSON array still
     * marks seeding as done, and it is not tried again.
     */
    private void seedDefaultItems() {
        if (PrefsUtils.hasKey("init_back_pack_items"))
            return;

        PrefsUtils.putBoolean("init_back_pack_items", true);

        try {
            List<BackPackItem> items = JsonModelParser.parseList(
                    new JSONArray(ContentRepository.getContent("back_pack")),
                    BackPackItem.class
            );

            // Each parsed item is saved as a new unchecked copy that keeps its title, description
            // and deletable flag, so seeded items start unticked.
            for (BackPackItem item : items)
                BackPackItem.save(new BackPackItem(item.getTitle(), item.getDescription(), false, item.isDeletable()));
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * Saves a new unchecked, deletable item with the typed name and an empty description. It then
     * runs successRunnable (reloadItems when called from the toolbar) before dismissing the
     * dialog. An empty name shows a toast and keeps the dialog open, and a null successRunnable is
     * skipped.
     */
    public void showAddDialog(final Runnable successRunnable) {
        final Dialog dialog = DialogHelper.createDialog(this, R.layout.dialog_add_back_pack_item);
        View view = ViewUtils.inflate(this, R.layout.dialog_add_back_pack_item);
        dialog.setContentView(view);

        final EditText nameEdit = (EditText) view.findViewById(R.id.name_edit_text);

        ((TextView) view.findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    ToastUtils.showToast(R.string.name_is_empty);
                    return;
                }

                BackPackItem.save(new BackPackItem(nameEdit.getText().toString(), "", false, true));

                if (null != successRunnable)
                    successRunnable.run();

                dialog.dismiss();
                // The event is logged only after a successful save.
                logEvent("back_pack.item.create");
            }
        });
        ((TextView) view.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}
