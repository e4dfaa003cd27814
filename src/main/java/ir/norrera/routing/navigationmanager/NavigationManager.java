/*
 * Process-wide holder, reached through getInsatnce, of the current Navigation, the chosen Route
 * and the index of the highlighted step in it. It also turns that route into osmdroid overlays.
 * getNavigationOverlay nests a folder with one polyline per typed step, colored by transport mode
 * with the selected step widened and highlighted, and a folder of markers at step boundaries.
 * findBoundingBoxToZoom and findWhereToZoom read the same selected step to frame the map. A route
 * must be selected before these drawing or zoom methods run, since each one dereferences
 * selectedRoute.
 */
package ir.norrera.routing.navigationmanager;

import android.content.res.Resources;
import android.graphics.Color;

import ir.norrera.routing.NavigationUISetting;
import ir.norrera.routing.R;
import ir.norrera.routing.model.navigation.Navigation;
import ir.norrera.routing.model.navigation.NavigationMgr;
import ir.norrera.routing.model.navigation.Route;
import ir.norrera.routing.model.navigation.Step;

import java.util.ArrayList;

import org.osmdroid.bonuspack.overlays.FolderOverlay;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.Polyline;
import org.osmdroid.bonuspack.routing.Road;
import org.osmdroid.bonuspack.routing.RoadManager;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public final class NavigationManager {

	private static NavigationManager instance = null;
	private Navigation navigation = null;
	private Route selectedRoute = null;
	/**
	 * Index into selectedRoute's steps; setSelectedStep keeps it within [0, step count) and it
	 * resets to 0 when a different route is selected.
	 */
	private int selectedStep = START_STEP_NUMBER;

	public final static int START_STEP_NUMBER = 0;

	private NavigationManager() {
	}

	/**
	 * synchronized so that concurrent first calls create only one instance; createInstance is
	 * reached only from here.
	 */
	public final static synchronized NavigationManager getInsatnce() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	private final static void createInstance() {
		instance = new NavigationManager();
	}

	public final Navigation getNavigation() {
		return navigation;
	}

	public final void setNavigation(Navigation navigation) {
		// A null argument is ignored; use clearNavigation to drop the navigation.
		if (navigation != null)
			this.navigation = navigation;
	}

	/**
	 * Adds start and end steps to each route of the argument in place; the navigation is not
	 * stored in this manager.
	 */
	public void setNavigationWithAddStartEnd(Navigation naviagtion) {
		for (Route route : naviagtion.getRoutes()) {
			route.addStartAndEndStep();
		}

	}

	public final boolean hasNavigation() {
		return navigation != null;
	}

	public final void clearNavigation() {
		navigation = null;
	}

	public final Route getSelectedRoute() {
		return selectedRoute;
	}

	public final void setSelectedRoute(Route selectedRoute) {
		if (selectedRoute != null) {
			// Compares by reference: reselecting the same Route object keeps the current step, and
			// any other route restarts at step 0. A null argument is ignored.
			if (selectedRoute != this.selectedRoute)
				this.selectedStep = START_STEP_NUMBER;
			this.selectedRoute = selectedRoute;
		}
	}

	public final int getSelectedStep() {
		return selectedStep;
	}

	public final void setSelectedStep(int selectedStep) {
		// Out-of-range requests are silently dropped; with seven steps, 6 is accepted while 7 or
		// -1 keep the old index.
		if (this.selectedRoute != null
				&& this.selectedRoute.getSteps().size() > selectedStep
				&& selectedStep >= START_STEP_NUMBER)
			this.selectedStep = selectedStep;
	}

	public final boolean hasSelectedRoute() {
		return selectedRoute != null;
	}

	public final void clearSelectedRoute() {
		selectedRoute = null;
	}

	/**
	 * Leaves selectedStep untouched; the next non-null setSelectedRoute differs from null and so
	 * resets it to 0.
	 */
	public final void clear() {
		clearNavigation();
		clearSelectedRoute();
	}

	public final void saveNavigationForSendData() {
		NavigationMgr.saveNavigationForSendData(navigation);

	}

	/**
	 * "2" gives WALKING, "4" or "5" gives TAXI, "6" gives BUS, and any other string gives ANY;
	 * null yields "point step", which is not an enum name.
	 */
	public static String getTypeFromNumber(String type) {
		if (type == null)
			return "point step";
		else if (type.equals("2"))
			return NavigationRequestTransportation.WALKING.name();
		else if (type.equals("5") || type.equals("4"))
			return NavigationRequestTransportation.TAXI.name();
		else if (type.equals("6"))
			return NavigationRequestTransportation.BUS.name();
		else
			return NavigationRequestTransportation.ANY.name();
	}

	/**
	 * Steps whose type is null get no polyline at all.
	 */
	private FolderOverlay getPolyLineOverlays(MapView map) {
		Road road = null;
		Polyline roadOverlay = null;
		FolderOverlay folder = new FolderOverlay(map.getContext());
		for (int i = 0; i < selectedRoute.getSteps().size(); i++) {
			Step step = selectedRoute.getSteps().get(i);
			// The cast needs getPoints to return an ArrayList; otherwise it throws
			// ClassCastException.
			road = new Road((ArrayList<GeoPoint>) step.getPoints());
			road.mStatus = 0;
			roadOverlay = RoadManager.buildRoadOverlay(road, map.getContext());
			if (step.getType() != null) {
				// The base width is scaled by the device multiplier over 1.5; e.g. a multiplier of
				// 3 doubles it.
				float width = roadOverlay.getWidth() * (float) NavigationUISetting.deviceSizeMultiplier / 1.5f;
				roadOverlay.setWidth(width);
				
				int defColor;
				NavigationRequestTransportation type = typeOf(step.getType());
				switch (type) {
				case BUS:
					defColor = R.color.bus_step;
					break;
				case TAXI:
					defColor = R.color.taxi_step;
					break;
				case TAXI_BUS:
					defColor = R.color.taxi_bus_step;
					break;
				case METRO:
					defColor = R.color.metro_step;
					break;
				case WALKING:
					defColor = R.color.walking_step;
					break;
				case ANY:
					defColor = R.color.default_step;
				default:
					defColor = R.color.default_step;
					break;
				}
				// The selected step ignores its mode color: it takes the highlight color with
				// alpha replaced by TRANSPARENCY_ALPHA, and its already scaled width is multiplied
				// again by INCREASE_PATHWIDTH_RATE.
				if (i == selectedStep) {
					int color = NavigationUISetting.getDEFAULT_HIGHLIGHT_COLOR(); 
					color = Color.argb(NavigationUISetting.getTRANSPARENCY_ALPHA(), Color.red(color),
							Color.green(color), Color.blue(color));
					width = roadOverlay.getWidth() * NavigationUISetting.getINCREASE_PATHWIDTH_RATE();
					roadOverlay.setWidth(width);
					roadOverlay.setColor(color);
				} else {
					Resources res = map.getContext().getResources();
					// Color resources are read as strings and parsed, so they must be in a form
					// Color.parseColor accepts; only their RGB parts are kept, and alpha comes
					// from TRANSPARENCY_ALPHA.
					int color = Color.parseColor(res.getString(defColor));
					color = Color.argb(NavigationUISetting.getTRANSPARENCY_ALPHA(), Color.red(color),
							Color.green(color), Color.blue(color));
					roadOverlay.setColor(color);
				}
				folder.add(roadOverlay);
			}
		}
		return folder;
	}

	/**
	 * Exact enum names match first, so "METRO" or "TAXI_BUS" resolve directly; anything else goes
	 * through getTypeFromNumber, e.g. "6" becomes BUS and "9" becomes ANY. Callers here pass only
	 * non-null types.
	 */
	private static NavigationRequestTransportation typeOf(String type) {
		for (NavigationRequestTransportation t : NavigationRequestTransportation.values()) {
			if (t.name().equals(type))
				return t;
		}
		return NavigationRequestTransportation.valueOf(getTypeFromNumber(type));
	}

	private Marker getMidpointMarker(MapView map, GeoPoint point) {
		Marker marker = new Marker(map, NavigationUISetting.getMiddlekIcon());
		marker.setPosition(point);
		return marker;
	}

	/**
	 * Places a marker at the last point of every step and, for the second step only, at its first
	 * point too; seven steps give eight markers. Each step needs at least one point, or get throws
	 * IndexOutOfBoundsException.
	 */
	private FolderOverlay getMidPointOverlays(MapView map) {
		FolderOverlay folder = new FolderOverlay(map.getContext());
		int s = 0;
		for (Step step : selectedRoute.getSteps()) {
			if (1 == s)
				folder.add(getMidpointMarker(map, step.getPoints().get(0)));
			int lastPointIndex = step.getPoints().size()-1;
			folder.add(getMidpointMarker(map, step.getPoints().get(lastPointIndex)));
			s++;
		}
		return folder;
	}

	public FolderOverlay getNavigationOverlay(MapView map) {
		FolderOverlay navOverlay = new FolderOverlay(map.getContext());
		navOverlay.add(getPolyLineOverlays(map));
		navOverlay.add(getMidPointOverlays(map));
		return navOverlay;
	}
	
	public BoundingBoxE6 findBoundingBoxToZoom() {
		BoundingBoxE6 zoomBB;
		if(this.selectedStep==-1){
			ArrayList<GeoPoint> findPointList = new ArrayList<GeoPoint>();
			findPointList.add(RouteOption.getInstance().getStartPoint().getGeoPoint());
			zoomBB = BoundingBoxE6.fromGeoPoints(findPointList);
		}else if(this.selectedStep==this.selectedRoute.getSteps().size()){			
			ArrayList<GeoPoint> findPointList = new ArrayList<GeoPoint>();
			findPointList.add(RouteOption.getInstance().getStartPoint().getGeoPoint());
			zoomBB = BoundingBoxE6.fromGeoPoints(findPointList);
		}else{
			// The box spans all points of the selected step, with the same ArrayList cast
			// requirement as getPolyLineOverlays.
			ArrayList<GeoPoint> findPointList = (ArrayList<GeoPoint>) this.selectedRoute.getSteps().get(this.selectedStep).getPoints();
			zoomBB = BoundingBoxE6.fromGeoPoints(findPointList);
		}
		return zoomBB;
	}
	
	public GeoPoint findWhereToZoom(){
		GeoPoint gp;
		if(this.selectedStep==-1){
			GeoPoint point = RouteOption.getInstance().getStartPoint().getGeoPoint();
			gp=point;
		}else if(this.selectedStep==this.selectedRoute.getSteps().size()){			
			GeoPoint point = RouteOption.getInstance().getStartPoint().getGeoPoint();
			gp=point;
		}else{
			// Uses the center of the selected step's bounding box, not its first point.
			ArrayList<GeoPoint> findPointList = (ArrayList<GeoPoint>) this.selectedRoute.getSteps().get(this.selectedStep).getPoints();
			BoundingBoxE6 zoomBB = BoundingBoxE6.fromGeoPoints(findPointList);
			GeoPoint point = zoomBB.getCenter() ;
			gp=point;
		}
		return gp;
	}
	
}
