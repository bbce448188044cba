// Stand-in for the server's query by ids: the records whose id is among those given.
package axs.wsm.data.query;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collection;

public class IdFilter extends Filter {

	private Collection<Integer> ids;

	public void setIds(Collection<Integer> ids) {
		this.ids = ids;
	}

	@Override
	protected boolean accepts(JsonNode record) {
		return ids.contains(record.path("id").asInt());
	}
}
