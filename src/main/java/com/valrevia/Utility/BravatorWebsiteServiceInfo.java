/*
 * Builds form-parameter maps for the account, server, role and top-up endpoints. Each map is
 * posted through InvokeWebHelp.InvokeUrl to a URL made from BravatorUtilityInfo's prefix, and the
 * JSON reply is turned into an array, a map, or values on CallBackLoginInfo. Every method is
 * static and uses the string InvokeUrl returns, so callers such as the Facebook progress-dialog
 * helper run them on a worker thread. Several requests carry an MD5 signature made by joining
 * fields with a key from BravatorUtilityInfo. The join order differs per endpoint and is separate
 * from the order of the parameter map. Parse failures are caught in each method and give a null
 * result, an empty or partial collection, or fixed error values written into the caller's array.
 */
package com.valrevia.Utility;

import android.util.Log;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BravatorWebsiteServiceInfo {

	

	/**
	 * Sends the activation request for the logged-in account and returns the raw reply unparsed.
	 * naccountid comes from CallBackLoginInfo, while the account name and sid come from
	 * BravatorAccountInfo, so both must be filled before this is called. The Facebook login
	 * handler sets both before it starts the thread that calls this.
	 */
	public static String ActiveAccount2Game() {
		
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("naccountid",CallBackLoginInfo.GetInstance().GetLoginAccountID());
		params.put("account", BravatorAccountInfo.getInstance().GetLoginAccount());
				
		params.put("gameid", Integer.toString(BravatorUtilityInfo.GetGameID()));
		params.put("gameareaid",
				Integer.toString(BravatorUtilityInfo.GetGameAreaID()));
		params.put("sid", BravatorAccountInfo.getInstance().GetLastServerID());
		params.put("sourceid", "0");
		params.put("ip", "");

		String aAkey = BravatorUtilityInfo.GetAaccountKey();
		// The signed text is account id + account + game id + area id + login server id + key,
		// hashed with MD5. The server id comes from CallBackLoginInfo, not from the sid parameter,
		// which reads BravatorAccountInfo.GetLastServerID. Game and area ids are ints appended in
		// decimal: id "12", account "ab", game 3, area 1 and server "1" give "12ab311" followed by
		// the key.
		String sign = CallBackLoginInfo.GetInstance().GetLoginAccountID()
				+ BravatorAccountInfo.getInstance().GetLoginAccount()
				+ BravatorUtilityInfo.GetGameID()
				+ BravatorUtilityInfo.GetGameAreaID()
				+ CallBackLoginInfo.GetInstance().GetLoginServerID() + aAkey;
		String md5str = UtilityClass.MD5(sign);
		params.put("sign", md5str);

		String surl = BravatorUtilityInfo.GetUrlprefix()
				+ "/account/MobileActiveAccount2Game.aspx";
		Log.v("ActiveAccount2Game", "surl" + surl);
		Log.v("ActiveAccount2Game", "sign" + md5str);
		Log.v("ActiveAccount2Game", "naccountid" + CallBackLoginInfo.GetInstance().GetLoginAccountID());
		Log.v("ActiveAccount2Game", "account" + BravatorAccountInfo.getInstance().GetLoginAccount());
		Log.v("ActiveAccount2Game", "sid" + CallBackLoginInfo.GetInstance().GetLoginServerID());
		
		return InvokeWebHelp.InvokeUrl(surl, params);
	}

	/**
	 * Returns the roleName of each entry in the reply's "roles" array, in order; an empty array
	 * gives a zero-length result. If the reply cannot be parsed or has no "roles" key, the result
	 * is null. If an entry fails inside the loop, the array is already allocated and is returned
	 * with nulls from that entry onward.
	 */
	public static String[] Roleslist(String ServerID, String AccountID) {
		
		Map<String, String> params = new HashMap<String, String>();

		params.put("gameid", Integer.toString(BravatorUtilityInfo.GetGameID()));
		params.put("serverid", ServerID);
		params.put("naccountid", AccountID);

		String surl = BravatorUtilityInfo.GetUrlprefix()+ "/GetRoles.aspx";

        String JsonResult =  InvokeWebHelp.InvokeUrl(surl, params);
       

        Log.v("Roleslisturl", "tests#JsonResult="+JsonResult);
              
		String[] arraylist_Roles = null;

		try {
			
			JSONObject jsobjRoles = new JSONObject(JsonResult);

			JSONArray jsarraylistroles = jsobjRoles.getJSONArray("roles");

			arraylist_Roles = new String[jsarraylistroles.length()];
			
			for (int i = 0; i < jsarraylistroles.length(); i++) {

				JSONObject gameinfo = (JSONObject) jsarraylistroles.get(i);
				arraylist_Roles[i] = gameinfo.getString("roleName");

			}

		} catch (JSONException e) {

			 

		}
		 

		return arraylist_Roles;
	}
	
	/**
	 * Returns a map with the keys servername and iserverid for the newest server of the current
	 * game. On a JSON error the map is empty, or holds only servername when just IServerID is
	 * missing, so callers must test for the key rather than for null.
	 */
	public static HashMap<String, Object> GetLastServer(){
		
		Map<String, String> params = new HashMap<String, String>();
        String gameid = Integer.toString(BravatorUtilityInfo.GetGameID());
        params.put("gameid", gameid);
        
        String surl = BravatorUtilityInfo.GetUrlprefix()+ "/NewServer.aspx";
        
        String JsonResult =InvokeWebHelp.InvokeUrl(surl, params);

        
        HashMap < String, Object > Newservermap = new HashMap < String, Object > ();
        
        try {
            JSONTokener jsonParser = new JSONTokener(JsonResult);

            JSONObject NewServer = (JSONObject) jsonParser.nextValue();
            
            Newservermap.put("servername",NewServer.getString("ServerName"));
            Newservermap.put("iserverid", NewServer.getString("IServerID"));
          
            
        } catch (JSONException e) {


        }
        
        return Newservermap;
	}
	
	/**
	 * Returns one map per server, using the same two keys as GetLastServer. Entries are read only
	 * when the reply's action equals "serverlist" and ServerNum is positive. The loop walks the
	 * content array's real length, not ServerNum.
	 */
	public static ArrayList < HashMap < String, Object >>  GetServerList(String GameID,String AccountID){
		
		Map<String, String> params = new HashMap<String, String>();
	    params.put("gameid", GameID);
	    params.put("naccountid", AccountID);
	    
	    
	    Log.v("serverlist","serverlist:"+"gameid="+GameID+"|naccountid="+AccountID);
	    
	    String surl = BravatorUtilityInfo.GetUrlprefix() + "/ServerList.aspx";
        

        String JsonResult =InvokeWebHelp.InvokeUrl(surl, params);

        Log.v("serverlist","serverlist:readjson"+JsonResult);
        
        
        ArrayList < HashMap < String, Object >> arraylist_server = new ArrayList < HashMap < String, Object >> ();
        
        try {
            JSONTokener jsonParser = new JSONTokener(JsonResult);

            JSONObject serverlist = (JSONObject) jsonParser.nextValue();
            
            String sAction = serverlist.getString("action");
            int iServerNum = serverlist.getInt("ServerNum");
            
            // With ServerNum 0, the list stays empty even if content holds entries. If ServerNum
            // is positive and entry 2 fails to parse, entries 0 and 1 are still returned.
            if ((sAction.equals("serverlist")) && (iServerNum > 0)) {
            	
            	JSONArray serverarray = serverlist.getJSONArray("content"); 
            	
            	Log.v("serverlist","serverlist:serverarray.length="+serverarray.length());
                
                for (int i = 0; i < serverarray.length(); i++) {
                	
                	JSONObject jsonobj = serverarray.getJSONObject(i);
                    
                    HashMap < String, Object > servermap = new HashMap < String, Object > ();
                    servermap.put("servername",jsonobj.getString("ServerName"));
                    servermap.put("iserverid", jsonobj.getString("IServerID"));
                    arraylist_server.add(servermap);
                }
            }
            
        } catch (JSONException e) {


        }
        
        return arraylist_server;
	}
	
	
	
	/**
	 * Sends the third-party identity fields and writes six results into accountinfo, which needs
	 * at least six slots: account id, account, password, status, session id and message. Nothing
	 * is returned; the caller reads the array afterward.
	 */
	public static void LoginByOpenID(FaceBookAccountInfo fbAccount,String[] accountinfo){
		
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("sitename", fbAccount.getSiteName());
		params.put("prefix", fbAccount.getPrefix());
		
		params.put("gameid", fbAccount.getGameID());
		params.put("fbuserid", fbAccount.getOpenUserID());
		params.put("fbemail", fbAccount.getOpenIDEmail());
		params.put("fbusername", fbAccount.getOpenIDUserName());
		params.put("fbgender", fbAccount.getOpenIDGender());
		params.put("appid", fbAccount.getOpenIDAppID());
		params.put("source", fbAccount.getSource());
		params.put("ip", fbAccount.getLocalIP());

		
		
		String surl = BravatorUtilityInfo.GetUrlprefix()+ "/account/facebookLogin.aspx";


        String JsonResult = InvokeWebHelp.InvokeUrl(surl, params);
       
        
        try {
            JSONTokener jsonParser = new JSONTokener(JsonResult);

            JSONObject userinfo = (JSONObject) jsonParser.nextValue();
            
            accountinfo[0] =  userinfo.getString("accountid");
            accountinfo[1] = userinfo.getString("account");
            accountinfo[2] = userinfo.getString("password");
            // status is read as an int and stored as its decimal text, for example 1 becomes "1".
            accountinfo[3] =  String.valueOf(userinfo.getInt("status"));
            accountinfo[4] =  userinfo.getString("sessionid");
            accountinfo[5] =  userinfo.getString("message");
            
            
            
            Log.v("LoginByOpenID","to userid:"+fbAccount.getOpenUserID()+"; back naccountid:"+userinfo.getString("accountid"));
            
            
        } catch (JSONException e) {

        	
        	// On a parse error the slots get fixed values, including account id "-99" and status
        	// "-1". Slots already filled before the failing key are overwritten as well. The login
        	// handler treats any id not above zero as a failure, so "-99" shows its error dialog,
        	// with an empty message here.
        	accountinfo[0] = "-99";
            accountinfo[1] = "";
            accountinfo[2] = "abcdaerd";
            accountinfo[3] = "-1";
            accountinfo[4] = "";
            accountinfo[5] = "";
        	

        }
        return;
	}
	
	/**
	 * Checks the account and password, writes the outcome into the instance from
	 * CallBackLoginInfo.GetInstance, and returns that same instance. The reply's "error" value is
	 * stored as the login account ID, so callers read the result code through that getter.
	 */
	public static CallBackLoginInfo LoginByBravator(String sAccount,String sPassword){
		
		CallBackLoginInfo logininfo=CallBackLoginInfo.GetInstance();
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("Account", sAccount);
		params.put("Password",sPassword);
		params.put("GameID", String.valueOf(BravatorUtilityInfo.GetGameID()));
		params.put("language","1");
		
		String surl = BravatorUtilityInfo.GetUrlprefix() + "/account/AccountLoginCheck.aspx";

        String JsonResult = InvokeWebHelp.InvokeUrl(surl, params);
        
        Log.v("login data",surl);


        try {
            JSONTokener jsonParser = new JSONTokener(JsonResult);

            JSONObject userinfo = (JSONObject) jsonParser.nextValue();
            
            
            logininfo.SetLoginAccountID( userinfo.getString("error"));
            logininfo.SetLoginNickName(sAccount);
            
            try{
            	// The message is URL-decoded as UTF-8, so "Bad%20password" becomes "Bad password".
            	// If the key is missing or decoding fails, the generic catch prints the trace and
            	// keeps the earlier message, and the session and server id are still set.
            	logininfo.SetLoginMessage(URLDecoder.decode(userinfo.getString("message"), "utf-8"));
            }catch(Exception e){
            	e.printStackTrace();
            }
            logininfo.SetLoginSessionID( userinfo.getString("sessionid"));
            
            // The server id is always "1" and is not read from the reply.
            logininfo.SetLoginServerID( "1");
            
        	
            
        } catch (JSONException e) {
        	// Only the id (set to "-5"), nickname and message are reset here; session and server
        	// id keep the values they held before.
        	logininfo.SetLoginAccountID("-5");
        	logininfo.SetLoginNickName("");
        	logininfo.SetLoginMessage("Pls try later.");

        }
		
		return logininfo;
	}
	
	
	/**
	 * Posts a registration and handles the reply the same way as LoginByBravator, including the
	 * "error" value stored as the account id and the fixed server "1".
	 */
	public static CallBackLoginInfo RegisterAccount(String sAccount,String sPassword){
		
		CallBackLoginInfo logininfo=CallBackLoginInfo.GetInstance();
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("uname", sAccount);
		params.put("pwd",sPassword);
		params.put("gameid", String.valueOf(BravatorUtilityInfo.GetGameID()));
		
		params.put("Source","android");
		params.put("language", "1");
		
		
		String surl = BravatorUtilityInfo.GetUrlprefix() + "/account/UserRegister.aspx";
		String key=BravatorUtilityInfo.GetAaccountKey();
		// The code is MD5 of account + game id + "android" + key; account "ann" with game 7 hashes
		// "ann7android" followed by the key. The literal matches the Source parameter sent above.
		String scode = sAccount + String.valueOf(BravatorUtilityInfo.GetGameID()) + "android" + key;
		scode = UtilityClass.MD5(scode);
		
		params.put("code", scode);
		
	    


        String JsonResult = InvokeWebHelp.InvokeUrl(surl, params);


        try {
            JSONTokener jsonParser = new JSONTokener(JsonResult);

            JSONObject userinfo = (JSONObject) jsonParser.nextValue();
            
            logininfo.SetLoginAccountID( userinfo.getString("error"));
            logininfo.SetLoginNickName(sAccount);
            
            try{
            	logininfo.SetLoginMessage(URLDecoder.decode(userinfo.getString("message"), "utf-8"));
            }catch(Exception e){
            	e.printStackTrace();
            }
            logininfo.SetLoginSessionID( userinfo.getString("sessionid"));
            
            logininfo.SetLoginServerID( "1");
            
            
        } catch (JSONException e) {
        	logininfo.SetLoginAccountID("-5");
        	logininfo.SetLoginNickName("");
        	logininfo.SetLoginMessage("Pls try again!");

        }
		
		return logininfo;
	}
	

	
	
	/**
	 * Asks for a generated account tied to this device's UUID and the configured prefix;
	 * accountinfo needs at least four slots.
	 */
	public static void RegisterAccountFast(String[] accountinfo)
	{
		// fills accountinfo with account id, account, password and status
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("prefix",BravatorUtilityInfo.GetFastRegisterAccountPrefix());		
		params.put("gameid",String.valueOf(BravatorUtilityInfo.GetGameID()));
		params.put("source","android");
		params.put("uuid",UtilityClass.getUUID());
		
		
	
		String surl = BravatorUtilityInfo.GetUrlprefix()+ "/account/UserRegisterFast.aspx";

        String JsonResult = InvokeWebHelp.InvokeUrl(surl, params);
        
        Log.v("sdk", "fastreg:json received");
        
        try {
            JSONTokener jsonParser = new JSONTokener(JsonResult);

            JSONObject userinfo = (JSONObject) jsonParser.nextValue();
            
            
            accountinfo[0] =  userinfo.getString("accountid");
            accountinfo[1] = userinfo.getString("account");
            accountinfo[2] = userinfo.getString("password");
            accountinfo[3] =  String.valueOf(userinfo.getInt("status"));
            
            
        } catch (JSONException e) {
        	// On a parse error it writes the same fixed values as LoginByOpenID, so callers can
        	// test for id "-99" the same way.
        	accountinfo[0] = "-99";
            accountinfo[1] = "";
            accountinfo[2] = "abcdaerd";
            accountinfo[3] = "-1";

        }
        
	}
	
	/**
	 * Creates an order on the server before the store purchase and returns the raw JSON reply. The
	 * account id comes from Game2SDKParms, not from CallBackLoginInfo.
	 */
	public static String TopupGoogleCreateOrder(String serverid,String TopupSku,String RoleName)
	{
		
		 Log.v("createorder", "co#post begin");

		
		 Map<String, String> params = new HashMap<String, String>();
		 String gameid = Integer.toString(BravatorUtilityInfo.GetGameID());
		 Log.v("createorder","co#post accountid="+Game2SDKParms.getInstance().GetNAccountID());
		 params.put("gameid", gameid);
		 params.put("areaid", Integer.toString(BravatorUtilityInfo.GetGameAreaID()));
		 params.put("serverid",serverid);	
		 params.put("accountid", Game2SDKParms.getInstance().GetNAccountID());
		 params.put("rolename", RoleName);
		 
		 params.put("language", "1");
		 params.put("topupsku",TopupSku);
		 params.put("mobiletype", "android");
		 
		 String SKEY = BravatorUtilityInfo.GetCreateOrderKey();
		 // The sign order is game id + server id + area id + role name + account id + sku +
		 // create-order key, which differs from the order of the map above.
		 String ssign= gameid+serverid+Integer.toString(BravatorUtilityInfo.GetGameAreaID())+RoleName+	
				 Game2SDKParms.getInstance().GetNAccountID()+
				 TopupSku+
				 SKEY;
		 
		 ssign = UtilityClass.MD5(ssign);
		 
		 Log.v("createorder", "co#post begin-sign:"+ssign);
		 
		 params.put("sign", ssign);
		 
		 params.put("paytype", BravatorUtilityInfo.GetPayType4GoogleBilling());		 
		 
		 String surl = BravatorUtilityInfo.GetUrlprefix()
				 +"/Topup/androidCreateOrderFromClient.aspx";
		 String OrderJSON = InvokeWebHelp.InvokeUrl(surl, params);
		 
		 Log.v("createorder", "co#post end:"+OrderJSON);
		
		return OrderJSON;
		
	}
	
	
	
	/**
	 * Reports a store purchase for an existing order and returns the raw reply; the server's order
	 * number goes under the key o4gamesOrderNo.
	 */
	public static String TopupGoogleUpdateOrder(String bravatorOrderNo,String googleOrderNo,
            String ggPackageName,String ggSKU,String ggOrderState,
            String ggOrderPayTime,String ggToken){
		
		Log.v("UpdateOrder", "co#post begin");

		
		 Map<String, String> params = new HashMap<String, String>();
		 String gameid = Integer.toString(BravatorUtilityInfo.GetGameID());
		 String gameAreaID = Integer.toString(BravatorUtilityInfo.GetGameAreaID());
		 String sAccountID = Game2SDKParms.getInstance().GetNAccountID();
		 Log.v("UpdateOrder","co#post accountid="+Game2SDKParms.getInstance().GetNAccountID());
		 params.put("gameid", gameid);
		 params.put("areaid", gameAreaID);		
		 params.put("accountid", sAccountID);
		 
		 params.put("language", "1");
		 
		 params.put("o4gamesOrderNo", bravatorOrderNo);
		 params.put("channelorderno", googleOrderNo);
		 params.put("ggpackagename", ggPackageName);
		 params.put("ggSKU", ggSKU);
		 params.put("ggorderstate", ggOrderState);
		 params.put("ggOrderPayTime", ggOrderPayTime);
		 params.put("ggtoken", ggToken);
		 params.put("paytype", BravatorUtilityInfo.GetPayType4GoogleBilling());
		 
		 String SKEY = BravatorUtilityInfo.GetUpdateOrderKey();
		 // Only game, area, account, both order numbers and the update-order key are signed;
		 // package name, SKU, state, pay time and token are sent but are not part of the hash.
		 String ssign= gameid + gameAreaID + sAccountID + bravatorOrderNo + googleOrderNo + SKEY;
		 
		 ssign = UtilityClass.MD5(ssign);
		 
		 Log.v("UpdateOrder", "co#post begin");
		 
		 
		 params.put("sign", ssign);
		 
		 		 
		 
		 String surl = BravatorUtilityInfo.GetUrlprefix()
				 +"/Topup/androidUpdateOrderFromClient.aspx";
		 String OrderJSON = InvokeWebHelp.InvokeUrl(surl, params);
		 
		 Log.v("UpdateOrder", "co#post end:"+OrderJSON);
		 
		return OrderJSON; 
		
		
	}

}
