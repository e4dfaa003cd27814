/*
 * Country holds a country's external id and its region; two instances are equal when they are of
 * the same class and their extuid strings match.
 */
package ir.norrera.zaaer.logic.routing.dto;

import java.sql.SQLException;

public class Country {
	/**
	 * Declares SQLException and lets it reach the caller while the Region is being built.
	 */
	public Country(ir.norrera.commons.map.model.region.Country country) throws SQLException
	{
		this.region =new Region(country.getRegion());
		this.extuid=country.getExtuid();
	}
	public Country()
	{
		
	}
	String extuid;
	public String getExtuid()
	{
		return extuid;
	}
	public void setExtuid(String value)
	{
		extuid=value;
	}
	Region region;
	public Region getRegion()
	{
		return region;
	}
	public void setRegion(Region region)
	{
		this.region=region;
	}
	@Override
	public boolean equals(Object arg0) {
		if(arg0==null)
			return false;
		if(arg0==this)
			return true;
		// Because of this class check, an instance of a subclass never equals a plain Country,
		// even when their extuids match.
		if(arg0.getClass()!=this.getClass())
			return false;
		return extuid.equals(((Country)arg0).getExtuid());
	}
	
}
