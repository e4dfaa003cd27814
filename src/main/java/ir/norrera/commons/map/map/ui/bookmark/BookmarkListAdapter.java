/*
 * Binds each bookmark row built by BookmarkListActivity to the book_mark_list_row layout and wires
 * its three buttons. Show loads the bookmark by id and calls back into the activity, which returns
 * it or shows it on the map depending on the static fromRouting flag. Edit opens the edit screen
 * with the row's values. Delete opens a confirmation screen for a result, and the activity's
 * onActivityResult finishes the deletion. Row text comes from the string maps the activity fills,
 * keyed by the same names.
 */
package ir.norrera.commons.map.map.ui.bookmark;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.map.ui.DeletePopUpActivity;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ImageUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class BookmarkListAdapter extends SimpleAdapter {
protected Context context;
protected List<Map<String, String>> data;
protected BookmarkListActivity act;
public BookmarkListAdapter(BookmarkListActivity act, Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
	super(context, data, resource, from, to);
	this.context = context;
	// Unchecked cast of the same list object, so rows the activity adds after construction are
	// visible here.
	this.data = (List<Map<String, String>>)(List)data;
	this.act = act;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	// A recycled row may come in, so every field, visibility and listener below is set again on
	// each call to replace the previous row's values.
	View v = convertView;
	if (v == null) {
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(R.layout.book_mark_list_row, null);
	}
	
	ImageView bookMarkImgView = (ImageView) v.findViewById(R.id.bookMarkImg);
	final  String markerName = data.get(position).get("bookMarkImgId");
	bookMarkImgView.setImageDrawable(ImageUtil.getInstance()
			.getImageFromRaw(context, markerName, context.getPackageName()));
	
	final TextView bookMarkTitleTv = (TextView) v.findViewById(R.id.bookMarkTitleTv);
	final String title = data.get(position).get("bookMarkTitle");
	bookMarkTitleTv.setText(title);
	
	final TextView bookMarkPositionTv = (TextView) v.findViewById(R.id.positionTv);
	final String bookMarkPosition = data.get(position).get("bookMarkPosition");
	bookMarkPositionTv.setText(bookMarkPosition);

	final TextView bookMarkDescriptionTv = (TextView) v.findViewById(R.id.bookMarkDescriptionTv);
	final String description = data.get(position).get("bookMarkDescription");
	bookMarkDescriptionTv.setText(description);
	bookMarkDescriptionTv.setTextColor(Color.parseColor("#c2c2c2"));

	// An empty description hides its line; the else branch is needed because a recycled row may
	// have been hidden before.
	if(description.equals(""))
		bookMarkDescriptionTv.setVisibility(View.GONE);
	else
		bookMarkDescriptionTv.setVisibility(View.VISIBLE);
	
	Button showBtn = (Button) v.findViewById(R.id.showBtn);
	Button editBtn = (Button) v.findViewById(R.id.editBtn);
	Button deleteBtn = (Button) v.findViewById(R.id.deleteBtn);

	setFont(bookMarkTitleTv, bookMarkPositionTv, bookMarkDescriptionTv, showBtn, editBtn, deleteBtn);
	
	// Extuid as text, the key all three buttons work with.
	final String bookmarkId = data.get(position).get("bookMarkId");
	
	showBtn.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try {
				// Reads the bookmark fresh from the database, since the row map holds display
				// strings only.
				Bookmark bookmark =  (Bookmark) (CommonsMapDatabaseHelper.getInstance().getBookmarkDao()).queryForId(bookmarkId);
				// Static flag set in the activity's onCreate: true when a returnToClass was given
				// and the bookmark goes back as a result.
				if(BookmarkListActivity.fromRouting){
					act.returnResult(bookmark);
				}
				else
					act.showBookMark(bookmark, markerName);
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
		}
	});
	editBtn.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			editOnClick(title, description, bookmarkId, markerName);
		}
	});
	deleteBtn.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent i = new Intent(context, DeletePopUpActivity.class);
			i.putExtra("id", ""+bookmarkId);
			i.putExtra("deleteTextWarning", act.getString(R.string.bookmark_remove_warning));
			// Started from act rather than context so the result reaches the activity's
			// onActivityResult, which handles request code 10 and does the soft delete.
			act.startActivityForResult(i, 10);
		}
	});
	RelativeLayout layout1 = (RelativeLayout)v.findViewById(R.id.bookMark_row_layout);

	return v;
}
protected void setFont(TextView bookMarkTitleTv,TextView bookMarkPositionTv, TextView bookMarkDescriptionTv, Button showBtn, Button editBtn, Button deleteBtn) {
	// Title and position at 18, description at 14, buttons at 15.
	FontUtil.getInstance().setFont(18, false, bookMarkTitleTv, bookMarkPositionTv);
	FontUtil.getInstance().setFont(14, false, bookMarkDescriptionTv);
	FontUtil.getInstance().setFont(15, false, showBtn, editBtn, deleteBtn);
}

protected void editOnClick(String title, String description, String bookmarkId, String markerName){
		Intent i = new Intent(context, BookmarkEditActivity.class);
		i.putExtra("title", title);
		i.putExtra("description", description);
		i.putExtra("id", ""+bookmarkId);
		i.putExtra("markerName", markerName);
		i.putExtra("channelEntry", "edit");
    	// The context here is the base context the activity passed in, not an Activity, and
    	// starting an activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
    	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
}
}
