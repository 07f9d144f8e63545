/*
 * Email and password login screen. onCreate inflates the layout, BindControl looks up the inputs
 * and buttons and wires their clicks, and AutoSDKUISize scales the views to the screen.
 * AutoSDKUISize reads the tsAccount, tspwd, bLogin, bfastRegister and breturn fields that
 * BindControl assigns, so the two calls must stay in this order. The login button checks for empty
 * fields and network access before it hands the credentials to ProgressDialogThread4Login. The
 * other two buttons navigate away and finish this screen.
 */
package com.bravator.android.ninjavspirate;

import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.valrevia.Utility.BravatorNavigate;
import com.valrevia.Utility.BravatorUtilityInfo;
import com.valrevia.Utility.ProgressDialogThread4Login;
import com.valrevia.Utilitywidget.BaseActivity;

public class ValreviaLoginAccount extends BaseActivity {
	
	
	/**
	 * Email input, bound in BindControl and read by the login click handler.
	 */
	EditText tsAccount;

	EditText tspwd;

	 Button bLogin;
	 Button bfastRegister;
	 Button breturn;
	 TableLayout tlLogo;
	 FrameLayout mainframe1;
	 ImageView ivlogo;
	 ImageView iuserbg;
	 ImageView iPWD;
	 /**
	  * Point at the same views as tsAccount and tspwd; AutoSDKUISize looks them up again by id.
	  */
	 EditText etUserName;
	 EditText etUserPwd;
	 LinearLayout reditbgaccount;
	 LinearLayout reditbgpwd;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valrevia_login_account);
		
		// BindControl must run first because AutoSDKUISize uses the fields it fills.
		BindControl();
		AutoSDKUISize();
	}
	
	
	/**
	 * Binds the two inputs and attaches click handlers to the login, fast-register and return
	 * buttons.
	 */
	private void BindControl() {
		Log.v("bindcontrol","begin0");	
		tsAccount = (EditText) findViewById(R.id.com_Bravator_valrevia_loginform_edcurrentSAccount);
		tspwd = (EditText) findViewById(R.id.com_Bravator_valrevia_loginform_edcurrentSAccountPWD);
		
		 bLogin=(Button)findViewById(R.id.com_Bravator_valrevia_loginform_blogin);
		 bLogin.setOnClickListener(new OnClickListener(){
				  public void onClick(View v) {
					  String sAccount=tsAccount.getText().toString();
					  String sPWD=tspwd.getText().toString();
					  // Email is checked first, so when both fields are empty only the email
					  // message shows. Whitespace-only text counts as filled.
					  if(sAccount.equals(""))
					  {
						  ShowErrorMessage("Please enter your email");
					  }
					  else if(sPWD.equals("")){
						  ShowErrorMessage("Please enter your password");
					  }
					   else{
						    Log.v("loginclick","login function begin");
						    // Without a network, an error is shown and no login is attempted.
						    if(BravatorUtilityInfo.GetSysNetStateisAvailable(ValreviaLoginAccount.this.getApplicationContext())==false)
		                      {
		                    	  ShowErrorMessage("The network is not available, please check!");
		                    	 
		                      }else
		                      {	
		                    	  // Passes the typed credentials along with a "LOADING..." label;
		                    	  // this activity is given as both leading arguments.
		                    	  ProgressDialogThread4Login.getInstance().Start(ValreviaLoginAccount.this,ValreviaLoginAccount.this, "LOADING...", sAccount,sPWD);		                      
						    }
					   }
         }
	    }); 
		 bfastRegister=(Button)findViewById(R.id.com_Bravator_valrevia_loginform_bfastregister);
		 bfastRegister.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				BravatorNavigate.SDK2RegisterAccountFastActivity();
				// finish() removes this screen once the register screen is requested.
				finish();
			}
			 
		 });
		 
		 breturn=(Button)findViewById(R.id.com_Bravator_valrevia_loginform_breturn);
		 breturn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				// Goes back to the SDK main screen and closes this one.
				BravatorNavigate.SDK2MainActivity();
				finish();
			}
			 
		 });
	}
	
	//set view size
	private void AutoSDKUISize() 
	{
		
		Log.v("autosize","1");	
		// Sizes views from one base width in three cases. If either side is under 700 px, the base
		// is the shorter side. If both sides exceed 900, the base is 900. In every other case,
		// such as 800x1280, the XML sizes are kept.
		DisplayMetrics dm = getResources().getDisplayMetrics(); 
		int iscreenWidth = dm.widthPixels; 
		int iscreenHeight = dm.heightPixels;
		// Example: a 480x800 screen has 480 < 700, the width is already the shorter side, and the
		// base is 480. A landscape 800x480 screen is reduced to 480 as well.
		if(iscreenWidth<700||iscreenHeight<700)//normal phone 
		{
			if(iscreenWidth>iscreenHeight)
				iscreenWidth=iscreenHeight;
			mainframe1=(FrameLayout)findViewById(R.id.com_Bravator_valrevia_loginform_mainFrame);
			LayoutParams fmainframeparams= mainframe1.getLayoutParams();
			fmainframeparams.width=iscreenWidth*1;
			// Frame height is 0.89 of its width; at 480 this gives (int)427.2 = 427.
			fmainframeparams.height=(int)((iscreenWidth*1)*0.890);
			mainframe1.setLayoutParams(fmainframeparams);
			
			tlLogo=(TableLayout)findViewById(R.id.com_Bravator_valrevia_loginform_logo);
			LayoutParams tllogoparams= tlLogo.getLayoutParams();
			tllogoparams.width=(int)(iscreenWidth*0.767);
			// Height comes from the unrounded width: at 480 the width is (int)368.16 = 368 and the
			// height is (int)(368.16*0.2) = 73.
			tllogoparams.height=(int)((iscreenWidth*0.767)*0.200);
			tlLogo.setLayoutParams(tllogoparams);
			

			LayoutParams returnparams= breturn.getLayoutParams();
			returnparams.width=(int)(iscreenWidth*0.072);
			// At 480: width (int)34.56 = 34 and height (int)(34.56*1.333) = 46.
			returnparams.height=(int)((iscreenWidth*0.072)*1.333);
			breturn.setLayoutParams(returnparams);
			
			//bg
			iuserbg=(ImageView)findViewById(R.id.com_Bravator_valrevia_loginform_userbg);
			LayoutParams edbglogo= iuserbg.getLayoutParams();
			edbglogo.width=(int)(iscreenWidth*0.037);
			// At 480 the icons are 17 wide and (int)(17.76*1.27) = 22 high.
			edbglogo.height=(int)((iscreenWidth*0.037)*1.270);
			iuserbg.setLayoutParams(edbglogo);
			iPWD=(ImageView)findViewById(R.id.com_Bravator_valrevia_loginform_pwdbg);
			// The password icon gets the same LayoutParams object, so both icons have identical
			// sizes.
			iPWD.setLayoutParams(edbglogo);
			//user input
			 LayoutParams edparams= tsAccount.getLayoutParams();
			 // Inputs take half the base width with a 0.2 height ratio: 240x48 at a base of 480.
			 edparams.width=(int)(iscreenWidth*0.5);
			 edparams.height=(int)((iscreenWidth*0.5)*0.200);
			 tsAccount.setLayoutParams(edparams);
			 // Both inputs share one LayoutParams object.
			 tspwd.setLayoutParams(edparams);
			 //edit bg
			reditbgaccount=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_loginform_currentSAccountBG);
			LayoutParams edbgparams= reditbgaccount.getLayoutParams();
			// At 480: width (int)307.2 = 307 and height (int)(307.2*0.192) = 58. The login and
			// register buttons below use the same ratios.
			edbgparams.width=(int)(iscreenWidth*0.640);
			edbgparams.height=(int)((iscreenWidth*0.640)*0.192);
			reditbgaccount.setLayoutParams(edbgparams);			    
			reditbgpwd=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_loginform_currentSAccountpwdBG);
			reditbgpwd.setLayoutParams(edbgparams);
			//button
			LayoutParams bparams= bLogin.getLayoutParams();
			bparams.width=(int)(iscreenWidth*0.640);
			bparams.height=(int)((iscreenWidth*0.640)*0.192);
			bLogin.setLayoutParams(bparams);
			bfastRegister.setLayoutParams(bparams);
			etUserName=(EditText)findViewById(R.id.com_Bravator_valrevia_loginform_edcurrentSAccount);
			// Text size is a fixed 36 pixels on the paint, whatever the base width.
			etUserName.getPaint().setTextSize(36f);
			etUserPwd=(EditText)findViewById(R.id.com_Bravator_valrevia_loginform_edcurrentSAccountPWD);
			etUserPwd.getPaint().setTextSize(36f);
			Log.v("autosize","setWidth："+(int)(iscreenWidth*0.6));
			
		}else
		{
			// Only reached when both sides are at least 700; the base is capped at 900 only if
			// both sides exceed it.
			if(iscreenWidth>900&&iscreenHeight>900)
			{
				iscreenWidth=900;
				mainframe1=(FrameLayout)findViewById(R.id.com_Bravator_valrevia_loginform_mainFrame);
				LayoutParams fmainframeparams= mainframe1.getLayoutParams();
				fmainframeparams.width=900;
				// (int)(900*0.890) = 801.
				fmainframeparams.height=(int)(900*0.890);
				mainframe1.setLayoutParams(fmainframeparams);
				
				tlLogo=(TableLayout)findViewById(R.id.com_Bravator_valrevia_loginform_logo);
				LayoutParams tllogoparams= tlLogo.getLayoutParams();
				tllogoparams.width=(int)(iscreenWidth*0.767);
				tllogoparams.height=(int)((iscreenWidth*0.767)*0.200);
				tlLogo.setLayoutParams(tllogoparams);
				
				LayoutParams returnparams= breturn.getLayoutParams();
				returnparams.width=(int)(iscreenWidth*0.072);
				returnparams.height=(int)((iscreenWidth*0.072)*1.333);
				breturn.setLayoutParams(returnparams);
				

				
				//bg
				iuserbg=(ImageView)findViewById(R.id.com_Bravator_valrevia_loginform_userbg);
				LayoutParams edbglogo= iuserbg.getLayoutParams();
				edbglogo.width=(int)(iscreenWidth*0.037);
				edbglogo.height=(int)((iscreenWidth*0.037)*1.270);
				iuserbg.setLayoutParams(edbglogo);
				iPWD=(ImageView)findViewById(R.id.com_Bravator_valrevia_loginform_pwdbg);
				iPWD.setLayoutParams(edbglogo);
				//user input
				 LayoutParams edparams= tsAccount.getLayoutParams();
				 edparams.width=(int)(iscreenWidth*0.5);
				 edparams.height=(int)((iscreenWidth*0.5)*0.200);
				 tsAccount.setLayoutParams(edparams);
				 tspwd.setLayoutParams(edparams);
				 //edit bg
				reditbgaccount=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_loginform_currentSAccountBG);
				LayoutParams edbgparams= reditbgaccount.getLayoutParams();
				edbgparams.width=(int)(iscreenWidth*0.640);
				edbgparams.height=(int)((iscreenWidth*0.640)*0.192);
				reditbgaccount.setLayoutParams(edbgparams);			    
				reditbgpwd=(LinearLayout)findViewById(R.id.com_Bravator_valrevia_loginform_currentSAccountpwdBG);
				reditbgpwd.setLayoutParams(edbgparams);
				//button
				LayoutParams bparams= bLogin.getLayoutParams();
				bparams.width=(int)(iscreenWidth*0.640);
				bparams.height=(int)((iscreenWidth*0.640)*0.192);
				bLogin.setLayoutParams(bparams);
				bfastRegister.setLayoutParams(bparams);
				
				etUserName=(EditText)findViewById(R.id.com_Bravator_valrevia_loginform_edcurrentSAccount);
				etUserName.getPaint().setTextSize(36f);
				etUserPwd=(EditText)findViewById(R.id.com_Bravator_valrevia_loginform_edcurrentSAccountPWD);
				etUserPwd.getPaint().setTextSize(36f);
				Log.v("autosize","setWidth："+(int)(iscreenWidth*0.6));
			}
		}
		// Runs in all three cases: the password field is looked up again and made single-line with
		// masked text input.
		etUserPwd=(EditText)findViewById(R.id.com_Bravator_valrevia_loginform_edcurrentSAccountPWD);
		etUserPwd.setSingleLine();  
		etUserPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD); 
	}
	
}
