/*
 * Base activity for the SDK screens. It hides the title bar, shows errors through
 * ErrormessageDialog and replaces Back with a quit confirmation in MessageDialog.
 */
package com.valrevia.Utilitywidget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.bravator.android.ninjavspirate.R;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Title removal is requested before super.onCreate, so it comes before any subclass sets
		// its content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//no title bar
		super.onCreate(savedInstanceState);
	}
	public void ShowErrorMessage(String sMessage)
	{
			ErrormessageDialog errordialog = new ErrormessageDialog(this,R.style.com_valrevia_dialog_style);
	        errordialog.setMessage(sMessage);
	        errordialog.show();
	}
	@Override
	public void onBackPressed() {
		// Back does not close the screen directly; the dialog's OK button finishes this activity.
		MessageDialog quitdialog = new MessageDialog(this,R.style.com_valrevia_dialog_style);
		quitdialog.setMessage("Want to quit the game?");
		quitdialog.setActivity(this);
		quitdialog.show();
	}
}
