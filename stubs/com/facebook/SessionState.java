// Stand-in for the Facebook SDK 3 (sign-in service).
package com.facebook;

public enum SessionState {
	/**
	 * The Facebook SDK also has OPENING and CLOSED states.
	 */
	CREATED, CREATED_TOKEN_LOADED, OPENED
}
