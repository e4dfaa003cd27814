/*
 * Stand-in for the outside CAS sign-in server (https://auth.example:7185/auth/) that
 * ir.norrera.commons.sso.casclient.CasClient talks to. It answers the CAS REST calls the client makes:
 *   POST .../v1/tickets (username, password)  -> 201, Location: .../v1/tickets/TGT-...  (401 wrong, 400 missing)
 *   POST .../v1/tickets/TGT-... (service)     -> 200, body ST-...                       (404 unknown ticket)
 * It listens on loopback only and keeps its users and tickets in memory. Point the app at it with the
 * system property server.address = address().
 */
package ir.norrera.commons.sso.casserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CasServerStandIn {

	private final HttpServer server;
	private final Map<String, String> users = new ConcurrentHashMap<>();
	private final Map<String, String> grantingTickets = new ConcurrentHashMap<>();
	private final Map<String, String> serviceTickets = new ConcurrentHashMap<>();

	public CasServerStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** http://127.0.0.1:port, the value for the server.address property. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void addUser(String userName, String password) {
		users.put(userName, password);
	}

	/** The service a service ticket was issued for, or null. */
	public String serviceOf(String serviceTicket) {
		return serviceTickets.get(serviceTicket);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = form(exchange);
		int at = path.indexOf("/v1/tickets");
		if (!"POST".equals(exchange.getRequestMethod()) || at < 0) {
			answer(exchange, 404, "");
		} else if (path.endsWith("/v1/tickets")) {
			String user = form.get("username");
			String password = form.get("password");
			if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
				answer(exchange, 400, "missing credentials");
			} else if (!password.equals(users.get(user))) {
				answer(exchange, 401, "authentication failed");
			} else {
				String tgt = "TGT-" + UUID.randomUUID();
				grantingTickets.put(tgt, user);
				exchange.getResponseHeaders().add("Location", address() + path + "/" + tgt);
				answer(exchange, 201, tgt);
			}
		} else {
			String tgt = path.substring(path.lastIndexOf('/') + 1);
			String service = form.get("service");
			if (!grantingTickets.containsKey(tgt) || service == null) {
				answer(exchange, 404, "unknown ticket");
			} else {
				String st = "ST-" + UUID.randomUUID();
				serviceTickets.put(st, service);
				answer(exchange, 200, st);
			}
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "text/plain");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
