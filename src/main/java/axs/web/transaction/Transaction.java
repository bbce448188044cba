/*
 * Flattens a transaction descriptor into public fields of display-ready text and flags, with text
 * localized through a program resource bundle. The package-private constructor fills every field.
 * Its helpers turn the user type, alarm result code, anomaly state, transit mask and status flags
 * into bundle strings. Card technology and vehicle trailer status are looked up through the
 * session's client manager. A remote failure there is logged or ignored, and construction still
 * completes. The public no-argument constructor leaves every field at its default value.
 */
package axs.web.transaction;

import axs.client.ClientManager;
import axs.db.types.Alarms;
import axs.interfaces.db.ITransaction;
import axs.util.ByteStore;
import axs.util.StringUtils;
import axs.web.shiro.AxsSubject;
import axs.wsm.beans.CardFormatBean;
import axs.wsm.beans.VehicleBean;
import axs.wsm.data.query.CardFormatFilter;
import axs.wsm.descriptor.TransactionDescriptor;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Base64;
import java.util.Collection;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Describes a transaction in a form suitable for display.
 */
public class Transaction {

	public int id;
	public long timestamp;
	/**
	 * After construction, identifier, user and card are never empty: a missing value is shown as
	 * the bracketed "not available" text.
	 */
	public String identifier;
	public String user;
	public String card;
	public boolean entry;
	public boolean range;
	/**
	 * True when the descriptor's reason code is non-zero.
	 */
	public boolean reason;
	public byte anomalyReason;
	public String gateName;
	public String terminalName;
	public String companyName;
	public String extCompanyName;
	public String zoneName;
	public String siteName;
	public String layerName;
	public String userType;
	/**
	 * The raw card code, kept apart from card, which prefers the clear code for display.
	 */
	public String cardCode;
	/**
	 * Remains null when no card format matches or the lookup fails.
	 */
	public String cardTechnology;
	public String plateCode;
	public String notes;
	public String info;
	public long eventRecievedTimestamp;
	public String transitType;
	public String underDuress;
	public String result;
	public int userId;
	public short userTypeId;
	/**
	 * These flags mirror descriptor state. transaction_not_performed is the negation of
	 * isPerformed. transaction_camera_event is always false, because hasCamera returns false for
	 * every event type.
	 */
	public boolean transaction_not_performed;
	public boolean transaction_anomaly;
	public boolean transaction_apb_suspended;
	public boolean transaction_not_blocking;
	public boolean transaction_camera_event;
	public boolean transaction_photo;
	public boolean transaction_underDuress;

	/**
	 * Leaves every field at its Java default value.
	 */
	public Transaction() {
	}

