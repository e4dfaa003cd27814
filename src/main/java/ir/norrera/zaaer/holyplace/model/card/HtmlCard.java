package ir.norrera.zaaer.holyplace.model.card;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A card shown as a web page; path is the page's file:///android_asset URL, set by CardMgr.
 */
@DatabaseTable
public class HtmlCard {
	public static final String ID_COLUMN = "id";
	public static final String PATH_COLUMN = "path";

	@DatabaseField(generatedId = true, columnName = ID_COLUMN)
	private long id;

	@DatabaseField(columnName = PATH_COLUMN, canBeNull = true)
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
