/*
 * Runs the account entry screen of a game login SDK. It offers quick login with a remembered
 * account, registration, a dropdown of earlier accounts and Facebook login. onCreate starts
 * Facebook event logging, logs hashes of the app's signing certificates and restores or creates
 * the Facebook session. It then loads the last-played server on a worker thread and wires the
 * buttons. Last, it resizes the layout for the screen. The screen width found by AutoSDKUISize
 * later chooses the dropdown width in iniPopWindow. The Facebook callback registers the user only
 * after this activity's button set isFaceBookLogin.
 */
package com.bravator.android.ninjavspirate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.AppEventsLogger;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;
import com.valrevia.Utility.FaceBookAccountInfo;
import com.valrevia.Utility.MoreAccountsAdapter;
import com.valrevia.Utility.BravatorAccountInfo;
import com.valrevia.Utility.BravatorNavigate;
import com.valrevia.Utility.BravatorUtilityInfo;
import com.valrevia.Utility.BravatorWebsiteServiceInfo;
import com.valrevia.Utility.ProgressDialogThread4FacebookRegisterLogin;
import com.valrevia.Utility.ProgressDialogThread4Login;
import com.valrevia.Utilitywidget.BaseActivity;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class ValreviaSDKMain extends BaseActivity {

	Button bMoreAccount;
	Button blogin;
	Button bregister;
	Button bfbLogin;
	EditText etUserName;
	FrameLayout mainframe1;
	TableLayout tlLogo;
	ImageView ivlogo;
	RelativeLayout reditbg;
	EditText tvcurrentSAccount;
	/**
	 * Created in onCreate before the server lookup thread starts; LastServerHandler dismisses it
	 * once the result arrives.
	 */
	private ProgressDialog serverpd = null;//Server List progress_spinner_holo
	private ListView listview = null;
	private PopupWindow selectPopupWindow = null;
	private MoreAccountsAdapter accountAdapter = null;
	/**
	 * Made during activity construction on the main thread, so handleMessage runs on the UI thread
	 * and can touch the dialog. msg.obj is the map the worker thread got from GetLastServer.
	 */
	Handler LastServerHandler = new Handler() {
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> LastServerMap = ( HashMap<String, Object> )msg.obj;
			//在此处处理上次游戏过程中的serverid信息
			BravatorAccountInfo o4AccountEnt = BravatorAccountInfo.getInstance();
			// String.valueOf turns a missing key into the text "null" rather than throwing.
			o4AccountEnt.SetLastServerID(String.valueOf(LastServerMap.get("iserverid")));
			o4AccountEnt.SetLastServerName(String.valueOf(LastServerMap.get("servername")));

			serverpd.dismiss();
		}
	};
	/**
	 * Holds the width used for sizing, not always the raw pixel width. AutoSDKUISize sets it to
	 * the shorter side on small screens and caps it at 900 on large ones, and iniPopWindow reads
	 * it.
	 */
	int iscreenWidth=0;
	int iscreenHeight=0;

	private Handler handler;
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private ImageView otherAccount;
	private FaceBookAccountInfo fbuserinfo= FaceBookAccountInfo.getInstance();
	/**
	 * Set only by a click on the Facebook button. It keeps a session reopened from a cached token
	 * from starting registration on its own.
	 */
	private boolean isFaceBookLogin=false;



	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valrevia_sdkmain);
		Log.v("main activity","begin0");
		  // A failure to start event logging is swallowed so the screen still opens.
		  try {
			  AppEventsLogger.activateApp(getApplicationContext(),
					    (String) this.getResources().getText(R.string.FacebookApp_id));
			  
			  
		  }
		  catch (Exception ex) {
			  
		  }
		  try {
		        PackageInfo info;		         
		         MessageDigest md;
		         
		        info = getPackageManager().getPackageInfo(BravatorUtilityInfo.GetPackageName(), PackageManager.GET_SIGNATURES);
		        // Each signing certificate gets a fresh SHA digest, logged as Base64, one log line
		        // per signature.
		        for (Signature signature : info.signatures) {
		        md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        Log.d("main activity:", "Hi key ::  " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
		        }
		    } 
		    catch (Exception ex) {
		    	Log.v("main activity","PackageInfo=" + ex.toString());
		    }  	
		  Log.v("facebook app id", (String) this.getResources().getText(R.string.FacebookApp_id));
		  try{
			  // Also assigns bfbLogin through updateFaceBookView, which AutoSDKUISize needs later.
			  facebookSessionIni(savedInstanceState);
		  }
		  catch(Exception ex){
			  Log.v("facebook Session INI", "FALSE"); 
		  }
		  
		serverpd = ProgressDialog.show(this, null, "Loading...");
		// The network call runs off the UI thread; the result goes back through LastServerHandler.
		new Thread() {
			public void run() {
				Message msg = LastServerHandler.obtainMessage();
				msg.obj = BravatorWebsiteServiceInfo.GetLastServer();
				LastServerHandler.sendMessage(msg);
			}
		}.start();

		//有过游戏登录，则显示上次登录过列表中的第一个账号，或者上次登录过的账号。
		BindButtonEvent();

		// Must run after BindButtonEvent, which looks up tvcurrentSAccount, bMoreAccount, blogin
		// and bregister that this method resizes.
		AutoSDKUISize();
	}
	private void BindButtonEvent(){
		tvcurrentSAccount=(EditText)findViewById(R.id.com_Bravator_valrevia_mainform_edcurrentSAccount);
		// Index 0 of the stored user list is shown as the current account; an empty list leaves
		// the field blank.
		ArrayList<HashMap<String, Object>> UserLists=BravatorUtilityInfo.GetAllLoginUserInfo();
		if(UserLists.size()>0){
		HashMap<String, Object> hmLastAccount =UserLists.get(0);
		tvcurrentSAccount.setText(hmLastAccount.get("username").toString());
		}
		tvcurrentSAccount.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String sLastAccount=ValreviaSDKMain.this.tvcurrentSAccount.getText().toString();
				// Only an empty field leads to the account login screen; tapping a filled field
				// does nothing here.
				if(sLastAccount.equals("")){
					Log.v("main activity","tests#sLastAccount="+sLastAccount);
					BravatorNavigate.SDK2LoginAccountActivity();
					finish();
					Log.v("main activity","end;");
				}

				
			}
			
		});
		//点击登录：
		blogin=(Button)findViewById(R.id.com_Bravator_valrevia_mainform_blogin);
		blogin.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String scurrentSAccount=ValreviaSDKMain.this.tvcurrentSAccount.getText().toString();
				Log.v("main activity","tests0##sLastAccount="+scurrentSAccount);
				if(scurrentSAccount.equals("")){
					Log.v("main activity","tests#sLastAccount="+scurrentSAccount);
					BravatorNavigate.SDK2LoginAccountActivity();
					finish();
					Log.v("main activity","end;");
				}else{
					// With text present but no network, the method stops before reading the saved
					// password.
					if(!BravatorUtilityInfo.GetSysNetStateisAvailable(getApplicationContext())){
						ShowErrorMessage("The network is not available, please check!");
						return;
					}
					// The password is looked up from local storage by account name, so the
					// remembered account logs in without typing.
					String scurrentSPWD=BravatorUtilityInfo.GetUserPWD(scurrentSAccount);
					// The activity is passed as both arguments to the login progress thread.
					ProgressDialogThread4Login.getInstance().Start(ValreviaSDKMain.this,ValreviaSDKMain.this, "LOADING...",scurrentSAccount,scurrentSPWD);
				}
			}

		});	
		//注册按钮事件：
		
		bregister=(Button)findViewById(R.id.com_Bravator_valrevia_mainform_bRegister);
		bregister.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BravatorNavigate.SDK2RegisterAccountActivity();
				finish();				
			}

		});	
		
		bMoreAccount=(Button)findViewById(R.id.com_Bravator_valrevia_mainform_bmoresaccount);
		bMoreAccount.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				iniPopWindow();

			}

		});	
		
	}
	private void iniPopWindow(){
		Log.v("iniPopWindow","begin");
		// 386 on screens whose sizing width is 700 or more, else 254. For a 480x800 phone
		// iscreenWidth is 480, so the list is 254 wide.
		int popwindowWidth=386;
		if(iscreenWidth<700)
		   popwindowWidth=254;

		Log.v("iniPopWindow","begin2-11");

		// A new handler is built on each open so the adapter reports picks to DropdownCallback on
		// this thread.
		handler = new Handler(new DropdownCallback());
		Log.v("iniPopWindow","begin2-11-1");
		View loginwindow =  getLayoutInflater().inflate(R.layout.activity_valrevia_login_account_moreaccount, null);
		Log.v("iniPopWindow","begin2-11-2");
		listview = (ListView) loginwindow.findViewById(R.id.com_Bravator_valrevia_moreaccountform_lvaccount1);
		Log.v("iniPopWindow","begin2-12");
		ViewGroup.LayoutParams lvaccountParams= listview.getLayoutParams();
		// The list and the "other account" image are forced to the popup width so the rows line up
		// with the window.
		lvaccountParams.width=popwindowWidth;
		listview.setLayoutParams(lvaccountParams);
		Log.v("iniPopWindow","begin2-13");
		otherAccount=(ImageView) loginwindow.findViewById(R.id.com_Bravator_valrevia_moreaccountform_iotheraccount);
		otherAccount.requestFocus();
		Log.v("iniPopWindow","begin21");
		ViewGroup.LayoutParams iotheraccountParams= otherAccount.getLayoutParams();
		Log.v("iniPopWindow","begin22");
		iotheraccountParams.width=popwindowWidth;
		otherAccount.setLayoutParams(iotheraccountParams);
		Log.v("iniPopWindow","begin23");
		otherAccount.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				// The popup is closed before this activity finishes.
 				dismissAccountPopupWindow();
 				BravatorNavigate.SDK2LoginAccountActivity();
				finish();
 				Log.v("iniPopWindow ", " other account clicked!");
 			}
 		});
		Log.v("iniPopWindow","begin24");
		// The adapter gets the handler so a tapped account can come back as message what == 1.
		accountAdapter= new MoreAccountsAdapter(getApplicationContext(),ValreviaSDKMain.this,handler);
		listview.setAdapter(accountAdapter);					
		Log.v("iniPopWindow","begin2");
		// Focusable, so the popup's view receives key events such as Back.
		selectPopupWindow = new PopupWindow(loginwindow,popwindowWidth,WindowManager.LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(false);
		// Transparent background.
		selectPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		Log.v("iniPopWindow","begin3");
		// Drops below the account field, 2 pixels down.
		selectPopupWindow.showAsDropDown(tvcurrentSAccount,0,2);
		loginwindow.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK ){
					if( selectPopupWindow!=null){
						 dismissAccountPopupWindow(); 
					}
					
				}
				// Returning false lets the Back event go on being handled after the popup closes.
				return false;
			}		
		});
		Log.v("iniPopWindow","begin4");
		
	}
	public void dismissAccountPopupWindow(){
		// Also called by DropdownCallback and the Back key listener, so each path that closes the
		// list goes through here.
		selectPopupWindow.dismiss();
		
	}
	private void AutoSDKUISize(){
		Log.v("autosize","1");
		  DisplayMetrics dm1 = getResources().getDisplayMetrics();
		  iscreenWidth = dm1.widthPixels;
		  iscreenHeight = dm1.heightPixels;
		  // A screen is small if either side is under 700; then the shorter side drives every
		  // size. Example 480x800: width 480, main frame 480x427, logo table 368x73, logo image
		  // 192x69, account field 240x48.
		  if(iscreenWidth<700||iscreenHeight<700){
			  iscreenWidth=iscreenWidth >iscreenHeight ?iscreenHeight :iscreenWidth;
			  mainframe1=(FrameLayout) this.findViewById(R.id.com_Bravator_valrevia_mainform_mainFrame);
			  ViewGroup.LayoutParams fmainframeparams= mainframe1.getLayoutParams();
			  fmainframeparams.width=iscreenWidth*1;
			  // Each height is a fixed fraction of its width to keep aspect ratios: the frame
			  // 0.89, the logo table 0.2, the logo image 0.36, the input background and buttons
			  // 0.192.
			  fmainframeparams.height=(int)(iscreenWidth*1*0.89);
			  mainframe1.setLayoutParams(fmainframeparams);
			  tlLogo=(TableLayout) this.findViewById(R.id.com_Bravator_valrevia_mainform_logo);
			  ViewGroup.LayoutParams tllogoparams= tlLogo.getLayoutParams();
			  tllogoparams.width=(int)(iscreenWidth*0.767);
			  tllogoparams.height=(int)(iscreenWidth*0.767*0.2);
			  tlLogo.setLayoutParams(tllogoparams);
			  ivlogo=(ImageView) this.findViewById(R.id.com_Bravator_valrevia_mainform_o4logo);
			  ViewGroup.LayoutParams ivlogoparams= ivlogo.getLayoutParams();
			  ivlogoparams.width=(int)(iscreenWidth*0.4);
			  ivlogoparams.height=(int)(iscreenWidth*0.4*0.36);
			  ivlogo.setLayoutParams(ivlogoparams);
			  reditbg=(RelativeLayout)this.findViewById(R.id.com_Bravator_valrevia_mainform_currentSAccountBG);
			  ViewGroup.LayoutParams edbgparams= reditbg.getLayoutParams();
			  edbgparams.width=(int)(iscreenWidth*0.64);
			  edbgparams.height=(int)(iscreenWidth*0.64*0.192);
			  reditbg.setLayoutParams(edbgparams);		 
			  ViewGroup.LayoutParams edparams= tvcurrentSAccount.getLayoutParams();
			  edparams.width=(int)(iscreenWidth*0.5);
			  edparams.height=(int)(iscreenWidth*0.5*0.2);
			  tvcurrentSAccount.setLayoutParams(edparams);
			  ViewGroup.LayoutParams bmoreparams= bMoreAccount.getLayoutParams();
			  bmoreparams.width=(int)(iscreenWidth*0.11);
			  bmoreparams.height=(int)(iscreenWidth*0.11*0.84);
			  bMoreAccount.setLayoutParams(bmoreparams);
			  ViewGroup.LayoutParams bparams= blogin.getLayoutParams();
			  bparams.width=(int)(iscreenWidth*0.64);
			  bparams.height=(int)(iscreenWidth*0.64*0.192);
			  blogin.setLayoutParams(bparams);		 	
			  // The register and Facebook buttons share the login button's LayoutParams object, so
			  // all three get the same size.
			  bregister.setLayoutParams(bparams);
			  bfbLogin.setLayoutParams(bparams);			
			  etUserName=(EditText) this.findViewById(R.id.com_Bravator_valrevia_mainform_edcurrentSAccount);
			  // The text size is a fixed 36 on both resized paths, whatever the width.
			  etUserName.getPaint().setTextSize(36.0f);	
			  Log.v("autosize","setWidth："+(int)(iscreenWidth*0.6));
		  }else{
			  // only large screens are capped and resized; mid-size screens keep the layout as is
			  if(iscreenWidth>900&&iscreenHeight>900){
				  // Example 1080x1920: both sides exceed 900, so sizing uses 900. The frame
				  // becomes 900x801 and each button 576x110.
				  iscreenWidth=900;
				  mainframe1=(FrameLayout) this.findViewById(R.id.com_Bravator_valrevia_mainform_mainFrame);
				  ViewGroup.LayoutParams fmainframeparams= mainframe1.getLayoutParams();
				  fmainframeparams.width=iscreenWidth*1;
				  fmainframeparams.height=(int)(iscreenWidth*1*0.89);
				  mainframe1.setLayoutParams(fmainframeparams);
				  tlLogo=(TableLayout) this.findViewById(R.id.com_Bravator_valrevia_mainform_logo);
				  ViewGroup.LayoutParams tllogoparams= tlLogo.getLayoutParams();
				  tllogoparams.width=(int)(iscreenWidth*0.767);
				  tllogoparams.height=(int)(iscreenWidth*0.767*0.2);
				  tlLogo.setLayoutParams(tllogoparams);
				  ivlogo=(ImageView) this.findViewById(R.id.com_Bravator_valrevia_mainform_o4logo);
				  ViewGroup.LayoutParams ivlogoparams= ivlogo.getLayoutParams();
				  ivlogoparams.width=(int)(iscreenWidth*0.4);
				  ivlogoparams.height=(int)(iscreenWidth*0.4*0.36);
				  ivlogo.setLayoutParams(ivlogoparams);
				  reditbg=(RelativeLayout)this.findViewById(R.id.com_Bravator_valrevia_mainform_currentSAccountBG);
				  ViewGroup.LayoutParams edbgparams= reditbg.getLayoutParams();
				  edbgparams.width=(int)(iscreenWidth*0.64);
				  edbgparams.height=(int)(iscreenWidth*0.64*0.192);
				  reditbg.setLayoutParams(edbgparams);			 
				  ViewGroup.LayoutParams edparams= tvcurrentSAccount.getLayoutParams();
				  edparams.width=(int)(iscreenWidth*0.5);
				  edparams.height=(int)(iscreenWidth*0.5*0.2);
				  tvcurrentSAccount.setLayoutParams(edparams);
				  ViewGroup.LayoutParams bmoreparams= bMoreAccount.getLayoutParams();
				  bmoreparams.width=(int)(iscreenWidth*0.11);
				  bmoreparams.height=(int)(iscreenWidth*0.11*0.84);
				  bMoreAccount.setLayoutParams(bmoreparams);
				  ViewGroup.LayoutParams bparams= blogin.getLayoutParams();
				  bparams.width=(int)(iscreenWidth*0.64);
				  bparams.height=(int)(iscreenWidth*0.64*0.192);
				  blogin.setLayoutParams(bparams);		 	
				  bregister.setLayoutParams(bparams);
				  bfbLogin.setLayoutParams(bparams);			
				  etUserName=(EditText) this.findViewById(R.id.com_Bravator_valrevia_mainform_edcurrentSAccount);
				  etUserName.getPaint().setTextSize(36.0f);	
				  Log.v("autosize","setWidth："+(int)(iscreenWidth*0.6));
			  }
		  }

		
	}
	private void facebookSessionIni(Bundle savedInstanceState){
		 
		  // Access tokens are included in the Facebook SDK's logging.
		  try{ Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		  Session session = Session.getActiveSession();
		  if (session == null) {
		   if (savedInstanceState != null) {
			// A session saved by onSaveInstanceState is restored here with statusCallback
			// attached.
			session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
            }
           if (session == null) {
			session = new Session(this);
			                            }
		   Session.setActiveSession(session); 
		    // A token loaded from cache is reopened at once. The callback then fires, but
		    // registration waits on isFaceBookLogin.
		    if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
		     session.openForRead(new Session.OpenRequest(this)
		        .setCallback(statusCallback));
		                                                            }
		                                    }
		   // Runs whether or not a new session was created, so the Facebook button always gets its
		   // listener here.
		   updateFaceBookView();

		  }
		  catch(Exception ex){
			  Log.v("facebookSessionIni in ", "false");
		  }
		 }
		 @Override
		 public void onStart() {
		  super.onStart();
		  // Paired with onStop, so the callback is attached only while the activity is visible.
		  Session.getActiveSession().addCallback(statusCallback);
		 }

		 @Override
		 public void onStop() {
		  super.onStop();
		  Session.getActiveSession().removeCallback(statusCallback);
		 }

		 @Override
		 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  super.onActivityResult(requestCode, resultCode, data);
		  // Passes the Facebook login activity's result to the session so the open can finish and
		  // statusCallback can fire.
		  Session.getActiveSession().onActivityResult(this, requestCode,resultCode, data);
		 }

		 @Override
		 public void onSaveInstanceState(Bundle outState) {
		  super.onSaveInstanceState(outState);
		  Session session = Session.getActiveSession();
		  // Stores the session in the bundle for facebookSessionIni to restore after recreation.
		  Session.saveSession(session, outState);
		 }

		 private void updateFaceBookView() {
		  this.bfbLogin=(Button)findViewById(R.id.com_Bravator_valrevia_mainform_bfblogin);
		  bfbLogin.setOnClickListener(new View.OnClickListener(){
			  //点击按钮后，触发登录事件api调用
			  @Override
			  public void onClick(View v) {
			   // Set before the network check, so it stays true even when that check fails.
			   isFaceBookLogin=true;
			   if(!BravatorUtilityInfo.GetSysNetStateisAvailable(getApplicationContext())){
					ShowErrorMessage("The network is not available, please check!");

					return;
			   }
			   onClickFaceBookLogin();
			   
			  }
			 });
		 }
		 private class SessionStatusCallback implements Session.StatusCallback {
			  
			 @Override
			 public void call(Session session, SessionState state, Exception exception) {
			 // Runs on each state change. Only an open session triggers the profile request; other
			 // states just refresh the button.
			 if (session.isOpened()) {

			  Request.newMeRequest(session, new Request.GraphUserCallback() {
			   @Override
			   public void onCompleted(GraphUser user, Response response) {
			    // user is null when the request fails, and then nothing is registered.
			    if (user != null&&isFaceBookLogin) {
			     //注册需要提交的数据：
					String sSiteName="facebook";
					String sPrefix="O4";
					String sGameID=Integer.toString(BravatorUtilityInfo.GetGameID());
					String sAppID="";
					String sSource="android";
					String sIP="";
					
					fbuserinfo.setSiteName(sSiteName);
					fbuserinfo.setPrefix(sPrefix);
					fbuserinfo.setGameID(sGameID);
					fbuserinfo.setOpenUserID(user.getId());
					// Email and gender are read as raw properties; a missing one becomes the text
					// "null".
					fbuserinfo.setOpenIDEmail(String.valueOf( user.getProperty("email")));
					fbuserinfo.setOpenIDUserName(user.getName());
					fbuserinfo.setOpenIDGender(String.valueOf( user.getProperty("gender")));
					fbuserinfo.setOpenIDAppID(sAppID);
					fbuserinfo.setSource(sSource);
					fbuserinfo.setLocalIP(sIP);			
					Log.v("facebook back ", "begin facebook userid:"+user.getId().toString());
					//显示等待对话框progressdialog
					ProgressDialogThread4FacebookRegisterLogin.getInstance().Start(ValreviaSDKMain.this,ValreviaSDKMain.this, "REGISTER...");
			     
			    }
			   }
			  }).executeAsync();
			 };
			 // Looks up the button again and sets its listener again after every session change.
			 updateFaceBookView();
			 
			 }
		 }
		 private void onClickFaceBookLogin() {
			  Session session = Session.getActiveSession();
			  // A session that is neither open nor closed, such as a new one, is opened in place.
			  // Otherwise openActiveSession makes a new one, and true allows the login UI to show.
			  if (!session.isOpened() && !session.isClosed()) {
			   session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
			  } else {
			   Session.openActiveSession(this, true, statusCallback);
			  }
		 }		 
		 /**
		  * Handles messages from MoreAccountsAdapter on the UI thread. what == 1 carries the
		  * chosen name under "account", and any other value is ignored.
		  */
		 private class DropdownCallback implements Handler.Callback {
				@Override
				public boolean handleMessage(Message msg) {
					Bundle data = msg.getData();					
					switch (msg.what) {
					case 1:
						String sAccount = data.getString("account");
						// The chosen account replaces the field text, so the next login press uses
						// that account's saved password.
						tvcurrentSAccount.setText(sAccount);
						// close the dropdown list
						dismissAccountPopupWindow();
						break;

					default:
						break;
					}
					// Returning false after the message is handled here.
					return false;
				}
			}



	}
