/*
 * Answers a GET request with the list of terminals as JSON. It reads controllable-object
 * descriptors restricted by a terminal flag. It joins them with a localized "any" entry and writes
 * a success flag, the records and their count.
 */
package axs.web.transaction;

import axs.client.ClientManager;
import axs.web.ObjectName;
import axs.web.jackson.Jackson;
import axs.web.shiro.AxsSubject;
import axs.web.shiro.WebLocale;
import axs.wsm.data.query.ControllableFilter;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TerminalJsonServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		ClientManager cm = AxsSubject.getClientManager();
		ControllableFilter filter = new ControllableFilter();
		// Only this flag differs from the gate list: both servlets query descriptor code 159, and
		// the filter flag selects terminals here.
		filter.setTerminalObject(Boolean.TRUE);
		Collection terminalBeans = cm.readDescriptor((short) 159, filter);
		// The locale falls back from the request parameter to the operator and then to the
		// request's locale, each step taken only on null.
		Locale locale = WebLocale.fromHtmlStyleParameter(request, "locale");
		if (locale == null) {
			locale = WebLocale.fromOperator(cm.getOperator());
		}
		if (locale == null) {
			locale = request.getLocale();
		}
		ObjectName any = ObjectName.dummy(ResourceBundle.getBundle(
				"data.languages.ProgramResources", locale).getString("any"));
		List<ObjectName> names = ObjectName.from(any, terminalBeans);
		response.setStatus(HttpServletResponse.SC_OK);
		// total counts the entries of the built list, whatever ObjectName.from put into it.
		Jackson.writeJson(
				response,
				Jackson.mapOf("success", Boolean.TRUE, "records", names,
						"total", names.size()));
	}
}
