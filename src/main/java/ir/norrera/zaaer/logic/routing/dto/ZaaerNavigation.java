/*
 * ZaaerNavigation treats the inherited routes as ZaaerRoute objects and has each route add its
 * start and end steps.
 */
package ir.norrera.zaaer.logic.routing.dto;

import ir.norrera.routing.model.navigation.Navigation;
import ir.norrera.routing.model.navigation.Route;

import java.util.ArrayList;
import java.util.List;

public class ZaaerNavigation extends Navigation {
	List<ZaaerRoute> zaaerRoutes;

	public List<ZaaerRoute> getZaaerRoutes() {
		// The list is built on the first call by casting each route, and a route that is not a
		// ZaaerRoute throws ClassCastException. Later changes to routes are not seen by the cached
		// list.
		if (zaaerRoutes == null) {
			zaaerRoutes = new ArrayList<>();
			for (Route route : routes) {
				zaaerRoutes.add((ZaaerRoute) route);
			}
		}
		return zaaerRoutes;
	}

	public void addStartAndEndStep() {
		for (ZaaerRoute route : getZaaerRoutes()) {
			route.addStartAndEndStep();
		}
	}
}
