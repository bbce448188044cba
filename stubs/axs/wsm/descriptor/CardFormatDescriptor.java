// Stand-in for the server's card format descriptor.
package axs.wsm.descriptor;

public class CardFormatDescriptor extends Descriptor {

	private int technologyType;

	public int getTechnologyType() {
		return technologyType;
	}
}
