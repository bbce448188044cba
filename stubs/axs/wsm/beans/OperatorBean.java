// Stand-in for the server's operator bean: the signed-in operator's profile, user and language.
package axs.wsm.beans;

public class OperatorBean {

	private ProfileBean profile;
	private int systemUserId;
	private String language;

	public ProfileBean getProfile() {
		return profile;
	}

	/** The system user the operator stands for, 0 when none. */
	public int getSystemUserId() {
		return systemUserId;
	}

	/** A language tag such as "it", or null. */
	public String getLanguage() {
		return language;
	}
}
