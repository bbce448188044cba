// Stand-in for the server's transaction constants: the names of the anomaly reasons, by code.
package axs.interfaces.db;

public interface ITransaction {

	String[] ANOMALIES = { "none", "antiPassback", "timeSlot", "tailgating" };
}
