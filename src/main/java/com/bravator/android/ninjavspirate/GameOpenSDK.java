/*
 * Opens the login and recharge screens for a host app. Each Start method first writes the caller's
 * context, its callback and the account fields into the shared Game2SDKParms instance, and only
 * then calls BravatorNavigate to open a screen. Login clears the account, session, server and role
 * fields to empty strings. The SKU variant also stores the SKU id and sets the top-up flag.
 */
package com.bravator.android.ninjavspirate;

import android.content.Context;
import android.util.Log;

import com.valrevia.Utility.CallBackInterface;
import com.valrevia.Utility.Game2SDKParms;
import com.valrevia.Utility.BravatorNavigate;

public class GameOpenSDK {

	/**
	 * Shared instance, created on the first call to getInstance.
	 */
	private static GameOpenSDK _gameOpenSDK;

	 
	/**
	 * Returns the one shared object, building it on the first call; later calls get the same
	 * instance.
	 */
	public static GameOpenSDK getInstance(){
		if(_gameOpenSDK==null)
			_gameOpenSDK= new GameOpenSDK();
		return _gameOpenSDK;
	}
	public int testadd(int add1,int add2)
	{
		return add1+add2;
	}
	
	/**
	 * Example: testaddsta100(2, 3) returns (2+3)*100 = 500; large inputs wrap under int overflow.
	 */
	public static int testaddsta100(int add1,int add2)
	{
		return (add1+add2)*100;
	}
	
	/**
	 * Empty strings replace any account, session, server or role values left in the shared
	 * parameters by an earlier recharge call.
	 */
	public void StartLoginActivity(Context cxt,CallBackInterface.CallbackLoginInterface callbacklogin)	{
		Game2SDKParms.getInstance().SetContext(cxt);
		Game2SDKParms.getInstance().SetLoginCallbackInterface(callbacklogin);
		Game2SDKParms.getInstance().SetNAccountID("");
		Game2SDKParms.getInstance().SetSessionID("");
		Game2SDKParms.getInstance().SetServerID("");
		Game2SDKParms.getInstance().SetRoleName("");
		BravatorNavigate.Game2MainActivity();
		
	}
	
	public void StartRechargeActivity(Context cxt,String nAccountID,String SessionID,String serverID,String roleName,CallBackInterface.CallbackTopupInterface callbackrecharge)	{
		Log.v("begin","open recharge sdk0:class GameOpenSDK");	
		Game2SDKParms.getInstance().SetContext(cxt);
		Game2SDKParms.getInstance().SetTopupCallbackInterface(callbackrecharge);
		Game2SDKParms.getInstance().SetNAccountID(nAccountID);
		Game2SDKParms.getInstance().SetSessionID(SessionID);
		Game2SDKParms.getInstance().SetServerID(serverID);
		Game2SDKParms.getInstance().SetRoleName(roleName);
		Log.v("begin","open recharge sdk1:class GameOpenSDK");		
		BravatorNavigate.Game2RechargeActivity();
	}
	
	/**
	 * Same steps as StartRechargeActivity, plus the SKU id and a true top-up flag, both written
	 * before navigation.
	 */
	public void StartRechargeActivityWithSKUid(Context cxt,String nAccountID,String SessionID,String serverID,String roleName,String SKUid,CallBackInterface.CallbackTopupInterface callbackrecharge)	{
		Log.v("begin","open recharge sdk0:class GameOpenSDK");	
		Game2SDKParms.getInstance().SetContext(cxt);
		Game2SDKParms.getInstance().SetTopupCallbackInterface(callbackrecharge);
		Game2SDKParms.getInstance().SetNAccountID(nAccountID);
		Game2SDKParms.getInstance().SetSessionID(SessionID);
		Game2SDKParms.getInstance().SetServerID(serverID);
		Game2SDKParms.getInstance().SetRoleName(roleName);
		Game2SDKParms.getInstance().SetSKUid(SKUid);
		Game2SDKParms.getInstance().SetIsGame2ToupUp(true);
		Log.v("begin","open recharge sdk1:class GameOpenSDK");
		BravatorNavigate.Game2RechargeActivity();
	}
	
}
