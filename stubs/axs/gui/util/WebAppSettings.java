// Stand-in for the server's web app settings: how the viewer shows company descriptions.
package axs.gui.util;

public class WebAppSettings {

	/** The name of the settings among the server's configurations. */
	public static final String CFG_SETTINGS_NAME = "WebAppSettings";

	private boolean viewerCompanyWithDescriptionEnabled;
	private boolean viewerCompanyWithDescriptionBeforeName;
	private boolean viewerExternalCompanyWithDescriptionEnable;
	private boolean viewerExternalCompanyWithDescriptionBeforeName;

	public boolean isViewerCompanyWithDescriptionEnabled() {
		return viewerCompanyWithDescriptionEnabled;
	}

	public boolean isViewerCompanyWithDescriptionBeforeName() {
		return viewerCompanyWithDescriptionBeforeName;
	}

	public boolean isViewerExternalCompanyWithDescriptionEnable() {
		return viewerExternalCompanyWithDescriptionEnable;
	}

	public boolean isViewerExternalCompanyWithDescriptionBeforeName() {
		return viewerExternalCompanyWithDescriptionBeforeName;
	}
}
