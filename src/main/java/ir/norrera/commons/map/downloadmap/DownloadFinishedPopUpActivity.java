/*
 * Shows a full-width, content-high popup announcing a finished map download, and on its first
 * creation saves that download as a new Map record. saveMap reads the bounds, zoom range, name and
 * description from the launching intent's string extras and stores the map through the shared
 * database helper's map DAO.
 */
package ir.norrera.commons.map.downloadmap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.map.model.map.MapBound;
import ir.norrera.commons.ui.util.FontUtil;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

public class DownloadFinishedPopUpActivity extends Activity {
	@Override
	protected void onCreate(Bundle aSavedInstanceState) {
		super.onCreate(aSavedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_finished_popup_activity);

		// getAttributes returns WindowManager.LayoutParams, so the cast back holds. Changes take
		// effect only once they are passed to setAttributes.
		ViewGroup.LayoutParams params = getWindow()
				.getAttributes();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes((WindowManager.LayoutParams) params);

		TextView warningTv = (TextView) findViewById(R.id.finishedTv);
		FontUtil.getInstance().setFont(15, false,
				warningTv);

		// Runs only on the first onCreate; a recreated activity has already inserted its map.
		if (aSavedInstanceState == null) {
			saveMap();
		}
	}

	public void saveMap() {
		// Each extra must be a decimal integer string, or NumberFormatException aborts creation.
		// The coordinates are degrees times 1,000,000.
		int latNorth = Integer.parseInt(getIntent().getStringExtra("latNorth"));
		int latSouth = Integer.parseInt(getIntent().getStringExtra("latSouth"));
		int lonWest = Integer.parseInt(getIntent().getStringExtra("lonWest"));
		int lonEast = Integer.parseInt(getIntent().getStringExtra("lonEast"));

		int minZoom = Integer.parseInt(getIntent().getStringExtra("minZoom"));
		int maxZoom = Integer.parseInt(getIntent().getStringExtra("maxZoom"));

		MapBound mapBound = new MapBound(latNorth, latSouth, lonWest, lonEast);
		String mapName = getIntent().getStringExtra("mapName");
		String mapDesc = getIntent().getStringExtra("mapDesc");

		// Averaged in double so the half is not truncated: north 35,800,001 and south 35,600,000
		// give 35,700,000.5, i.e. 35.7000005 degrees.
		double oLat = ((double) latNorth + latSouth) / 2;
		double oLon = ((double) lonWest + lonEast) / 2;
		GeoLocation center = new GeoLocation(oLat / 1000000, oLon / 1000000);

		Map map = new Map();

		// Each save gets a new random external id. The last update time starts equal to the
		// creation time, and the map starts as unsent and not deleted.
		map.setExtuid(UUID.randomUUID().toString());
		map.setDescription(mapDesc);
		map.setTitle(mapName);
		map.setMapBound(mapBound);
		map.setCenter(center);

		map.setMinZoom(minZoom);
		map.setMaxZoom(maxZoom);
		map.setCreationDate(new Date().getTime());
		map.setLastUpdateDate(map.getCreationDate());
		map.setSent(false);
		map.setDeleted(false);
		try {
			// A database failure is only printed, and the popup still shows.
			CommonsMapDatabaseHelper.getInstance().getMapDao().create(map);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the popup; the View parameter matches the click-handler signature.
	 */
	public void ok(View view) {
		finish();
	}
}
