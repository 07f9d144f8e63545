// Stand-in for Google Play in-app billing (the billing helper; Google Play is a billing service):
// setup succeeds; the Play account's purchases stay owned until consumed; a purchase is unpaid
// unless a test's own call sets payForTest. Results come on the main thread, as the helper's do.
// A game build uses Google Play's helper.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// what the Play account owns and has not consumed, by SKU
	public static final Map<String, Purchase> owned = new HashMap<>();
	// false: every purchase goes unpaid; only a test's own call sets it
	public static boolean payForTest = false;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String base64PublicKey) {
		this.context = context;
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		handler.post(() -> listener.onIabSetupFinished(new IabResult(true, "Setup successful.")));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory(owned);
		handler.post(() -> listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), inventory));
	}

	/**
	 * Never opens Play's purchase screen and posts the result at once; Google Play's helper
	 * delivers it through handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String developerPayload) {
		if (!payForTest) {
			handler.post(() -> listener.onIabPurchaseFinished(new IabResult(false, "Purchase not paid."), null));
			return;
		}
		Purchase purchase = new Purchase(sku, "GPA." + UUID.randomUUID(), developerPayload, context.getPackageName(),
				System.currentTimeMillis(), UUID.randomUUID().toString());
		owned.put(sku, purchase);
		handler.post(() -> listener.onIabPurchaseFinished(new IabResult(true, "Success"), purchase));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean consumed = owned.remove(purchase.getSku()) != null;
		handler.post(() -> listener.onConsumeFinished(purchase,
				new IabResult(consumed, consumed ? "Successful consume of sku " + purchase.getSku() : "Item not owned")));
	}

	// the stand-in's purchases finish without an activity result
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
