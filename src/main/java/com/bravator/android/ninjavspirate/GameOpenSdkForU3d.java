/*
 * A Unity player activity that offers the same login and recharge entry points to Unity scripts.
 * In place of a Java callback object, it stores a callback class name and function name. Every
 * Start method passes mContext, which is set in onCreate, so these methods rely on the activity
 * having been created. The recharge method also strips a leading "O4" from the account id.
 */
package com.bravator.android.ninjavspirate;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.valrevia.Utility.Game2SDKParms;
import com.valrevia.Utility.BravatorNavigate;
import com.unity3d.player.UnityPlayerActivity;

public class GameOpenSdkForU3d extends UnityPlayerActivity  {

	/**
	 * Separate from GameOpenSDK's own static field, so this getInstance hands out a different
	 * GameOpenSDK object than GameOpenSDK.getInstance() does.
	 */
	private static GameOpenSDK _gameOpenSDK;
	/**
	 * Stays null until onCreate runs; a Start call made before then stores a null context in
	 * Game2SDKParms.
	 */
	Context mContext=null;
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        mContext = this;  
    } 


	public static GameOpenSDK getInstance(){
		if(_gameOpenSDK==null)
			_gameOpenSDK= new GameOpenSDK();
		return _gameOpenSDK;
	}
	public int testadd(int add1,int add2)
	{
		return add1+add2;
		
	}
	
	public static int testaddsta100(int add1,int add2)
	{
		return (add1+add2)*100;
	}
	
	
	/**
	 * Records the Unity callback target as class and function name strings and blanks the account
	 * fields before opening the main screen.
	 */
	public void StartLoginActivityU3D(String u3dcallbackclassname,String u3dcallbackfuncationname)	{
		Log.v("StartLoginActivityU3D"," begin 0");
		Game2SDKParms.getInstance().SetContext(mContext);
		Log.v("StartLoginActivityU3D"," begin 1:"+u3dcallbackclassname);
		Game2SDKParms.getInstance().SetU3dCallbackClassname(u3dcallbackclassname);
		Game2SDKParms.getInstance().SetU3dCallbackClassfuncName(u3dcallbackfuncationname);
		Game2SDKParms.getInstance().SetNAccountID("");
		Game2SDKParms.getInstance().SetSessionID("");
		Game2SDKParms.getInstance().SetServerID("");
		Game2SDKParms.getInstance().SetRoleName("");
		Log.v("StartLoginActivityU3D"," begin 1");
		BravatorNavigate.Game2MainActivity();
		Log.v("StartLoginActivityU3D"," begin 2");
		
	}
	
	//opens the Game2 recharge feature
	public void StartRechargeActivityWithSKUid(String nO4AccountID,String SessionID,String serverID,String roleName,String SKUid,String u3dcallbackclassname,String u3dcallbackfuncationname)	{		
		Log.v("recharge begin","open recharge sdk0:class GameOpenSDK");	
		Game2SDKParms.getInstance().SetContext(mContext);
		Game2SDKParms.getInstance().SetU3dCallbackClassname(u3dcallbackclassname);
		Game2SDKParms.getInstance().SetU3dCallbackClassfuncName(u3dcallbackfuncationname);
		//strip the "O4" prefix from the account id if present
		String nAccountID;
		// Example: "O41234" has length 6 and the prefix "O4", so the stored id is "1234". A bare
		// "O4" (length 2) is kept unchanged because the length must exceed 2, and a null id throws
		// at length().
		if(nO4AccountID.length()>2&&nO4AccountID.substring(0, 2).equals("O4"))
		{
			nAccountID=nO4AccountID.substring(2);
		}
		else
		{
			nAccountID=nO4AccountID;
		}
		Log.v("recharge begin","naccountid:"+nAccountID);
		Game2SDKParms.getInstance().SetNAccountID(nAccountID);
		Game2SDKParms.getInstance().SetSessionID(SessionID);
		Game2SDKParms.getInstance().SetServerID(serverID);
		Game2SDKParms.getInstance().SetRoleName(roleName);
		Game2SDKParms.getInstance().SetSKUid(SKUid);
		// Marks the request as a top-up, as the SKU variant in GameOpenSDK does.
		Game2SDKParms.getInstance().SetIsGame2ToupUp(true);
		Log.v("recharge begin","open recharge sdk1:class GameOpenSDK");		
		BravatorNavigate.Game2RechargeActivity();
	}
	
	


}
