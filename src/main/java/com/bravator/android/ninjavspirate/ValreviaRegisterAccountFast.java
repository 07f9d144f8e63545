/*
 * Shows a fast-registration screen whose account and password fields are prefilled from a web
 * service, then hands the entered credentials to a progress-dialog login thread. onCreate inflates
 * the layout, wires the buttons and starts the background fetch in BindControl, then resizes the
 * views in AutoSDKUISize. The worker thread fills a four-slot String array and posts it to
 * initFastRegisterHandler, which runs on the main thread and writes slots 1 and 2 into the fields
 * unless slot 0 is "-99".
 */
package com.bravator.android.ninjavspirate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.valrevia.Utility.BravatorNavigate;
import com.valrevia.Utility.BravatorUtilityInfo;
import com.valrevia.Utility.BravatorWebsiteServiceInfo;
import com.valrevia.Utility.ProgressDialogThread4Login;
import com.valrevia.Utilitywidget.BaseActivity;

//注册账号现页面
public class ValreviaRegisterAccountFast extends BaseActivity {
	/**
	 * These view fields are assigned only inside the resizing branches of AutoSDKUISize, so they
	 * stay null on screens where no resizing happens.
	 */
	FrameLayout mainframe1;
	TableLayout tlLogo;

	Button breturn;
	ImageView ivlogo; 
	EditText etUserName;
	EditText etPwd;
	Button bLogin;
	ImageView iuserbg;
	ImageView iPWD;


