/*
 * Shows a recharge screen that reads account, server, role, session and SKU values from the shared
 * Game2SDKParms singleton. onCreate logs those values, may start a purchase at once, then binds a
 * close button and a buy button for the first entry of BravatorUtilityInfo.GetSkuArr(). Every
 * purchase goes through setBuyInfo, which either hands the SKU to
 * BravatorNavigate.Recharge2SelectChannel and closes the activity or asks the user to log in.
 */
package com.bravator.android.ninjavspirate;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.valrevia.Utility.Game2SDKParms;
import com.valrevia.Utility.BravatorNavigate;
import com.valrevia.Utility.BravatorUtilityInfo;
import com.valrevia.Utilitywidget.BaseActivity;

public class ValreviaRecharge extends BaseActivity {
	Button bbuysku1;
	Button bclose;
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valrevia_recharge);
		
		Log.v("ValreviaRecharge:begin", "0" );
		
		Log.v("ValreviaRecharge:begin1", Game2SDKParms.getInstance().GetNAccountID() );
		Log.v("ValreviaRecharge:begin2", Game2SDKParms.getInstance().GetSKUid() );
		Log.v("ValreviaRecharge:begin3", Game2SDKParms.getInstance().GetServerID() );
		Log.v("ValreviaRecharge:begin4", Game2SDKParms.getInstance().GetRoleName() +" ;" );
		// the session id is not written to the log
		Log.v("ValreviaRecharge:begin5", "***" +" ;" );
		
		// a SKU passed in by the caller is bought right away
		if( !Game2SDKParms.getInstance().GetSKUid().equals("") ){
			// finish() inside setBuyInfo does not end onCreate, so the buttons below are still
			// bound.
			setBuyInfo( Game2SDKParms.getInstance().GetSKUid() );
		}
		
		bbuysku1 = (Button)findViewById(R.id.com_valrevia_recharge_btn_buysku1);
		bclose = (Button)findViewById(R.id.com_valrevia_recharge_btn1_close);
		bclose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				BravatorNavigate.CloseRecharge(false);
				finish();
			}
		});
		bbuysku1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				setBuyInfo( BravatorUtilityInfo.GetSkuArr()[0] );
			}
		});
		
		Log.v("ValreviaRecharge:begin", "1" );
		
	}
	 
	
	private void setBuyInfo( String skuidstr ) {		
		Log.v("buy", "tests" + "|" + "1" + "|" + skuidstr); 
	   
		
		// All four login values must be non-empty; a missing session id alone is enough to block
		// the purchase and show the login error.
		if( !"".equals(Game2SDKParms.getInstance().GetNAccountID()) 
				&& !"".equals(Game2SDKParms.getInstance().GetServerID()) 
				&& !"".equals(Game2SDKParms.getInstance().GetRoleName())
				&& !"".equals(Game2SDKParms.getInstance().GetSessionID()) ){
			
			BravatorNavigate.Recharge2SelectChannel( skuidstr );
			
			finish();
			
		}else{
			ShowErrorMessage("Pls login first!");
		}
	} 
}
