/*
 * Runs one online route lookup on a background RouteTask and relays its outcome to the observer
 * given at construction, with a 15-second limit. request starts the task and schedules a check on
 * a Handler of the calling thread. notify receives the task's result and turns a missing
 * navigation into SERVICE_RESPONSE_PARSE_ERROR.
 */
package ir.norrera.routing.online;

import android.os.AsyncTask;
import android.os.Handler;

import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observer;
import ir.norrera.routing.model.navigation.Navigation;
import ir.norrera.routing.navigationmanager.BaseNavigationExecuter;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

public class OSMNavigationExecuter extends BaseNavigationExecuter {

	int mWhichRouteProvider = -1;

	public OSMNavigationExecuter(Observer observer) {
		super(observer);
	}

	@Override
	public void request(Object request) {
		if (null == request) {
			notifyObserver(NotifyMessageType.SERVICE_INVALID_REQUEST, null);
			return;
		}

		try {

			final RouteTask routeTask = new RouteTask(this);
			ArrayList<GeoPoint> points = (ArrayList<GeoPoint>) request;
			System.err.println("Get Navigation OSM request sent");
			routeTask.execute(points);
			// new Handler() binds to the calling thread's Looper, so request must run on a thread
			// that has one. If the task is still running after 15000 ms it is cancelled and
			// SERVICE_RESPONSE_TIMEOUT is sent; a cancelled AsyncTask skips onPostExecute, so no
			// second result follows.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					if (routeTask.getStatus() == AsyncTask.Status.RUNNING) {
						routeTask.cancel(true);
						notifyObserver(NotifyMessageType.SERVICE_RESPONSE_TIMEOUT, null);
					}
				}
			}, 15000L);
		} catch (Exception e) {
			e.printStackTrace();
			notifyObserver(NotifyMessageType.SERVICE_INVALID_REQUEST, null);
		}
	}

	public void request(Object request, int whichRouteProvider) {
		mWhichRouteProvider = whichRouteProvider;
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
			Navigation navigation = (Navigation) message;
			if (null == navigation) {
				notifyObserver(NotifyMessageType.SERVICE_RESPONSE_PARSE_ERROR, null);
				break;
			}
			notifyObserver(NotifyMessageType.SERVICE_RESPONSE_READY, navigation);
			break;
		default:
			System.err.println("response not ready!!");
			notifyObserver(notifyMessageType, null);
			break;
		}
	}
}
