/*
 * Gives the current request's Shiro subject one ClientManager, stored in its session under the
 * ClientManager class name, so later requests of the same session reuse it.
 */
package axs.web.shiro;

import axs.client.ClientManager;
import axs.wsm.beans.OperatorBean;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

/**
 * The signed-in operator of the current request, as Shiro's subject holds it.
 */
public final class AxsSubject {

	private static final String CLIENT_MANAGER = ClientManager.class.getName();

	private AxsSubject() {
	}

	/** The operator's client manager, made on first use and kept in the operator's session. */
	public static ClientManager getClientManager() {
		Subject subject = SecurityUtils.getSubject();
		// Shiro's getSession() creates a session when there is none yet.
		Session session = subject.getSession();
		ClientManager cm = (ClientManager) session.getAttribute(CLIENT_MANAGER);
		if (cm == null) {
			// The principal must be the operator name as a String, or this cast throws.
			cm = new ClientManager((String) subject.getPrincipal());
			session.setAttribute(CLIENT_MANAGER, cm);
		}
		return cm;
	}

	public static OperatorBean getOperator() {
		return getClientManager().getOperator();
	}
}
