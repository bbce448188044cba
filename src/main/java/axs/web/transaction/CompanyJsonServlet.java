/*
 * Answers a GET request with the list of companies in JSON form. It reads company descriptors
 * ordered by name through the session's client manager. It joins them with a localized "any" entry
 * and writes a success flag, the records and their count.
 */
package axs.web.transaction;

import axs.client.ClientManager;
import axs.web.ObjectName;
import axs.web.jackson.Jackson;
import axs.web.shiro.AxsSubject;
import axs.web.shiro.WebLocale;
import axs.wsm.data.query.CompanyFilter;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CompanyJsonServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		ClientManager cm = AxsSubject.getClientManager();
		CompanyFilter filter = new CompanyFilter();
		filter.setOrderByNameAsc();
		// The filter only sets name ordering, so every company the descriptor read returns ends up
		// in the list.
		Collection companyBeans = cm.readDescriptor((short) 11, filter);
		// The locale comes from the request parameter first, then from the logged-in operator, and
		// last from the browser's request locale; each later source is consulted only when the
		// earlier one yields null.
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
		// total is taken from the built list rather than from the bean collection, so it counts
		// whatever ObjectName.from returned.
		Jackson.writeJson(
				response,
				Jackson.mapOf("success", Boolean.TRUE, "records", names,
						"total", names.size()));
	}
}
