/*
 * Opens each SDK screen by starting its activity from the context stored in Game2SDKParms, and
 * reports the end of a recharge back to the game. Every navigation method goes through
 * StartActivity, so SetContext must have been called before any of them. CloseRecharge reads the
 * shared parameters to choose between the Java top-up callback and a Unity message, then resets
 * the SKU and the top-up flag.
 */
package com.valrevia.Utility;

import android.content.Context;
import android.content.Intent;

import com.bravator.android.ninjavspirate.ValreviaLoginAccount;
import com.bravator.android.ninjavspirate.ValreviaRecharge;
import com.bravator.android.ninjavspirate.ValreviaRegisterAccount;
import com.bravator.android.ninjavspirate.ValreviaRegisterAccountFast;
import com.bravator.android.ninjavspirate.ValreviaSDKMain;
import com.bravator.android.ninjavspirate.ValreviaSelectChannel;
import com.unity3d.player.UnityPlayer;

/**
 * Starts the SDK screens from the context that the game handed in.
 */
public class BravatorNavigate {

	/**
	 * A fresh Intent with no extras is built each time; data a screen needs travels through the
	 * shared singletons instead, as the SKU does below.
	 */
	private static void StartActivity(Class<?> activityclass) {
		Context cxt = Game2SDKParms.getInstance().GetContext();
		cxt.startActivity(new Intent(cxt, activityclass));
	}

	public static void Game2MainActivity() {
		StartActivity(ValreviaSDKMain.class);
	}

	public static void SDK2MainActivity() {
		StartActivity(ValreviaSDKMain.class);
	}

	public static void SDK2LoginAccountActivity() {
		StartActivity(ValreviaLoginAccount.class);
	}

	public static void SDK2RegisterAccountActivity() {
		StartActivity(ValreviaRegisterAccount.class);
	}

	public static void SDK2RegisterAccountFastActivity() {
		StartActivity(ValreviaRegisterAccountFast.class);
	}

	public static void Game2RechargeActivity() {
		StartActivity(ValreviaRecharge.class);
	}

	public static void SDK2RechargeActivity() {
		StartActivity(ValreviaRecharge.class);
	}

	/**
	 * The SKU goes into the shared parameters before the screen starts, so it is in place when
	 * that screen is created; CloseRecharge sets it back to empty.
	 */
	public static void Recharge2SelectChannel(String skuid) {
		Game2SDKParms.getInstance().SetSKUid(skuid);
		StartActivity(ValreviaSelectChannel.class);
	}

	/**
	 * Reports the end of a recharge to the game, by its top-up callback or, when a Unity callback
	 * class is set, to Unity; the SKU and the top-up flag are cleared.
	 */
	public static void CloseRecharge(Boolean isbuysuccess) {
		Game2SDKParms.getInstance().SetSKUid("");
		CallBackLoginInfo logininfo = CallBackLoginInfo.GetInstance();
		// An empty Unity class name selects the Java callback; any other value sends the result to
		// that Unity object instead.
		if (Game2SDKParms.getInstance().GetU3dCallbackClassname()
				.equals("")) {
			CallBackInterface.CallbackTopupInterface topupcallback = Game2SDKParms
					.getInstance().GetTopupCallbackInterface();

			topupcallback.onComplete(isbuysuccess);
		} else {
			// For a true result, account id 12 and server 1 the text is
			// {"rechargestate":"true","loginAccountID":"O412","loginServerid":1}. The flag is
			// quoted and the server id is written without quotes.
			String ss = "{\"rechargestate\":\"" + isbuysuccess
					+ "\",\"loginAccountID\":\""
					+ logininfo.GetLoginAccountIDForGame()
					+ "\",\"loginServerid\":" + logininfo.GetLoginServerID()
					+ "}";

			UnityPlayer.UnitySendMessage(Game2SDKParms.getInstance()
					.GetU3dCallbackClassname(), Game2SDKParms
					.getInstance().GetU3dCallbackClassfuncName(), ss);
		}

		// Cleared on both paths, after the result has been handed over.
		Game2SDKParms.getInstance().SetIsGame2ToupUp(false);
	}
}
