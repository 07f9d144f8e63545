// Stand-in for the Facebook SDK 3 (sign-in service): app events go nowhere.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

	public static void activateApp(Context context, String applicationId) {
	}
}
