/*
 * Copies the paging parameters an ExtJS store sends onto a transaction filter.
 */
package axs.web.extjs;

import axs.wsm.data.query.TransactionFilter;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads what an ExtJS store sends with its requests.
 */
public final class Stores {

	private Stores() {
	}

	/** Pages the filter by the "start" and "limit" parameters; each one absent leaves the filter as it is. */
	public static void applyPagination(TransactionFilter filter, HttpServletRequest request) {
		String start = request.getParameter("start");
		String limit = request.getParameter("limit");
		if (start != null)
			filter.setStart(Integer.parseInt(start));
		if (limit != null)
			filter.setLimit(Integer.parseInt(limit));
	}
}
