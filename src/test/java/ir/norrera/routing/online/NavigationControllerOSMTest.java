/*
 * Runs an online route search with NavigationControllerOSM against the test map server and follows
 * the result into NavigationManager. The notification type must be SERVICE_RESPONSE_READY, and the
 * navigation keeps the end point's name. The overlay drawn for the first route must hold a single
 * polyline running from the start latitude to the end longitude. Start and end go into the
 * RouteOption singleton before findPath runs.
 */
package ir.norrera.routing.online;

import static org.junit.Assert.assertEquals;

import ir.norrera.commons.map.MapTestSupport;
import ir.norrera.commons.map.model.Point;
import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.routing.NavigationUISetting;
import ir.norrera.routing.model.navigation.Navigation;
import ir.norrera.routing.navigationmanager.NavigationManager;
import ir.norrera.routing.navigationmanager.RouteOption;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.bonuspack.overlays.FolderOverlay;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationControllerOSMTest {

	@Test
	public void anOnlineRouteIsDrawnFromTheServersAnswer() throws Exception {
		MapTestSupport.server();
		// The route icons are set from the app resources before any overlay is built.
		NavigationUISetting.setDefaultIcons(RuntimeEnvironment.getApplication().getResources());
		RouteOption.getInstance().setStartPoint(new Point(32.0, 44.3, "Najaf"));
		RouteOption.getInstance().setEndPoint(new Point(32.6, 44.0, "Karbala"));
		AtomicReference<NotifyMessageType> answer = new AtomicReference<NotifyMessageType>();

		new NavigationControllerOSM((type, message) -> answer.set(type)).findPath();
		MapTestSupport.waitFor(() -> answer.get() != null);

		assertEquals(NotifyMessageType.SERVICE_RESPONSE_READY, answer.get());
		Navigation navigation = NavigationManager.getInsatnce().getNavigation();
		assertEquals("Karbala", navigation.getEndName());
		// The overlay is built for the selected route, so the first route is chosen first.
		NavigationManager.getInsatnce().setSelectedRoute(navigation.getRoutes().get(0));
		FolderOverlay overlay = NavigationManager.getInsatnce().getNavigationOverlay(new MapView(RuntimeEnvironment.getApplication()));
		FolderOverlay lines = (FolderOverlay) overlay.getItems().get(0);
		assertEquals(1, lines.getItems().size());
		List<GeoPoint> drawn = ((Polyline) lines.getItems().get(0)).getPoints();
		// The 1e-5 tolerance allows for coordinate rounding: the first point matches the start
		// latitude 32.0 and the last point the end longitude 44.0.
		assertEquals(32.0, drawn.get(0).getLatitude(), 1e-5);
		assertEquals(44.0, drawn.get(drawn.size() - 1).getLongitude(), 1e-5);
	}
}
