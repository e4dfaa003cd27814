/*
 * Country record mapped by ORMLite annotations. It is keyed by the extuid column and linked to one
 * Region through a foreign column, and equality is decided by extuid alone.
 */
package ir.norrera.commons.map.model.region;

import com.j256.ormlite.field.DatabaseField;

public class Country {
	public final static String NAME_COLUMN = "name";
	public final static String EXTUID_COLUMN = "extuid";
	public final static String REGION_COLUMN = "region";

	/**
	 * Primary key column; it is also the only value that equals compares.
	 */
	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	private String extuid;

	/**
	 * Foreign link: saving a Country inserts a Region not yet stored, and loading a Country
	 * refreshes the Region's fields.
	 */
	@DatabaseField(columnName = REGION_COLUMN, canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
	Region region;

	/**
	 * @return the extuid
	 */
	public String getExtuid() {
		return extuid;
	}

	/**
	 * @return the region
	 */
	public Region getRegion() {
		return region;
	}

	/**
	 * @param region the region to set
	 */
	public void setRegion(Region region) {
		this.region = region;
	}

	/**
	 * @param extuid the extuid to set
	 */
	public void setExtuid(String extuid) {
		this.extuid = extuid;
	}

	@Override
	public boolean equals(Object rhs) {
		if (rhs == null || !(rhs instanceof Country)) {
			return false;
		} else {
			return this.extuid.equals(((Country) rhs).getExtuid());
		}
	}
}
