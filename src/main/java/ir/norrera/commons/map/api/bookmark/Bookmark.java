/*
 * Request body for the bookmark API, copied from the app's bookmark model. The field names serve
 * as the keys when the body is serialized. Consumer information is attached only by the
 * constructor that takes a Context; the other constructors leave it null.
 */
package ir.norrera.commons.map.api.bookmark;

import android.content.Context;

import ir.norrera.commons.api.ConsumerInfo;

public class Bookmark {
	String gid;
	String name;
	String description;
	GeoLocation point;
	long creation_date;
	long update_date;
	ConsumerInfo consumer_info;

	public Bookmark(ir.norrera.commons.map.model.bookmark.Bookmark bookmark) {
		this.gid = bookmark.getExtuid();
		this.name = bookmark.getName();
		this.description = bookmark.getDescription();
		this.point = new GeoLocation(bookmark.getLocation());
		this.creation_date = bookmark.getCreationDate();
		this.update_date = bookmark.getLastUpdateDate();
	}

	public Bookmark(ir.norrera.commons.map.model.bookmark.Bookmark bookmark, Context context) {
	 this(bookmark);
		this.consumer_info = new ConsumerInfo(context);
	}

	public Bookmark() {
	}

}
