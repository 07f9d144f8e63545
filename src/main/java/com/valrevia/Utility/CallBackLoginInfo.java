/*
 * Carries the login result handed to the game: account id, nickname, message, session id and
 * server id. All are strings that start empty and are read through one shared instance.
 */
package com.valrevia.Utility;

/**
 * The login result that goes back to the game.
 */
public class CallBackLoginInfo {

	/**
	 * Made on the first GetInstance call; every later call returns the same object, so a new login
	 * overwrites the previous values.
	 */
	private static CallBackLoginInfo _callBackLoginInfo = null;

	private String sLoginAccountID = "";
	private String sLoginNickName = "";
	private String sLoginMessage = "";
	private String sLoginSessionID = "";
	private String sLoginServerID = "";

	public static CallBackLoginInfo GetInstance() {
		if (_callBackLoginInfo == null) {
			_callBackLoginInfo = new CallBackLoginInfo();
		}
		return _callBackLoginInfo;
	}

	public void SetLoginAccountID(String loginAccountID) {
		sLoginAccountID = loginAccountID;
	}

	public String GetLoginAccountID() {
		return sLoginAccountID;
	}

	// the game knows the account by its id with the "O4" prefix
	public String GetLoginAccountIDForGame() {
		// For a stored id "57" this returns "O457"; the stored id itself has no prefix, and
		// GetLoginAccountID returns it bare.
		return "O4" + sLoginAccountID;
	}

	public void SetLoginNickName(String loginNickName) {
		sLoginNickName = loginNickName;
	}

	public String GetLoginNickName() {
		return sLoginNickName;
	}

	public void SetLoginMessage(String loginMessage) {
		sLoginMessage = loginMessage;
	}

	public String GetLoginMessage() {
		return sLoginMessage;
	}

	public void SetLoginSessionID(String loginSessionID) {
		sLoginSessionID = loginSessionID;
	}

	public String GetLoginSessionID() {
		return sLoginSessionID;
	}

	public void SetLoginServerID(String loginServerID) {
		sLoginServerID = loginServerID;
	}

	public String GetLoginServerID() {
		return sLoginServerID;
	}
}
