// Stand-in for Google Play in-app billing: a purchase that the Play account owns.
package com.example.android.trivialdrivesample.util;

public class Purchase {

	private final String sku;
	private final String orderId;
	private final String developerPayload;
	private final String packageName;
	private final long purchaseTime;
	private final String token;

	public Purchase(String sku, String orderId, String developerPayload, String packageName, long purchaseTime, String token) {
		this.sku = sku;
		this.orderId = orderId;
		this.developerPayload = developerPayload;
		this.packageName = packageName;
		this.purchaseTime = purchaseTime;
		this.token = token;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getPackageName() {
		return packageName;
	}

	// 0: purchased
	public int getPurchaseState() {
		// Fixed at 0 in this stub; the sample's Purchase reads the state from the purchase's JSON.
		return 0;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public String getToken() {
		return token;
	}
}
