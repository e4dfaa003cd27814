/*
 * ORMLite-mapped link card with a database-generated numeric id and an optional holyPlaceId
 * string. CardMgr fills holyPlaceId with a path under the holyplaces asset folder.
 */
package ir.norrera.zaaer.holyplace.model.card;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LinkCard {
	public static final String ID_COLUMN = "id";
	public static final String HOLY_PLACE_COLUMN_ID = "holyPlaceId";

	/**
	 * generatedId lets the database assign the id on insert, so a new object keeps the default 0
	 * until it is stored.
	 */
	@DatabaseField(generatedId = true, columnName = ID_COLUMN)
	private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHolyPlaceId() {
        return holyPlaceId;
    }

    public void setHolyPlaceId(String holyPlaceId) {
        this.holyPlaceId = holyPlaceId;
    }

    @DatabaseField(columnName = HOLY_PLACE_COLUMN_ID, canBeNull = true)
	private String holyPlaceId;

}
