// Stand-in for the server's transaction descriptor: one passage of a user at a gate.
package axs.wsm.descriptor;

public class TransactionDescriptor extends Descriptor {

	/** The kinds of transit the transaction counts for. */
	public static class Mask {
		private boolean accessControl;
		private boolean timeAttendance;
		private boolean canteen;
		private boolean custom1;
		private boolean custom2;
		private boolean custom3;
		private boolean custom4;
		private boolean custom5;

		public boolean isAccessControl() {
			return accessControl;
		}

		public boolean isTimeAttendance() {
			return timeAttendance;
		}

		public boolean isCanteen() {
			return canteen;
		}

		public boolean isCustom1() {
			return custom1;
		}

		public boolean isCustom2() {
			return custom2;
		}

		public boolean isCustom3() {
			return custom3;
		}

		public boolean isCustom4() {
			return custom4;
		}

		public boolean isCustom5() {
			return custom5;
		}
	}

	private long timestamp;
	private long eventReceivedTimestamp;
	private int eventTypeId;
	private String userIdentifier;
	private String userSurname;
	private String userFirstname;
	private int userId;
	private short userType;
	private String cardCode;
	private String cardClearCode;
	private int cardFormatId;
	private boolean entry;
	private boolean byRange;
	private boolean performed;
	private boolean anomaly;
	private byte anomalyReason;
	private boolean apbSuspended;
	private boolean notBlocking;
	private boolean transactionPhoto;
	private boolean transactionUnderDuress;
	private int reasonCode;
	private short result;
	private String externalSystem;
	private int gateId;
	private int terminalId;
	private int company;
	private int externalCompany;
	private int departureZoneId;
	private int arrivalZoneId;
	private int site;
	private int layer;
	private Mask mask = new Mask();

	public long getTimestamp() {
		return timestamp;
	}

	public long getEventReceivedTimestamp() {
		return eventReceivedTimestamp;
	}

	public int getEventTypeId() {
		return eventTypeId;
	}

	public String getUserIdentifier() {
		return userIdentifier;
	}

	public String getUserSurname() {
		return userSurname;
	}

	public String getUserFirstname() {
		return userFirstname;
	}

	public int getUserId() {
		return userId;
	}

	public short getUserType() {
		return userType;
	}

	public String getCardCode() {
		return cardCode;
	}

	public String getCardClearCode() {
		return cardClearCode;
	}

	public int getCardFormatId() {
		return cardFormatId;
	}

	public boolean isEntry() {
		return entry;
	}

	public boolean isByRange() {
		return byRange;
	}

	public boolean isPerformed() {
		return performed;
	}

	public boolean isAnomaly() {
		return anomaly;
	}

	public byte getAnomalyReason() {
		return anomalyReason;
	}

	public boolean isApbSuspended() {
		return apbSuspended;
	}

	public boolean isNotBlocking() {
		return notBlocking;
	}

	public boolean isTransactionPhoto() {
		return transactionPhoto;
	}

	public boolean isTransactionUnderDuress() {
		return transactionUnderDuress;
	}

	public int getReasonCode() {
		return reasonCode;
	}

	public short getResult() {
		return result;
	}

	public String getExternalSystem() {
		return externalSystem;
	}

	public int getGateId() {
		return gateId;
	}

	public int getTerminalId() {
		return terminalId;
	}

	public int getCompany() {
		return company;
	}

	public int getExternalCompany() {
		return externalCompany;
	}

	public int getDepartureZoneId() {
		return departureZoneId;
	}

	public int getArrivalZoneId() {
		return arrivalZoneId;
	}

	public int getSite() {
		return site;
	}

	public int getLayer() {
		return layer;
	}

	public Mask getMask() {
		return mask;
	}
}
