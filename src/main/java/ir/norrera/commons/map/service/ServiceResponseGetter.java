/*
 * Performs one HTTP GET on a background thread and classifies the outcome as a NotifyMessageType.
 * doInBackground fetches the URL and stores the body in the response field. onPostExecute then
 * hands the type and that field to the owning service's notify. The field is filled only by
 * reading a 2xx body; until then it stays null.
 */
package ir.norrera.commons.map.service;

import android.os.AsyncTask;

import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public final class ServiceResponseGetter extends AsyncTask<String, Void, NotifyMessageType> implements Observable {

	/**
	 * Set by the constructor; it supplies the timeouts and receives the final notification.
	 */
	private BaseService service = null;
	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask orders those two
	 * steps.
	 */
	private String response = null;

	private static final String REQUEST_METHOD = "GET";
	private static final String REQUEST_CONTENT_TYPE_KEY = "Content-Type";
	private static final String REQUEST_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
	private static final String REQUEST_CONTENT_LANGUAGE_KEY = "Content-Language";
	private static final String REQUEST_CONTENT_LANGUAGE_VALUE = "en-US";
	/**
	 * Compared with the first two digits of the status code, so only codes 200 to 209 pass the
	 * check.
	 */
	private static final String REQUIRED_RESPONSE_CODE = "20";

	public ServiceResponseGetter(BaseService service) {
		super();
		this.service = service;
	}

	@Override
	protected final NotifyMessageType doInBackground(String... parameters) {
		// Exactly one URL is expected; any other count skips the request and notifies with a null
		// body.
		if (1 != parameters.length)
			return NotifyMessageType.SERVICE_INVALID_PARAMETER_LENGTH;
		System.err.println(parameters[0] + " !!");
		return setResponseAndGetNotifyMessage(parameters[0]);
	}

	@Override
	protected final void onPostExecute(NotifyMessageType mtype) {
		// Runs on the UI thread after doInBackground, so the service and its observer are notified
		// there.
		notifyObserver(mtype, this.response);
	}

	@Override
	public final void notifyObserver(NotifyMessageType mtype, Object param) {
		service.notify(mtype, param);
	}

	/**
	 * Opens the connection, maps the status code to a message type and stores the body on success;
	 * each exception type maps to its own message.
	 */
	private final NotifyMessageType setResponseAndGetNotifyMessage(String requestURL) {
		NotifyMessageType result;
		HttpURLConnection urlConnection = null;
		try {
			final URL url = new URL(requestURL);

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod(REQUEST_METHOD);
			urlConnection.setRequestProperty(REQUEST_CONTENT_TYPE_KEY, REQUEST_CONTENT_TYPE_VALUE);
			urlConnection.setRequestProperty(REQUEST_CONTENT_LANGUAGE_KEY, REQUEST_CONTENT_LANGUAGE_VALUE);
			urlConnection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			// Both the connect timeout and the read timeout come from the service.
			urlConnection.setConnectTimeout(this.service.getResponseTimeout());
			urlConnection.setReadTimeout(this.service.getResponseTimeout());
			urlConnection.setUseCaches(false);
			urlConnection.setDoInput(true);

			// This call sends the request; an IOException thrown here is reported as a connection
			// problem.
			final int responseCode = urlConnection.getResponseCode();
			switch (responseCode) {
				// 403, 500 and 504 each get their own type, and the body of these replies is not
				// read.
				case HttpURLConnection.HTTP_FORBIDDEN:
					result = NotifyMessageType.SERVICE_FORBIDDEN;
					break;

				case HttpURLConnection.HTTP_INTERNAL_ERROR:
					result = NotifyMessageType.SERVICE_INTERNAL_SERVER_ERROR;
					break;

				case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
					result = NotifyMessageType.SERVICE_RESPONSE_TIMEOUT;
					break;

				default:
					// any other 2xx code counts as success
					if (String.valueOf(responseCode).substring(0, 2).equals(REQUIRED_RESPONSE_CODE)) {
						final InputStream response = urlConnection.getInputStream();
						this.response = getStringFromInputStream(response);
						// A null string means reading the body failed, and this is reported as an
						// unknown error.
						if (null == this.response) {
							try {
								response.close();
							} catch (IOException ignored) {
							}
							result = NotifyMessageType.UNKNOWN_ERROR;
						} else {
							response.close();
							urlConnection.disconnect();
							result = NotifyMessageType.SERVICE_RESPONSE_READY;
						}
					} else {
						// For example, 404 gives "40", which fails the check and becomes a generic
						// response error.
						result = NotifyMessageType.SERVICE_RESPONSE_ERROR;
					}
					break;
			}
		} catch (MalformedURLException e) {
			result = NotifyMessageType.SERVICE_MALFORMED_URL;

		} catch (ProtocolException e) {
			result = NotifyMessageType.SERVICE_PROTOCOL_EXCEPTION;

		} catch (IOException e) {
			// This catch must follow the two above, because MalformedURLException and
			// ProtocolException are IOException subclasses; Java rejects the order otherwise.
			result = NotifyMessageType.SERVICE_CONNECTION_PROBLEM;

		} catch (Exception e) {
			e.printStackTrace();
			result = NotifyMessageType.UNKNOWN_ERROR;
		} finally {
			// Runs on every path, including success, where disconnect was already called.
			if (null != urlConnection)
				urlConnection.disconnect();
		}
		return result;
	}

	/**
	 * Joins the lines with their line breaks removed, so a body of the two lines "{" and "}"
	 * becomes "{}"; returns null if reading throws.
	 */
	private static final String getStringFromInputStream(InputStream inputStream) {
		String result;

		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			final StringBuilder sbr = new StringBuilder();

			String line;
			while (null != (line = reader.readLine()))
				sbr.append(line);

			reader.close();
			result = sbr.toString();

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
