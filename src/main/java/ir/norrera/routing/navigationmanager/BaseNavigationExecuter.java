/*
 * Abstract BaseService for navigation executors that only passes the observer upward and defines a
 * shared timeout constant.
 */
package ir.norrera.routing.navigationmanager;

import ir.norrera.commons.map.service.BaseService;
import ir.norrera.commons.map.service.observer.Observer;

public abstract class BaseNavigationExecuter extends BaseService{

	/**
	 * Equals 15000, the response timeout value for subclasses.
	 */
	protected static final int RESPONSE_TIMEOUT = 15*1000;
		
	/**
	 * @param observer
	 */
	protected BaseNavigationExecuter(Observer observer) {
		super(observer);

	}
	
	
}
