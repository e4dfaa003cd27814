/*
 * Looks up places by name through a geocoding web service and reports them as Point lists. request
 * turns the name into a URL and hands it to a ServiceResponseGetter. That task calls notify back
 * with the raw body, which is parsed here and passed on to the observer. Every failure reaches the
 * observer as a message type with a null payload.
 */
package ir.norrera.commons.map.service;

import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.map.model.Point;
import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchPointsByName extends BaseService {
	private static final String GOOGLE_GEOCODE_API_URL = ServerAddress.of("https://maps.googleapis.com/maps/api/geocode/json?address=__URL_ENCODED_LOCATION__&sensor=false&language=fa");
	private static final String GEOCODE_SEARCH_CRITERIA_NAME = "__URL_ENCODED_LOCATION__";
	/**
	 * Thirty seconds in milliseconds (30 * 1000 = 30000), used as both the connect and the read
	 * timeout.
	 */
	private static final int RESPONSE_TIMEOUT = 30 * 1000;

	public SearchPointsByName(Observer observer) {
		super(observer);
	}

	@Override
	protected final int getResponseTimeout() {
		return RESPONSE_TIMEOUT;
	}

	@Override
	public final void request(Object parameters) {
		if (null == parameters) {
			notifyObserver(NotifyMessageType.SERVICE_INVALID_REQUEST, null);
			return;
		}

		// A non-String parameter makes the cast throw, so it is also reported as an invalid
		// request.
		try {
			String location = (String) parameters;
			String requestURL = generateRequestURL(location);
			new ServiceResponseGetter(this).execute(requestURL);
		} catch (Exception e) {
			e.printStackTrace();
			notifyObserver(NotifyMessageType.SERVICE_INVALID_REQUEST, null);
			return;
		}
	}

	@Override
	public final void notify(NotifyMessageType mtype, Object response) {
		// Only a ready response carries data to parse; every other message type is forwarded with
		// a null payload.
		switch (mtype) {
			case SERVICE_RESPONSE_READY:
				List<Point> result = parseResponse((String) response);
				// A parse failure yields null, while a reply with an empty results array yields an
				// empty list and is still reported as ready.
				if (null == result)
					notifyObserver(NotifyMessageType.SERVICE_RESPONSE_PARSE_ERROR, null);
				else
					notifyObserver(NotifyMessageType.SERVICE_RESPONSE_READY, result);
				break;

			default:
				notifyObserver(mtype, null);
				break;
		}
	}

	/**
	 * Percent-encodes the name as UTF-8 and puts it in place of the placeholder; for example
	 * "Azadi Square" becomes "Azadi+Square".
	 */
	private final static String generateRequestURL(String location) {
		try {
			location = URLEncoder.encode(location, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		return GOOGLE_GEOCODE_API_URL.replace(GEOCODE_SEARCH_CRITERIA_NAME, location);
	}

	/**
	 * Reads results[i].geometry.location.lat/lng and results[i].formatted_address for each entry;
	 * one missing key in any entry throws and discards the whole list as null.
	 */
	private static final List<Point> parseResponse(String response) {
		List<Point> result;
		try {
			result = new ArrayList<Point>();
			JSONArray jsonResults = new JSONObject(response).getJSONArray("results");
			for (int i = 0; i < jsonResults.length(); i++) {
				JSONObject jsonResult = jsonResults.getJSONObject(i);
				JSONObject jsonLocation = jsonResult.getJSONObject("geometry").getJSONObject("location");
				double latitude = jsonLocation.getDouble("lat");
				double longitude = jsonLocation.getDouble("lng");
				String name = jsonResult.getString("formatted_address");
				Point point = new Point(latitude, longitude, name);
				result.add(point);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
