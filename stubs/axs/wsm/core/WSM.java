// Stand-in for the access-control server: its data is stubs/data.json, or the file named by -Daxs.data.
package axs.wsm.core;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.rmi.RemoteException;

public class WSM {

	/** Fills the stand-in's beans and descriptors field by field. */
	public static final ObjectMapper MAPPER = new ObjectMapper()
			.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	private static JsonNode data;

	/** The server's data, read once: operators, configurations and records by type. */
	public static synchronized JsonNode data() {
		if (data == null) {
			try {
				data = MAPPER.readTree(new File(System.getProperty("axs.data", "stubs/data.json")));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return data;
	}

	public static void getCachedConfiguration(String name, Object configuration) throws RemoteException {
		try {
			MAPPER.readerForUpdating(configuration).readValue(data().path("configurations").path(name));
		} catch (IOException e) {
			throw new RemoteException(name, e);
		}
	}
}
