/*
 * Runs one in-app purchase for the SKU held in the Game2SDKParms singleton, chaining asynchronous
 * steps through listeners and handlers. onCreate sets up IabHelper; a successful setup queries
 * inventory, consumes any already-owned SKUs from skus, then calls CreateOrder, which asks the web
 * service for an order number on a worker thread. When that reply's error field is "1", buySku
 * launches the billing flow with the order number as developer payload. The purchase listener
 * checks the payload and consumes the item, and the consume listener sends the purchase details
 * through UpdateOrder. The failure branches of the billing callbacks end in finishActivityAndBack,
 * which clears the SKU and hands control back.
 */
package com.bravator.android.ninjavspirate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.valrevia.Utility.Game2SDKParms;
import com.valrevia.Utility.BravatorNavigate;
import com.valrevia.Utility.BravatorUtilityInfo;
import com.valrevia.Utility.BravatorWebsiteServiceInfo;
import com.valrevia.Utilitywidget.BaseActivity;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ValreviaSelectChannel extends BaseActivity {

	IabHelper mHelper;
	/**
	 * Set true only once billing setup succeeds; buySku refuses to launch a purchase while it is
	 * false.
	 */
	private boolean iap_is_ok = false;
	/**
	 * Read once when the activity is constructed; both the inventory and purchase listeners
	 * consume only purchases whose SKU appears in this array.
	 */
	private String[] skus = BravatorUtilityInfo.GetSkuArr();
	String logTitle = "selectchannel";
	String RechargeType = "";
	/**
	 * Filled from the order id of each consumed purchase just before UpdateOrder is called.
	 */
	String sLinkGoogleOrderNo = "";// Google订单号
	/**
	 * Set from the create-order reply and passed as the developer payload, so
	 * verifyDeveloperPayload can match the returned purchase against it.
	 */
	String sBravatorOrderNo = "";// 本地订单号
	String GooglePayState = "";

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valrevia_select_channel);

		Log.v(logTitle, "window begin 0--------------------------"); // Debug/Test Info

		// Same reference comparison as in mGotInventoryListener: only an interned "" counts as no
		// SKU selected.
		if (Game2SDKParms.getInstance().GetSKUid() == "") {
			alert("Pls select Shop");
			// In this branch mHelper is never created, so every later null check on it takes the
			// early-exit path.
			this.finishActivityAndBack(1);
		} else {
			Log.v(logTitle, "userbuyskuID:" + Game2SDKParms.getInstance().GetSKUid()); // Debug/Test Info

			// compute your public key and store it in base64EncodedPublicKey
			String base64EncodedPublicKey = BravatorUtilityInfo
					.GetBase64EncodedPublicKey();

			// Both checks throw and end the activity at startup if the key still has placeholder
			// text or the package name is unchanged.
			if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
				throw new RuntimeException(
						"Please put your app's public key in MainActivity.java. See README.");
			}
			if (getPackageName().startsWith("com.example")) {
				throw new RuntimeException(
						"Please change the sample's package name! See README.");
			}

			mHelper = new IabHelper(this, base64EncodedPublicKey);
			mHelper.enableDebugLogging(true);

			// Setup completes asynchronously, so the listener can run after other lifecycle calls
			// such as onDestroy.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {

					Log.d(logTitle, "Setup finished.");

					if (!result.isSuccess()) {
						alert("Problem setting up in-app billing: " + result);
						Log.d(logTitle, "result:false."); // Debug/Test Info
						finishActivityAndBack(2);

					} else {
						iap_is_ok = true;
						// onDestroy disposes the helper and nulls this field, so the check stops
						// work if the activity was destroyed before setup finished.
						if (mHelper == null) {
							Log.v(logTitle, "tests#2#mHelper=null"); // Debug/Test Info
							finishActivityAndBack(3);
						} else {
							Log.d(logTitle,
									"mHelper Setup successful.  Querying inventory begin-----."); // Debug/Test Info
							mHelper.queryInventoryAsync(mGotInventoryListener);
						}
					}
				}
			});

		}
	}

	void alert(String message) {
		ShowErrorMessage(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(logTitle, "onActivityResult(" + requestCode + "," + resultCode
				+ "," + data); // Debug/Test Info
		// mHelper is null here when onCreate took the no-SKU branch or after onDestroy has run.
		if (mHelper == null) {
			Log.v(logTitle, "tests#onActivityResult#mHelper=null");
			this.finishActivityAndBack(11);
		} else {// mHelper if begin
			// The helper returns true when the result belongs to its purchase flow and then
			// reports it to mPurchaseFinishedListener; any other result goes to the base class.
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				Log.d(logTitle, "onActivityResult handled by IABUtil."); // Debug/Test Info
			}

		}// mHelper if end
	}

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(logTitle, "Query inventory finished."); // Debug/Test Info
			Log.v(logTitle, "tests#3|1|" + mHelper); // Debug/Test Info

			if (mHelper == null) {
				Log.v(logTitle, "tests#callback3#mHelper=null");
				finishActivityAndBack(4);

			} else {

				if (result.isFailure()) {
					alert("Failed to query inventory: " + result);
					Log.v(logTitle, "tests#callback3#isFailure");
					finishActivityAndBack(5);
				} else {

					Log.v(logTitle, "Query inventory was successful."); // Debug/Test Info

					// consume purchased items
					Log.v(logTitle, "tests#callback3# for begin"); // Debug/Test Info
					// Example: with skus {"a","b"} and an inventory owning only "b", a single
					// consumeAsync call is made, for "b", and its completion runs
					// mConsumeFinishedListener and so UpdateOrder.
					for (int i = 0; i < skus.length; i++) {
						Purchase ownedPurchase = inventory.getPurchase(skus[i]);
						if (ownedPurchase != null) {
							Log.d(logTitle, "We have gas. Consuming it:"
									+ skus[i]); // Debug/Test Info
							mHelper.consumeAsync(ownedPurchase,
									mConsumeFinishedListener);

						}
					}
					Log.v(logTitle, "tests#callback3# for end"); // Debug/Test Info

					// CreateOrder starts without waiting for the consume calls issued above to
					// finish.
					if (Game2SDKParms.getInstance().GetSKUid() != "") {
						CreateOrder();
					}
					Log.v(logTitle, "tests#3|6|"); // Debug/Test Info

				}// result.isFailure() if end
			}// mHelper if end
		}
	};

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(logTitle, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			if (mHelper == null) {
				Log.v(logTitle, "tests#callback1#mHelper=null");
				finishActivityAndBack(6);

			} else {

				if (result.isFailure()) {
					Log.v(logTitle, "tests#callback1#isFailure");
					finishActivityAndBack(7);
				} else {// result.isSuccess() if begin
					// verifyDeveloperPayload(purchase) 确认订单号本地支付平台校验
					if (!verifyDeveloperPayload(purchase)) {
						ShowErrorMessage("Error purchasing. Authenticity verification failed.");
						finishActivityAndBack(8);
					} else {// verifyDeveloperPayload(purchase) if begin

						Log.d(logTitle, "Purchase successful. OnIabPurchaseFinishedListener");
						// Each array entry equal to the purchased SKU triggers a consume, so a SKU
						// listed twice would be consumed twice.
						for (int i = 0; i < skus.length; i++) {
							if (purchase.getSku().equals(skus[i])) {
								Log.d(logTitle,skus[i]+ ":购买成功，发送消耗请求");
								mHelper.consumeAsync(purchase,mConsumeFinishedListener);
							}
						}
						
					}// verifyDeveloperPayload(purchase) if end
				}// result.isSuccess() if end
			}// mHelper if end
		}// onIabPurchaseFinished end

	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(logTitle, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);
			if (mHelper == null) {
				Log.v(logTitle, "tests#callback2#mHelper=null");
				finishActivityAndBack(9);

			} else {

				if (result.isSuccess()) {

					Log.d(logTitle, "付款成功，生成订单");
					String recharedo4gamesOrderNo = "";
					String ggPackageName = "";
					String ggSKU = "";
					String ggOrderState = "";
					String ggOrderPayTime = "";
					String ggToken = "";

					// The developer payload read below carries the local order number that buySku
					// attached, tying this purchase to the server order.
					sLinkGoogleOrderNo = purchase.getOrderId();
					recharedo4gamesOrderNo = purchase.getDeveloperPayload();
					ggPackageName = purchase.getPackageName();
					ggSKU = purchase.getSku();
					ggOrderState = Integer.toString(purchase.getPurchaseState());
					ggOrderPayTime = Long.toString(purchase.getPurchaseTime());
					ggToken = purchase.getToken();

					// UpdateOrder reports the payment on a worker thread; the activity closes from
					// its handler, not here.
					UpdateOrder(recharedo4gamesOrderNo, sLinkGoogleOrderNo,
							ggPackageName, ggSKU, ggOrderState, ggOrderPayTime,
							ggToken);

					Log.d(logTitle, "End consumption flow."); // Debug/Test Info

				} else {

					ShowErrorMessage("Error while consuming: " + result);
					Log.v(logTitle, "tests#callback2#result=" + result);
					finishActivityAndBack(10);
				}
			}// mHelper if end

		}// onConsumeFinished end
	};

	/**
	 * Returns true only when the payload equals the order number stored from the latest
	 * create-order reply; a null payload gives false.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		return sBravatorOrderNo.equals(payload);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(logTitle, "Destroying helper."); // Debug/Test Info
		// Clearing the shared SKU keeps a later launch from reusing this selection.
		Game2SDKParms.getInstance().SetSKUid(""); // 清空
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	private ProgressDialog pdcreateOrder = null;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds it; this field is
	 * built during activity construction on the main thread, so handleMessage may touch toasts and
	 * dialogs.
	 */
	Handler CreateOrderBarHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.v("CreateOrderBarHandler","tests#handleMessage|begin:" + msg.obj.toString());
			String sMessage = "";
			String sError = "";
			try {
				// 解析JSON
				JSONTokener jsonParser = new JSONTokener(msg.obj.toString());
				JSONObject jsonOrder = (JSONObject) jsonParser.nextValue();
				// getString throws when a key is missing; the catch leaves sError empty, so the
				// else branch below runs.
				sMessage = jsonOrder.getString("message");
				sError = jsonOrder.getString("error");

			} catch (JSONException ex) {
				// 异常处理代码
				Log.v("JSONException", "tests#" + ex);
			}
			// 1.创建完Google等待订单后在code=1的情况下建立Google等待订单成功，继续执行Google支付
			// 2.不成功提示message

			sBravatorOrderNo = "1111111";

			// Example: a reply with error "1" stores its message as the order number and opens the
			// purchase flow; any other reply shows the URL-decoded message and the activity stays
			// open.
			if (sError.equals("1")) {
				sBravatorOrderNo = sMessage;
				// o4games创建订单成功后，调用google支付界面进行支付
				buySku();
			} else {

				Toast toast = Toast.makeText(getApplicationContext(),
						URLDecoder.decode(sMessage), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}

			// This dismiss needs pdcreateOrder from CreateOrder, which shows it before starting
			// the thread.
			pdcreateOrder.dismiss();

			Log.v("CreateOrderBarHandler", "#handleMessage|end:" + sError);
		}
	};

	private void CreateOrder() {
		Log.v("createorder", "tests#begin"); // Debug/Test Info
		try {
			// The dialog stays up until CreateOrderBarHandler dismisses it once the server reply
			// arrives.
			pdcreateOrder = ProgressDialog.show(this, null, "Loading...");
			RechargeType = "2"; // google pay
			// 开启一个新线程，在新线程里执行耗时的方法
			Log.v("createorder", "tests#Thread|begin"); // Debug/Test Info
			// The web call runs off the main thread; its JSON text returns through the handler,
			// which runs on the main thread.
			new Thread() {
				public void run() {
					Message msg = CreateOrderBarHandler.obtainMessage();

					Log.v("createorder", "#run|begin"); // Debug/Test Info

					// 访问网站，并取回JOSN数据
					/* 参数说明 */
					// GetServerID 服务器ID
					// GetSKUid 库存单位产品ID
					// GetRoleName 角色
					String sJson = BravatorWebsiteServiceInfo.TopupGoogleCreateOrder(
							Game2SDKParms.getInstance().GetServerID(),
							Game2SDKParms.getInstance().GetSKUid(),
							Game2SDKParms.getInstance().GetRoleName());
					Log.v("createorder", "#run|end:" + sJson); // Debug/Test Info

					msg.obj = sJson;
					CreateOrderBarHandler.sendMessage(msg);
				}

			}.start();
			Log.v("createorder", "tests#Thread|end"); // Debug/Test Info
		} catch (Exception ex)

		{
			// This catch covers only showing the dialog and starting the thread; errors inside
			// run() are not caught here.
			Toast.makeText(getApplicationContext(), ex.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		Log.v("createorder", "tests#end"); // Debug/Test Info
	}

	// Google支付购买
	private void buySku() {
		Log.v(logTitle, "tests#5|" + iap_is_ok); // Debug/Test Info

		if (!iap_is_ok) {
			Log.v(logTitle, "test|6"); // Debug/Test Info
			ShowErrorMessage("Google Play初始化失敗,當前無法進行支付,請確定您所在地區支持Google Play支付或重啟遊戲再試！");
			Log.v(logTitle, "tests#buySku#iap_is_ok=" + iap_is_ok); // Debug/Test Info
			finishActivityAndBack(12);
		} else {
			// 触发购买事件
			Log.d(logTitle, "触发购买事件");
			// The SKU is read and then cleared before the flow starts, so the shared selection is
			// empty while the purchase is in progress.
			String ssid = Game2SDKParms.getInstance().GetSKUid();
			Game2SDKParms.getInstance().SetSKUid(""); // 清空
			// 发送购买请求
			Log.v(logTitle, "tests#9;skus:" + ssid); // Debug/Test Info
			// RC_REQUEST lets handleActivityResult recognise the result in onActivityResult; the
			// order number goes out as developer payload and returns in the Purchase.
			mHelper.launchPurchaseFlow(this, ssid, RC_REQUEST,mPurchaseFinishedListener, sBravatorOrderNo);

			Log.v(logTitle, "buySku - end"); // Debug/Test Info

		}
	}

	private ProgressDialog pdupdateOrder = null;
	Handler UpdateOrderBarHandler = new Handler() {
		public void handleMessage(Message msg) {
			String sMessage = "";
			String sError = "";

			Log.v("UpdateOrderBarHandler", "tests#handleMessage|begin:"
					+ msg.obj.toString());

			try {
				// 解析JSON
				JSONTokener jsonParser = new JSONTokener(msg.obj.toString());
				JSONObject jsonOrder = (JSONObject) jsonParser.nextValue();

				sMessage = jsonOrder.getString("message");
				sError = jsonOrder.getString("error");

			} catch (JSONException ex) {
				// 异常处理代码
				Log.v("JSONException", "tests#" + ex);
			}


			// The stored order number is overwritten here whatever the reply says, before the
			// branch runs.
			sBravatorOrderNo = "1111111";

			if (sError.equals("1")) {

				// This is the only place isbuysuccess becomes true; finishActivityAndBack passes
				// it to CloseRecharge.
				isbuysuccess = true;
				Toast toast = Toast.makeText(getApplicationContext(),URLDecoder.decode(sMessage), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else {
				isbuysuccess = false;
				Toast toast = Toast.makeText(getApplicationContext(),URLDecoder.decode(sMessage), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}

			// Both branches close the activity, unlike the create-order handler, which stays open
			// on failure.
			finishActivityAndBack(13);

			pdupdateOrder.dismiss();

			Log.v("UpdateOrderBarHandler", "tests#handleMessage|end:" + sError);
		}

	};

	/**
	 * Stays false on every exit except a successful order update, so early failures report false.
	 */
	Boolean isbuysuccess = false;

	/*
	 * bravatorOrderNo 御游订单号 sgoogleOrderNo google订单号 ggPackageName GgPackageName
	 * ggSKU ggSKU(产品ID) ggOrderState Google订单状态 ggOrderPayTime Google订单付款时间 ggToken
	 * Google Token(Google令牌)
	 */
	private void UpdateOrder(final String bravatorOrderNo,
			final String sgoogleOrderNo, final String ggPackageName,
			final String ggSKU, final String ggOrderState,
			final String ggOrderPayTime, final String ggToken) {
		// 开启一个对话框提示在处理订单中

		Log.v("UpdateOrder", "tests#begin"); // Debug/Test Info
		try {
			// Shown before the worker thread starts so that UpdateOrderBarHandler has a dialog to
			// dismiss.
			pdupdateOrder = ProgressDialog.show(this, null,
					"Order Processing...");

			// 开启一个新线程，在新线程里执行耗时的方法
			Log.v("UpdateOrder", "tests#Thread|begin"); // Debug/Test Info
			new Thread() {
				public void run() {
					Message msg = UpdateOrderBarHandler.obtainMessage();

					Log.v("UpdateOrder", "tests#run|begin"); // Debug/Test Info

					// 访问网站，并取回JOSN数据
					/*
					 * Google付款成功后，调用此方法激活订单
					 */
					String sJson = BravatorWebsiteServiceInfo.TopupGoogleUpdateOrder(
							bravatorOrderNo, sgoogleOrderNo, ggPackageName,
							ggSKU, ggOrderState, ggOrderPayTime, ggToken);
					Log.v("UpdateOrder", "tests#run|end:" + sJson); // Debug/Test Info

					// 取回的数据发送到handler,由handler来修改UI，这样操作能够保证页面返回的数据都放到queue里然后有handler来轮询
					msg.obj = sJson;
					UpdateOrderBarHandler.sendMessage(msg);
				}

			}.start();
			Log.v("UpdateOrder", "tests#Thread|end"); // Debug/Test Info
		} catch (Exception ex)

		{
			Toast.makeText(getApplicationContext(), ex.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		Log.v("UpdateOrder", "tests#end"); // Debug/Test Info

	}

	// 回调充值结果并关闭页面
	private void finishActivityAndBack(int isource) {
		// isource is used only in this log line, marking which exit path called it.
		Log.v(logTitle + "--finishActivity", "begin:isource:::" + isource);
		Game2SDKParms.getInstance().SetSKUid("");
		// When the flag is set the caller gets the purchase outcome through CloseRecharge;
		// otherwise control goes to the SDK recharge screen, and both paths end the activity.
		if (Game2SDKParms.getInstance().GetIsGame2ToupUp()) {
			BravatorNavigate.CloseRecharge(isbuysuccess);
			this.finish();
		} else {
			Log.v(logTitle + "--finishActivity",
					"end ,GetIsGame2ToupUp=false to recharge");
			BravatorNavigate.SDK2RechargeActivity();

			this.finish();
		}

	}
}
