/*
 * Sends a public-transport route request to one of the numbered servers and turns the JSON answer
 * into a Navigation for the observer given at construction. request starts a ServiceResponseGetter
 * on the URL for serverNumber and schedules a 15-second timeout check. The getter reports back
 * through notify, which parses the response text with parseResponse and forwards either the
 * navigation or an error type.
 */
package ir.norrera.routing.publictransportation;

import android.os.AsyncTask;
import android.os.Handler;

import ir.norrera.commons.map.service.ServiceResponseGetter;
import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observer;
import ir.norrera.routing.model.navigation.Navigation;
import ir.norrera.routing.model.navigation.Route;
import ir.norrera.routing.model.navigation.Step;
import ir.norrera.routing.navigationmanager.BaseNavigationExecuter;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

public final class ViraNavigationExecuter extends BaseNavigationExecuter {

	/**
	 * Server index passed to getRequestURL; it stays 1 unless request(Object, int) sets it, as the
	 * controller does with its attempt count.
	 */
	private int serverNumber = 1;

	public ViraNavigationExecuter(Observer observer) {
		super(observer);
	}

	@Override
	public void request(Object request) {
		if (null == request) {
			notifyObserver(NotifyMessageType.SERVICE_INVALID_REQUEST, null);
			return;
		}

		try {
			NavigationRequestVira navigationRequest = (NavigationRequestVira) request;
			final ServiceResponseGetter serviceResponseGetter = new ServiceResponseGetter(this);
			serviceResponseGetter.execute(navigationRequest.getRequestURL(serverNumber));
			Handler handler = new Handler();
			// Runs on the Looper of the thread that called request; if the getter is still running
			// after 15000 ms it is cancelled and SERVICE_RESPONSE_TIMEOUT is sent instead of a
			// result.
			handler.postDelayed(new Runnable() {
				public void run() {
					if (serviceResponseGetter.getStatus() == AsyncTask.Status.RUNNING) {
						serviceResponseGetter.cancel(true);
						notifyObserver(NotifyMessageType.SERVICE_RESPONSE_TIMEOUT, null);
					}
				}
			}, 15000L);
		} catch (Exception e) {
			e.printStackTrace();
			notifyObserver(NotifyMessageType.SERVICE_INVALID_REQUEST, null);
		}
	}

	public void request(Object request, int number) {
		serverNumber = number;
		request(request);
	}

	@Override
	protected int getResponseTimeout() {
		return 15000;
	}

	@Override
	public void notify(NotifyMessageType notifyMessageType, Object message) {
		switch (notifyMessageType) {
		case SERVICE_RESPONSE_READY:
			// The getter's message is the response body as a string; a parse failure becomes
			// SERVICE_RESPONSE_PARSE_ERROR.
			String serviceResponseString = (String) message;
			Navigation navigation = parseResponse(serviceResponseString);
			if (null == navigation) {
				notifyObserver(NotifyMessageType.SERVICE_RESPONSE_PARSE_ERROR, null);
				break;
			}
			notifyObserver(NotifyMessageType.SERVICE_RESPONSE_READY, navigation);
			break;
		default:
			System.err.println("response not ready!!");
			// Any other type is passed on unchanged, with the message dropped.
			notifyObserver(notifyMessageType, null);
			break;
		}
	}

	private static final Navigation parseResponse(String response) {
		System.out.println("response = !! = " + response);
		try {
			// The raw response is copied to output.txt before parsing; a write failure is only
			// logged, and parsing still goes on.
			PrintWriter out = new PrintWriter(new FileWriter("output.txt"));
			out.println("salam");
			out.println(response);
			out.close();
		} catch (IOException e) {
			System.err.println("exception io !!");
			e.printStackTrace();
		}
		System.err.println( " !! length : "+response.length());
		Navigation navigation;
		try {
			navigation = new Navigation();
			System.err.println( " !! navigation generated");
			// Expects a top-level JSON array of routes. Each route carries walkingDistance,
			// temporalDistance, cost, geoDistance and a steps array, and each step carries the
			// same values plus description, type and a points array. Every value is read as a
			// string.
			JSONArray jsonArrayResponse = new JSONArray(response);
			System.err.println( " !! json array creataed");
			System.err.println(" !! json size : " +jsonArrayResponse.length());
			for (int idx = 0; idx < jsonArrayResponse.length(); idx++) {
				JSONObject jsonRoute = jsonArrayResponse.getJSONObject(idx);
				Route route = new Route();
				route.setTotalWalkingDistance(jsonRoute.getString("walkingDistance"));
				route.setTotalTemporalDistance(jsonRoute.getString("temporalDistance"));
				route.setTotalCost(jsonRoute.getString("cost"));
				route.setTotalGeoDistance(jsonRoute.getString("geoDistance"));
				JSONArray jsonArrayStep = jsonRoute.getJSONArray("steps");
				for (int idxSteps = 0; idxSteps < jsonArrayStep.length(); idxSteps++) {
					JSONObject jsonStep = jsonArrayStep.getJSONObject(idxSteps);
					Step step = new Step();
					step.setWalkingDistance(jsonStep.getString("walkingDistance"));
					step.setTemeporalDistance(jsonStep.getString("temporalDistance"));
					step.setDescrption(jsonStep.getString("description"));
					step.setType(jsonStep.getString("type"));
					step.setCost(jsonStep.getString("cost"));
					step.setGeoDistance(jsonStep.getString("geoDistance"));
					JSONArray jsonArrayPoints = jsonStep.getJSONArray("points");
					for (int idxPoints = 0; idxPoints < jsonArrayPoints.length(); idxPoints++) {
						JSONObject jsonPoint = jsonArrayPoints.getJSONObject(idxPoints);
						// Points hold y as latitude and x as longitude, both as numeric strings:
						// {"y":"35.7","x":"51.4"} becomes GeoPoint(35.7, 51.4).
						double latitude = Double.parseDouble(jsonPoint.getString("y"));
						double longitude = Double.parseDouble(jsonPoint.getString("x"));
						step.addPoint(new GeoPoint(latitude, longitude));
					}
					route.addStep(step);
				}
				System.err.println("!! route size : " +route.getSteps().size());
				navigation.addRoute(route);
			}
		} catch (Exception e) {
			System.err.println(" !! exception in parsing");
			navigation = null;
		}
		return navigation;
	}
}
