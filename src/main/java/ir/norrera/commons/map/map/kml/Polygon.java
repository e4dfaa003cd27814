/*
 * Holds a polygon's outer and inner boundary rings, each ring keeping its coordinates as a list of
 * strings.
 */
package ir.norrera.commons.map.map.kml;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
	private LinearRing outerBoundaryLinearRing;
	private LinearRing innerBoundaryLinearRing;
	
	
	public class LinearRing{
		private List<String> cordinates;
		public LinearRing() {
			cordinates = new ArrayList<String>();
		}
	}
}
