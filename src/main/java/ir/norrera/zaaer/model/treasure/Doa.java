/*
 * Stores a Doa row with every column inherited from Multimedia plus an optional HTML URI column.
 */
package ir.norrera.zaaer.model.treasure;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Doa extends Multimedia{

	public static final String HTML_URI_COLUMN = "htmlUri";

	/**
	 * canBeNull = true lets a row be saved without an HTML URI.
	 */
	@DatabaseField(columnName = HTML_URI_COLUMN, canBeNull = true)
	private String htmlUri;


	public String getHtmlUri() {
		return htmlUri;
	}
	public void setHtmlUri(String htmlUri) {
		this.htmlUri = htmlUri;
	}

}
