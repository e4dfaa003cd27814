/*
 * Contract for sending a location message string to a destination, returning a boolean result.
 */
package ir.norrera.friendstracking;

public interface ILocationMessageClient {
	
	public boolean sendLocationMessage(String destination, String locationMessage); 
}
