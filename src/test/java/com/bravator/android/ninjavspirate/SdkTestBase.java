/*
 * Base for the SDK's Robolectric tests: setUp clears the SDK's singletons and the stubs' static
 * state, then starts a WebsiteService on the port of the app's service URL, and tearDown stops it.
 * Tests start the game, call an SDK entry point, then take each started screen with next in start
 * order. idle, waitFor and click run the main looper so that posted work and the replies from the
 * SDK's threads land before the checks.
 */
package com.bravator.android.ninjavspirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.facebook.Session;
import com.valrevia.Utility.BravatorAccountInfo;
import com.valrevia.Utility.CallBackLoginInfo;
import com.valrevia.Utility.FaceBookAccountInfo;
import com.valrevia.Utility.Game2SDKParms;
import com.valrevia.Utility.SDKSQLiteManager;
import com.valrevia.Utility.SDKSQLiteOpenHelper;
import com.valrevia.Utilitywidget.MessageDialog;
import com.valrevia.standin.WebsiteService;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the stand-in service at the SDK's service address, clears what the SDK keeps between
 * calls, and follows the SDK's screens as Android would start them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	WebsiteService service;
	int port;

	@Before
	public void setUp() throws Exception {
		// Nulls each field whose type is the class itself, so no instance held there carries over
		// from an earlier test.
		for (Class<?> singleton : new Class<?>[] { Game2SDKParms.class, CallBackLoginInfo.class,
				BravatorAccountInfo.class, FaceBookAccountInfo.class }) {
			for (Field field : singleton.getDeclaredFields()) {
				if (field.getType() == singleton) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// No Facebook session or user, nothing owned, and purchases unpaid unless a test sets
		// payForTest.
		Session.setActiveSession(null);
		Session.signIn(null);
		IabHelper.owned.clear();
		IabHelper.payForTest = false;
		MessageDialog.closer = null;
		Application app = RuntimeEnvironment.getApplication();
		Game2SDKParms.getInstance().SetContext(app);
		// The server listens on the port the SDK posts to, bound to 127.0.0.1.
		port = Uri.parse(app.getString(R.string.com_valrevia_service_url)).getPort();
		service = new WebsiteService(port);
		service.addServer("1", "Server 1");
	}

	@After
	public void tearDown() {
		service.stop();
	}

	static GameOpenSdkForU3d startGame() {
		return Robolectric.buildActivity(GameOpenSdkForU3d.class).setup().get();
	}

	// the screen that the SDK started last, created as Android would
	static <T extends Activity> T next(Class<T> screen) {
		// Idling first lets a pending startActivity run; each call takes the oldest started intent
		// not yet taken and builds that screen from it, failing on a different class.
		idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	// the main screen, once its newest-server dialog is gone
	static ValreviaSDKMain openMain() throws Exception {
		ValreviaSDKMain main = next(ValreviaSDKMain.class);
		// The latest dialog right after setup is taken as the newest-server dialog; once it is
		// hidden, its request is treated as done.
		Dialog serverpd = ShadowDialog.getLatestDialog();
		waitFor(() -> !serverpd.isShowing());
		return main;
	}

	static ValreviaSDKMain javaMain(List<CallBackLoginInfo> logins) throws Exception {
		GameOpenSDK.getInstance().StartLoginActivity(startGame(), logins::add);
		return openMain();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// runs the main thread until done holds, while the SDK's threads call the service
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of a 10 ms sleep plus idling, at least five seconds, then the assert fails
		// the test rather than letting it go on.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	// the message of the error dialog that shows now
	static String errorShown() throws Exception {
		// Waits for a showing dialog that has the error message view, so a loading dialog is not
		// mistaken for it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.com_valrevia_errormessage_dialog_txt_message) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(R.id.com_valrevia_errormessage_dialog_txt_message)).getText().toString();
		// Dismissing it keeps a later errorShown from reading it again, since that call waits for
		// a showing dialog.
		dialog.dismiss();
		return message;
	}

	// an account in the local store, last logged in at logindate
	static void store(String account, String password, String logindate) {
		// Writes the row, then sets its login date by user name; StartTest picks the newest
		// account by that date.
		new SDKSQLiteManager().saveUserInfo(account, password);
		ContentValues values = new ContentValues();
		values.put(SDKSQLiteOpenHelper.LoginDate, logindate);
		SQLiteDatabase db = new SDKSQLiteOpenHelper().getWritableDatabase();
		db.update(SDKSQLiteOpenHelper.Table_Name, values, SDKSQLiteOpenHelper.UserName + "=?", new String[] { account });
		db.close();
	}

	static List<ShadowLog.LogItem> unityMessages() {
		return ShadowLog.getLogsForTag("Unity");
	}

	// what the game's Unity object got last, as "GameObject.Method {json}"
	static JSONObject unityJson(String target) throws Exception {
		List<ShadowLog.LogItem> messages = unityMessages();
		// The newest message, e.g. "GameObject.OnRecharge {...}", splits at its first space into
		// the target, which must match, and the JSON.
		String message = messages.get(messages.size() - 1).msg;
		assertEquals(target, message.substring(0, message.indexOf(' ')));
		return new JSONObject(message.substring(message.indexOf(' ') + 1));
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			// Two lowercase hex digits per byte, a negative byte too (-1 gives ff), so a 16-byte
			// digest gives 32 characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
