/*
 * Signs a user in to a CAS server over its REST protocol in two POSTs. The credentials buy a
 * ticket-granting ticket whose address comes back in Location, and a POST of the service URL to
 * that address buys a service ticket. Both steps share one form-encoded post helper and the
 * injected HttpClient, and login runs them in that order. Refused credentials surface as
 * CasAuthenticationException, and every other failure, I/O errors included, as
 * CasProtocolException.
 */
package ir.norrera.commons.sso.casclient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Client of the CAS server's REST protocol: the user name and password obtain a ticket-granting
 * ticket (POST {casUrl}v1/tickets, answered 201 with its address in Location), which obtains a
 * service ticket for a service (POST to that address, answered 200 with the ticket as the body).
 */
public class CasClient {

	private final HttpClient httpClient;
	private final String casBaseURL;

	public CasClient(HttpClient httpClient, String casBaseURL) {
		this.httpClient = httpClient;
		this.casBaseURL = casBaseURL;
	}

	/** Signs in and answers the service ticket for serviceUrl. */
	public String login(String serviceUrl, String login, String password)
			throws CasAuthenticationException, CasProtocolException {
		String tgtUrl = getTicketGrantingTicket(login, password);
		return getServiceTicket(tgtUrl, serviceUrl);
	}

	private String getTicketGrantingTicket(String login, String password)
			throws CasAuthenticationException, CasProtocolException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", login));
		params.add(new BasicNameValuePair("password", password));
		try {
			// casBaseURL is joined without a separator, so it needs its trailing slash: a base
			// ending in "cas/" gives "cas/v1/tickets".
			HttpResponse response = post(casBaseURL + "v1/tickets", params);
			int status = response.getStatusLine().getStatusCode();
			// The body is consumed before the checks so the connection is freed on every path;
			// only the status line and headers are read afterwards.
			EntityUtils.consumeQuietly(response.getEntity());
			// 400 and 401 mean refused credentials; any other status but 201, or a 201 without
			// Location, is a protocol error.
			if (status == HttpStatus.SC_BAD_REQUEST || status == HttpStatus.SC_UNAUTHORIZED)
				throw new CasAuthenticationException("CAS refused the credentials of " + login);
			Header location = response.getFirstHeader("Location");
			if (status != HttpStatus.SC_CREATED || location == null)
				throw new CasProtocolException("unexpected ticket-granting answer: " + status);
			return location.getValue();
		} catch (IOException e) {
			throw new CasProtocolException(e.toString());
		}
	}

	private String getServiceTicket(String tgtUrl, String serviceUrl) throws CasProtocolException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("service", serviceUrl));
		try {
			HttpResponse response = post(tgtUrl, params);
			int status = response.getStatusLine().getStatusCode();
			// A missing body counts as empty and fails the check below; trimming keeps surrounding
			// whitespace out of the returned ticket.
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8").trim();
			if (status != HttpStatus.SC_OK || !body.startsWith("ST-"))
				throw new CasProtocolException("unexpected service ticket answer: " + status);
			return body;
		} catch (IOException e) {
			throw new CasProtocolException(e.toString());
		}
	}

	private HttpResponse post(String url, List<NameValuePair> params) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return httpClient.execute(post);
	}
}
