/*
 * Holds the fixed extuid strings for the cities, regions, countries and transport nodes that
 * routing uses, plus static slots for the matching loaded objects. The two predicates compare a
 * city's extuid against fixed sets of city identifiers to say whether a rail or air station may
 * exist there. The Region, Country and Node fields start as null and can be reassigned by any
 * code. The route option's point lookup reads iran, iraq and the three Najaf/Karbala regions, so
 * those must be assigned before it runs.
 */
package ir.norrera.zaaer.logic.routing;

import ir.norrera.commons.map.model.region.City;
import ir.norrera.commons.map.model.region.Country;
import ir.norrera.commons.map.model.region.Region;
import ir.norrera.zaaer.routing.model.Node;

public class RoutingGeoConstants
{
	
	public static boolean isRailwayStationPossible(City city)
	{
		String extuid=city.getExtuid();
		// Only the Ahvaz, Bostan and Khorramshahr identifiers match, by exact case-sensitive
		// comparison; any other city gives false.
		return extuid.equals(ahvazCityExtuid)||extuid.equals(bostanCityExtuid)||extuid.equals(khorramshahrCityExtuid);
	}
	
	public static boolean isAirwayStationPossible(City city)
	{
		String extuid=city.getExtuid();
		// Six cities qualify here: the railway set plus Ilam, Mehran and Kermanshah.
		return extuid.equals(ahvazCityExtuid)||extuid.equals(khorramshahrCityExtuid)||extuid.equals(ilamCityExtuid)||
				extuid.equals(mehranCityExtuid)||extuid.equals(bostanCityExtuid)||extuid.equals(kermanshahCityExtuid);
	}
	
	public static final String karbalaRegionExtuid = "karbalaRegionExtuid";
	public static final String najafRegionExtuid = "najafRegionExtuid";
	public static final String najafKarbalaRoadRegionExtuid = "najafKarbalaRoadRegionExtuid";
	
	public static Region karbalaRegion=null;
	public static Region najafRegion=null;
	public static Region najafKarbalaRoadRegion=null;
	
	public static final String iranExtuid="iran-extuid";
	public static final String iraqExtuid="iraq-extuid";
	
	public static Country iran=null;
	public static Country iraq=null;
	
	public static final String ahvazCityExtuid="ahvazCityExtuid";
	public static final String ilamCityExtuid="ilamCityExtuid";
	public static final String mehranCityExtuid="mehranCityExtuid";
	public static final String kermanshahCityExtuid="kermanshahCityExtuid";
	public static final String khorramshahrCityExtuid="khorramshahrCityExtuid";
	public static final String bostanCityExtuid="bostanCityExtuid";
	
	public static final String ahvazAirwayExtuid="ahvazAirwayExtuid";
	public static final String ilamAirwayExtuid="elam AirwayExtuid";
	public static final String kermanshahAirwayExtuid="kermahnshahAirwayExtuid";
	public static final String najafAirwayExtuid="najafAirwayExtuid";
	public static final String baghdadAirwayExtuid="baghdadAirwayExtuid";
	
	public static final String ahvazRailwayExtuid="ahvazRailwayExtuid";
	public static final String khorramshahrRailwayExtuid="khorramshahrRailwayExtuid";
	public static final String marzechazzabeiranNodeExtuid="marzechazzabeiranNodeExtuid";
	
	public static Node ahvazRailwayNode=null;
	public static Node khorramshahrRailwayNode=null;
	
	public static Node kermanshahAirwayNode=null;
	public static Node ilamAirwayNode=null;
	
}
