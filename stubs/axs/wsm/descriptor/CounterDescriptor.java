// Stand-in for the server's count result: the number of records a query matches.
package axs.wsm.descriptor;

public class CounterDescriptor extends Descriptor {

	private final int count;

	public CounterDescriptor(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
