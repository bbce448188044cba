/*
 * Holds the criteria of a transaction search as a plain mutable bean with no logic of its own. It
 * keeps a time range, gate, company and external company ids, and byte codes for transaction type,
 * performed state and direction. It also keeps a free-text user parameter with four independent
 * boolean flags. Nothing is validated: unset numbers stay 0, the text stays null and the flags
 * stay false. Nothing checks that from is not after to, so callers must keep the range consistent
 * themselves.
 */
package axs.web.transaction;

public class FilterOnTransaction {

	/**
	 * The bounds of the time range, held as long values.
	 */
	private long from;
	private long to;
	private int gate;
	private int company;
	private int externalCompany;
	/**
	 * These three byte codes are stored as given, with no check of their allowed values.
	 */
	private byte transactionType;
	private byte performed;
	private byte direction;
	/**
	 * Stays null until set, and the setter accepts null or empty text unchanged.
	 */
	private String userParam;
	/**
	 * The four flags are independent of one another and of userParam, so any combination,
	 * including none, can be stored.
	 */
	private boolean userParamType1;
	private boolean userParamType2;
	private boolean userParamType3;
	private boolean userParamType4;

	public long getFrom() {
		return from;
	}

	public void setFrom(long from) {
		this.from = from;
	}

	public long getTo() {
		return to;
	}

	public void setTo(long to) {
		this.to = to;
	}

	public int getGate() {
		return gate;
	}

	public void setGate(int gate) {
		this.gate = gate;
	}

	public int getCompany() {
		return company;
	}

	public void setCompany(int company) {
		this.company = company;
	}

	public int getExternalCompany() {
		return externalCompany;
	}

	public void setExternalCompany(int externalCompany) {
		this.externalCompany = externalCompany;
	}

	public byte getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(byte transactionType) {
		this.transactionType = transactionType;
	}

	public byte getPerformed() {
		return performed;
	}

	public void setPerformed(byte performed) {
		this.performed = performed;
	}

	public byte getDirection() {
		return direction;
	}

	public void setDirection(byte direction) {
		this.direction = direction;
	}

	public String getUserParam() {
		return userParam;
	}

	public void setUserParam(String userParam) {
		this.userParam = userParam;
	}

	/**
	 * The flag accessors use the get prefix even for boolean values.
	 */
	public void setUserParamType1(boolean userParamType1) {
		this.userParamType1 = userParamType1;
	}

	public boolean getUserParamType1() {
		return userParamType1;
	}

	public void setUserParamType2(boolean userParamType2) {
		this.userParamType2 = userParamType2;
	}

	public boolean getUserParamType2() {
		return userParamType2;
	}

	public void setUserParamType3(boolean userParamType3) {
		this.userParamType3 = userParamType3;
	}

	public boolean getUserParamType3() {
		return userParamType3;
	}

	public void setUserParamType4(boolean userParamType4) {
		this.userParamType4 = userParamType4;
	}

	public boolean getUserParamType4() {
		return userParamType4;
	}
}
