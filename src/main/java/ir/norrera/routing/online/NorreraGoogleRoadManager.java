/*
 * Fetches a driving route from the Google Directions XML service for a list of waypoints and
 * converts it into a Navigation. getNavigation builds the request URL with getUrl, reads the whole
 * response body into a string, and parses a copy of that string with getRoadXML, whose SAX handler
 * builds the routes. It then pads every route with start and end steps and fills the navigation's
 * names, endpoints and bookkeeping fields. The raw response text is also kept on the navigation.
 */
package ir.norrera.routing.online;

import android.util.Log;

import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.routing.model.navigation.Navigation;
import ir.norrera.routing.model.navigation.Route;
import ir.norrera.routing.model.navigation.Step;
import ir.norrera.routing.navigationmanager.RouteOption;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.IOUtils;
import org.osmdroid.bonuspack.routing.Road;
import org.osmdroid.bonuspack.routing.RoadManager;
import org.osmdroid.bonuspack.utils.HttpConnection;
import org.osmdroid.util.GeoPoint;
import org.xml.sax.SAXException;

public class NorreraGoogleRoadManager extends RoadManager {

	final static String GOOGLE_DIRECTIONS_SERVICE = ServerAddress.of("http://maps.googleapis.com/maps/api/directions/xml?");
	private final String language;

	
	public NorreraGoogleRoadManager(String language) {
	    super();
	    this.language = language;
	}
	


    /**
     * Origin is the first waypoint and destination the last; each waypoint between them is sent as
     * a via point, the first after &waypoints= and the rest after an encoded pipe (%7C). With four
     * points, indices 1 and 2 give waypoints=via:A%7Cvia:B; with two points the loop body never
     * runs. The list needs at least one element, and mOptions from RoadManager is appended last.
     */
    protected String getUrl(ArrayList<GeoPoint> aWaypoints) {
		StringBuffer urlString = new StringBuffer(GOOGLE_DIRECTIONS_SERVICE);
		urlString.append("origin=");
		GeoPoint p = aWaypoints.get(0);
		urlString.append(geoPointAsString(p));
		urlString.append("&destination=");
		int last = aWaypoints.size()-1;
		p = aWaypoints.get(last);
		urlString.append(geoPointAsString(p));
		for (int i=1; i<last; i++){
			if (i == 1)
				urlString.append("&waypoints=via:");
			else
				urlString.append("%7C" + "via:");
			p = aWaypoints.get(i);
			urlString.append(geoPointAsString(p));
		}
		urlString.append("&units=metric&"); //metric units requested.
		urlString.append("sensor=false");
		 urlString.append("&language="+language);
		urlString.append(mOptions);
		System.err.println(urlString.toString());
		return urlString.toString();
	}
	
	@Override
    public Road getRoad(ArrayList<GeoPoint> aWaypoints) {
		// Returns null for every input; routes are produced by getNavigation instead.
		return null;
    }




	/**
	 * Returns null when the connection yields no stream, the response cannot be read in full, or
	 * the response holds no routes.
	 */
	public Navigation getNavigation(ArrayList<GeoPoint> waypoints) {
		Navigation navigation = null;
		String url = getUrl(waypoints);
		Log.d("BONUSPACK", "GoogleRoadManager.getRoad:"+url);
		HttpConnection connection = new HttpConnection();
		try {
		connection.doGet(url);
		InputStream firstStream = connection.getStream();
		if (firstStream != null){
			StringWriter writer = new StringWriter();
			try {
				// The body is held as text so it can be both parsed and stored on the navigation;
				// a read failure returns null, and the finally block still closes the connection.
				IOUtils.copy(firstStream, writer, StandardCharsets.UTF_8.name());
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			String compressedNavigation = writer.toString();
			InputStream secondStream = null;
			try {
				secondStream = IOUtils.toInputStream(compressedNavigation, StandardCharsets.UTF_8.name());
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
			navigation = getRoadXML(secondStream);
			if (navigation.getRoutes().size() == 0)
				navigation = null;
			else {
				// Each route gains a zero-distance step holding the first waypoint at its head and
				// one holding the last waypoint at its tail, so its points run from the exact
				// requested start to the exact requested end.
				for (Route route : navigation.getRoutes()) {
					Step firstStep = new Step();
					firstStep.setGeoDistance("0");
					firstStep.addPoint(waypoints.get(0));
					route.insertStep(firstStep, 0);
					Step lastStep = new Step();
					lastStep.setGeoDistance("0");
					int last = waypoints.size() - 1;
					lastStep.addPoint(waypoints.get(last));
					route.addStep(lastStep);
				}
				// Names and via points come from RouteOption rather than from the waypoints
				// argument, so that singleton must describe the same request.
				navigation.setStartName(RouteOption.getInstance().getStartPoint().getName());
				navigation.setEndName(RouteOption.getInstance().getEndPoint().getName());
				navigation.setCompressedNavigation(compressedNavigation);
				navigation.setStart(new GeoLocation(waypoints.get(0)));
				int last = waypoints.size() - 1;
				navigation.setEnd(new GeoLocation(waypoints.get((last))));
                navigation.setSent(false);
                navigation.setViaPoints(RouteOption.getInstance().getViaPointString());
                navigation.setProviderType(0);
			}
		}
		} finally {
			connection.close();
		}
		return navigation;
	}
	
	/**
	 * Parser errors are only printed; whatever the handler had built by then is returned.
	 */
	public Navigation getRoadXML(InputStream stream) {
		GoogleDirectionsHandler handler = new GoogleDirectionsHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				// keep external entities in the downloaded XML from being resolved
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// the platform parser may not support these features
			}
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(stream, handler);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return handler.navigation;
	}
	
}
