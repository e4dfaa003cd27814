/*
 * Abstract navigation controller that is both an Observer and an Observable. notifyObserver passes
 * every message on to the single observer given to the constructor. Subclasses supply findPath and
 * isQueryRunning. They can call createMockNavigation to get a fixed sample Navigation instead of a
 * real routing result. Steps in that sample store enum names as their type strings, which
 * NavigationManager's type lookup matches directly before it tries numeric codes.
 */
package ir.norrera.routing.navigationmanager;

import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observable;
import ir.norrera.commons.map.service.observer.Observer;
import ir.norrera.routing.model.navigation.Navigation;
import ir.norrera.routing.model.navigation.Route;
import ir.norrera.routing.model.navigation.Step;

import org.osmdroid.util.GeoPoint;

public abstract class BaseNavigationController implements Observer, Observable{

	/**
	 * Only the one-argument constructor sets this; after the no-argument constructor it stays null
	 * and notifyObserver throws NullPointerException.
	 */
	protected Observer observer;

	public BaseNavigationController(){
		
	}


	public BaseNavigationController(Observer observer) {
		
		this.observer = observer;
	}

	@Override
	public void notifyObserver(NotifyMessageType notifyMessageType, Object message) {
	
		observer.notify(notifyMessageType, message);
	}


	public abstract void findPath() ;
	
	
		
	public abstract boolean isQueryRunning();
	
	
	
	
	/**
	 * Consecutive steps share their boundary point (p5, p7, p10, p11, p12, p13), so the drawn
	 * steps form one continuous line. Only the first point of step one and the last point of step
	 * seven come from the arguments; every intermediate coordinate is fixed whatever origin and
	 * destination are.
	 */
	protected Navigation createMockNavigation(GeoPoint origin,GeoPoint destination) {
		
		// in this sample we have only one route, made of seven steps
		Route sampleRoute = new Route(); 
		
		
		Step step1 = new Step();
		
		GeoPoint p2 = new GeoPoint(36.50, 59.20);
		GeoPoint p3 = new GeoPoint(37.51, 61.64);
		GeoPoint p4 = new GeoPoint(38.52, 63.20);
		GeoPoint p5 = new GeoPoint(39.53, 65.84);
		GeoPoint p6 = new GeoPoint(41.54, 67.41);
		GeoPoint p7 = new GeoPoint(42.55, 69.94);
		GeoPoint p8 = new GeoPoint(44.56, 71.41);
		GeoPoint p9 = new GeoPoint(45.57, 73.94);
		
		GeoPoint p10 = new GeoPoint(46.57, 70.94);
		GeoPoint p11 = new GeoPoint(47.57, 68.94);
		GeoPoint p12 = new GeoPoint(48.57, 66.94);
		GeoPoint p13 = new GeoPoint(49.57, 64.94);
		
		// predefine some point for path!
		step1.addPoint(origin); step1.addPoint(p2);step1.addPoint(p3);step1.addPoint(p4);step1.addPoint(p5);
		// Type strings use name(), e.g. "BUS", not toString()'s "bus", because
		// NavigationManager.typeOf compares against name().
		step1.setType(NavigationRequestTransportation.BUS.name());

		
		Step step2 = new Step();
		step2.addPoint(p5); step2.addPoint(p6);step2.addPoint(p7);
		step2.setType(NavigationRequestTransportation.METRO.name());

		Step step3 = new Step();
		step3.addPoint(p7); step3.addPoint(p8);step3.addPoint(p9);step3.addPoint(p10);
		step3.setType(NavigationRequestTransportation.TAXI.name());

		Step step4 = new Step();
		step4.addPoint(p10); step4.addPoint(p11);
		step4.setType(NavigationRequestTransportation.TAXI_BUS.name());
	
		Step step5 = new Step();
		step5.addPoint(p11); step5.addPoint(p12);
		step5.setType(NavigationRequestTransportation.WALKING.name());

		Step step6 = new Step();
		step6.addPoint(p12); step6.addPoint(p13);
		step6.setType(NavigationRequestTransportation.ANY.name());
	
		Step step7 = new Step();
		step7.addPoint(p13); step7.addPoint(destination);
		step7.setType(NavigationRequestTransportation.WALKING.name());
		
		
		sampleRoute.addStep(step1);
		sampleRoute.addStep(step2);
		sampleRoute.addStep(step3);
		sampleRoute.addStep(step4);
		sampleRoute.addStep(step5);
		sampleRoute.addStep(step6);
		sampleRoute.addStep(step7);
		Navigation sampleNavigation = new Navigation();
		sampleNavigation.addRoute(sampleRoute);
		return sampleNavigation;
	}

}
