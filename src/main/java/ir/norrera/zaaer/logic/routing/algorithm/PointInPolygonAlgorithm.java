package ir.norrera.zaaer.logic.routing.algorithm;

import ir.norrera.commons.map.model.region.Region;

import org.osmdroid.util.GeoPoint;

/**
 * Winding-number test treating longitude as x and latitude as y on a plane.
 */
public class PointInPolygonAlgorithm {


	Region region;
	
	private void setRegion(Region region) {
		this.region = region;
	}
	
	/**
	 * Cross product of p0→p1 and p0→p2: >0 means p2 is left, <0 right, 0 collinear. Example with
	 * p0=(0,0), p1=(0,1), p2=(-1,0): 0*0 - (-1)*1 = 1, so left.
	 */
	private double isLeft(GeoPoint p0, GeoPoint p1, GeoPoint p2)
	{
		double x0,y0, // p0
		x1,y1, // p1
		x2,y2, // p2
		dx1,dx2, // x1-x0, x2-x0
		dy1,dy2, // y1-y0, y2-y0
		fv;   // tmp variable

		x0 = p0.getLongitude();  
		y0 = p0.getLatitude();
		x1 = p1.getLongitude();   
		y1 = p1.getLatitude();
		x2 = p2.getLongitude();  
		y2 = p2.getLatitude();
		dx1 = x1-x0;  
		dx2 = x2-x0;  
		dy1 = y1-y0;  
		dy2 = y2-y0;

		fv = dx1*dy2 - dx2*dy1;

		return(fv);
	}


	private int windingNumber(GeoPoint P)
	{
		int     wn = 0;            // the  winding number counter
		// loop through all edges of the polygon
		GeoPoint currpoint,nextPoint;
		// Only consecutive pairs are tested, so the region's point list must repeat its first
		// point at the end to close the polygon.
		for (int i=0; i<region.getPoints().size()-1; i++) {  // edge from V[i] to  V[i+1]
			currpoint=region.getPoints().get(i);
			nextPoint=region.getPoints().get(i+1);
			if (currpoint.getLatitude() <= P.getLatitude()) {          // start y <= P.y
				if (nextPoint.getLatitude()  > P.getLatitude())      // an upward crossing
					if (isLeft( currpoint,nextPoint , P) > 0)  // P left of  edge
						++wn;            // have  a valid up intersect
			}
			else {                        // start y > P.y (no test needed)
				if (nextPoint.getLatitude()  <= P.getLatitude())     // a downward crossing
					if (isLeft( currpoint, nextPoint, P) < 0)  // P right of  edge
						--wn;            // have  a valid down intersect
			}
		}
		return wn;
	}
	
	public boolean isPointInPolygon(Region region,GeoPoint point)
	{
		setRegion(region);
		// Non-zero means inside. The region is kept in a field, so one instance serves one call at
		// a time.
		return windingNumber(point)!=0;
	}

}
