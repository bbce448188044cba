/*
 * Answers a GET request with the external companies, optionally narrowed to one company, as JSON.
 * A company id is read from the JSON "filter" request parameter and put into the descriptor
 * filter. The resulting beans are joined with a localized "any" entry and written with a success
 * flag and a count.
 */
package axs.web.transaction;

import axs.client.ClientManager;
import axs.web.ObjectName;
import axs.web.jackson.Jackson;
import axs.web.jackson.JsonPath;
import axs.web.shiro.AxsSubject;
import axs.web.shiro.WebLocale;
import axs.wsm.data.query.ExtCompanyFilter;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExternalCompanyJsonServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * Addresses the "value" property of the first element of a JSON array, so a parameter shaped
	 * like [{"value":7}] yields the company id 7.
	 */
	private final JsonPath filterPath = JsonPath.root().atIndex(0)
			.property("value");

	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		ClientManager cm = AxsSubject.getClientManager();
		// Yields null when the parameter or the path is absent, which is why the next lines need a
		// fallback.
		Integer company = Jackson.readJsonParameter(request, "filter",
				Integer.class, filterPath);
		ExtCompanyFilter filter = new ExtCompanyFilter();
		// A missing company id is sent to the filter as 0 instead of null.
		filter.setCompany(company != null ? company : 0);
		filter.setOrderByNameAsc();
		Collection companyBeans = cm.readDescriptor((short) 12, filter);
		// Same three-step locale fallback as the other list servlets: request parameter, then
		// operator, then request locale.
		Locale locale = WebLocale.fromHtmlStyleParameter(request, "locale");
		if (locale == null) {
			locale = WebLocale.fromOperator(cm.getOperator());
		}
		if (locale == null) {
			locale = request.getLocale();
		}
		ObjectName any = ObjectName.dummy(ResourceBundle.getBundle(
				"data.languages.ProgramResources", locale).getString("any"));
		List<ObjectName> names = ObjectName.from(any, companyBeans);
		response.setStatus(HttpServletResponse.SC_OK);
		Jackson.writeJson(
				response,
				Jackson.mapOf("success", Boolean.TRUE, "records", names,
						"total", names.size()));
	}
}
