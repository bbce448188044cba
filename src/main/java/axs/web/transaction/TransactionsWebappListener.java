/*
 * Sets the descriptor permissions property during configuration setup to two profile rights joined
 * by a comma: a plain view right and a view right scoped to an application.
 */
package axs.web.transaction;

import axs.util.configuration.Configuration;
import axs.web.BasicWebAppListener;
import axs.web.DescriptorProperty;

import javax.servlet.ServletContext;

/**
* Web application listener for initializing transaction viewers.
*/
public class TransactionsWebappListener extends BasicWebAppListener {

	@Override
	protected void initConfiguration(Configuration configuration, ServletContext servletContext) 
	{
		String viewTransactions = profileRight((short) 49, "view");
		// Unlike the first right, this one passes an application category and name before the view
		// action.
		String viewAnalyser = profileRight((short) 27, "application", "AnalyserApplication", "view");
		final String right = viewTransactions + "," + viewAnalyser;
		DescriptorProperty.PERMISSIONS.set(configuration, right);
	}
}
