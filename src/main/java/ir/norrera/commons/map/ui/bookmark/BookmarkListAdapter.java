/*
 * Binds each bookmark row map (keys bookMarkImgId, bookMarkTitle, bookMarkPosition,
 * bookMarkDescription, bookMarkId) into a book_mark_list_row view and wires its three buttons.
 * Show loads the Bookmark by id through the shared database helper and hands it to the owning
 * BookmarkListActivity. It is returned as a result when the static fromRouting flag is set, and
 * otherwise shown. Edit opens BookmarkEditActivity with the row's values, and delete opens
 * DeletePopUpActivity for a result under request code 10 on that activity.
 */
package ir.norrera.commons.map.ui.bookmark;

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
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.ui.DeletePopUpActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ImageUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class BookmarkListAdapter extends SimpleAdapter {

	protected BookmarkListActivity act;
	protected List<Map<String, String>> data;
	public Context context;

	public BookmarkListAdapter(BookmarkListActivity act, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		// The double cast reinterprets the same list without copying it, so getView reads exactly
		// the rows the caller passed, including rows added to that list later.
		this.data = (List<Map<String, String>>) (List<?>) data;
		this.act = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row keeps its earlier text, visibility and listeners, so every field and
		// click handler below is set again on each call.
		View view = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.book_mark_list_row, null);
		}

		ImageView bookMarkImgView = (ImageView) view.findViewById(R.id.bookMarkImg);
		final String imageId = data.get(position).get("bookMarkImgId");
		bookMarkImgView.setImageDrawable(ImageUtil.getInstance().getDrawableByName(context, imageId, context.getPackageName()));

		TextView bookMarkTitleTv = (TextView) view.findViewById(R.id.bookMarkTitleTv);
		final String title = data.get(position).get("bookMarkTitle");
		bookMarkTitleTv.setText(title);

		TextView bookMarkPositionTv = (TextView) view.findViewById(R.id.positionTv);
		String positionStr = data.get(position).get("bookMarkPosition");
		bookMarkPositionTv.setText(positionStr);
		TextView bookMarkDescriptionTv = (TextView) view.findViewById(R.id.bookMarkDescriptionTv);
		final String description = data.get(position).get("bookMarkDescription");
		bookMarkDescriptionTv.setText(description);
		bookMarkDescriptionTv.setTextColor(Color.parseColor("#c2c2c2"));
		// Visibility is set in both branches because a recycled row may have been hidden for an
		// earlier bookmark; an empty description leaves only title and position showing.
		if (description.equals(""))
			bookMarkDescriptionTv.setVisibility(View.GONE);
		else
			bookMarkDescriptionTv.setVisibility(View.VISIBLE);

		Button showButton = (Button) view.findViewById(R.id.showBtn);
		Button editButton = (Button) view.findViewById(R.id.editBtn);
		Button deleteButton = (Button) view.findViewById(R.id.deleteBtn);

		setFont(bookMarkTitleTv, bookMarkPositionTv, bookMarkDescriptionTv, showButton, editButton, deleteButton);

		// Captured as final locals so each listener acts on the row it was bound for; rebinding
		// the view replaces all three listeners.
		final String id = data.get(position).get("bookMarkId");

		showButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Bookmark bM = CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryForId(id);

					// fromRouting is static on BookmarkListActivity, so one flag shared by all
					// instances picks between returning the bookmark and displaying it. A failed
					// query only prints the trace and nothing else happens.
					if (BookmarkListActivity.fromRouting) {
						act.returnResult(bM);
					} else {
						act.showBookMark(bM, imageId);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		});
		editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editOnClick(title, description, id, imageId);
			}

		});
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DeletePopUpActivity.class);
				intent.putExtra("id", "" + id);
				intent.putExtra("deleteTextWarning", act.getString(R.string.bookmark_remove_warning));
				// The popup's answer reaches the host activity's onActivityResult, which must
				// match request code 10; the id travels as the "id" string extra.
				act.startActivityForResult(intent, 10);
			}
		});
		return view;
	}

	/**
	 * Titles and positions use size 18, descriptions 14 and the buttons 15, all with the second
	 * argument false.
	 */
	public void setFont(TextView titleTv, TextView positionTv, TextView descriptionTv, Button showBtn, Button editBtn,
			Button deleteBtn) {
		FontUtil.getInstance().setFont(18, false, titleTv, positionTv);
		FontUtil.getInstance().setFont(14, false, descriptionTv);
		FontUtil.getInstance().setFont(15, false, showBtn, editBtn, deleteBtn);
	}

	public void editOnClick(String title, String description, String id, String imageID) {
		Intent intent = new Intent(context, BookmarkEditActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("description", description);
		intent.putExtra("id", "" + id);
		intent.putExtra("markerName", imageID);
		intent.putExtra("channelEntry", "edit");
		// NEW_TASK is set because the adapter starts the activity from a plain Context, and
		// Android requires this flag when that context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
