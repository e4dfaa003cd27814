package ir.norrera.commons.map.service.observer;

/**
 * The object argument is untyped, so receivers must cast it according to messageType.
 */
public interface Observer {

	/**
	 * this is the interface ability implemented by observable objects
	 * 
	 * @param messageType
	 */
	public void notify(NotifyMessageType messageType, Object object);

}
