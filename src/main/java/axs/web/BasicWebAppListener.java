/*
 * On startup, builds a fresh configuration, lets the subclass fill it, then registers a Shiro
 * permissions filter over every URL that requires the configuration's PERMISSIONS value. Because
 * initConfiguration runs before the filter is built, what the subclass sets there is what every
 * request is checked against.
 */
package axs.web;

import axs.util.configuration.Configuration;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.shiro.web.filter.authz.PermissionsAuthorizationFilter;

/**
 * Starts a web app: lets the subclass fill its configuration, then makes every request need the
 * configuration's permissions.
 */
public abstract class BasicWebAppListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent event) {
		ServletContext context = event.getServletContext();
		Configuration configuration = new Configuration();
		// Must come before the read below; the filter is given the value as it stands at this
		// point.
		initConfiguration(configuration, context);
		PermissionsAuthorizationFilter permissions = new PermissionsAuthorizationFilter();
		permissions.processPathConfig("/**", DescriptorProperty.PERMISSIONS.get(configuration));
		// After the filters of web.xml, so that Shiro's filter has signed the operator in.
		context.addFilter("permissions", permissions).addMappingForUrlPatterns(null, true, "/*");
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	protected abstract void initConfiguration(Configuration configuration, ServletContext servletContext);

	/** The right to act on a type: profileRight((short) 49, "view") gives "49:view". */
	protected static String profileRight(short type, String... words) {
		return type + ":" + String.join(":", words);
	}
}
