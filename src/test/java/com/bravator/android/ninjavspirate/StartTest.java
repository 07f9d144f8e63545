/*
 * Checks that a Unity start opens the SDK's main screen with the stored account that has the later
 * login date shown as the current account.
 */
package com.bravator.android.ninjavspirate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start: the game's Unity player opens the SDK's login screen. */
public class StartTest extends SdkTestBase {

	@Test
	public void unityStartOpensLoginScreenWithNewestStoredAccount() throws Exception {
		store("older@mail.com", "secret1", "2026-01-01 10:00:00");
		store("newer@mail.com", "secret2", "2026-02-01 10:00:00");

		startGame().StartLoginActivityU3D("GameObject", "OnLogin");

		ValreviaSDKMain main = openMain();
		assertEquals("newer@mail.com", text(main, R.id.com_Bravator_valrevia_mainform_edcurrentSAccount));
	}
}
