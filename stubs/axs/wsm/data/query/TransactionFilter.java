// Stand-in for the server's transaction query: each criterion narrows the result, newest first, then the page.
package axs.wsm.data.query;

import axs.wsm.descriptor.CounterDescriptor;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class TransactionFilter extends Filter {

	private long timestampFrom;
	private long timestampTo;
	private int gateId;
	private int companyId;
	private int extCompanyId;
	private int userId;
	private byte performed;
	private byte entry;
	private byte transactionType;
	private String userParameter;
	private byte[] userParameterTypes = {};
	private boolean countMode;
	private int start;
	private int limit;

	public TransactionFilter() {
		order = Comparator.comparingLong((JsonNode record) -> record.path("timestamp").asLong()).reversed();
	}

	public void setTimestampFrom(long timestampFrom) {
		this.timestampFrom = timestampFrom;
	}

	public void setTimestampTo(long timestampTo) {
		this.timestampTo = timestampTo;
	}

	public void setGateId(int gateId) {
		this.gateId = gateId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public void setExtCompanyId(int extCompanyId) {
		this.extCompanyId = extCompanyId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/** 0 any, 1 performed, 2 not performed. */
	public void setPerformed(byte performed) {
		this.performed = performed;
	}

	/** 0 any, 1 entry, 2 exit. */
	public void setEntry(byte entry) {
		this.entry = entry;
	}

	/** 0 any, 1 access control, 2 time attendance, 3 canteen, 4 any custom flag. */
	public void setTransactionType(byte transactionType) {
		this.transactionType = transactionType;
	}

	public void setUserParameter(String userParameter) {
		this.userParameter = userParameter;
	}

	/** The fields searched for the user parameter: 1 surname or first name, 2 identifier, 3 card code, 7 card clear code. */
	public void setUserParameterTypes(byte[] userParameterTypes) {
		this.userParameterTypes = userParameterTypes;
	}

	public void setCountMode(boolean countMode) {
		this.countMode = countMode;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	@Override
	protected boolean accepts(JsonNode record) {
		long timestamp = record.path("timestamp").asLong();
		return (timestampFrom == 0 || timestamp >= timestampFrom) && (timestampTo == 0 || timestamp <= timestampTo)
				&& is(gateId, record, "gateId") && is(companyId, record, "company")
				&& is(extCompanyId, record, "externalCompany") && is(userId, record, "userId")
				&& is(performed, record.path("performed").asBoolean()) && is(entry, record.path("entry").asBoolean())
				&& hasType(record.path("mask")) && hasUserParameter(record);
	}

	private static boolean is(int id, JsonNode record, String field) {
		return id == 0 || record.path(field).asInt() == id;
	}

	private static boolean is(byte choice, boolean value) {
		return choice == 0 || (choice == 1) == value;
	}

	private boolean hasType(JsonNode mask) {
		switch (transactionType) {
		case 1:
			return mask.path("accessControl").asBoolean();
		case 2:
			return mask.path("timeAttendance").asBoolean();
		case 3:
			return mask.path("canteen").asBoolean();
		case 4:
			return Stream.of("custom1", "custom2", "custom3", "custom4", "custom5")
					.anyMatch(flag -> mask.path(flag).asBoolean());
		default:
			return true;
		}
	}

	private boolean hasUserParameter(JsonNode record) {
		if (userParameter == null)
			return true;
		for (byte type : userParameterTypes) {
			String[] fields = type == 1 ? new String[] { "userSurname", "userFirstname" }
					: new String[] { type == 2 ? "userIdentifier" : type == 3 ? "cardCode" : "cardClearCode" };
			for (String field : fields)
				if (record.path(field).asText().toLowerCase().contains(userParameter.toLowerCase()))
					return true;
		}
		return false;
	}

	/** In count mode one counter of every match; else the page asked by start and limit (0 = no limit). */
	@Override
	public List<Object> select(List<JsonNode> records, Class<?> beanClass) {
		List<Object> kept = super.select(records, beanClass);
		if (countMode)
			return List.of(new CounterDescriptor(kept.size()));
		int from = Math.min(start, kept.size());
		return kept.subList(from, limit > 0 ? Math.min(from + limit, kept.size()) : kept.size());
	}
}
