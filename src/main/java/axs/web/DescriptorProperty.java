/*
 * Each constant is stored under its own name as key, so PERMISSIONS is kept under "PERMISSIONS".
 */
package axs.web;

import axs.util.configuration.Configuration;

/**
 * The properties of a web app's configuration.
 */
public enum DescriptorProperty {

	/** The permissions, joined by commas, that every request of the web app needs. */
	PERMISSIONS;

	public void set(Configuration configuration, String value) {
		configuration.setProperty(name(), value);
	}

	public String get(Configuration configuration) {
		return configuration.getProperty(name());
	}
}
