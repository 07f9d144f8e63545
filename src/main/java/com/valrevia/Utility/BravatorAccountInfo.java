/*
 * Holds one shared record of the logged-in account's id, name and password and of the last
 * server's id and name. Each is a string that starts empty. Setters overwrite a field, and only
 * the account name and the last server id can be read back here.
 */
package com.valrevia.Utility;

/**
 * The account that is logged in on this device and the server it last played on.
 */
public class BravatorAccountInfo {

	/**
	 * Created on the first getInstance call and returned by every later one, so all callers read
	 * and write the same fields.
	 */
	private static BravatorAccountInfo _bravatorAccountInfo = null;

	private String sLoginAccountID = "";
	private String sLoginAccount = "";
	private String sLoginPassword = "";
	private String sLastServerID = "";
	private String sLastServerName = "";

	public static BravatorAccountInfo getInstance() {
		if (_bravatorAccountInfo == null) {
			_bravatorAccountInfo = new BravatorAccountInfo();
		}
		return _bravatorAccountInfo;
	}

	public void SetLoginAccountID(String loginAccountID) {
		sLoginAccountID = loginAccountID;
	}

	public void SetLoginAccount(String loginAccount) {
		sLoginAccount = loginAccount;
	}

	public String GetLoginAccount() {
		return sLoginAccount;
	}

	public void SetLoginPassword(String loginPassword) {
		sLoginPassword = loginPassword;
	}

	public void SetLastServerID(String lastServerID) {
		sLastServerID = lastServerID;
	}

	public String GetLastServerID() {
		return sLastServerID;
	}

	public void SetLastServerName(String lastServerName) {
		sLastServerName = lastServerName;
	}
}
