/*
 * Runs account registration the same way the login flow runs login: Start stores the activity,
 * context, dialog text and credentials in a shared instance, RegisterThread shows a progress
 * dialog and calls RegisterAccount on a worker thread, and RegisterHandler receives the result. A
 * positive account ID stores the account, saves the credentials to the local table and starts a
 * second worker for ActiveAccount2Game, whose reply ActiveGameHandler parses. That handler passes
 * the login data to the game through the Java callback or a signed Unity message and finishes the
 * activity, or shows an error dialog.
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

public class ProgressDialogThread4Register {
	/**
	 * Single shared instance; each Start call replaces the account, password and dialog held by
	 * the previous one.
	 */
	private static ProgressDialogThread4Register _progressDialogThread4Register = null;
	private ProgressDialog progressdialog = null;
	private Context myActivity_cxt = null;
	private String myDialogMessage = "";
	private String sAccount = "";
	private String sPWD = "";
	private Activity myActivity;

	/**
	 * Creates the instance on first call without locking, so it expects to be reached from one
	 * thread.
	 */
	public static ProgressDialogThread4Register getInstance() {
		if (_progressDialogThread4Register == null) {
			_progressDialogThread4Register = new ProgressDialogThread4Register();
		}
		return _progressDialogThread4Register;
	}

	/**
	 * Fields are set before RegisterThread runs because the worker thread and both handlers read
	 * them from the instance.
	 */
	public void Start(Activity localActivity, Context activitycontext,
			String DialogMessage, String saccount, String spwd) {
		myActivity = localActivity;
		myActivity_cxt = activitycontext;
		myDialogMessage = DialogMessage;
		sAccount = saccount;
		sPWD = spwd;
		RegisterThread();
	}

	/**
	 * Called only from Start, which guarantees the credentials and context fields are already set.
	 */
	private void RegisterThread() {
		Log.v("RegisterThread", "begin");
		// The dialog is only shown while the activity is alive; otherwise progressdialog keeps its
		// earlier value.
		if ((myActivity != null && !myActivity.isFinishing())) {
			progressdialog = ProgressDialog.show(myActivity_cxt, null,
					myDialogMessage);
		}

		// RegisterAccount runs off the calling thread, and its result is handed back through
		// RegisterHandler.
		new Thread() {
			public void run() {
				CallBackLoginInfo logininfo = BravatorWebsiteServiceInfo
						.RegisterAccount(sAccount, sPWD);
				Message msg = RegisterHandler.obtainMessage();
				// logininfo是一个用于返回多个值的实体类
				msg.obj = logininfo;
				RegisterHandler.sendMessage(msg);
			}
		}.start();
	}

	Handler RegisterHandler = new Handler() {
		// The no-argument Handler constructor binds this handler to the looper of the thread that
		// built the instance.
		public void handleMessage(Message msg) {
			Log.v("RegisterHandler", "tests#RegisterHandler#begin-------");
			CallBackLoginInfo logininfo = (CallBackLoginInfo) msg.obj;
			BravatorAccountInfo o4account = BravatorAccountInfo.getInstance();
			String sAccountID = logininfo.GetLoginAccountID();
			String sMessage = logininfo.GetLoginMessage();
			Log.v("sdk", "sdk:loginHandler:sAccountID=" + sAccountID
					+ "|sMessage=" + sMessage);
			// A positive ID means registration succeeded, e.g. "512" records the account and
			// starts activation, while "0" shows the server's message in an error dialog.
			if (Integer.parseInt(sAccountID) > 0) {
				o4account.SetLoginAccountID(sAccountID);
				o4account.SetLoginAccount(sAccount);
				o4account.SetLoginPassword(sPWD);
				o4account.SetLastServerID(logininfo.GetLoginServerID());
				Log.v("LoginHandler", "tests#loginHandler#sAccountID="
						+ sAccountID);
				// 写一个本地户登陆喔~
				SDKSQLiteManager sqlMan = new SDKSQLiteManager();
				// Stores the new credentials in the local login table, updating the row if the
				// user name already exists.
				sqlMan.saveUserInfo(sAccount, sPWD);
				Log.v("LoginHandler", "tests2#loginHandler#sAccountID="
						+ sAccountID);
				try {
					// Activation is a second network call on its own thread; its reply goes to
					// ActiveGameHandler while the progress dialog stays visible.
					new Thread() {
						public void run() {
							Log.v("LoginHandler", "tests3#loginHandler#sAccountID=");
							Message msg = ActiveGameHandler.obtainMessage();
							// 激活游戏
							msg.obj = BravatorWebsiteServiceInfo
									.ActiveAccount2Game();
							Log.v("LoginHandler", "tests4#loginHandler#sAccountID=");
							ActiveGameHandler.sendMessage(msg);
						}
					}.start();
				} catch (Exception ex) {
					Log.v("game", "game:" + ex.getMessage());
				}

			} else {
				Log.v("LoginHandler", "tests#loginHandler#sAccountID="
						+ sAccountID);
				// 都登陆不成功，请求不成功~
				ErrormessageDialog errordialog = new ErrormessageDialog(
						myActivity_cxt, R.style.com_valrevia_dialog_style);
				errordialog.setMessage(sMessage);
				errordialog.show();
				progressdialog.dismiss();

			}
			Log.v("LoginHandler", "tests#loginHandler#end");
		}
	};

	/* 用于激活游戏 */
	Handler ActiveGameHandler = new Handler() {
		public void handleMessage(Message msg) {
			// msg里应该返回个json串激活游戏里的账号~生成登陆KEY
			String message = msg.obj.toString();
			JSONObject jsonProxyActiveGame;
			try {
				Log.v("activegamehandler", "active begin0");
				JSONTokener jsonParser = new JSONTokener(message);
				jsonProxyActiveGame = (JSONObject) jsonParser.nextValue();
				Log.v("activegamehandler", "active begin1");
				// An "error" value of "1" counts as success; any other value shows the reply's
				// "message" field.
				if (jsonProxyActiveGame.getString("error").equals("1")) {// 没有错误
					// 但sdk要通过kye加密的方法把登陆信息传递给游戏，用于游戏进入到登陆界面，账号直接登陆
					// KEY的计算应该是游戏账号+ 时间字符串+keys;
					Log.v("activegamehandler", "active begin3");
					// The callback is fetched before the branch but is used only when the Unity
					// class name is empty.
					CallBackInterface.CallbackLoginInterface logincallbackInterface = Game2SDKParms
							.getInstance().GetLoginCallbackInterface();
					CallBackLoginInfo logininfo = CallBackLoginInfo
							.GetInstance();
					Log.v("activegamehandler", "active begin4");
					if (Game2SDKParms.getInstance().GetU3dCallbackClassname()
							.equals("")) {
						logincallbackInterface.onComplete(logininfo); // 正常SDK代码
					} else {
						// The same millisecond timestamp goes into "t" and into the MD5 sign of
						// account ID, timestamp and account key, e.g. ID 77 at t=1000 hashes
						// "771000" plus the key.
						long tm = Calendar.getInstance().getTimeInMillis();
						String sjson="{\"loginAccountID\":\""+logininfo.GetLoginAccountIDForGame()+"\",\"loginServerid\":\""
								  +logininfo.GetLoginServerID()+"\",\"loginNickName\":"+JSONObject.quote(logininfo.GetLoginNickName())+",\"t\":\""
								  +String.valueOf(tm)+"\",\"sign\":\""+UtilityClass.MD5(logininfo.GetLoginAccountIDForGame()+String.valueOf(tm)+BravatorUtilityInfo.GetAaccountKey())
								  +"\"}";
						UnityPlayer.UnitySendMessage(Game2SDKParms
								.getInstance().GetU3dCallbackClassname(),
								Game2SDKParms.getInstance()
										.GetU3dCallbackClassfuncName(), sjson);
					}
					// The dialog is dismissed only while the activity is alive; the activity is
					// then finished to return to its caller.
					if ((myActivity != null && !myActivity.isFinishing())) {
						progressdialog.dismiss();
					}
					// 直接把屏幕关闭返回给主activity
					myActivity.finish();

				} else {// 有错误
					String sMessage = jsonProxyActiveGame
							.getString("message");

					Log.v("activegamehandler", "active begin2");
					// 激活不成功，就提示
					ErrormessageDialog errordialog = new ErrormessageDialog(
							myActivity_cxt,
							R.style.com_valrevia_dialog_style);
					errordialog.setMessage(sMessage);
					errordialog.show();
					progressdialog.dismiss();
				}
			} catch (JSONException e) {
				// Parse failures show a fixed retry message and close the progress dialog.
				ErrormessageDialog errordialog = new ErrormessageDialog(
						myActivity_cxt, R.style.com_valrevia_dialog_style);
				errordialog.setMessage("Pls try later.");
				errordialog.show();
				progressdialog.dismiss();
			}
		}
	};

}
