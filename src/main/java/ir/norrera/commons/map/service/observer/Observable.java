/*
 * Declares one method that hands a NotifyMessageType and an untyped output object on.
 */
package ir.norrera.commons.map.service.observer;

public interface Observable {

	public void notifyObserver(NotifyMessageType message,Object output);
}
