// Stand-in for the server's external company query: those of one company, 0 = any.
package axs.wsm.data.query;

import com.fasterxml.jackson.databind.JsonNode;

public class ExtCompanyFilter extends Filter {

	private int company;

	public void setCompany(int company) {
		this.company = company;
	}

	@Override
	protected boolean accepts(JsonNode record) {
		return company == 0 || record.path("company").asInt() == company;
	}
}
