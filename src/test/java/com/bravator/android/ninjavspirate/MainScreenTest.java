/*
 * Checks the main screen's dropdown of stored accounts, its newest-server lookup, the back-key
 * quit dialog and the error dialog. It then tests the local account store and the service's server
 * and role lists on their own. Accounts are stored with rising login times, so the last one stored
 * is the newest.
 */
package com.bravator.android.ninjavspirate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevia.Utility.BravatorAccountInfo;
import com.valrevia.Utility.BravatorWebsiteServiceInfo;
import com.valrevia.Utility.CallBackLoginInfo;
import com.valrevia.Utility.SDKSQLiteManager;
import com.valrevia.Utilitywidget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's newest server, dropdown and back key; the local store; the server and role calls. */
public class MainScreenTest extends SdkTestBase {

	final List<CallBackLoginInfo> logins = new ArrayList<>();

	/**
	 * Taps the dropdown button and returns the popup window shown most recently.
	 */
	PopupWindow openDropdown(ValreviaSDKMain main) {
		click(main, R.id.com_Bravator_valrevia_mainform_bmoresaccount);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void dropdownListsNewestFiveAndPicksOne() throws Exception {
		for (int i = 1; i <= 6; i++) {
			store("p" + i + "@mail.com", "secret" + i, "2026-01-0" + i + " 10:00:00");
		}
		ValreviaSDKMain main = javaMain(logins);
		PopupWindow popup = openDropdown(main);
		ListView list = popup.getContentView().findViewById(R.id.com_Bravator_valrevia_moreaccountform_lvaccount1);
		ListAdapter accounts = list.getAdapter();

		// Six are stored, but only the five newest are listed, so p1, the oldest, is left out.
		assertEquals(5, accounts.getCount());
		for (int i = 0; i < 5; i++) {
			// Row i holds account 6 - i, so row 0 is p6 and row 4 is p2.
			assertEquals("p" + (6 - i) + "@mail.com", ((TextView) accounts.getView(i, null, list)).getText().toString());
		}
		// Row 2 is p4. Its tap posts message 1 to the screen's handler, and idle runs it so the
		// field is filled and the popup closed.
		accounts.getView(2, null, list).performClick();
		idle();
		assertEquals("p4@mail.com", text(main, R.id.com_Bravator_valrevia_mainform_edcurrentSAccount));
		assertFalse(popup.isShowing());

		popup = openDropdown(main);
		View window = popup.getContentView().getRootView();
		// A full back key press, down then up, on the popup's window closes it.
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(popup.isShowing());

		popup = openDropdown(main);
		// The other-account entry opens the login form and finishes the main screen.
		popup.getContentView().findViewById(R.id.com_Bravator_valrevia_moreaccountform_iotheraccount).performClick();
		next(ValreviaLoginAccount.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void mainScreenFetchesNewestServer() throws Exception {
		// Added after the setup server "1", so it is the newest server the main screen can find.
		service.addServer("7", "Newest");

		javaMain(logins);

		assertEquals("7", BravatorAccountInfo.getInstance().GetLastServerID());
	}

	@Test
	public void backKeyAsksBeforeQuittingAndErrorDialogCloses() throws Exception {
		int[] closed = { 0 };
		// Counts calls; cancel leaves the count at zero, and OK on the quit dialog raises it to
		// one.
		MessageDialog.closer = () -> closed[0]++;
		ValreviaSDKMain main = javaMain(logins);

		main.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("Want to quit the game?", ((TextView) ask.findViewById(R.id.com_valrevia_dialog_txt_message)).getText().toString());
		ask.findViewById(R.id.com_valrevia_dialog_btn_cancel).performClick();
		assertFalse(ask.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.com_valrevia_dialog_btn_ok).performClick();
		assertTrue(main.isFinishing());
		assertEquals(1, closed[0]);

		// The error dialog uses its own layout ids, separate from the quit dialog's.
		main.ShowErrorMessage("Something failed");
		Dialog error = ShadowDialog.getLatestDialog();
		assertEquals("Something failed", ((TextView) error.findViewById(R.id.com_valrevia_errormessage_dialog_txt_message)).getText().toString());
		error.findViewById(R.id.com_valrevia_errormessage_dialog_btn_ok).performClick();
		assertFalse(error.isShowing());
	}

	@Test
	public void localStoreKeepsAccountsNewestFirst() {
		SDKSQLiteManager store = new SDKSQLiteManager();
		for (int i = 1; i <= 6; i++) {
			store("p" + i + "@mail.com", "secret" + i, "2026-01-0" + i + " 10:00:00");
		}
		// The store keeps all six rows, while readAllLogin returns only the five newest, ending
		// with p2.
		assertEquals(6, store.getCount());
		assertEquals("p6@mail.com", store.readLastLogin().get("username"));
		List<HashMap<String, Object>> newest = store.readAllLogin();
		assertEquals(5, newest.size());
		assertEquals("p2@mail.com", newest.get(4).get("username"));

		// Saving an existing account updates its row instead of adding one and makes it the
		// newest, so p1 becomes the last login and the count stays 6.
		store.saveUserInfo("p1@mail.com", "changed1");
		store.saveServerInfo("p1@mail.com", "Server 7", "7");
		HashMap<String, String> last = store.readLastLogin();
		assertEquals("p1@mail.com", last.get("username"));
		assertEquals("changed1", last.get("password"));
		assertEquals("Server 7", last.get("servername"));
		assertEquals("7", last.get("serverid"));
		assertEquals(6, store.getCount());

		store.deleteUser("p1@mail.com");
		assertEquals(5, store.getCount());
		// A deleted account's password reads back as "", and other rows are untouched.
		assertEquals("", store.getPassword("p1@mail.com"));
		assertEquals("secret3", store.getPassword("p3@mail.com"));
	}

	@Test
	public void serverListAndRolesComeFromService() {
		String id = service.addAccount("player@mail.com", "secret1");
		service.addServer("2", "Server 2");
		service.addRole("2", id, "Hero");
		service.addRole("2", id, "Mage");

		// Game id "31" matches BravatorUtilityInfo's game id; server 2 comes after the setup
		// server, at index 1.
		List<HashMap<String, Object>> servers = BravatorWebsiteServiceInfo.GetServerList("31", id);
		assertEquals(2, servers.size());
		assertEquals("2", servers.get(1).get("iserverid"));
		assertEquals("Server 2", servers.get(1).get("servername"));
		assertArrayEquals(new String[] { "Hero", "Mage" }, BravatorWebsiteServiceInfo.Roleslist("2", id));
		// A server where the account has no roles gives an empty array, not null.
		assertArrayEquals(new String[0], BravatorWebsiteServiceInfo.Roleslist("1", id));
	}
}
