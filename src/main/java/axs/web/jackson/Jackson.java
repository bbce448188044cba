/*
 * Static JSON helpers over one shared ObjectMapper: writeJson sends a value as a UTF-8 JSON body,
 * mapOf builds ordered answer maps, and readJsonParameter parses a request parameter and picks one
 * node from it with a JsonPath.
 */
package axs.web.jackson;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads JSON request parameters and writes JSON answers.
 */
public final class Jackson {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private Jackson() {
	}

	public static void writeJson(HttpServletResponse response, Object value) throws IOException {
		response.setContentType("application/json");
		response.setCharacterEncoding("UTF-8");
		// Type and encoding are set before anything is written; with Jackson's defaults the stream
		// is closed once the value is written.
		MAPPER.writeValue(response.getOutputStream(), value);
	}

	/** A map of the given keys and values, in their order: mapOf("success", true, "total", 3). */
	public static Map<String, Object> mapOf(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		// Keys sit at even indexes with their values right after; an odd count throws
		// ArrayIndexOutOfBoundsException, a non-String key ClassCastException.
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	/**
	 * Reads the JSON of a request parameter, follows the path and reads what it finds as the type.
	 * Null when the parameter is absent or the path finds nothing.
	 */
	public static <T> T readJsonParameter(HttpServletRequest request, String name, Class<T> type,
			JsonPath path) throws IOException {
		String json = request.getParameter(name);
		if (json == null)
			return null;
		// Malformed JSON makes readTree throw a JsonProcessingException, an IOException.
		JsonNode node = path.select(MAPPER.readTree(json));
		return node.isMissingNode() ? null : MAPPER.treeToValue(node, type);
	}
}
