package com.valrevia.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravator.android.ninjavspirate.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game's settings, the network check and the reads of the local account store.
 */
public class BravatorUtilityInfo {

	/**
	 * Sent to the service as the game's id; the server list call in the tests passes the same
	 * value as "31".
	 */
	private static final int GameID = 31;
	private static final int GameAreaID = 1;
	// the keys that the service's signs are made with, from the publisher; the game puts its own here
	private static final String AaccountKey = "";
	private static final String CreateOrderKey = "";
	private static final String UpdateOrderKey = "";
	// the service's pay type for Google Play billing
	private static final String PayType4GoogleBilling = "2";
	// the app's public key for in-app billing, from the Play console; the game puts its own here
	private static final String Base64EncodedPublicKey = "";
	/**
	 * CallBackLoginInfo writes the same "O4" as a literal instead of reading it from here, so the
	 * two must change together.
	 */
	private static final String FastRegisterAccountPrefix = "O4";
	/**
	 * The Google Play product ids the game can buy.
	 */
	private static final String[] SkuArr = { "ninjavspirate_gold_100", "ninjavspirate_gold_500" };
	private static final String PackageName = "com.bravator.android.ninjavspirate";

	public static int GetGameID() {
		return GameID;
	}

	public static int GetGameAreaID() {
		return GameAreaID;
	}

	public static String GetAaccountKey() {
		return AaccountKey;
	}

	public static String GetCreateOrderKey() {
		return CreateOrderKey;
	}

	public static String GetUpdateOrderKey() {
		return UpdateOrderKey;
	}

	public static String GetPayType4GoogleBilling() {
		return PayType4GoogleBilling;
	}

	public static String GetBase64EncodedPublicKey() {
		return Base64EncodedPublicKey;
	}

	public static String GetFastRegisterAccountPrefix() {
		return FastRegisterAccountPrefix;
	}

	/**
	 * Returns the array itself, so a caller that writes into it changes it for every later caller.
	 */
	public static String[] GetSkuArr() {
		return SkuArr;
	}

	public static String GetPackageName() {
		return PackageName;
	}

	// the service's address is the string setting com_valrevia_service_url
	public static String GetUrlprefix() {
		// Reads the context from Game2SDKParms, so it works only after the game has set it.
		return Game2SDKParms.getInstance().GetContext().getString(R.string.com_valrevia_service_url);
	}

	public static boolean GetSysNetStateisAvailable(Context cxt) {
		ConnectivityManager connectivity = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no network; the tests force that to get
		// the network error.
		return info != null && info.isConnected();
	}

	public static ArrayList<HashMap<String, Object>> GetAllLoginUserInfo() {
		// Each call opens a new SDKSQLiteManager; the tests show at most five rows, newest first.
		return new SDKSQLiteManager().readAllLogin();
	}

	public static String GetUserPWD(String sAccount) {
		// Gives "" for an account that is not in the store, as the tests show after deleteUser.
		return new SDKSQLiteManager().getPassword(sAccount);
	}
}
