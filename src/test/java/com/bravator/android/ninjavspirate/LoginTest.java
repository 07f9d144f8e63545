/*
 * Drives the login, register, fast register and Facebook screens against the test service. It
 * checks what reaches the game: the Java results collected in logins, the Unity messages, the
 * local store and the error shown. Each case sets up the service's accounts, opens the main
 * screen, taps through the forms and waits for the asynchronous reply. The failure cases check
 * that fields are validated in a fixed order before any network call. They also check that a
 * refusal or a missing reply shows its message and reports no login.
 */
package com.bravator.android.ninjavspirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.valrevia.Utility.BravatorUtilityInfo;
import com.valrevia.Utility.CallBackLoginInfo;
import com.valrevia.Utility.SDKSQLiteManager;
import com.valrevia.standin.WebsiteService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/** Login, register, fast register and Facebook login, from the game's starts to its result. */
public class LoginTest extends SdkTestBase {

	/**
	 * javaMain gets this list, and each login result reported to the Java game is expected to
	 * arrive in it; an empty list means nothing was reported.
	 */
	final List<CallBackLoginInfo> logins = new ArrayList<>();

	/**
	 * Only reaches the login form while the local store is empty; with a stored account the same
	 * tap logs in at once, as the quick-login test shows.
	 */
	ValreviaLoginAccount loginForm() throws Exception {
		click(javaMain(logins), R.id.com_Bravator_valrevia_mainform_blogin);
		return next(ValreviaLoginAccount.class);
	}

	ValreviaLoginAccount loginForm(String account, String password) throws Exception {
		ValreviaLoginAccount form = loginForm();
		type(form, R.id.com_Bravator_valrevia_loginform_edcurrentSAccount, account);
		type(form, R.id.com_Bravator_valrevia_loginform_edcurrentSAccountPWD, password);
		return form;
	}

	static void register(ValreviaRegisterAccount form, String account, String password, String repeat) {
		type(form, R.id.com_Bravator_valrevia_registerform_edcurrentSAccount, account);
		type(form, R.id.com_Bravator_valrevia_registerform_edcurrentSAccountPWD, password);
		type(form, R.id.com_Bravator_valrevia_registerform_edcurrentSAccountPWDrepeat, repeat);
		form.findViewById(R.id.com_Bravator_valrevia_registerform_bregister).performClick();
	}

	/**
	 * With no active network, GetSysNetStateisAvailable returns false, so the forms stop at their
	 * network check.
	 */
	static void noNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	@Test
	public void quickLoginWithStoredAccountReportsToJavaGame() throws Exception {
		String id = service.addAccount("player@mail.com", "secret1");
		store("player@mail.com", "secret1", "2026-01-01 10:00:00");
		ValreviaSDKMain main = javaMain(logins);

		click(main, R.id.com_Bravator_valrevia_mainform_blogin);

		// The result arrives asynchronously, so the test waits for the callback rather than
		// checking right after the tap.
		waitFor(() -> logins.size() == 1);
		assertEquals(id, logins.get(0).GetLoginAccountID());
		assertFalse(logins.get(0).GetLoginSessionID().isEmpty());
		assertTrue(main.isFinishing());
	}

	@Test
	public void emptyAccountFieldOpensLoginForm() throws Exception {
		// Both the account field and the login button lead to the login form when nothing is
		// stored.
		click(javaMain(logins), R.id.com_Bravator_valrevia_mainform_edcurrentSAccount);
		next(ValreviaLoginAccount.class);

		click(javaMain(logins), R.id.com_Bravator_valrevia_mainform_blogin);
		next(ValreviaLoginAccount.class);
	}

