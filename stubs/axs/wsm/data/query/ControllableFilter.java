// Stand-in for the server's controllable object query: by the gate and terminal flags, null = any.
package axs.wsm.data.query;

import com.fasterxml.jackson.databind.JsonNode;

public class ControllableFilter extends Filter {

	private Boolean gateObject;
	private Boolean terminalObject;

	public void setGateObject(Boolean gateObject) {
		this.gateObject = gateObject;
	}

	public void setTerminalObject(Boolean terminalObject) {
		this.terminalObject = terminalObject;
	}

	@Override
	protected boolean accepts(JsonNode record) {
		return (gateObject == null || record.path("gateObject").asBoolean() == gateObject)
				&& (terminalObject == null || record.path("terminalObject").asBoolean() == terminalObject);
	}
}
