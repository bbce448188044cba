// Stand-in for the server's descriptor: a record's id, type, name and description.
package axs.wsm.descriptor;

public class Descriptor {

	private int id;
	private short type;
	private String name;
	private String description;

	public int getId() {
		return id;
	}

	public short getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
