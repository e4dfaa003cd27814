/*
 * Renders each saved map row from string maps keyed "mapTitle", "mapDescription", "mapDate" and
 * "mapId", and wires three row buttons to actions on the stored map record. getView fills in the
 * texts. It hides the description when it is empty and turns the millisecond date into an English
 * or Persian date string, depending on the app language. The show button loads the map by id,
 * zooms the shared map screen to its bounds and closes the hosting activity. The update button,
 * hidden in every row, would queue a download of the same area. The delete button opens a
 * confirmation screen for a result with request code 10.
 */
package ir.norrera.zaaer.map.ui.mymaps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ir.norrera.commons.download.DownloadManager;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.downloadmap.MapDownloadTask;
import ir.norrera.commons.map.ui.BaseMapActivity;
import ir.norrera.commons.map.ui.DeletePopUpActivity;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.DateConvertor;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import net.belnetro.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.map.R;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.osmdroid.util.BoundingBoxE6;

public class MyMapsAdapter extends SimpleAdapter {
	Context context;
	List<Map<String, String>> data;
	Activity act;

	public MyMapsAdapter(Activity act, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		// The unchecked cast lets getView read values as String; it holds only while every map in
		// the list carries string values, otherwise a ClassCastException appears when a value is
		// read, not here.
		this.data = (List<Map<String, String>>) data;
		this.act = act;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the list hands over no recycled view; a recycled row
		// keeps its old listeners until each call below replaces all three.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.my_maps_row, null);
		}

		final TextView mapTitle = (TextView) convertView
				.findViewById(R.id.myMapTitleTextView);
		mapTitle.setText(data.get(position).get("mapTitle"));

		final TextView mapDescription = (TextView) convertView
				.findViewById(R.id.myMapDescriptionTextView);
		String mapDes = data.get(position).get("mapDescription");
		mapDescription.setText(mapDes);
		// Visibility is set in both branches because a recycled row may still carry the other
		// state from a previous item.
		if (mapDes.equals("")) {
			mapDescription.setVisibility(View.GONE);
		} else {
			mapDescription.setVisibility(View.VISIBLE);
		}

		final TextView mapDate = (TextView) convertView
				.findViewById(R.id.myMapDateTextView);
		String mapDateStr = data.get(position).get("mapDate");
		Calendar calendar = Calendar.getInstance();
		// A missing date falls back to 0 ms, the epoch, which Calendar then reads in the device
		// time zone.
		long dateInMillis = mapDateStr != null ? Long.parseLong(mapDateStr)
				: 0;
		calendar.setTimeInMillis(dateInMillis);
		DateConvertor dateConvertor = new DateConvertor();
		// Calendar.MONTH is zero-based, so March comes back as 2 and is passed to the converter as
		// 3.
		dateConvertor.setGregorianDate(calendar.get(calendar.YEAR),
				calendar.get(calendar.MONTH) + 1,
				calendar.get(calendar.DAY_OF_MONTH));
		// The language "en" gets the converter's English date text; any other language gets the
		// Persian date with its digits turned into Persian digits.
		String dateText = ZaaerBaseApplication.getCurrentLanguage().equals(
				"en") ? dateConvertor.getEnglishDate()
				: StringHelper.convertNumberEnToFa(dateConvertor.getPersianDate());
		mapDate.setText(dateText);

		FontUtil.getInstance().setLargeFont(false, mapTitle);
		FontUtil.getInstance().setSmallFont(false, mapDescription, mapDate);

		ImageView showImageView = (ImageView) convertView
				.findViewById(R.id.myMapShowImageView);
		ImageView updateImageView = (ImageView) convertView
				.findViewById(R.id.myMapUpdateImageView);
		ImageView deleteImageView = (ImageView) convertView
				.findViewById(R.id.myMapDeleteImageView);

		/* Adding Actions for Buttons */
		final String mapId = data.get(position).get("mapId");
		showImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ir.norrera.commons.map.model.map.Map map = null;
				try {
					map = CommonsMapDatabaseHelper.getInstance().getMapDao()
							.queryForId(mapId);
					BoundingBoxE6 boundingBoxE6 = new BoundingBoxE6(map.getMapBound().getLatNorthE6(), 
					map.getMapBound().getLonEastE6(),
					map.getMapBound().getLatSouthE6(),
					map.getMapBound().getLonWestE6());
					int maxZoom = map.getMaxZoom();
					int minZoom = map.getMinZoom();
					// The zoom is the integer midpoint of the map's range; for example, min 10 and
					// max 15 give (10 + 15) / 2 = 12.
					int zoomLevel = (maxZoom + minZoom) / 2;
					BaseMapActivity.getInstance().zoomToBoundingBox(boundingBoxE6, zoomLevel);
					 
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				// This runs after the try/catch, so the list screen closes even when the query
				// threw an SQLException.
				act.finish();
			}
		});
		// Every row hides the update button, so its listener below is reachable only if that
		// visibility changes.
		updateImageView.setVisibility(View.GONE);
		updateImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ir.norrera.commons.map.model.map.Map map = null;
				try {
					map = CommonsMapDatabaseHelper.getInstance().getMapDao()
							.queryForId(mapId);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				// A failed query leaves map null, and then nothing is queued.
				if (map != null) {
					BoundingBoxE6 boundingBoxE6 = new BoundingBoxE6(map.getMapBound()
							.getLatNorthE6(), map.getMapBound().getLonEastE6(), map
							.getMapBound().getLatSouthE6(), map.getMapBound()
							.getLonWestE6());
					final MapDownloadTask task = new MapDownloadTask(boundingBoxE6,
							map.getMinZoom(), map.getMaxZoom(), map.getTitle(),
							map.getDescription(), false);

					// The download manager takes the task wrapped in an AtomicReference rather
					// than the task itself.
					AtomicReference taskRef = new AtomicReference(
							task);
					DownloadManager.getInstance().addTask(taskRef);
					DownloadTask mdt = (DownloadTask) taskRef.get();
				}
			}
		});
		deleteImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, DeletePopUpActivity.class);
				// The id goes out as a string extra together with the warning text; the popup's
				// answer comes back to the activity's onActivityResult with request code 10.
				intent.putExtra("id", "" + mapId);
				String deleteTextWarning =	 act.getString(R.string.map_remove_warning);
				intent.putExtra("deleteTextWarning", deleteTextWarning);
				act.startActivityForResult(intent, 10);

			}
		});

		return convertView;
	}

}
