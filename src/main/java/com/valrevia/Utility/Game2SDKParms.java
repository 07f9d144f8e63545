/*
 * Holds what the game passed in through its last entry call, shared by the whole SDK through one
 * instance. BravatorNavigate starts every screen from the stored context. CloseRecharge reads the
 * Unity class name to choose between the Java top-up callback and a Unity message, then clears the
 * SKU and the top-up flag.
 */
package com.valrevia.Utility;

import android.content.Context;

/**
 * What the game handed in with its last call: the context that the SDK screens start from, the
 * callbacks, the account, session, server and role, and the SKU to buy.
 */
public class Game2SDKParms {

	/**
	 * Created lazily on the first getInstance call; every later caller shares its fields.
	 */
	private static Game2SDKParms _game2SDKParms = null;

	/**
	 * Null until SetContext is called. BravatorNavigate.StartActivity and
	 * BravatorUtilityInfo.GetUrlprefix both call methods on it, so SetContext has to come first.
	 */
	private Context cxt = null;
	private CallBackInterface.CallbackLoginInterface loginCallbackInterface = null;
	/**
	 * Called by CloseRecharge only while the Unity class name is empty.
	 */
	private CallBackInterface.CallbackTopupInterface topupCallbackInterface = null;
	private String sNAccountID = "";
	private String sSessionID = "";
	private String sServerID = "";
	private String sRoleName = "";
	/**
	 * Set by Recharge2SelectChannel and reset to "" by CloseRecharge.
	 */
	private String sSKUid = "";
	private boolean isGame2ToupUp = false;
	/**
	 * An empty value selects the Java callbacks. When set, it and the function name together name
	 * the Unity object and method that receive results.
	 */
	private String sU3dCallbackClassname = "";
	private String sU3dCallbackClassfuncName = "";

	public static Game2SDKParms getInstance() {
		if (_game2SDKParms == null) {
			_game2SDKParms = new Game2SDKParms();
		}
		return _game2SDKParms;
	}

	public void SetContext(Context context) {
		cxt = context;
	}

	public Context GetContext() {
		return cxt;
	}

	public void SetLoginCallbackInterface(CallBackInterface.CallbackLoginInterface callbacklogin) {
		loginCallbackInterface = callbacklogin;
	}

	public CallBackInterface.CallbackLoginInterface GetLoginCallbackInterface() {
		return loginCallbackInterface;
	}

	public void SetTopupCallbackInterface(CallBackInterface.CallbackTopupInterface callbacktopup) {
		topupCallbackInterface = callbacktopup;
	}

	public CallBackInterface.CallbackTopupInterface GetTopupCallbackInterface() {
		return topupCallbackInterface;
	}

	public void SetNAccountID(String nAccountID) {
		sNAccountID = nAccountID;
	}

	public String GetNAccountID() {
		return sNAccountID;
	}

	public void SetSessionID(String sessionID) {
		sSessionID = sessionID;
	}

	public String GetSessionID() {
		return sSessionID;
	}

	public void SetServerID(String serverID) {
		sServerID = serverID;
	}

	public String GetServerID() {
		return sServerID;
	}

	public void SetRoleName(String roleName) {
		sRoleName = roleName;
	}

	public String GetRoleName() {
		return sRoleName;
	}

	public void SetSKUid(String skuid) {
		sSKUid = skuid;
	}

	public String GetSKUid() {
		return sSKUid;
	}

	public void SetIsGame2ToupUp(boolean isgame2topup) {
		isGame2ToupUp = isgame2topup;
	}

	public boolean GetIsGame2ToupUp() {
		return isGame2ToupUp;
	}

	public void SetU3dCallbackClassname(String u3dcallbackclassname) {
		sU3dCallbackClassname = u3dcallbackclassname;
	}

	public String GetU3dCallbackClassname() {
		return sU3dCallbackClassname;
	}

	public void SetU3dCallbackClassfuncName(String u3dcallbackfuncname) {
		sU3dCallbackClassfuncName = u3dcallbackfuncname;
	}

	public String GetU3dCallbackClassfuncName() {
		return sU3dCallbackClassfuncName;
	}
}
