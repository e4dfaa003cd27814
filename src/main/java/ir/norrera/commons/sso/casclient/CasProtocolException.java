/*
 * Checked exception, with or without a message; the sign-in task maps it to
 * LoginResult.CAS_PROTOCOL_ERROR.
 */
package ir.norrera.commons.sso.casclient;

@SuppressWarnings("serial")
public class CasProtocolException extends Exception {

	public CasProtocolException() {
	}

	public CasProtocolException(String message) {
		super(message);
	}
}
