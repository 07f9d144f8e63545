/*
 * Confirmation dialog with OK and Cancel. OK dismisses the dialog, finishes the activity passed to
 * setActivity and then calls the static closer if one is set. Cancel only cancels the dialog. The
 * message and the activity must both be set before show(), because onCreate reads the message and
 * the OK handler uses the activity.
 */
package com.valrevia.Utilitywidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrevia.Utility.IsdkCloser;
import com.bravator.android.ninjavspirate.R;

@SuppressLint("Instantiatable")
public class MessageDialog extends AlertDialog  {
		private String message="";
		/**
		 * Static, so it is shared by every MessageDialog; when it is null, no close call is made.
		 */
		public static IsdkCloser closer;
		private Activity localActivity;
		
		public MessageDialog(Context context) {
			super(context);
		}
	
		public MessageDialog(Context context, int theme) {
			super(context, theme);
		}
		public void setMessage(String Message){
			message=Message;
		}
		public void setActivity(Activity activity){
			localActivity=activity;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_message_dialog);
			TextView txtmessage= (TextView)findViewById(R.id.com_valrevia_dialog_txt_message);
			Button btnok= (Button)findViewById(R.id.com_valrevia_dialog_btn_ok);
			Button btncancel= (Button)findViewById(R.id.com_valrevia_dialog_btn_cancel);
			txtmessage.setText(message);
			btnok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						dismiss();
						// Needs setActivity to have been called; with no activity set, tapping OK
						// throws. BaseActivity passes itself.
						localActivity.finish();
						closePgresss();
				}
			});
			btncancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cancel();
				}
			});

		}
		/**
		 * Calls close on the shared closer only when one has been assigned.
		 */
		public void closePgresss(){
			if (closer != null)
		      {
		        closer.close();
		      }
		}



}
