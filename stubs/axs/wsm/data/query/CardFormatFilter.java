// Stand-in for the server's card format query: the format with one id.
package axs.wsm.data.query;

import com.fasterxml.jackson.databind.JsonNode;

public class CardFormatFilter extends Filter {

	private byte fieldId;

	public void setFieldId(byte fieldId) {
		this.fieldId = fieldId;
	}

	@Override
	protected boolean accepts(JsonNode record) {
		return record.path("id").asInt() == fieldId;
	}
}
