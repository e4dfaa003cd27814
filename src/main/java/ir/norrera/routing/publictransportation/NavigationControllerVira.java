/*
 * Requests a public-transport route for the RouteOption request and tries a second server when the
 * first attempt fails. findPath checks that both endpoints lie inside the map, then starts a
 * ViraNavigationExecuter whose server number is the attempt count. notify stores a successful
 * navigation in NavigationManager and signals SERVICE_RESPONSE_READY with no message.
 */
package ir.norrera.routing.publictransportation;

import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observer;
import ir.norrera.routing.R;
import ir.norrera.routing.model.navigation.Navigation;
import ir.norrera.routing.navigationmanager.BaseNavigationController;
import ir.norrera.routing.navigationmanager.NavigationManager;
import ir.norrera.routing.navigationmanager.RouteOption;

public class NavigationControllerVira extends BaseNavigationController {

	private Observer observer;

	/**
	 * Attempt counter shared by all instances: 0 when idle, 1 or 2 for the attempt in flight.
	 * Trace: findPath sets 1 and asks server 1; a failure calls findPath again, which sets 2 and
	 * asks server 2; a second failure resets it to 0 and forwards the error.
	 */
	private static int queryState = 0;

	private Map map;

	public NavigationControllerVira(Observer observer, Map map) {
		super(observer);
		this.map = map;
	}

	@Override
	public void findPath() {
		try {
			if (RouteOption.getInstance().getNavigationRequestVira().isValidInThisMap(map)) {
				if (queryState != 2) {
					queryState += 1;
					new ViraNavigationExecuter(this).request(RouteOption.getInstance()
							.getNavigationRequestVira(), queryState);
				}
			} else {
				notifyObserver(NotifyMessageType.SERVICE_INVALID_REQUEST, R.string.point_not_in_range);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notify(NotifyMessageType notifyMessageType, Object message) {
		if (NotifyMessageType.SERVICE_RESPONSE_READY == notifyMessageType && null !=message) {
		    queryState = 0;
            NavigationManager.getInsatnce().setNavigation((Navigation) message);
			Navigation responseNavigation = NavigationManager.getInsatnce().getNavigation();
			NavigationManager.getInsatnce().setNavigation(responseNavigation);
			showResponseNavigation();
		} else if (queryState == 2) {
		    queryState = 0;
			notifyObserver(notifyMessageType, message);
		} else {
			findPath();
		}
	}

	private void showResponseNavigation() {
		notifyObserver(NotifyMessageType.SERVICE_RESPONSE_READY, null);
	}

	@Override
	public boolean isQueryRunning() {
		return queryState > 0;
	}
}
