/*
 * A dialog that shows one message with a single OK button that cancels it. The text is copied into
 * the view in onCreate, which runs on the first show(). setMessage must therefore be called before
 * show(); calling it later does not change what is displayed.
 */
package com.valrevia.Utilitywidget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravator.android.ninjavspirate.R;

@SuppressLint("Instantiatable")
public class ErrormessageDialog extends AlertDialog  {
		/**
		 * Defaults to empty, so a dialog shown without setMessage displays blank text.
		 */
		private String message="";
		public ErrormessageDialog(Context context) {
			super(context);
		}
	
		public ErrormessageDialog(Context context, int theme) {
			super(context, theme);
		}
		public void setMessage(String Message){
			message=Message;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_errormessage_dialog);
			TextView txtmessage= (TextView)findViewById(R.id.com_valrevia_errormessage_dialog_txt_message);
			Button btnok= (Button)findViewById(R.id.com_valrevia_errormessage_dialog_btn_ok);
			txtmessage.setText(message);
			btnok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cancel();
				}
			});
		}



}
