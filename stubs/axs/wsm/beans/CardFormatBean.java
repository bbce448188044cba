// Stand-in for the server's card format bean.
package axs.wsm.beans;

public class CardFormatBean {

	private String name;

	public String getName() {
		return name;
	}
}
