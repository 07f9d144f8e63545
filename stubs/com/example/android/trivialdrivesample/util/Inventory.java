// Stand-in for Google Play in-app billing: the purchases that the Play account owns and has not
// consumed.
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> purchases;

	Inventory(Map<String, Purchase> owned) {
		purchases = new HashMap<>(owned);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
