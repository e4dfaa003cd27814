package ir.norrera.zaaer.model.holyplace.card;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LinkCard {
	// ///////////////////////////////////////
	// ///////////// Constants //////////////
	// ///////////////////////////////////////

	public static final String ID_COLUMN = "id";
	public static final String HOLY_PLACE_COLUMN_ID = "holyPlaceId";

	// ///////////////////////////////////////
	// ///////// Attributes & Rels //////////
	// ///////////////////////////////////////

	@DatabaseField(generatedId = true, columnName = ID_COLUMN)
	private long id;

	/**
	 * Kept as a plain string instead of a foreign reference, so reading a LinkCard never loads the
	 * HolyPlace it names; callers must look that place up themselves by this id, and nothing here
	 * checks that such a place exists.
	 */
	@DatabaseField(canBeNull = true, columnName = HOLY_PLACE_COLUMN_ID)
	private String holyPlaceId;

	// ///////////////////////////////////////
	// ///////// Getters & setters /////////
	// ///////////////////////////////////////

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

}
