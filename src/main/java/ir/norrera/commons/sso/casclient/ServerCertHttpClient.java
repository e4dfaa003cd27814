package ir.norrera.commons.sso.casclient;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HTTP client the CAS client talks through, made for the application it serves; the server's
 * certificate is checked against the platform's trust store.
 */
public class ServerCertHttpClient extends DefaultHttpClient {

	public ServerCertHttpClient(Context context) {
		super();
	}
}
