/*
 * STAND-IN for the vendor's registration server, which can't be had here. It is not part of the
 * program. It serves the registration page on this machine's loopback interface, showing the user,
 * host name, host type and OS that the License Key dialog's Register button sends, and, as a
 * licence server's stand-in, always refuses to issue a key.
 *
 * Start it with:  java stubs/RegistrationServer.java [port]      (default port 8765)
 * then point the program at it:
 *   MERGERIGHT_REGISTER_URL=http://127.0.0.1:8765/register.html ./start -register
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RegistrationServer {
	private static final String[] FIELDS = { "user", "hostname", "computerType", "computerOS" };
	private static final String[] LABELS = { "User", "Host name", "Host type", "OS" };

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/register.html", RegistrationServer::register);
		server.start();
		System.out.println("Registration stand-in on http://127.0.0.1:" + port + "/register.html");
	}

	/** The query's parameters, joined with '&'. */
	static Map<String, String> parameters(String query) {
		Map<String, String> p = new LinkedHashMap<>();
		if (query == null)
			return p;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void register(HttpExchange exchange) throws IOException {
		Map<String, String> p = parameters(exchange.getRequestURI().getRawQuery());
		StringBuilder page = new StringBuilder("<html><head><title>MergeRight Registration</title></head><body>"
				+ "<h1>MergeRight Registration</h1><p>This request came from:</p><table>");
		for (int i = 0; i < FIELDS.length; i++)
			page.append("<tr><td>").append(LABELS[i]).append(":</td><td>")
					.append(escape(p.getOrDefault(FIELDS[i], "(not given)"))).append("</td></tr>");
		page.append("</table><p><b>No license key is issued:</b> this is a stand-in for the vendor's"
				+ " registration server, and it refuses every request.</p></body></html>");
		byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
