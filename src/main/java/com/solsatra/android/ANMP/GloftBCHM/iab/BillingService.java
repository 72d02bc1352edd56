package com.solsatra.android.ANMP.GloftBCHM.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's item catalog, which the engine holds, and the item being bought. An item's fields
 * (name, managed and subscription flags) are asked of the engine by their key names.
 */
public class BillingService {
	/** The engine's opcode for a catalog field: key32 the field, key17 the item. */
	static final int CATALOG_OPCODE = 21;

	/**
	 * Maps a store SKU to the game's item; here both are the same id.
	 */
	private final Map<String, String> itemsBySku = new HashMap<String, String>();
	private String currentItem = "";
	private int retries = 0;

	/** Records the game's item being bought; its store SKU is the same id. */
	public void setCurrentOrder(String order) {
		// A null order clears currentItem but records nothing in the map.
		if (order != null)
			itemsBySku.put(order, order);
		currentItem = order;
	}

	public String getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(String item) {
		currentItem = item;
	}

	public void reset() {
		currentItem = "";
	}

	public void save(String item) {
		// After reset and setCurrentOrder, currentItem ends as item.
		reset();
		setCurrentOrder(item);
	}

	/** The game's item recorded for the SKU, or "". */
	public String getCachedValue(String sku) {
		String item = sku == null ? null : itemsBySku.get(sku);
		return item == null ? "" : item;
	}

	public String lookupPurchase(String productId) {
		return getCachedValue(productId);
	}

	public String getValue(String item, String field) {
		String value = InAppBilling.sendNativeDataPair(CATALOG_OPCODE, null, field, item);
		// A null from the engine becomes "", so getValue never returns null.
		return value == null ? "" : value;
	}

	/** "1" or "0", or "" when the engine has no such field. */
	public String getFlag(String item, String field) {
		return getValue(item, field);
	}

	public String getProductName(String item) {
		// The field's key name also comes from the engine, through callNative(0, 53).
		return getValue(item, InAppBilling.callNative(0, 53));
	}

	/** How many retries were asked for before this one; it is never reset. */
	public synchronized int getRetryCount() {
		// Post-increment: the first call returns 0 and the second returns 1. It is synchronized,
		// so concurrent callers get distinct counts.
		return retries++;
	}
}
