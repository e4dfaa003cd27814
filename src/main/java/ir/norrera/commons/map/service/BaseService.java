/*
 * Sits between one observer and an asynchronous fetch. A subclass's request starts the work, the
 * worker reports back through notify, and notifyObserver forwards results to the observer given at
 * construction.
 */
package ir.norrera.commons.map.service;

import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observable;
import ir.norrera.commons.map.service.observer.Observer;

public abstract class BaseService implements Observer, Observable {

	private Observer observer;

	protected BaseService(Observer observer) {
		super();
		this.observer = observer;
	}

	public abstract void request(Object parameters);

	@Override
	public abstract void notify(NotifyMessageType mtype, Object params);

	@Override
	public final void notifyObserver(NotifyMessageType mtype, Object request) {
		observer.notify(mtype, request);
	}

	protected abstract int getResponseTimeout();
}
