/*
 * Checks how SyncTextDownloader sends parameters, using a local HttpServer whose /api handler
 * echoes the request back. A name-value list must go out as a GET query string, and a JSONObject
 * as a POST body with no query. link builds the endpoint from the port the server was given.
 */
package ir.norrera.commons.restclient;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncTextDownloaderTest {
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// answers with what it was asked: method, query and body
		server.createContext("/api", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// With an empty body the echo ends in a space, as in "GET city=karbala&q=mokeb+12 ".
			byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body)
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(answer);
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void getSendsTheParametersInTheQuery() {
		SyncTextDownloader downloader = new SyncTextDownloader(Arrays.<NameValuePair>asList(
				new BasicNameValuePair("city", "karbala"), new BasicNameValuePair("q", "mokeb 12")), link());
		downloader.execute();
		// The space in "mokeb 12" is form-encoded as "+", and the empty body leaves the trailing
		// space.
		assertEquals("GET city=karbala&q=mokeb+12 ", downloader.getResponse());
	}

	@Test
	public void postSendsTheJsonAsTheBody() throws Exception {
		SyncTextDownloader downloader = new SyncTextDownloader(new JSONObject().put("city", "najaf"), link());
		downloader.execute();
		// getRawQuery returns null when there is no query string, so the echo starts "POST null".
		assertEquals("POST null {\"city\":\"najaf\"}", downloader.getResponse());
	}

	private String link() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}
}