	@Test
	public void loginFormReportsToUnityAndStoresAccount() throws Exception {
		String id = service.addAccount("player@mail.com", "secret1");
		// Selects the Unity path; the message is read back under the object and method names
		// joined by a dot.
		startGame().StartLoginActivityU3D("GameObject", "OnLogin");
		click(openMain(), R.id.com_Bravator_valrevia_mainform_blogin);
		ValreviaLoginAccount form = next(ValreviaLoginAccount.class);

		type(form, R.id.com_Bravator_valrevia_loginform_edcurrentSAccount, "player@mail.com");
		type(form, R.id.com_Bravator_valrevia_loginform_edcurrentSAccountPWD, "secret1");
		click(form, R.id.com_Bravator_valrevia_loginform_blogin);

		waitFor(() -> unityMessages().size() == 1);
		JSONObject login = unityJson("GameObject.OnLogin");
		// The game sees the account id with the prefix (id 12 gives "O412") and server "1", the
		// server the service starts with in these tests.
		assertEquals("O4" + id, login.getString("loginAccountID"));
		assertEquals("1", login.getString("loginServerid"));
		assertEquals("player@mail.com", login.getString("loginNickName"));
		// The sign is MD5 over the prefixed id, the reply's t value and the account key, in that
		// order.
		assertEquals(md5("O4" + id + login.getString("t") + BravatorUtilityInfo.GetAaccountKey()), login.getString("sign"));
		assertEquals("secret1", new SDKSQLiteManager().getPassword("player@mail.com"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void loginFormChecksFieldsAndNetwork() throws Exception {
		service.addAccount("player@mail.com", "secret1");
		ValreviaLoginAccount form = loginForm();

		// Each tap fixes one more field, so the email, password and network checks are met in that
		// order.
		click(form, R.id.com_Bravator_valrevia_loginform_blogin);
		assertEquals("Please enter your email", errorShown());
		type(form, R.id.com_Bravator_valrevia_loginform_edcurrentSAccount, "player@mail.com");
		click(form, R.id.com_Bravator_valrevia_loginform_blogin);
		assertEquals("Please enter your password", errorShown());
		type(form, R.id.com_Bravator_valrevia_loginform_edcurrentSAccountPWD, "secret1");
		noNetwork();
		click(form, R.id.com_Bravator_valrevia_loginform_blogin);
		assertEquals("The network is not available, please check!", errorShown());
		assertTrue(logins.isEmpty());
	}

	@Test
	public void registerFormRegistersStoresAndReports() throws Exception {
		click(javaMain(logins), R.id.com_Bravator_valrevia_mainform_bRegister);
		ValreviaRegisterAccount form = next(ValreviaRegisterAccount.class);

		register(form, "new@mail.com", "secret1", "secret1");

		waitFor(() -> logins.size() == 1);
		assertEquals("new@mail.com", logins.get(0).GetLoginNickName());
		assertTrue(Integer.parseInt(logins.get(0).GetLoginAccountID()) > 0);
		assertEquals("secret1", new SDKSQLiteManager().getPassword("new@mail.com"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void registerFormChecksInOrder() throws Exception {
		click(javaMain(logins), R.id.com_Bravator_valrevia_mainform_bRegister);
		ValreviaRegisterAccount form = next(ValreviaRegisterAccount.class);
		// Each row is account, password, repeat and the expected message. Every row passes the
		// checks before it, and the last fails only the length rule, since "short" has five
		// characters.
		String[][] steps = {
				{ "", "", "", "Pls enter your email" },
				{ "new@mail.com", "", "", "Pls enter your password" },
				{ "new@mail.com", "secret1", "", "Please enter password again ." },
				{ "new@mail.com", "secret1", "secret2", "Password does not match" },
				{ "new@mail.com", "short", "short", "Password require 6 - 30 characters" } };
		for (String[] step : steps) {
			register(form, step[0], step[1], step[2]);
			assertEquals(step[3], errorShown());
		}
		noNetwork();
		register(form, "new@mail.com", "secret1", "secret1");
		assertEquals("The network is not available, please check!", errorShown());
		// Nothing is stored locally when registration stops before the service call.
		assertEquals(0, new SDKSQLiteManager().getCount());
	}

	@Test
	public void fastRegisterFillsFieldsAndLogsIn() throws Exception {
		click(loginForm(), R.id.com_Bravator_valrevia_loginform_bfastregister);
		ValreviaRegisterAccountFast form = next(ValreviaRegisterAccountFast.class);

		// The form fills its fields on its own, so the test waits until the account text appears.
		waitFor(() -> !text(form, R.id.com_Bravator_valrevia_fastregisterform_edcurrentSAccount).isEmpty());
		String account = text(form, R.id.com_Bravator_valrevia_fastregisterform_edcurrentSAccount);
		assertTrue(account.startsWith(BravatorUtilityInfo.GetFastRegisterAccountPrefix()));
		click(form, R.id.com_Bravator_valrevia_fastregisterform_blogin);

		waitFor(() -> logins.size() == 1);
		assertEquals(account, logins.get(0).GetLoginNickName());
		assertEquals(text(form, R.id.com_Bravator_valrevia_fastregisterform_edcurrentSAccountPWD),
				new SDKSQLiteManager().getPassword(account));
	}

	/**
	 * Stubs the Facebook session with user id 4242 and name "Fb Player"; getProperty answers null
	 * for every property name.
	 */
	static void signInFacebook() {
		Session.signIn(new GraphUser() {
			public String getId() {
				return "4242";
			}

			public String getName() {
				return "Fb Player";
			}

			public Object getProperty(String propertyName) {
				return null;
			}
		});
	}

	// runs the tap until the loading dialog shows, lets the service answer the login call, then
	// stops the service, so the activation that follows gets no reply
	void activationGetsNoReply(Runnable tap) throws Exception {
		// The dialog showing before the tap, so the loop below can tell when the loading dialog
		// replaces it.
		Dialog shown = ShadowDialog.getLatestDialog();
		tap.run();
		// Runs at most 10 main-looper tasks, stopping as soon as a new dialog is the latest.
		for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == shown; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		Dialog loading = ShadowDialog.getLatestDialog();
		ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
		// Polls up to 500 times at 10 ms, about 5 seconds, until the main queue grows, which is
		// taken as the login reply having been posted.
		int queued = queue.internalGetSize();
		for (int i = 0; i < 500 && queue.internalGetSize() == queued; i++) {
			Thread.sleep(10);
		}
		// With the service stopped, the activation call that follows the login finds nothing
		// listening.
		service.stop();
		assertEquals("Pls try later.", errorShown());
		assertFalse(loading.isShowing());
		// A new service on the same port starts empty, so server 1 is added back for the next
		// step.
		service = new WebsiteService(port);
		service.addServer("1", "Server 1");
	}

	@Test
	public void facebookLoginRegistersStoresAndReports() throws Exception {
		signInFacebook();
		ValreviaSDKMain main = javaMain(logins);

		click(main, R.id.com_Bravator_valrevia_mainform_bfblogin);

		waitFor(() -> logins.size() == 1);
		assertEquals("Fb Player", logins.get(0).GetLoginNickName());
		// The Facebook user is stored under the prefix, "fb" and the user id, so id 4242 gives
		// O4fb4242.
		assertEquals("O4fb4242", new SDKSQLiteManager().readLastLogin().get("username"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void serviceRefusalsShowItsMessage() throws Exception {
		service.addAccount("player@mail.com", "secret1");
		ValreviaLoginAccount form = loginForm("player@mail.com", "wrong-password");
		// The service's own refusal text is shown, and the form stays open for another try.
		click(form, R.id.com_Bravator_valrevia_loginform_blogin);
		assertEquals("Wrong password", errorShown());
		assertFalse(form.isFinishing());

		click(javaMain(logins), R.id.com_Bravator_valrevia_mainform_bRegister);
		register(next(ValreviaRegisterAccount.class), "player@mail.com", "secret1", "secret1");
		assertEquals("The account is already taken", errorShown());

		// a service that has no game server 1 refuses to activate the account there
		service.stop();
		// The new service knows the account but has no server added, so the login passes and
		// activation is refused.
		service = new WebsiteService(port);
		service.addAccount("player@mail.com", "secret1");
		// The form from the first step is still open, so the right password is typed into it
		// again.
		type(form, R.id.com_Bravator_valrevia_loginform_edcurrentSAccountPWD, "secret1");
		click(form, R.id.com_Bravator_valrevia_loginform_blogin);
		assertEquals("The server does not exist", errorShown());
		assertTrue(logins.isEmpty());
	}

	@Test
	public void activationWithoutReplyClosesLoadingAndShowsError() throws Exception {
		service.addAccount("player@mail.com", "secret1");
		ValreviaLoginAccount form = loginForm("player@mail.com", "secret1");
		activationGetsNoReply(() -> form.findViewById(R.id.com_Bravator_valrevia_loginform_blogin).performClick());

		click(javaMain(logins), R.id.com_Bravator_valrevia_mainform_bRegister);
		ValreviaRegisterAccount register = next(ValreviaRegisterAccount.class);
		activationGetsNoReply(() -> register(register, "new@mail.com", "secret1", "secret1"));

		signInFacebook();
		ValreviaSDKMain main = javaMain(logins);
		activationGetsNoReply(() -> main.findViewById(R.id.com_Bravator_valrevia_mainform_bfblogin).performClick());
		// None of the three paths reported a login.
		assertTrue(logins.isEmpty());
	}
}
