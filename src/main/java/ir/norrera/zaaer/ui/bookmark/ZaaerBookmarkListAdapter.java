/*
 * Row adapter for the bookmark list that sets font sizes and opens the edit screen for a row.
 * editOnClick loads the bookmark by id to read its coordinates. It then starts
 * ZaaerBookmarkEditActivity with channelEntry "edit", so saveOnClick takes its update path.
 */
package ir.norrera.zaaer.ui.bookmark;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.map.ui.bookmark.BookmarkListActivity;
import ir.norrera.commons.map.map.ui.bookmark.BookmarkListAdapter;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.ui.util.FontUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class ZaaerBookmarkListAdapter extends BookmarkListAdapter {

	public ZaaerBookmarkListAdapter(BookmarkListActivity act, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(act, context, data, resource, from, to);
	}
	
	@Override
	protected void setFont(TextView bookMarkTitleTv, TextView bookMarkPositionTv, TextView bookMarkDescriptionTv, Button showBtn, Button editBtn,
			Button deleteBtn){
		FontUtil.getInstance().setMediumFont(false, bookMarkTitleTv);
		FontUtil.getInstance().setSmallFont(false, bookMarkPositionTv, bookMarkDescriptionTv);
		FontUtil.getInstance().setMediumFont(false, showBtn, editBtn, deleteBtn);
	}
	
	@Override
	protected void editOnClick( String title, String description, String bookmarkId, String markerName){
		double lat = 0;
		double lon = 0;
		
		try {
			Bookmark bookmark = CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryForId(bookmarkId);
			lat = bookmark.getLocation().getLatitude();
			lon = bookmark.getLocation().getLongitude();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		Intent i = new Intent(context, ZaaerBookmarkEditActivity.class);
		i.putExtra("title", title);
		i.putExtra("description", description);
		// The id is passed as a String because the edit screen reads it with getString.
		i.putExtra("id", "" + bookmarkId);
		i.putExtra("markerName", markerName);
		i.putExtra("channelEntry", "edit");
		i.putExtra("lat", lat);
		i.putExtra("lon", lon);
		// The context here is the list's base context rather than an Activity, so starting a
		// screen from it requires a new task flag.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
