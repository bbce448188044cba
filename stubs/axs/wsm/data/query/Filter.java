// Stand-in for the base of the server's query filters: keeps the records it accepts, in the order asked.
package axs.wsm.data.query;

import axs.wsm.core.WSM;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class Filter {

	/** The order of the result; by default the order of the data. */
	protected Comparator<JsonNode> order = (a, b) -> 0;

	public void setOrderByNameAsc() {
		order = Comparator.comparing(record -> record.path("name").asText());
	}

	protected boolean accepts(JsonNode record) {
		return true;
	}

	/** The accepted records, sorted, each read into the given class. */
	public List<Object> select(List<JsonNode> records, Class<?> beanClass) {
		return records.stream().filter(this::accepts).sorted(order)
				.map(record -> WSM.MAPPER.convertValue(record, beanClass)).collect(Collectors.toList());
	}
}
