// Stand-in for the shared configuration: named text settings.
package axs.util.configuration;

import java.util.Properties;

public class Configuration extends Properties {

	private static final long serialVersionUID = 1L;
}
