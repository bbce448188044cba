// Stand-in for the access-control client: reads the records of the server stand-in and keeps those the filter accepts.
package axs.client;

import axs.wsm.beans.CardFormatBean;
import axs.wsm.beans.OperatorBean;
import axs.wsm.beans.VehicleBean;
import axs.wsm.core.WSM;
import axs.wsm.data.query.Filter;
import axs.wsm.data.query.IdFilter;
import axs.wsm.descriptor.CardFormatDescriptor;
import axs.wsm.descriptor.Descriptor;
import axs.wsm.descriptor.TransactionDescriptor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ClientManager {

	private final OperatorBean operator;

	public ClientManager(String operatorName) {
		operator = WSM.MAPPER.convertValue(WSM.data().path("operators").path(operatorName), OperatorBean.class);
	}

	public OperatorBean getOperator() {
		return operator;
	}

	public Collection<Descriptor> readDescriptor(short type, Filter filter) throws RemoteException {
		return read(type, filter, type == 14 ? CardFormatDescriptor.class
				: type == 49 ? TransactionDescriptor.class : Descriptor.class);
	}

	public <T> Collection<T> readBean(short type, Filter filter) throws RemoteException {
		return read(type, filter, type == 14 ? CardFormatBean.class : VehicleBean.class);
	}

	public Object readBean(int id, short type) throws RemoteException {
		IdFilter filter = new IdFilter();
		filter.setIds(List.of(id));
		Iterator<Object> beans = readBean(type, filter).iterator();
		return beans.hasNext() ? beans.next() : null;
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> read(short type, Filter filter, Class<?> beanClass) {
		List<JsonNode> records = new ArrayList<>();
		for (JsonNode record : WSM.data().path("records").path(String.valueOf(type)))
			records.add(((ObjectNode) record.deepCopy()).put("type", type));
		return (List<T>) filter.select(records, beanClass);
	}
}
