/*
 * Binds each row built by MyMapListActivity to the row layout and wires the row's show, edit and
 * delete buttons. Each row is a string map holding an image id, a title, a description and a map
 * id. Show reloads the map by id, zooms the map activity to its bounds and closes the list. Edit
 * opens the map editor with the row's text. Delete opens a confirmation popup, and
 * MyMapListActivity handles its result.
 */
package ir.norrera.commons.map.map.ui.mymaps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.downloadmap.MyMapEditActivity;
import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.commons.map.map.ui.DeletePopUpActivity;
import ir.norrera.commons.ui.util.FontUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.osmdroid.util.BoundingBoxE6;

public class MyMapListAdapter extends SimpleAdapter {

	/**
	 * The same list object the activity fills; the cast is unchecked because the constructor
	 * accepts a wildcard type.
	 */
	List<Map<String, String>> data;
	Context context;
    /**
     * The Activity is needed for finish and startActivityForResult. context is only the activity's
     * base context.
     */
    Activity act;
	public MyMapListAdapter(Activity act,Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		this.data = (List<Map<String, String>>) data;
        this.act=act;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		// Reuses a recycled row and inflates a new one only when none is given. Every text,
		// visibility setting and listener is therefore reset on each call, so no values carry over
		// from an earlier row.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.my_maps_row, null);
		}

		final ImageView mapImg = (ImageView) v.findViewById(R.id.mapImg);
		// Parses back the decimal drawable id stored by the activity.
		int resId = Integer.parseInt((data
			.get(position).get("mapImgId")));
		mapImg.setImageResource(resId);
		
		final TextView bookMarkTitleTv = (TextView) v.findViewById(R.id.mapTitleTv);
		final String title=data.get(position).get("mapTitle");
		bookMarkTitleTv
				.setText(title);
		
		final TextView bookMarkDescriptionTv = (TextView) v.findViewById(R.id.mapDescriptionTv);
		final String description=data.get(position).get("mapDescription");
		bookMarkDescriptionTv
				.setText(description);
		bookMarkDescriptionTv.setTextColor(Color.parseColor("#c2c2c2"));
		
		// An empty description hides its field. Setting VISIBLE again is needed because a recycled
		// row may have been hidden before.
		if(description.equals(""))
			bookMarkDescriptionTv.setVisibility(View.GONE);
		else
			bookMarkDescriptionTv.setVisibility(View.VISIBLE);

		FontUtil.getInstance().setFont(
				18, false,
				bookMarkTitleTv);
		FontUtil.getInstance().setFont(
				14,
				false, bookMarkDescriptionTv);
		
		Button showBtn=(Button)v.findViewById(R.id.showMapBtn);
		Button editBtn=(Button)v.findViewById(R.id.editMapBtn);
		Button deleteBtn=(Button)v.findViewById(R.id.deleteMapBtn);
		
		// Declared final so the listeners capture this row's map id rather than reading the
		// position later.
		final String mapId = data.get(position).get("mapId");
		
		showBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Reads the map fresh from the database by id instead of relying on the list
                    // position.
                    ir.norrera.commons.map.model.map.Map currentMap = CommonsMapDatabaseHelper.getInstance().getMapDao().queryForId(mapId);
                    BoundingBoxE6 boundingBox = new BoundingBoxE6(currentMap.getMapBound().getLatNorthE6(),
                        currentMap.getMapBound().getLonEastE6(),
                        currentMap.getMapBound().getLatSouthE6(),
                        currentMap.getMapBound().getLonWestE6());
                    // The same midpoint zoom as in MyMapListActivity.onItemClick: 10 and 18 give
                    // 14.
                    int zoom = (currentMap.getMinZoom() + currentMap.getMaxZoom()) / 2;
                    BaseMapActivity.getInstance().zoomToBoundingBox(boundingBox, zoom);
                } catch(SQLException e) {
                    e.printStackTrace();
                }

                // The list closes even when the lookup fails.
                act.finish();

            }
        });
		
		editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context, MyMapEditActivity.class);
                i.putExtra("title",title);
                i.putExtra("description",description);
                i.putExtra("id", "" + mapId);
                i.putExtra("channelEntry", "edit");
                // context is the activity's base context rather than an Activity, and Android
                // needs this flag to start an activity from a non-Activity context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
        });
		
		deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(context,DeletePopUpActivity.class);
                    i.putExtra("id", "" + mapId);
                    i.putExtra("deleteTextWarning", act.getString(R.string.map_remove_warning));
                    // Started from act so the result returns to MyMapListActivity.onActivityResult
                    // with request code 10.
                    act.startActivityForResult(i, 10);
				
                }
            });
		
		FontUtil.getInstance().setFont(
				15, false, showBtn,editBtn,deleteBtn);


		return v;
	}

}