	LinearLayout reditbgaccount;
	LinearLayout reditbgpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valrevia_register_account_fast);
		// BindControl must run first: AutoSDKUISize uses breturn, bLogin, etUserName and etPwd
		// without looking them up, so swapping the calls would throw a NullPointerException.
		BindControl();
		AutoSDKUISize();
	}
	private void BindControl(){
		Log.v("bindcontrol", "begin0");
		etUserName=(EditText)findViewById(R.id.com_Bravator_valrevia_fastregisterform_edcurrentSAccount);
		etPwd=(EditText)findViewById(R.id.com_Bravator_valrevia_fastregisterform_edcurrentSAccountPWD);
		bLogin=(Button)findViewById(R.id.com_Bravator_valrevia_fastregisterform_blogin);
		bLogin.setOnClickListener(new android.view.View.OnClickListener() {

			//点击按钮后调用多线程进入登入过程
			@Override
			public void onClick(View arg0) {
				// String.valueOf turns the Editable into a String, giving "" for an empty field.
				// The checks below run in order and report only the first failure: account, then
				// password, then network.
				String sAccount=String.valueOf(etUserName.getText());
				String sPassword=String.valueOf(etPwd.getText());
				Log.v("fast register", "register button click");
				if(sAccount.equals("")){
					ShowErrorMessage("These fields must be filled.");
				}else if(sPassword.equals("")){
					ShowErrorMessage("Please enter your password");
				}else if(!BravatorUtilityInfo.GetSysNetStateisAvailable(getApplicationContext())){
					ShowErrorMessage("The network is not available, please check!");
				}else{
					Log.v("Registerclick", "Register function begin");
					//loading... 
					ProgressDialogThread4Login.getInstance().Start(ValreviaRegisterAccountFast.this,
							ValreviaRegisterAccountFast.this, "LOADING...", sAccount, sPassword);
				}
			}


		});
		//返回按钮
		breturn=(Button)findViewById(R.id.com_Bravator_valrevia_fastregisterform_breturn);
		breturn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// finish() follows the navigation so this screen is removed rather than left under
				// the main screen.
				BravatorNavigate.SDK2MainActivity();
				finish();
			}


		});

		// When the network is down at startup no fetch is made, and the fields keep whatever the
		// layout gives them.
		if(!BravatorUtilityInfo.GetSysNetStateisAvailable(getApplicationContext())){
			ShowErrorMessage("The network is not available, please check!");
		}else{
			//用多线程的方法
			new Thread() { 
				@Override 
				public void run() { 
					//读取快速注册的第一个账号信息
					String[] accountinfo={"","","",""};
					//调用web服务接口获取快速登陆信息
					BravatorWebsiteServiceInfo.RegisterAccountFast(accountinfo);
					// The array is passed to RegisterAccountFast as an out-parameter and then sent
					// unchanged, so the handler sees whatever that call left in its four slots.
					// The views are not touched here but only in handleMessage, which runs on the
					// main thread.
					Message msg=initFastRegisterHandler.obtainMessage();
					Log.v("fastregister run", accountinfo[0]);
					msg.obj=accountinfo;
					initFastRegisterHandler.sendMessage(msg);
				}
			}.start();
		}

	}


	// fills the fields with the fast-register account or shows an error
	Handler initFastRegisterHandler=new Handler(){
		@Override 
		public void handleMessage(Message msg) {
			// Slot 0 is treated as a status: "-99" shows an error and any other value fills the
			// fields from slots 1 and 2, while slot 3 is not read. Calling equals on the literal
			// also avoids an exception when slot 0 is null.
			String[] accountinfo=(String[])msg.obj;
			Log.v("fastregister handle", "initFastRegisterHandler"+accountinfo[0]);
			if("-99".equals(accountinfo[0])){
				ShowErrorMessage("請稍后再試");
			}else{
				etUserName.setText(accountinfo[1]);
				etPwd.setText(accountinfo[2]);
			}
		}
	};

	//自适应分辩率
	@SuppressWarnings("deprecation")
	private void AutoSDKUISize()
	{
		Log.v("autosize", "1");
		DisplayMetrics dm = getResources().getDisplayMetrics(); 
		int iscreenWidth=dm.widthPixels; 
		int iscreenHeight=dm.heightPixels;
		// There are three cases. If both sides are over 900, the layout is scaled to 900. If both
		// are at least 700 but either is 900 or less, nothing is resized. Otherwise the else
		// branch scales to the shorter side.
		if(iscreenWidth>=700&&iscreenHeight>=700){//>=HD
			if(iscreenWidth>900&&iscreenHeight>900)//当真实分辩率> 900(SDK的最大分辩率)
			{
				iscreenWidth=900;
				mainframe1=(FrameLayout)findViewById(R.id.com_Bravator_valrevia_fastregisterform_mainFrame);
				ViewGroup.LayoutParams fmainframeparams = mainframe1.getLayoutParams();
				fmainframeparams.width=900;
				// For example, on a 1080x1920 screen the frame becomes 900x801, since 900*0.89 =
				// 801.
				fmainframeparams.height=(int)(900*0.89);
				mainframe1.setLayoutParams(fmainframeparams);
				//logo
				tlLogo=(TableLayout)findViewById(R.id.com_Bravator_valrevia_fastregisterform_logo);
				ViewGroup.LayoutParams tllogoparams = tlLogo.getLayoutParams();
				// With the width clamped to 900, the logo is 690x138: 900*0.767 = 690.3 is
				// truncated to 690, and the height comes from the unrounded 690.3*0.2 = 138.06.
				tllogoparams.width=(int)(iscreenWidth*0.767);
				tllogoparams.height=(int)((iscreenWidth*0.767)*0.2);
				tlLogo.setLayoutParams(tllogoparams);


				//b return
				ViewGroup.LayoutParams returnparams = breturn.getLayoutParams();
				returnparams.width=(int)(iscreenWidth*0.072);
				// The height is taken from the unrounded width: 900*0.072 = 64.8 gives a width of
				// 64, and 64.8*1.333 = 86.38 gives a height of 86.
				returnparams.height=(int)((iscreenWidth*0.072*1.333));
				breturn.setLayoutParams(returnparams);

				// account and password icons
				iuserbg=(ImageView)findViewById(R.id.com_Bravator_valrevia_fastregisterform_userbg);
				ViewGroup.LayoutParams edbglogo = iuserbg.getLayoutParams();
				edbglogo.width=(int)(iscreenWidth*0.037);
				edbglogo.height=(int)(iscreenWidth*0.037*1.27);
				iuserbg.setLayoutParams(edbglogo);
				iPWD=(ImageView)findViewById(R.id.com_Bravator_valrevia_fastregisterform_pwdbg);
				// iPWD receives the same LayoutParams object as iuserbg, so the two icons share
				// one size and changing one later changes the other.
				iPWD.setLayoutParams(edbglogo);

				//ed
				ViewGroup.LayoutParams edparams = etUserName.getLayoutParams();
				edparams.width=(int)(iscreenWidth*0.5);
				edparams.height=(int)(iscreenWidth*0.5*0.2);
				etUserName.setLayoutParams(edparams);
				// Both edit fields share one LayoutParams object: at 900 that is 450x90.
				etPwd.setLayoutParams(edparams);
				//ed border
				reditbgaccount=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_fastregisterform_currentSAccountBG);
				ViewGroup.LayoutParams edbgparams = reditbgaccount.getLayoutParams();
				edbgparams.width=(int)(iscreenWidth*0.64);
				edbgparams.height=(int)(iscreenWidth*0.64*0.192);
				reditbgaccount.setLayoutParams(edbgparams);
				reditbgpwd=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_fastregisterform_currentSAccountpwdBG);
				// Both border backgrounds share one params object: 576x110 at 900, since 576*0.192
				// = 110.59 is truncated.
				reditbgpwd.setLayoutParams(edbgparams);


				//b login
				ViewGroup.LayoutParams bparams = bLogin.getLayoutParams();
				bparams.width=(int)(iscreenWidth*0.64);
				bparams.height=(int)(iscreenWidth*0.64*0.192);
				bLogin.setLayoutParams(bparams);


				// Paint.setTextSize takes raw pixels, so the text is 36px whatever the screen
				// density.
				etUserName.getPaint().setTextSize(36f); 
				etPwd.getPaint().setTextSize(36f); 

				Log.v("autosize", "setWidth："+(int)(iscreenWidth*0.6));
			}

		}else{//<HD
			// In landscape the height becomes the base, so iscreenWidth is the shorter side and
			// always below 700 in this branch. For example, 800x480 scales everything to 480.
			if(iscreenWidth>iscreenHeight){//判断横竖屏
				iscreenWidth=iscreenHeight;
			}

			mainframe1=(FrameLayout)findViewById(R.id.com_Bravator_valrevia_fastregisterform_mainFrame);
			ViewGroup.LayoutParams fmainframeparams = mainframe1.getLayoutParams();
			fmainframeparams.width=iscreenWidth*1;
			// For example, with a base of 480 the frame is 480x427, since 480*0.89 = 427.2.
			fmainframeparams.height=(int)(iscreenWidth*1*0.89);
			mainframe1.setLayoutParams(fmainframeparams);
			//logo
			tlLogo=(TableLayout)findViewById(R.id.com_Bravator_valrevia_fastregisterform_logo);
			ViewGroup.LayoutParams tllogoparams = tlLogo.getLayoutParams();
			tllogoparams.width=(int)(iscreenWidth*0.767);
			tllogoparams.height=(int)((iscreenWidth*0.767)*0.2);
			tlLogo.setLayoutParams(tllogoparams);


			//b return
			ViewGroup.LayoutParams returnparams = breturn.getLayoutParams();
			returnparams.width=(int)(iscreenWidth*0.072);
			returnparams.height=(int)((iscreenWidth*0.072*1.333));
			breturn.setLayoutParams(returnparams);

			// account and password icons
			iuserbg=(ImageView)findViewById(R.id.com_Bravator_valrevia_fastregisterform_userbg);
			ViewGroup.LayoutParams edbglogo = iuserbg.getLayoutParams();
			edbglogo.width=(int)(iscreenWidth*0.037);
			edbglogo.height=(int)(iscreenWidth*0.037*1.27);
			iuserbg.setLayoutParams(edbglogo);
			iPWD=(ImageView)findViewById(R.id.com_Bravator_valrevia_fastregisterform_pwdbg);
			iPWD.setLayoutParams(edbglogo);

			//ed
			ViewGroup.LayoutParams edparams = etUserName.getLayoutParams();
			edparams.width=(int)(iscreenWidth*0.5);
			edparams.height=(int)(iscreenWidth*0.5*0.2);
			etUserName.setLayoutParams(edparams);
			etPwd.setLayoutParams(edparams);
			//ed border
			reditbgaccount=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_fastregisterform_currentSAccountBG);
			ViewGroup.LayoutParams edbgparams = reditbgaccount.getLayoutParams();
			edbgparams.width=(int)(iscreenWidth*0.64);
			edbgparams.height=(int)(iscreenWidth*0.64*0.192);
			reditbgaccount.setLayoutParams(edbgparams);
			reditbgpwd=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_fastregisterform_currentSAccountpwdBG);
			reditbgpwd.setLayoutParams(edbgparams);


			//b login
			ViewGroup.LayoutParams bparams = bLogin.getLayoutParams();
			// The login button uses the same 0.64 width and 0.192 ratio as the field borders, so
			// its edges line up with them: 307x58 at a base of 480.
			bparams.width=(int)(iscreenWidth*0.64);
			bparams.height=(int)(iscreenWidth*0.64*0.192);
			bLogin.setLayoutParams(bparams);


			etUserName.getPaint().setTextSize(36f); 
			etPwd.getPaint().setTextSize(36f); 


			Log.v("autosize", "setWidth："+(int)(iscreenWidth*0.6));
		}
	}
}
