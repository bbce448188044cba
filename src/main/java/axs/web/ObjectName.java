/*
 * Turns descriptors into id-and-name rows for list answers, always led by a dummy row whose id is
 * 0.
 */
package axs.web;

import axs.wsm.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The id and name of an object, as the lists of the web app show it.
 */
public class ObjectName {

	public final int id;
	public final String name;

	private ObjectName(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/** An entry with id 0 that stands for no object in particular, such as "any". */
	public static ObjectName dummy(String name) {
		return new ObjectName(0, name);
	}

	/** The dummy entry, then one entry per descriptor, in their order. */
	public static List<ObjectName> from(ObjectName dummy, Collection<?> descriptors) {
		List<ObjectName> names = new ArrayList<>();
		// Added as given, so the list always has descriptors.size() + 1 entries.
		names.add(dummy);
		for (Object o : descriptors) {
			// Every element must be a Descriptor, or this cast throws ClassCastException.
			Descriptor descriptor = (Descriptor) o;
			names.add(new ObjectName(descriptor.getId(), descriptor.getName()));
		}
		return names;
	}
}
