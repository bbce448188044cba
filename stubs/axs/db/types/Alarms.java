// Stand-in for the server's alarm table: a few alarm codes and their messages.
package axs.db.types;

public class Alarms {

	public static final short MAX_ALARM_CODE = 300;
	/** Indexed by alarm code; codes without an alarm are null. */
	public static final Alarms[] alarms = new Alarms[MAX_ALARM_CODE + 1];

	static {
		alarms[1] = new Alarms("Access granted");
		alarms[2] = new Alarms("Access denied");
		alarms[299] = new Alarms("Key taken");
		alarms[300] = new Alarms("Key returned");
	}

	private final String message;

	private Alarms(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
