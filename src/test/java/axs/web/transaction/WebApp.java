/*
 * Starts the web app from src/main/webapp in Jetty on the first request and keeps it for the rest
 * of the JVM, then sends requests with Basic credentials and a language header. The json,
 * transactions and field helpers build the paths and read the answers the tests compare.
 */
package axs.web.transaction;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app as web.xml joins it, started once on a free port of 127.0.0.1, asked over HTTP.
 */
final class WebApp {

	/**
	 * Null until the first get; the server is never stopped, so every test class in the JVM shares
	 * it.
	 */
	private static URI base;

	/** Asks for the path, signed in with "name:password" (none when null), in the language given. */
	static synchronized HttpResponse<String> get(String credentials, String path, String language) throws Exception {
		// synchronized stops two concurrent first calls from starting two servers.
		if (base == null) {
			// Port 0 lets the system pick a free port, which getURI then reports.
			Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			context.setParentLoaderPriority(true);
			// A failure while starting the webapp throws out of start instead of leaving it
			// unavailable.
			context.setThrowUnavailableOnStartupException(true);
			server.setHandler(context);
			server.start();
			base = server.getURI();
		}
		HttpRequest.Builder request = HttpRequest.newBuilder(base.resolve(path)).header("Accept-Language", language);
		if (credentials != null)
			request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes()));
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	/** The JSON answer of an English request by the operator, which must succeed. */
	static JsonNode json(String operator, String path) throws Exception {
		HttpResponse<String> response = get(operator + ":password", path, "en");
		// The body is the failure message, so a wrong status shows what the server said.
		assertEquals(response.body(), 200, response.statusCode());
		return new ObjectMapper().readTree(response.body());
	}

	/** The transactions path with the filter object given. */
	static String transactions(String filterValue) {
		return "transactions?filter=" + URLEncoder.encode("[{\"value\":" + filterValue + "}]", StandardCharsets.UTF_8);
	}

	/** The values of one field in each record. */
	static List<String> field(JsonNode answer, String name) {
		List<String> values = new ArrayList<>();
		// A record lacking the field adds "", the text of a missing node, and an answer without
		// records gives an empty list.
		answer.path("records").forEach(record -> values.add(record.path(name).asText()));
		return values;
	}
}
