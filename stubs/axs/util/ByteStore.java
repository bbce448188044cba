// Stand-in for the shared byte reader: big-endian values read in turn, IOException past the end.
package axs.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class ByteStore {

	private final DataInputStream data;

	public ByteStore(byte[] data) {
		this.data = new DataInputStream(new ByteArrayInputStream(data));
	}

	public byte getByte() throws IOException {
		return data.readByte();
	}

	public int getInt() throws IOException {
		return data.readInt();
	}
}
