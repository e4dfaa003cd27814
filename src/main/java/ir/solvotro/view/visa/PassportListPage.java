/*
 * Shows the visa items added so far in a ListView and lets the user add more or continue. "Add"
 * opens AddNewVisaPage for a result with request code 112. Each returned JSON VisaItem is parsed,
 * appended to visaList, and the adapter is notified. "Next step" refuses an empty list; otherwise
 * it sends the whole list as JSON under "visa_object" to PickSendingDatePage, which parses it as a
 * List of VisaItem.
 */
package ir.solvotro.view.visa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;

import ir.solvotro.R;
import ir.solvotro.model.visa.VisaItem;

import java.util.ArrayList;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.ToastUtils;

/**
 * Activity for show visa item list on listView.
 */
public class PassportListPage extends UiBaseActivity {
    /**
     * Holds only the most recently returned item; the full set lives in visaList.
     */
    VisaItem selectedVisa;
    VisaItemAdapter adapter;
    ListView listView;
    /**
     * This is the backing list shared with the adapter, so appending to it and then calling
     * notifyDataSetChanged is what refreshes the ListView.
     */
    ArrayList<Object> visaList = new ArrayList<>();

    private void initViews() {
        super.setPageTitle(R.string.list_of_passport);

        listView = findViewById(R.id.visa_list_view);
        adapter = new VisaItemAdapter(this, visaList);
        listView.setAdapter(adapter);

        final Button addNewVisa = findViewById(R.id.add_new_visa_button);
        final Button sendingPassport = findViewById(R.id.pick_date_button);
        sendingPassport.setText(getString(R.string.next_step));

        addNewVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addNewPassport = new Intent(PassportListPage.this, AddNewVisaPage.class);
                // Request code 112 must match the check in onActivityResult, or the returned item
                // is dropped.
                startActivityForResult(addNewPassport, 112);
            }
        });

        sendingPassport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list's row count gates the next step; with zero rows only a toast is shown.
                if (listView.getCount() == 0) {
                    ToastUtils.show(R.string.please_add_new_passport);
                    return;
                }

                Intent postPassport = new Intent(PassportListPage.this, PickSendingDatePage.class);
                postPassport.putExtra("visa_object", new Gson().toJson(visaList));
                PassportListPage.this.startActivity(postPassport);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results, other request codes and null data are all ignored before any extras
        // are read.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode != 112) return;
        if (data == null) return;

        String temp = data.getExtras().getString("visa_object");
        selectedVisa = new Gson().fromJson(temp, VisaItem.class);
        visaList.add(selectedVisa);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passport_list);
        initViews();
    }
}
