/*
 * Lists login failure kinds: protocol, authentication and network causes.
 */
package ir.norrera.commons.sso;

public enum LoginResult {
	
	CAS_PROTOCOL_ERROR,
	CAS_AUTH_FAILED,
	NETWORK_ERROR,
	NETWORK_UNAVAIL
	
}
