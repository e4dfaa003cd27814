/*
 * Builds one search query from six address fields, and does so only when the device reports an
 * internet connection. findAddress and notify are linked through two fields. findAddress sets
 * progressDialog and addressQuery, and notify later dismisses that dialog and reuses that query,
 * so notify expects findAddress to have run first. On a non-empty result, the first point is
 * renamed to the query and logged as an event. If the launching intent's action is "showOnMap",
 * the point is then handed to BaseMapActivity as an address overlay.
 */
package ir.norrera.commons.map.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Screen where the user enters address parts; it sends them as one search query and gets the
 * result back through notify.
 */
public class SpecifyAddressActivity extends BaseActivity implements Observer {

	private EditText countryEditText, provinceEditText, cityEditText, districtEditText, streetEditText, alleyEditText;
	/**
	 * Holds the joined query between the request and its response, so notify can name and log the
	 * point with the text the user searched for.
	 */
	private String addressQuery = "";
	private ProgressDialog progressDialog;
	/**
	 * Keeps only the first match of the latest response; it stays null until a non-empty result
	 * arrives.
	 */
	private Point foundPoint = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specify_address_activity);

		// The screen shows its own title view instead, so the action bar is hidden when present.
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		// Keeps the keyboard closed on entry even though the street field takes focus below.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		TextView textView = (TextView) findViewById(R.id.title_text_view);
		textView.setText(R.string.finding_add);
		FontUtil.getInstance().setFont(18, false, textView);

		countryEditText = (EditText) findViewById(R.id.countryEt);
		provinceEditText = (EditText) findViewById(R.id.provinceEt);
		cityEditText = (EditText) findViewById(R.id.cityEt);
		districtEditText = (EditText) findViewById(R.id.districtEt);
		streetEditText = (EditText) findViewById(R.id.streetEt);
		alleyEditText = (EditText) findViewById(R.id.alleyEt);

		FontUtil.getInstance().setFont(15, false, countryEditText, provinceEditText,
				cityEditText, districtEditText, streetEditText, alleyEditText);

		TextView countryTv = (TextView) findViewById(R.id.countryTv);
		TextView provinceTv = (TextView) findViewById(R.id.provinceTv);
		TextView cityTv = (TextView) findViewById(R.id.cityTv);
		TextView districtTv = (TextView) findViewById(R.id.districtTv);
		TextView streetTv = (TextView) findViewById(R.id.streetTv);
		TextView alleyTv = (TextView) findViewById(R.id.alleyTv);
		Button findAddressBtn = (Button) findViewById(R.id.findAddressBtn);

		streetEditText.requestFocus();
		streetEditText.setSelection(0);

		FontUtil.getInstance().setFont(18, false, countryTv, provinceTv, cityTv, districtTv,
				streetTv, alleyTv, findAddressBtn);
	}

	public void headerIconOnClick(View v) {
		finish();
	}

	public boolean isInternetConnected() {
		NetworkUtil n = new NetworkUtil(SpecifyAddressActivity.this);

		boolean flag = n.isConnectingToInternet();

		return flag;
	}

	public void findAddress(View v) {
		// With no connection the method does nothing at all: no dialog and no message.
		if (isInternetConnected()) {
			progressDialog = new ProgressDialog(SpecifyAddressActivity.this);
			progressDialog
					.setMessage(getResources().getString(R.string.finding_address));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The dialog cannot be cancelled, so it stays until notify dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();

			String country = countryEditText.getText().toString();
			String province = provinceEditText.getText().toString();
			String city = cityEditText.getText().toString();
			String district = districtEditText.getText().toString();
			String street = streetEditText.getText().toString();
			String alley = alleyEditText.getText().toString();

			// Only non-empty parts get a prefix, so each present part starts with the three
			// characters " , ". For example, country "Iran", city "Tehran" and the rest empty give
			// " , Iran , Tehran".
			addressQuery = joinAddressPart(" , ", country)
					+ joinAddressPart(" , ", province)
					+ joinAddressPart(" , ", city)
					+ joinAddressPart(" , ", district)
					+ joinAddressPart(" , " + " " + "", street)
					+ joinAddressPart(
							" , " + getString(R.string.alley_persian_string)
									+ " ", alley);

			// A non-empty part adds at least four characters, so a length over 2 means at least
			// one field was filled. substring(3) then turns " , Iran , Tehran" into "Iran ,
			// Tehran".
			if (addressQuery.length() > 2) {
				// drop the leading " , " separator
				addressQuery = addressQuery.substring(3);
				SearchPointsByName serviceCall = new ir.norrera.commons.map.service.SearchPointsByName(
						SpecifyAddressActivity.this);
				serviceCall.request(addressQuery);

			} 
			else{
				// No request is sent on this branch, so notify will never dismiss the dialog; it
				// must be closed here.
				progressDialog.dismiss();
				Toast.makeText(SpecifyAddressActivity.this,
						getString(R.string.make_correct_address), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns an empty part unchanged, so blank fields add neither text nor separator to the
	 * query.
	 */
	String joinAddressPart(String pre, String str) {
		if (!str.equals(""))
			return pre + str;
		return str;
	}

	@Override
	public void notify(NotifyMessageType messageType, Object arg) {

		// Runs for every message type, because the non-cancellable dialog has no other way to
		// close.
		progressDialog.dismiss();

		if (messageType == NotifyMessageType.SERVICE_RESPONSE_READY) {

			// For SERVICE_RESPONSE_READY the argument is cast unchecked and is expected to be a
			// list of points.
			List<Point> pointList = (List<Point>) arg;

			if (pointList.size() > 0) {
				foundPoint = pointList.get(0);

				// Replaces the point's name with the query, so the logged find_address_result
				// equals find_address_query.
				foundPoint.setName(addressQuery);

				// Any failure while building or writing the log entry is printed and swallowed, so
				// the map step below still runs.
				try {
					JSONObject logData = new JSONObject();
					logData.put("find_address_query", addressQuery);
					logData.put("find_address_lat", foundPoint.getLatitude());
					logData.put("find_address_lon", foundPoint.getLongitude());
					logData.put("find_address_result", foundPoint.getName());
					EventLogMgr.addGeneralLog("find_address_result",
							logData.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Under any other action, the point is only stored in foundPoint and the screen
				// stays open.
				if (getIntent().getAction().equals("showOnMap")) {
					finish();
					// finish() only schedules the close, so this overlay call still runs
					// afterwards.
					BaseMapActivity.getInstance().addAddressOverlay(foundPoint.getLatitude(), foundPoint.getLongitude());
				}

			} else {
				Toast.makeText(SpecifyAddressActivity.this,
						getString(R.string.nothing_found), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