	/*
	 * Copy the informations contained in transaction in a simpler object.
	 */
	Transaction(TransactionDescriptor transaction, ResourceBundle programLangBundle) {
		ClientManager cm = AxsSubject.getClientManager();

		this.id = transaction.getId();
		this.timestamp = transaction.getTimestamp();
		this.identifier = transaction.getUserIdentifier();
		if (StringUtils.isEmptyString(identifier))
			identifier = "[" + programLangBundle.getString("notAvailable.brief") + "]";
		// Built only when a surname exists, as the surname, a space and then the first name;
		// otherwise it falls through to the "not available" text below.
		this.user = StringUtils.isEmptyString(transaction.getUserSurname()) ? null
				: transaction.getUserSurname() + " " + transaction.getUserFirstname();
		if (StringUtils.isEmptyString(user))
			user = "[" + programLangBundle.getString("notAvailable.brief") + "]";
		this.card = transaction.getCardClearCode();
		// With no clear code, the raw code is shown in brackets. When that is empty too, the
		// result "[]" is replaced by "[not available]" in the bundle's wording.
		if (StringUtils.isEmptyString(card)) {
			card = "[" + transaction.getCardCode() + "]";
			if (card.equalsIgnoreCase("[]"))
				card = "[" + programLangBundle.getString("notAvailable.brief") + "]";
		}
		this.cardCode = transaction.getCardCode();
		// Recupero la tecnologia
		try {
			CardFormatFilter cardFormatFilter = new CardFormatFilter();
			cardFormatFilter.setFieldId((byte) transaction.getCardFormatId());
			Collection<CardFormatBean> userCardFormatBean = cm.readBean(
					(short) 14, cardFormatFilter);
			// Only the first matching format's name is used; an empty result leaves cardTechnology
			// null.
			if (!userCardFormatBean.isEmpty())
				this.cardTechnology = userCardFormatBean.iterator().next()
						.getName();
		} catch (RemoteException e) {
			// The failure is only logged, so the transaction is still built, just without a
			// technology.
			Logger.getLogger("transaction").error(e.getMessage(), e);
		}
		this.entry = transaction.isEntry();
		this.range = transaction.isByRange();
		this.reason = (transaction.getReasonCode() != 0);
		this.anomalyReason = transaction.getAnomalyReason();
		this.userType = getUserType(transaction.getUserType(),
				programLangBundle, transaction.getUserId());
		this.eventRecievedTimestamp = transaction.getEventReceivedTimestamp();
		this.userId = transaction.getUserId();
		this.userTypeId = transaction.getUserType();
		this.result = getAlarmCodeString(transaction.getResult(),
				programLangBundle, transaction.getExternalSystem());
		// Unlike transaction_underDuress, this is the localized yes or no text.
		this.underDuress = transaction.isTransactionUnderDuress() ? programLangBundle
				.getString("Location.attribute1.yes") : programLangBundle
				.getString("Location.attribute1.no");
		this.notes = getNotesAnomaly(transaction, programLangBundle);
		this.transitType = getTransitType(transaction, programLangBundle);
		this.info = getInfo(transaction, programLangBundle);

		this.transaction_not_performed = !transaction.isPerformed();
		this.transaction_anomaly = transaction.isAnomaly();
		this.transaction_apb_suspended = transaction.isApbSuspended();
		this.transaction_not_blocking = transaction.isNotBlocking();
		this.transaction_camera_event = hasCamera(transaction.getEventTypeId());
		this.transaction_photo = transaction.isTransactionPhoto();
		this.transaction_underDuress = transaction.isTransactionUnderDuress();
	}

	/**
	 * Maps the user-type code to a bundle label, and any code not listed yields an empty string.
	 * For a vehicle it also reads the vehicle bean by user id and, when it is a trailer, appends
	 * the trailer label in parentheses. If that read fails remotely, only the plain vehicle label
	 * is returned.
	 */
	private static final String getUserType(long userType,
			ResourceBundle programLangBundle, int userId) {
		String userTypeString = "";
		if (userType == 28L)
			userTypeString = programLangBundle.getString("INTERNAL_USER");
		else if (userType == 29L)
			userTypeString = programLangBundle.getString("EXTERNAL_USER");
		else if (userType == 33L)
			userTypeString = programLangBundle.getString("VISITOR");
		else if (userType == 133L)
			userTypeString = programLangBundle.getString("PARTICIPANT");
		else if (userType == 30L) {
			userTypeString = programLangBundle.getString("VEHICLE");
			ClientManager cm = AxsSubject.getClientManager();
			try {
				VehicleBean bean = (VehicleBean) cm.readBean(userId,
						(short) 30);
				if (bean.isTrailer())
					userTypeString += " ("
							+ programLangBundle.getString("Vehicle.trailer")
							+ ")";
			} catch (RemoteException e) {

			}
		}
		return userTypeString;
	}

	private static boolean isValidAlarmCode(short alarmCode) {
		// Accepts 1 up to Alarms.MAX_ALARM_CODE inclusive, so 0 and negative codes count as
		// unknown. This guards the Alarms.alarms lookup in getAlarmCodeString.
		return alarmCode >= 1 && alarmCode <= Alarms.MAX_ALARM_CODE;
	}

	private static String unknown(int code, ResourceBundle programLangBundle) {
		// For example, code 0 gives the bundle's "unknown" text followed by " [0]".
		return programLangBundle.getString("unknown") + " [" + code + "]";
	}

	private static boolean hasCamera(int eventTypeId) {
		return false;
	}

