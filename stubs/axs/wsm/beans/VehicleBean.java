// Stand-in for the server's vehicle bean.
package axs.wsm.beans;

public class VehicleBean {

	private boolean trailer;

	public boolean isTrailer() {
		return trailer;
	}
}
