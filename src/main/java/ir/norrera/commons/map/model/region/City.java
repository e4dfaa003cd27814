package ir.norrera.commons.map.model.region;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class City  {
	public final static String NAME_COLUMN = "name";
	public final static String EXTUID_COLUMN = "extuid";
	public final static String REGION_COLUMN = "region";
	public final static String COUNTRY_COLUMN = "country";

	/**
	 * Required. A City with a null name cannot be inserted.
	 */
	@DatabaseField(columnName = NAME_COLUMN, canBeNull = false)
	String name;

	/**
	 * Region and country are both required and auto-created, so saving a City also writes them if
	 * they have no id yet.
	 */
	@DatabaseField(columnName = REGION_COLUMN, canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
	Region region;

	@DatabaseField(columnName = COUNTRY_COLUMN, canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
	Country country;

	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	private String extuid;

	public City() {
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the country
	 */
	public Country getCountry() {
		return country;
	}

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

	/**
	 * @param country the country to set
	 */
	public void setCountry(Country country) {
		this.country = country;
	}

	/**
	 * Two cities are equal when they have the same extuid. Name, region and country are ignored. A
	 * null extuid on this side throws NullPointerException.
	 */
	@Override
	public boolean equals(Object rhs) {
		if (rhs == null || !(rhs instanceof City)) {
			return false;
		} else {
			return this.extuid.equals(((City) rhs).getExtuid());
		}
	}

}