	private static String getAlarmCodeString(short alarmCode,
			ResourceBundle programLangBundle, String externalSystem) {
		if (!isValidAlarmCode(alarmCode))
			return unknown(alarmCode, programLangBundle);
		// The bundle key is the alarm message with spaces turned into underscores, so a message
		// "Access denied" would be looked up as "Alarms.Access_denied".
		String alarmCodeString = programLangBundle.getString("Alarms."
				+ (Alarms.alarms[alarmCode]).getMessage().replace(' ', '_'));
		// For these alarms the external system data may carry a key number
		if (alarmCode == 300 || alarmCode == 299) {
			// The external data is MIME Base64. Its first byte names the external system, and only
			// for system 5 is the following int read as a key number and appended as " (label=N)".
			// An IOException while reading leaves the plain alarm text.
			try {
				if (externalSystem != null) {
					Base64.Decoder decoder = Base64.getMimeDecoder();
					byte[] data = decoder.decode(externalSystem);
					ByteStore bs = new ByteStore(data);
					byte externalSystemID = bs.getByte();
					if (externalSystemID == 5) {
						int keyNumber = bs.getInt();
						alarmCodeString += " ("
								+ programLangBundle
										.getString("Transaction.key.number")
								+ "=" + keyNumber + ")";
					}
				}
			} catch (IOException e) {
			}
		}
		return alarmCodeString;
	}

	private static String getNotesAnomaly(TransactionDescriptor transaction,
			ResourceBundle programLangBundle) {
		// Returns a single note by priority. An anomaly comes first: it uses the named anomaly
		// reason when that reason is positive, else the not-blocking text. After that come not
		// performed, then APB suspended, then not blocking. With none of these, the note is an
		// empty string.
		if (transaction.isAnomaly()) {
			if (transaction.getAnomalyReason() > 0)
				return programLangBundle
						.getString("Transaction.details.anomalyReason."
								+ ITransaction.ANOMALIES[transaction
										.getAnomalyReason()]);
			else
				return programLangBundle
						.getString("Transaction.details.notBlocking");
		} else if (!transaction.isPerformed())
			return programLangBundle.getString("Transaction.details.notPerformed");
		else if (transaction.isApbSuspended())
			return programLangBundle
					.getString("Transaction.details.apbSuspended");
		else if (transaction.isNotBlocking())
			return programLangBundle
					.getString("Transaction.details.notBlocking");
		return "";
	}

	private static String getTransitType(TransactionDescriptor transaction,
			ResourceBundle programLangBundle) {
		// Each set category adds its label plus a trailing space, so access control with time
		// attendance gives "AC-label TA-label ". Any of the five custom flags adds the WK label
		// only once. With no category set, the text is "-".
		String transitType = "";
		if (transaction.getMask().isAccessControl())
			transitType += programLangBundle.getString("TransactionType.AC")
					+ " ";
		if (transaction.getMask().isTimeAttendance())
			transitType += programLangBundle.getString("TransactionType.TA")
					+ " ";
		if (transaction.getMask().isCanteen())
			transitType += programLangBundle.getString("TransactionType.CA")
					+ " ";
		if (transaction.getMask().isCustom1()
				|| transaction.getMask().isCustom2()
				|| transaction.getMask().isCustom3()
				|| transaction.getMask().isCustom4()
				|| transaction.getMask().isCustom5())
			transitType += programLangBundle.getString("TransactionType.WK")
					+ " ";
		if (transitType.equalsIgnoreCase(""))
			transitType = "-";
		return transitType;

	}

	private static String getInfo(TransactionDescriptor transaction,
			ResourceBundle programLangBundle) {
		// Unlike getNotesAnomaly, this lists every condition that applies, each ending in a
		// newline. It returns an empty string when none apply.
		String info = "";
		if (transaction.isAnomaly())
			info += programLangBundle
					.getString("Transaction.details.anomaly") + "\n";
		if (!transaction.isPerformed())
			info += programLangBundle
					.getString("Transaction.details.notPerformed") + "\n";
		if (transaction.isApbSuspended())
			info += programLangBundle
					.getString("Transaction.details.apbSuspended") + "\n";
		if (transaction.isNotBlocking())
			info += programLangBundle
					.getString("Transaction.details.notBlocking") + "\n";
		if (transaction.isTransactionPhoto())
			info += programLangBundle.getString("Transaction.showPhoto") + "\n";
		if (transaction.isTransactionUnderDuress())
			info += programLangBundle
					.getString("Transaction.details.underDuress") + "\n";
		return info;
	}
}
