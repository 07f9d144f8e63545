/*
 * Robolectric tests of the SDK's recharge paths: each starts the game, calls a recharge entry
 * point and follows the screens the SDK starts with next. Results are read from three places: the
 * orders the local WebsiteService stored, IabHelper.owned for unconsumed purchases, and topups or
 * the Unity log. IabHelper.payForTest, reset to false in setUp, decides whether a purchase is
 * paid.
 */
package com.bravator.android.ninjavspirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.Purchase;
import com.valrevia.Utility.BravatorUtilityInfo;
import com.valrevia.Utility.BravatorWebsiteServiceInfo;
import com.valrevia.Utility.Game2SDKParms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge with and without a SKU, Google Play billing and the service's orders. */
public class RechargeTest extends SdkTestBase {

	/**
	 * Every value passed to the recharge callback, in order, so comparing with List.of checks the
	 * number of reports as well as their values.
	 */
	final List<Boolean> topups = new ArrayList<>();
	final String sku = BravatorUtilityInfo.GetSkuArr()[0];

	// runs the billing screen that the recharge screen opened to its end
	ValreviaSelectChannel buy() throws Exception {
		ValreviaSelectChannel channel = next(ValreviaSelectChannel.class);
		// Fails if the billing screen has not finished within the waitFor limit.
		waitFor(channel::isFinishing);
		return channel;
	}

	@Test
	public void rechargeScreenBuysAndReturnsThenCloseReportsNoPurchase() throws Exception {
		String id = service.addAccount("player@mail.com", "secret1");
		IabHelper.payForTest = true;
		GameOpenSDK.getInstance().StartRechargeActivity(startGame(), id, "session", "1", "Hero", topups::add);
		ValreviaRecharge recharge = next(ValreviaRecharge.class);

		click(recharge, R.id.com_valrevia_recharge_btn_buysku1);
		// The recharge screen closes once it hands the buy to the billing screen.
		assertTrue(recharge.isFinishing());
		buy();

		// Orders are numbered from 1 and keep the posted fields; the update adds channelorderno.
		Map<String, String> order = service.orders.get("1");
		assertEquals(sku, order.get("topupsku"));
		assertEquals("Hero", order.get("rolename"));
		assertTrue(order.containsKey("channelorderno"));
		// Empty: the SDK consumed the purchase it just bought.
		assertTrue(IabHelper.owned.isEmpty());
		assertTrue(topups.isEmpty());
		// The SDK then opens a new recharge screen; the callback stays silent until that screen is
		// closed, then reports false.
		click(next(ValreviaRecharge.class), R.id.com_valrevia_recharge_btn1_close);
		assertEquals(List.of(false), topups);
	}

	@Test
	public void rechargeWithoutLoginAsksForIt() throws Exception {
		GameOpenSDK.getInstance().StartRechargeActivity(startGame(), "", "", "", "", topups::add);
		ValreviaRecharge recharge = next(ValreviaRecharge.class);

		click(recharge, R.id.com_valrevia_recharge_btn_buysku1);

		assertEquals("Pls login first!", errorShown());
		assertFalse(recharge.isFinishing());
		assertTrue(service.orders.isEmpty());
	}

	@Test
	public void javaSkuRechargeReportsPaidAndUnpaidOnce() throws Exception {
		String id = service.addAccount("player@mail.com", "secret1");
		IabHelper.payForTest = true;
		GameOpenSDK.getInstance().StartRechargeActivityWithSKUid(startGame(), id, "session", "1", "Hero", sku, topups::add);
		next(ValreviaRecharge.class);
		buy();
		idle();
		assertEquals(List.of(true), topups);
		assertTrue(service.orders.get("1").containsKey("channelorderno"));

		// Now unpaid: the billing stub posts a failure with no purchase, so order 2 is created but
		// never updated.
		IabHelper.payForTest = false;
		GameOpenSDK.getInstance().StartRechargeActivityWithSKUid(startGame(), id, "session", "1", "Hero", sku, topups::add);
		next(ValreviaRecharge.class);
		buy();
		idle();
		assertEquals(List.of(true, false), topups);
		assertFalse(service.orders.get("2").containsKey("channelorderno"));
		assertTrue(IabHelper.owned.isEmpty());
	}

	@Test
	public void unitySkuRechargeSendsAccountWithoutPrefixAndReportsToUnity() throws Exception {
		String id = service.addAccount("player@mail.com", "secret1");
		store("player@mail.com", "secret1", "2026-01-01 10:00:00");
		GameOpenSdkForU3d game = startGame();
		game.StartLoginActivityU3D("GameObject", "OnLogin");
		click(openMain(), R.id.com_Bravator_valrevia_mainform_blogin);
		waitFor(() -> unityMessages().size() == 1);
		IabHelper.payForTest = true;

		// Passed with the "O4" prefix; the order's accountid below shows the service gets the ID
		// without it.
		game.StartRechargeActivityWithSKUid("O4" + id, "session", "1", "Hero", sku, "GameObject", "OnRecharge");
		next(ValreviaRecharge.class);
		buy();
		idle();

		assertEquals(id, service.orders.get("1").get("accountid"));
		assertEquals(2, unityMessages().size());
		JSONObject recharge = unityJson("GameObject.OnRecharge");
		assertEquals("true", recharge.getString("rechargestate"));
		// The Unity reply keeps the prefixed ID and gives server 1.
		assertEquals("O4" + id, recharge.getString("loginAccountID"));
		assertEquals(1, recharge.getInt("loginServerid"));
	}

	@Test
	public void leftoverPurchaseIsConsumedAndReported() throws Exception {
		String id = service.addAccount("player@mail.com", "secret1");
		// an earlier order that was paid but whose purchase was never consumed
		Game2SDKParms.getInstance().SetNAccountID(id);
		// The reply's message is the new order number, here 1.
		String orderNo = new JSONObject(BravatorWebsiteServiceInfo.TopupGoogleCreateOrder("1", sku, "Hero")).getString("message");
		// An unconsumed purchase whose developer payload is that order number and whose Google
		// order ID is GPA.1.
		IabHelper.owned.put(sku, new Purchase(sku, "GPA.1", orderNo, BravatorUtilityInfo.GetPackageName(), 1L, "token"));

		// A different SKU with payForTest false, so the update checked below can only come from
		// the leftover purchase.
		GameOpenSDK.getInstance().StartRechargeActivityWithSKUid(startGame(), id, "session", "1", "Hero",
				BravatorUtilityInfo.GetSkuArr()[1], topups::add);
		next(ValreviaRecharge.class);
		// The billing screen is not waited on to finish; the test waits for the old order's update
		// instead.
		next(ValreviaSelectChannel.class);

		waitFor(() -> service.orders.get(orderNo).containsKey("channelorderno"));
		assertEquals("GPA.1", service.orders.get(orderNo).get("channelorderno"));
		assertNull(IabHelper.owned.get(sku));
	}

	@Test
	public void unreachableServiceLetsOrderDialogGo() throws Exception {
		// Stopped before any request, so the SDK's calls to it fail.
		service.stop();
		GameOpenSDK.getInstance().StartRechargeActivityWithSKUid(startGame(), "10001", "session", "1", "Hero", sku, topups::add);
		next(ValreviaRecharge.class);
		next(ValreviaSelectChannel.class);

		// The one toast marks that the failed request has been handled.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf(loading).getMessage());
		assertFalse(loading.isShowing());
	}
}
