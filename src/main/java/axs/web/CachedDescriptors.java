/*
 * Ids are gathered with add; then loadAll asks the client manager once per cache for that cache's
 * type, filtered to the gathered ids, and fills the map that get reads. The order must be add,
 * then loadAll, then get: before loading, get gives null for every id.
 */
package axs.web;

import axs.client.ClientManager;
import axs.wsm.data.query.IdFilter;
import axs.wsm.descriptor.Descriptor;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The descriptors of one type that a page needs: their ids are collected first, then all are read at once.
 */
public class CachedDescriptors {

	private final short type;
	private final Set<Integer> ids = new HashSet<>();
	private final Map<Integer, Descriptor> descriptors = new HashMap<>();

	public CachedDescriptors(short type) {
		this.type = type;
	}

	public void add(int id) {
		// A set, so an id added twice is read only once.
		ids.add(id);
	}

	/** The descriptor read for the id, or null when there is none. */
	public Descriptor get(int id) {
		return descriptors.get(id);
	}

	/** Reads the descriptors of the ids collected by each cache. */
	public static void loadAll(ClientManager cm, CachedDescriptors[] caches) throws RemoteException {
		for (CachedDescriptors cache : caches) {
			IdFilter filter = new IdFilter();
			filter.setIds(cache.ids);
			// Entries are put over earlier ones, never cleared, so a second load keeps descriptors
			// that the new read lacks.
			for (Descriptor descriptor : cm.readDescriptor(cache.type, filter))
				cache.descriptors.put(descriptor.getId(), descriptor);
		}
	}
}
