/*
 * ORMLite table for MapBound values; both constructors pass straight to MapBound in north, south,
 * west, east order.
 */
package ir.norrera.commons.map.model.region;

import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.commons.map.model.map.MapBound;

@DatabaseTable
public class Extent extends MapBound {
	public Extent() {
		super();
	}

	public Extent(int north, int south, int west, int east) {
		super(north, south, west, east);
	}

}
