/*
 * A descriptor cache fixed to type 14 whose reads come back typed as card format descriptors.
 */
package axs.web;

import axs.client.ClientManager;
import axs.wsm.descriptor.CardFormatDescriptor;

import java.rmi.RemoteException;

/**
 * The card formats that a page needs.
 */
public class CachedCardFormats extends CachedDescriptors {

	public CachedCardFormats() {
		super((short) 14);
	}

	public void load(ClientManager cm) throws RemoteException {
		loadAll(cm, new CachedDescriptors[] { this });
	}

	@Override
	public CardFormatDescriptor get(int id) {
		// Throws ClassCastException if the server answers with another descriptor class for this
		// type.
		return (CardFormatDescriptor) super.get(id);
	}
}
