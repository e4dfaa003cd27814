/*
 * Checks the event-log call end to end against a local HTTP server. The server records the
 * request's method, path and body and answers {"success":true}. The test sends an empty list and
 * runs the main looper until the callback holds the reply.
 */
package ir.norrera.commons.api.eventlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import ir.norrera.commons.api.GeneralResponse;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class EventLogServiceTest {

	@Test
	public void logsArePutToTheActivityServiceAndItsAnswerComesBack() throws Exception {
		AtomicReference<String> received = new AtomicReference<String>();
		// Port 0 lets the system pick a free port, which is read back when the base URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The handler runs on the server's thread, so it hands the request to the test through
			// an AtomicReference.
			received.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] answer = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(answer);
			}
		});
		server.start();
		AtomicReference<GeneralResponse> answer = new AtomicReference<GeneralResponse>();
		try {
			EventLogService.sendEventLogs2("http://127.0.0.1:" + server.getAddress().getPort(), new EventLogList(),
					new Callback<GeneralResponse>() {
						@Override
						public void success(GeneralResponse generalResponse, Response response) {
							answer.set(generalResponse);
						}

						@Override
						public void failure(RetrofitError error) {
							// The error is rethrown where the looper runs the callback, so a
							// failed call fails the test at once instead of waiting out the
							// deadline.
							throw error;
						}
					});
			long deadline = System.currentTimeMillis() + 10000;
			// Retrofit delivers callbacks on the main looper, which Robolectric runs only when
			// idled, so it is idled every 20 ms for up to 10 seconds.
			while (answer.get() == null && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} finally {
			server.stop(0);
		}

		// The empty list is sent as {"list":[]} in a PUT to /api/activity/add under the given base
		// URL.
		assertEquals("PUT /api/activity/add {\"list\":[]}", received.get());
		assertTrue(answer.get().isSuccess());
	}
}
