// Stand-in for the server's operator profile bean.
package axs.wsm.beans;

public class ProfileBean {

	private Integer limitedPolicy;

	/** 1 when the operator sees only the transactions of its own system user; null when unset. */
	public Integer getLimitedPolicy() {
		return limitedPolicy;
	}
}
