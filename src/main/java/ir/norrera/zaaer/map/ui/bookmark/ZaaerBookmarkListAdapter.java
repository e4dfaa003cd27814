/*
 * Row adapter for the bookmark list. It applies fonts to each row's views and, when edit is
 * tapped, loads the bookmark's coordinates and opens ZaaerBookmarkEditActivity in edit mode with
 * the row's fields.
 */
package ir.norrera.zaaer.map.ui.bookmark;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.ui.bookmark.BookmarkListActivity;
import ir.norrera.commons.map.ui.bookmark.BookmarkListAdapter;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class ZaaerBookmarkListAdapter extends BookmarkListAdapter {
    public ZaaerBookmarkListAdapter(BookmarkListActivity bookmarkListActivity, Context context, List<? extends Map<String, ?>> list, int lay, String[] keys, int[] ids) {
        super(bookmarkListActivity, context, list, lay, keys, ids);
    }

    @Override
    public void setFont(TextView bookMarkTitleTv, TextView positionTv, TextView bookMarkDescriptionTv, Button removeButton, Button visitButton, Button editButton) {
        FontUtil.getInstance().setLargeFont(false, bookMarkTitleTv);
        FontUtil.getInstance().setSmallFont(false, positionTv, bookMarkDescriptionTv);
        FontUtil.getInstance().setLargeFont(false, removeButton, visitButton, editButton);
    }

    @Override
    public void editOnClick(String title, String description, String id, String markerName) {

        // Stays at 0,0 when the lookup throws, and the edit screen's validate then refuses to save
        // until a location is picked.
        double lat=0;
        double lon=0;
        try {
            Bookmark bookmark=CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryForId(id);
            lat=bookmark.getLocation().getLatitude();
            lon=bookmark.getLocation().getLongitude();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MapEventLogMgr.addGeneralLog("activity_edit_bookmark", "from_button", 2);
        Intent intent=new Intent(context, ZaaerBookmarkEditActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("description",description);
        // Concatenating with "" passes the id as a string, which is how ZaaerBookmarkEditActivity
        // reads it back with getString.
        intent.putExtra("id",""+id);
        intent.putExtra("markerName",markerName);
        intent.putExtra("channelEntry","edit");
        intent.putExtra("lat",lat);
        intent.putExtra("lon",lon);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity (the list
        // screen passes getBaseContext()), and Android requires this flag to start an activity
        // from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
