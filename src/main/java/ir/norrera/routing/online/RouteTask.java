/*
 * Computes a route off the main thread and hands the result to one observer. doInBackground asks
 * NorreraGoogleRoadManager for a Persian-language navigation from the waypoint list in params[0]
 * and keeps it in a field. onPostExecute then passes the message type and that navigation to the
 * observer on the UI thread.
 */
package ir.norrera.routing.online;

import android.os.AsyncTask;

import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observable;
import ir.norrera.commons.map.service.observer.Observer;
import ir.norrera.routing.model.navigation.Navigation;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

public class RouteTask extends AsyncTask<Object, Void, NotifyMessageType> implements Observable {

	public static final String LANGUAGE_PERSIAN = "fa";
	private Observer observer = null;

	public RouteTask(Observer observer) {
		this.observer = observer;
	}

	private Navigation navigation = null;

	@SuppressWarnings("unchecked")
	@Override
	protected NotifyMessageType doInBackground(Object... params) {
		NotifyMessageType type;
		try {
			ArrayList<GeoPoint> waypoints = (ArrayList<GeoPoint>) params[0];
			navigation = (new NorreraGoogleRoadManager(LANGUAGE_PERSIAN)).getNavigation(waypoints);
			type = NotifyMessageType.SERVICE_RESPONSE_READY;
		} catch (Exception e) {
			e.printStackTrace();
			type = NotifyMessageType.UNKNOWN_ERROR;
		}

		return type;
	}

	final protected void onPostExecute(NotifyMessageType notifyMessageType) {
		notifyObserver(notifyMessageType, navigation);
	}

	@Override
	public void notifyObserver(NotifyMessageType notifyMessageType, Object message) {
		observer.notify(notifyMessageType, message);
	}

}
