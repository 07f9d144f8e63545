/*
 * Holds one shared set of strings describing a Facebook user: site name, prefix, game id, the open
 * user id, email, user name, gender and app id, source and local IP. Each setter overwrites one
 * field, and each getter returns it as last set.
 */
package com.valrevia.Utility;

/**
 * The Facebook user that signed in on the main screen, as the facebook login of the service takes it.
 */
public class FaceBookAccountInfo {

	/**
	 * Created on the first getInstance call and kept for the rest of the process, so values set on
	 * one screen are seen by any later reader.
	 */
	private static FaceBookAccountInfo _faceBookAccountInfo = null;

	/**
	 * Every field starts as an empty string, so a getter called before its setter returns ""
	 * rather than null.
	 */
	private String sSiteName = "";
	private String sPrefix = "";
	private String sGameID = "";
	private String sOpenUserID = "";
	private String sOpenIDEmail = "";
	private String sOpenIDUserName = "";
	private String sOpenIDGender = "";
	private String sOpenIDAppID = "";
	private String sSource = "";
	private String sLocalIP = "";

	public static FaceBookAccountInfo getInstance() {
		if (_faceBookAccountInfo == null) {
			_faceBookAccountInfo = new FaceBookAccountInfo();
		}
		return _faceBookAccountInfo;
	}

	public void setSiteName(String siteName) {
		sSiteName = siteName;
	}

	public String getSiteName() {
		return sSiteName;
	}

	public void setPrefix(String prefix) {
		sPrefix = prefix;
	}

	public String getPrefix() {
		return sPrefix;
	}

	public void setGameID(String gameID) {
		sGameID = gameID;
	}

	public String getGameID() {
		return sGameID;
	}

	public void setOpenUserID(String openUserID) {
		sOpenUserID = openUserID;
	}

	public String getOpenUserID() {
		return sOpenUserID;
	}

	public void setOpenIDEmail(String openIDEmail) {
		sOpenIDEmail = openIDEmail;
	}

	public String getOpenIDEmail() {
		return sOpenIDEmail;
	}

	public void setOpenIDUserName(String openIDUserName) {
		sOpenIDUserName = openIDUserName;
	}

	public String getOpenIDUserName() {
		return sOpenIDUserName;
	}

	public void setOpenIDGender(String openIDGender) {
		sOpenIDGender = openIDGender;
	}

	public String getOpenIDGender() {
		return sOpenIDGender;
	}

	public void setOpenIDAppID(String openIDAppID) {
		sOpenIDAppID = openIDAppID;
	}

	public String getOpenIDAppID() {
		return sOpenIDAppID;
	}

	public void setSource(String source) {
		sSource = source;
	}

	public String getSource() {
		return sSource;
	}

	public void setLocalIP(String localIP) {
		sLocalIP = localIP;
	}

	public String getLocalIP() {
		return sLocalIP;
	}
}
