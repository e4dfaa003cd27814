/*
 * Runs at most one online route query at a time and turns its result into the stored navigation.
 * findPath hands the RouteOption points to an OSMNavigationExecuter, which reports back through
 * notify. A successful response is saved in NavigationManager, and the observer is then sent
 * SERVICE_RESPONSE_READY with no message, so it must read the route from the manager.
 */
package ir.norrera.routing.online;

import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observer;
import ir.norrera.routing.model.navigation.Navigation;
import ir.norrera.routing.navigationmanager.BaseNavigationController;
import ir.norrera.routing.navigationmanager.NavigationManager;
import ir.norrera.routing.navigationmanager.RouteOption;

public class NavigationControllerOSM extends BaseNavigationController {

	/**
	 * Static, so one pending query blocks findPath on every instance of this class; notify clears
	 * it first, whatever the outcome.
	 */
	private static boolean hasQuery = false;

	public NavigationControllerOSM(Observer observer) {
		super(observer);
	}

	@Override
	public void findPath() {
		try {
			if (!hasQuery) {
				hasQuery = true;
				new OSMNavigationExecuter(this).request(RouteOption.getInstance().getPoints());
			}
		} catch (Exception e) {
			hasQuery = false;
			e.printStackTrace();
		}
	}

	@Override
	public void notify(NotifyMessageType notifyMessageType, Object message) {
		hasQuery = false;
		try {
			// Any other type, or a null message, is forwarded unchanged; a failed cast in this
			// branch forwards the original type and message as well.
			if (NotifyMessageType.SERVICE_RESPONSE_READY == notifyMessageType && null != message) {
				Navigation responseNavigation = (Navigation) message;
				NavigationManager.getInsatnce().setNavigation(responseNavigation);
				showResponseNavigation();
			} else {
				notifyObserver(notifyMessageType, message);
			}
		} catch (Exception e) {
			notifyObserver(notifyMessageType, message);
		}
	}

	private void showResponseNavigation() {
		notifyObserver(NotifyMessageType.SERVICE_RESPONSE_READY, null);
	}

	@Override
	public boolean isQueryRunning() {
		return hasQuery;
	}
}
