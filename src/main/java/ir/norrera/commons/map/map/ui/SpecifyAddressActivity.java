/*
 * Lets the user type an address part by part, joins the filled-in parts into one comma-separated
 * query, and looks it up through SearchPointsByName, which answers through the Observer notify
 * callback. findAddress shows a non-cancelable progress dialog and stores the query in the address
 * field. notify dismisses that dialog, takes the first returned point, names it after the query
 * and logs the lookup. When the activity was started with action "showOnMap", notify then closes
 * it and asks BaseMapActivity to draw an overlay at that point. notify relies on findAddress
 * having run first, because the dialog is only created there.
 */
package ir.norrera.commons.map.map.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.model.Point;
import ir.norrera.commons.map.service.SearchPointsByName;
import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observer;
import ir.norrera.commons.model.eventlog.EventLogMgr;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

public class SpecifyAddressActivity extends AppCompatActivity implements Observer {

    private EditText countryEt;
    private EditText provinceEt;
    private EditText cityEt;
    private EditText districtEt;
    private EditText streetEt;
    private EditText alleyEt;
    private ProgressDialog dialog;
    private String address = "";
    /**
     * Holds the first point of the most recent successful search.
     */
    private Point currentPoint = null;
    public static final int RESULT_CONFIRMED = 98;
    private static final int CONFIRM_ADDRESS_REQUEST_CODE = 12121;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specify_address_activity);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            getSupportActionBar().hide();

        // Keeps the soft keyboard hidden when the screen opens, even though the street field takes
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView titleTv = (TextView) findViewById(R.id.title_text_view);
        titleTv.setText(R.string.finding_add);

        FontUtil.getInstance().setFont(18, false,  titleTv);

        countryEt = ((EditText)findViewById(R.id.countryEt));
        provinceEt = ((EditText) findViewById(R.id.provinceEt));
        cityEt = ((EditText)findViewById(R.id.cityEt));
        districtEt = ((EditText)findViewById(R.id.districtEt));
        streetEt = ((EditText) findViewById(R.id.streetEt));
        alleyEt = ((EditText)findViewById(R.id.alleyEt));

        FontUtil.getInstance().setFont(15,false, countryEt, provinceEt, cityEt, districtEt, streetEt, alleyEt);

        TextView countryTv = ((TextView) findViewById(R.id.countryTv));
        TextView provinceTv = ((TextView)findViewById(R.id.provinceTv));
        TextView cityTv = ((TextView) findViewById(R.id.cityTv));
        TextView districtTv = ((TextView)findViewById(R.id.districtTv));
        TextView streetTv = ((TextView) findViewById(R.id.streetTv));
        TextView alleyTv = ((TextView)findViewById(R.id.alleyTv));
        Button findAddressBtn = (Button) findViewById(R.id.findAddressBtn);


        // The cursor starts at the beginning of the street field.
        streetEt.requestFocus();
        streetEt.setSelection(0);

        FontUtil.getInstance().setFont(18, false, countryTv, provinceTv, cityTv, districtTv, streetTv, alleyTv, findAddressBtn);
    }

    public void headerIconOnClick(View v) {
        finish();
    }

    public boolean isOnline() {
        NetworkUtil networkUtil = new NetworkUtil(this);
        return networkUtil.isConnectingToInternet();
    }

    /**
     * When offline nothing happens at all: no dialog, no message.
     */
    public void findAddress(View view) {
        if (isOnline()) {
            dialog = new ProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.finding_address));
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.show();

            String country = countryEt.getText().toString();
            String province = provinceEt.getText().toString();
            String city = cityEt.getText().toString();
            String district = districtEt.getText().toString();
            String street = streetEt.getText().toString();
            String alley = alleyEt.getText().toString();

            String separator = " , ";
            // Each filled-in part gets " , " in front of it. The street's prefix has an extra
            // space, and the alley's prefix also includes the alley word. Empty parts add nothing,
            // so country "Iran" and city "Tehran" alone give " , Iran , Tehran".
            address = withPrefix(separator, country) + withPrefix(separator, province) + withPrefix(separator, city) + withPrefix(separator, district) + withPrefix(separator + " ", street) + withPrefix(separator + getString(R.string.alley_persian_string) + " ", alley);

            // Any filled-in part adds at least a three-character prefix plus text, so a length
            // above 2 means some part was entered. Cutting the first three characters turns " ,
            // Iran , Tehran" into "Iran , Tehran".
            if (address.length() > 2) {
                // drop the leading separator
                address = address.substring(3);
                new SearchPointsByName(this).request(address);
            }else {
                dialog.dismiss();
                Toast.makeText(this , getString(R.string.make_correct_address) , Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An empty value comes back unchanged, so a missing part adds neither text nor separator;
     * value must not be null.
     */
    String withPrefix(String prefix, String value) {
        if (!value.equals("")) {
            return prefix + value;
        } else {
            return value;
        }
    }

    /**
     * The dialog is dismissed for every message type, but only SERVICE_RESPONSE_READY is handled,
     * and its message is cast to a list of points.
     */
    @Override
    public void notify(NotifyMessageType notifyMessageType, Object message) {
        dialog.dismiss();
        if (notifyMessageType == NotifyMessageType.SERVICE_RESPONSE_READY) {
            List<Point> points = (List<Point>) message;
            if (points.size() > 0) {
                currentPoint = points.get(0);
                // The point takes the user's query as its name, so the log below records the typed
                // text as the result name.
                currentPoint.setName(address);

                // Logging errors are caught and printed so they never stop the result from being
                // shown.
                try {
                    JSONObject logDetail = new JSONObject();
                    logDetail.put("find_address_query", address);
                    logDetail.put("find_address_lat", currentPoint.getLatitude());
                    logDetail.put("find_address_lon", currentPoint.getLongitude());
                    logDetail.put("find_address_result", currentPoint.getName());
                    EventLogMgr.addGeneralLog("find_address_result", logDetail.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The launching intent must set an action. For any action other than "showOnMap",
                // the screen stays open after a successful search.
                if(getIntent().getAction().equals("showOnMap")){
                    finish();
                    // finish only schedules the close, so this call still runs and the overlay is
                    // added to the map activity.
                    BaseMapActivity.getInstance().addAddressOverlay(currentPoint.getLatitude(), currentPoint.getLongitude());

                }
            } else {
                Toast.makeText(this, getString(R.string.nothing_found), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
