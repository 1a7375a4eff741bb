package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Test-only seam into the billing stand-in: makes its store own a purchase and report it, as the
 * store does when a user pays. Nothing outside the tests can do this.
 */
public final class TestStore {
    private TestStore() {
    }

    public static void buy(BillingClient client, String skuType, Purchase purchase) {
        client.owned.computeIfAbsent(skuType, k -> new ArrayList<>()).add(purchase);
        client.listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(purchase));
    }
}
