/*
 * Shows an account registration form with email, password and repeated-password fields plus
 * register and return buttons. onCreate inflates the layout, then BindControl looks up the fields
 * and attaches listeners, and only afterwards does AutoSDKUISize resize them, since it reads
 * etUserName, etPwd, etPwd2, breturn and bRegister set by BindControl. A register tap validates
 * the input in a fixed order and, when every check passes, hands account and password to
 * ProgressDialogThread4Register with this activity as both arguments. The return button navigates
 * back to the SDK main activity and closes this one.
 */
package com.bravator.android.ninjavspirate;

import android.os.Bundle;
import android.text.InputType;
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
import com.valrevia.Utility.ProgressDialogThread4Register;
import com.valrevia.Utilitywidget.BaseActivity;

public class ValreviaRegisterAccount extends  BaseActivity { 
	
	EditText  etUserName;
	EditText  etPwd;
	EditText  etPwd2;
	Button    bRegister;
	Button    breturn;
	
	/**
	 * These views are looked up only inside the resize branches of AutoSDKUISize, so they remain
	 * null on screens where neither branch runs.
	 */
	FrameLayout mainframe1;
	TableLayout tlLogo;
	ImageView  iuserbg;
	LinearLayout reditbgaccount;
	LinearLayout reditbgpwd;
	LinearLayout reditbgpwdrepeat;
	ImageView  iPWD;
	ImageView  iPWD2;
	ImageView  ivlogo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valrevia_register_account);

		BindControl();
		
		AutoSDKUISize();
	}
	
	private void BindControl() {
		
		Log.v("bindcontrol", "begin0" );
		
 
		etUserName = (EditText)findViewById(R.id.com_Bravator_valrevia_registerform_edcurrentSAccount);
	 
		etPwd = (EditText)findViewById(R.id.com_Bravator_valrevia_registerform_edcurrentSAccountPWD);
		etPwd2 = (EditText)findViewById(R.id.com_Bravator_valrevia_registerform_edcurrentSAccountPWDrepeat);
		bRegister = (Button)findViewById(R.id.com_Bravator_valrevia_registerform_bregister);
		bRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
				// String.valueOf turns the editable contents into plain strings so the equality
				// checks below compare text.
				String sAccount = String.valueOf(etUserName.getText());
				String sPassword = String.valueOf(etPwd.getText());
				String sRePassword = String.valueOf(etPwd2.getText());
				
				// Checks stop at the first failure and show one message: empty email, empty
				// password, empty repeat, mismatch, short password, then no network; the network
				// is only queried once the text checks pass.
				if (sAccount.equals("")){
					ShowErrorMessage("Pls enter your email");
				}
				else if(sPassword.equals("")){
					ShowErrorMessage("Pls enter your password");
				}
				else if(sRePassword.equals("")){
					ShowErrorMessage("Please enter password again ."); 
				}
				else if(! sPassword.equals(sRePassword) ){
					ShowErrorMessage("Password does not match");
				}
				else if(sRePassword.length() < 6){
					ShowErrorMessage("Password require 6 - 30 characters");
				}
				else if ( !BravatorUtilityInfo.GetSysNetStateisAvailable(getApplicationContext()) ){
					ShowErrorMessage("The network is not available, please check!");
				}
				else{
					
					Log.v("Registerclick","Register function begin"  );
		 
					// The account and password are passed exactly as entered, without trimming.
					ProgressDialogThread4Register.getInstance().Start(ValreviaRegisterAccount.this, ValreviaRegisterAccount.this, "Registering...",
							sAccount,sPassword);

				}
			}
		});
		
		 
		breturn = (Button)findViewById(R.id.com_Bravator_valrevia_registerform_breturn);
		breturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				BravatorNavigate.SDK2MainActivity();
				finish();
			}
		});
	}
	
	
    /**
     * Resizes the form from the screen's pixel size so it fits small screens and stays bounded on
     * large ones. Every size is a fixed fraction of one base width, so proportions match in both
     * branches; screens in between (both sides at least 700 and at least one side at most 900)
     * keep the layout file's dimensions, e.g. 1280x720 changes nothing here.
     */
    private void AutoSDKUISize(){
    	
    	Log.v("autosize","1");
    	
    	DisplayMetrics dm=getResources().getDisplayMetrics();
		
		int iscreenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
		int iscreenHeight = dm.heightPixels; // 屏幕高（像素）
		
		// A small screen uses its shorter side as the base: 800x480 gives a base of 480, so the
		// frame becomes 480 wide and (int)(480*0.890)=427 high, and the logo 368 by 73.
		if (iscreenWidth < 700 || iscreenHeight < 700 ){
			
			if(iscreenWidth > iscreenHeight)
				iscreenWidth = iscreenHeight ; //取最低宽度为准
			
			mainframe1 = (FrameLayout)findViewById(R.id.com_Bravator_valrevia_registerform_mainFrame);
			ViewGroup.LayoutParams fmainframeparams =mainframe1.getLayoutParams();
			fmainframeparams.width = 1 * iscreenWidth;   
			fmainframeparams.height =(int) (1 * iscreenWidth * 0.890);   
			mainframe1.setLayoutParams(fmainframeparams);
			
			tlLogo = (TableLayout)findViewById(R.id.com_Bravator_valrevia_registerform_logo);
			ViewGroup.LayoutParams tllogoparams = tlLogo.getLayoutParams();
			tllogoparams.width =(int) (iscreenWidth * 0.767);   
			tllogoparams.height =(int) (iscreenWidth * 0.767 * 0.200);  
			tlLogo.setLayoutParams(tllogoparams);
			
			
			// breturn and bRegister come from BindControl, so they need no lookup here.
			ViewGroup.LayoutParams returnparams = breturn.getLayoutParams();
			returnparams.width = (int) (iscreenWidth * 0.072);   
			returnparams.height =(int) (iscreenWidth * 0.072 * 1.333);   
			breturn.setLayoutParams(returnparams);
			
			iuserbg = (ImageView)findViewById(R.id.com_Bravator_valrevia_registerform_userbg);
			ViewGroup.LayoutParams edbglogo = iuserbg.getLayoutParams();
			edbglogo.width = (int) (iscreenWidth * 0.037);   
			edbglogo.height =(int) (iscreenWidth * 0.037 * 1.270);   
			iuserbg.setLayoutParams(edbglogo);
			
			iPWD = (ImageView)findViewById(R.id.com_Bravator_valrevia_registerform_pwdbg);
			iPWD2 = (ImageView)findViewById(R.id.com_Bravator_valrevia_registerform_pwdbgrepeat);
			// The same LayoutParams object given to the user icon is reused for both password
			// icons, so all three icons share one size.
			iPWD.setLayoutParams(edbglogo);
			iPWD2.setLayoutParams(edbglogo);
			
			ViewGroup.LayoutParams edparams = etUserName.getLayoutParams();
			edparams.width =(int) (iscreenWidth * 0.5);   
			edparams.height = (int) (iscreenWidth * 0.5 * 0.200);   
			etUserName.setLayoutParams(edparams);
			
			// The three edit fields share one LayoutParams instance, as do the three field
			// backgrounds below, so each group always has equal sizes.
			etPwd.setLayoutParams(edparams);
			etPwd2.setLayoutParams(edparams);
			
			reditbgaccount=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_registerform_currentSAccountBG);
			ViewGroup.LayoutParams edbgparams = reditbgaccount.getLayoutParams();
			edbgparams.width =(int) (iscreenWidth * 0.64);   
			edbgparams.height =(int) (iscreenWidth * 0.64 * 0.192);   
			reditbgaccount.setLayoutParams(edbgparams);
			
			reditbgpwd=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_registerform_currentSAccountpwdBG);
			reditbgpwd.setLayoutParams(edbgparams);
			
			reditbgpwdrepeat = (LinearLayout) findViewById(R.id.com_Bravator_valrevia_registerform_currentSAccountpwdBGrepeat);
			reditbgpwdrepeat.setLayoutParams(edbgparams);
			
			ViewGroup.LayoutParams bparams = bRegister.getLayoutParams();
			bparams.width =(int) (iscreenWidth * 0.64);   
			bparams.height =(int) (iscreenWidth * 0.64 * 0.192);   
			bRegister.setLayoutParams(bparams);
			
			// Paint.setTextSize takes pixels, so the 36 stays the same on every small screen
			// rather than following the base width.
			float fontsize = 36.0f;
			etUserName.getPaint().setTextSize( fontsize);
			etPwd.getPaint().setTextSize(fontsize);
			etPwd2.getPaint().setTextSize(fontsize);
			
			
			Log.v("autosize", "setWidth：" + (int) (iscreenWidth * 0.6));
		}
		else{
			// Screens with both sides above 900 are laid out on a 900 base: on 1920x1080 the frame
			// becomes 900 by 801, the edit fields 450 by 90 and the field backgrounds and register
			// button 576 by 110.
			if ( iscreenWidth > 900 && iscreenHeight > 900 ){
				iscreenWidth = 900 ; //大屏幕最多按900宽度排版
				
				mainframe1 = (FrameLayout)findViewById(R.id.com_Bravator_valrevia_registerform_mainFrame);
				ViewGroup.LayoutParams fmainframeparams =mainframe1.getLayoutParams();
				// Unlike the small-screen branch, the frame size uses the literal 900 rather than
				// iscreenWidth, which holds the same value here.
				fmainframeparams.width =900;   
				fmainframeparams.height =(int) (900 * 0.89);   
				mainframe1.setLayoutParams(fmainframeparams);
				
				tlLogo = (TableLayout)findViewById(R.id.com_Bravator_valrevia_registerform_logo);
				ViewGroup.LayoutParams tllogoparams = tlLogo.getLayoutParams();
				tllogoparams.width =(int) (iscreenWidth * 0.767);   
				tllogoparams.height =(int) (iscreenWidth * 0.767 * 0.200);  
				tlLogo.setLayoutParams(tllogoparams);
				
				ViewGroup.LayoutParams returnparams = breturn.getLayoutParams();
				returnparams.width = (int) (iscreenWidth * 0.072);   
				returnparams.height =(int) (iscreenWidth * 0.072 * 1.333);   
				breturn.setLayoutParams(returnparams);
				
				iuserbg = (ImageView)findViewById(R.id.com_Bravator_valrevia_registerform_userbg);
				ViewGroup.LayoutParams edbglogo = iuserbg.getLayoutParams();
				edbglogo.width = (int) (iscreenWidth * 0.037);   
				edbglogo.height =(int) (iscreenWidth * 0.037 * 1.270);   
				iuserbg.setLayoutParams(edbglogo);
				
				iPWD = (ImageView)findViewById(R.id.com_Bravator_valrevia_registerform_pwdbg);
				iPWD2 = (ImageView)findViewById(R.id.com_Bravator_valrevia_registerform_pwdbgrepeat);
				iPWD.setLayoutParams(edbglogo);
				iPWD2.setLayoutParams(edbglogo);
				
				ViewGroup.LayoutParams edparams = etUserName.getLayoutParams();
				edparams.width =(int) (iscreenWidth * 0.5);   
				edparams.height = (int) (iscreenWidth * 0.5 * 0.200);   
				etUserName.setLayoutParams(edparams);
				
				etPwd.setLayoutParams(edparams);
				etPwd2.setLayoutParams(edparams);
				
				reditbgaccount=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_registerform_currentSAccountBG);
				ViewGroup.LayoutParams edbgparams = reditbgaccount.getLayoutParams();
				edbgparams.width =(int) (iscreenWidth * 0.64);   
				edbgparams.height =(int) (iscreenWidth * 0.64 * 0.192);   
				reditbgaccount.setLayoutParams(edbgparams);
				
				reditbgpwd=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_registerform_currentSAccountpwdBG);
				reditbgpwd.setLayoutParams(edbgparams);
				
				reditbgpwdrepeat = (LinearLayout) findViewById(R.id.com_Bravator_valrevia_registerform_currentSAccountpwdBGrepeat);
				reditbgpwdrepeat.setLayoutParams(edbgparams);
				
				ViewGroup.LayoutParams bparams = bRegister.getLayoutParams();
				bparams.width =(int) (iscreenWidth * 0.64);   
				bparams.height =(int) (iscreenWidth * 0.64 * 0.192);   
				bRegister.setLayoutParams(bparams);
				
				float fontsize = 36.0f;
				etUserName.getPaint().setTextSize( fontsize);
				etPwd.getPaint().setTextSize(fontsize);
				etPwd2.getPaint().setTextSize(fontsize);
				
				Log.v("autosize", "setWidth：" + (int) (iscreenWidth * 0.6));
			}
		
		}
		
		// The password settings below run on every screen size, including when no resize branch
		// applies; the input type hides the typed characters.
		etPwd.setSingleLine();// 设置输入框最多为一行
		etPwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);// 密码输入框

		etPwd2.setSingleLine();// 设置输入框最多为一行
		etPwd2.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);// 密码输入框
		
    	
    }

}
