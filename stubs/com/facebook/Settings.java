// Stand-in for the Facebook SDK 3 (sign-in service): there is no SDK logging to set.
package com.facebook;

public class Settings {

	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}
}
