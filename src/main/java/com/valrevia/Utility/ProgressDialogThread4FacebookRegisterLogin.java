/*
 * Runs the Facebook login behind a progress dialog: the network call happens on a background
 * thread, and the result comes back through Handlers. On success the account is stored in the
 * singletons and in local SQLite, then account activation runs on a second thread.
 * ActiveGameHandler then reports the login either to a native callback or to Unity through
 * UnitySendMessage, and finishes the activity. A failure at either stage shows an
 * ErrormessageDialog and dismisses the progress dialog. One shared instance holds the activity,
 * context and dialog, so a new Start replaces the references of a run already in progress.
 */
package com.valrevia.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valrevia.Utilitywidget.ErrormessageDialog;
import com.bravator.android.ninjavspirate.R;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProgressDialogThread4FacebookRegisterLogin {
	
	private static ProgressDialogThread4FacebookRegisterLogin _progressDialogThread4FacebookRegisterLogin = null;
	
	/**
	 * Creates the single instance on first use. Both Handler fields are built then, so they bind
	 * to the Looper of the thread making the first call; that must be a UI thread because the
	 * handlers show dialogs.
	 */
	public static ProgressDialogThread4FacebookRegisterLogin getInstance(){
        
        if (_progressDialogThread4FacebookRegisterLogin == null) {
        	_progressDialogThread4FacebookRegisterLogin = new ProgressDialogThread4FacebookRegisterLogin();
        }
 
        return _progressDialogThread4FacebookRegisterLogin;
    }
	
	
	private ProgressDialog progressdialog = null;
	
	private Activity myActivity;
	private Context myActivity_cxt = null;
	
	private String myDialogMessage="";
	
	/**
	 * Stores the activity, context and message, then shows the dialog and starts the login thread
	 * at once.
	 */
	public void Start(Activity localActivity,Context activitycontext,String DialogMessage){
		this.myActivity = localActivity;
		this.myActivity_cxt = activitycontext;
		
		myDialogMessage=DialogMessage;
		
		RegisterThread();
	}
	
	private void RegisterThread(){
		
		Log.v("facebook progess login", "facebook progess login begin");
		
		// The dialog is shown only while the activity is alive. Otherwise progressdialog stays
		// null, or keeps a dialog from an earlier run, which is why later dismiss calls check for
		// null.
		if(myActivity!=null && myActivity.isFinishing() == false){
			progressdialog = ProgressDialog.show(myActivity_cxt, null, this.myDialogMessage);
		}
		
		
		new Thread(){
     	    
                 public void run() {
                	 
     	    		 // Six empty slots, because LoginByOpenID writes indexes 0 to 5.
     	    		 String[] accountInfo = {"","","","","",""};
     	    		 BravatorWebsiteServiceInfo.LoginByOpenID(FaceBookAccountInfo.getInstance(),accountInfo);
                	 
                      // The finished array goes back through RegisterHandler, so dialogs and
                      // singleton updates happen on the handler's thread and not on this worker.
                      Message msg = RegisterHandler.obtainMessage(); 
                      
                      msg.obj = accountInfo; 
                      
                      RegisterHandler.sendMessage(msg); 
                  }
           }.start(); 
		
	}

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * created this instance.
     */
    Handler RegisterHandler = new Handler() {

    		@Override
    		public void handleMessage(Message msg) {
    			Log.v("RegisterHandler","RegisterHandler#begin");
    			
    			String[] accountinfo = (String[]) msg.obj;
    			

    			BravatorAccountInfo o4account = BravatorAccountInfo.getInstance();

    			String sAccountID = accountinfo[0];
    			String sAccount =accountinfo[1];
    			String sPWD =accountinfo[2]; 
    			String sStatus = accountinfo[3];
    			
    			Log.v("facebook progess login","RegisterHandler begin:"+sAccount);
    			
    			String sSessionID = accountinfo[4];
    			String sMessage = accountinfo[5];

    			Log.v("RegisterHandler","RegisterHandler:sAccountID="+sAccountID+"|sMessage="+sMessage);

    			

    			// A positive id means success; the failure value "-99" from LoginByOpenID goes to
    			// the else branch. The id must be numeric text for parseInt.
    			if (Integer.parseInt(sAccountID) > 0) {

    				CallBackLoginInfo logininfo = CallBackLoginInfo.GetInstance();

    				o4account.SetLoginAccountID(sAccountID);
    				o4account.SetLoginAccount(sAccount);
    				o4account.SetLoginPassword(sPWD);
    				// The last server is fixed to "1", matching the server id set on
    				// CallBackLoginInfo below.
    				o4account.SetLastServerID("1"); 
    				
    				Log.v("RegisterHandler","RegisterHandler#sAccountID="+sAccountID);

    				// These must be set before the activation thread starts, because
    				// ActiveAccount2Game reads the id from CallBackLoginInfo and the account from
    				// BravatorAccountInfo.
    				logininfo.SetLoginAccountID(sAccountID);
    				logininfo.SetLoginNickName(FaceBookAccountInfo.getInstance().getOpenIDUserName());
    				logininfo.SetLoginMessage("");
    				logininfo.SetLoginSessionID(sSessionID);
    				logininfo.SetLoginServerID("1");

    				//let active account game
    				
    				SDKSQLiteManager sqlMan = new SDKSQLiteManager();
    				// The credentials are saved locally before activation, so they stay saved even
    				// if activation then fails.
    				sqlMan.saveUserInfo(sAccount, sPWD);
    				
    				Log.v("RegisterHandler","RegisterHandler#sAccountID="+sAccountID);
    				
    				try {
    					// Activation runs on its own thread, and the progress dialog stays up
    					// until ActiveGameHandler dismisses it.
    					new Thread(){
		     	    
				                 public void run() {
				                	 
				                	 Log.v("RegisterHandler","RegisterHandler#sAccountID=");
				                	 
				                      Message msg = ActiveGameHandler.obtainMessage(); 
				                      
				                      msg.obj = BravatorWebsiteServiceInfo.ActiveAccount2Game(); 
				                      
				                      Log.v("RegisterHandler","RegisterHandler#sAccountID=");
				                      
				                      ActiveGameHandler.sendMessage(msg); 
				                  }
				           }.start();
    					
    				} catch (Exception ex) {
    					Log.v("game", "game:" + ex.getMessage());
    				}
    				
    				
    				
    			}else {

    				Log.v("LoginHandler","tests#loginHandler#sAccountID="+sAccountID);

    				ErrormessageDialog errordialog = new ErrormessageDialog(myActivity_cxt, R.style.com_valrevia_dialog_style);
    				errordialog.setMessage(sMessage);
    				errordialog.show();
    				
    				if(progressdialog != null) progressdialog.dismiss();

    			}

    			Log.v("LoginHandler","tests#loginHandler#end");

    		}

        };
        
        Handler ActiveGameHandler = new Handler() {

    		@Override
    		public void handleMessage(Message msg) {
    			
    			// msg.obj is the raw string from ActiveAccount2Game, parsed as an object with
    			// "error" and "message".
    			String message=msg.obj.toString();
    			
    			try {
                    Log.v("activegamehandler","active begin0");
                    JSONTokener jsonParser = new JSONTokener(message);

                    JSONObject jsonProxyActiveGame = (JSONObject) jsonParser.nextValue();
                    Log.v("activegamehandler","active begin1");
    				   				
    				// Only an error value of "1" counts as success; any other value shows the
    				// server's message.
    				if(!jsonProxyActiveGame.getString("error").equals("1")){

    					String sMessage = jsonProxyActiveGame.getString("message");
    					Log.v("activegamehandler","active begin2");
    					ErrormessageDialog errordialog = new ErrormessageDialog(myActivity_cxt, R.style.com_valrevia_dialog_style);
        	            errordialog.setMessage(sMessage);
        	            errordialog.show();
        	            
        	            if(progressdialog != null) progressdialog.dismiss();
        	            

    				}else
    				{
    					Log.v("activegamehandler","active begin3");
    	                CallBackInterface.CallbackLoginInterface logincallbackInterface = Game2SDKParms.getInstance().GetLoginCallbackInterface();
    	                CallBackLoginInfo logininfo = CallBackLoginInfo.GetInstance();
    	                
    	                
    	                Log.v("activegamehandler","active begin4");
    	                
    	                // An empty Unity class name selects the native callback; otherwise the
    	                // result is sent to the object and method named in Game2SDKParms.
    	                if(Game2SDKParms.getInstance().GetU3dCallbackClassname().equals(""))
    	                {
    	                	//=============
    	                	//native callback
    	                	//=============
    	                	logincallbackInterface.onComplete(logininfo);
    	                	
    	                }else
    	                {
    	                	//==================
    	                	//unity3d use this 
    	                	//==================
    	                	
    	                	long tm = Calendar.getInstance().getTimeInMillis();
    	                	
    	                	// The sign is MD5 of the game account id + millis + account key; for
    	                	// id "42" and tm 1000 it hashes "421000" followed by the key. The same
    	                	// tm is sent as t.
    	                	String md5 = UtilityClass.MD5(logininfo.GetLoginAccountIDForGame() + String.valueOf(tm)
    	                			+BravatorUtilityInfo.GetAaccountKey());
    	                	
    	                	// The JSON is built by hand. The nickname goes through
    	                	// JSONObject.quote, which adds its own quotes, while the other values
    	                	// sit between literal quotes.
    	                	String sjson = "{\"loginAccountID\":\"" + logininfo.GetLoginAccountIDForGame() + "\"," +
    	    						"\"loginServerid\":\"" + logininfo.GetLoginServerID() + "\"," +
    	    						"\"loginNickName\":"+JSONObject.quote(String.valueOf(logininfo.GetLoginNickName()))+",\"t\":\"" +  
    	    						String.valueOf(tm) + "\",\"sign\":\"" + md5 +"\"}";
    	    				
    	    				UnityPlayer.UnitySendMessage(Game2SDKParms.getInstance().GetU3dCallbackClassname(), 
    	    						Game2SDKParms.getInstance().GetU3dCallbackClassfuncName(), sjson);
    	                	
    	                	
    	                }
    	                
    	                // The dialog is dismissed only while the activity is alive, but finish()
    	                // is called on the stored activity in every case.
    	                if(myActivity != null && myActivity.isFinishing() == false) {
    	                	progressdialog.dismiss();
    	                }
    	               
    	                myActivity.finish();
    	                
    					
    				}
                    
                } catch (JSONException e) {
    	        	// A reply that cannot be parsed shows a generic retry message instead of the
    	        	// server's text.
    	        	ErrormessageDialog errordialog = new ErrormessageDialog(myActivity_cxt, R.style.com_valrevia_dialog_style);
    	        	errordialog.setMessage("Pls try later.");
    	        	errordialog.show();
    	        	if(progressdialog != null) progressdialog.dismiss();
    	        }
    			
    			
    		}

        };

}
