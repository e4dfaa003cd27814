/*
 * Checked exception, with or without a message; the sign-in task maps it to
 * LoginResult.CAS_AUTH_FAILED.
 */
package ir.norrera.commons.sso.casclient;

@SuppressWarnings("serial")
public class CasAuthenticationException extends Exception {
	public CasAuthenticationException() {
	}

	public CasAuthenticationException(String message) {
		super(message);
	}
}
