// Stand-in for com.android.billingclient.api.Purchase (Google Play Billing Library 3.x): read from
// its JSON; in this stand-in the JSON field purchaseState holds a PurchaseState value.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    /**
     * Stub-only: BillingClient here uses it to mark an owned purchase acknowledged in place, while
     * the library's Purchase has no such method.
     */
    void acknowledge() {
        try {
            json.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOrderId() { return json.optString("orderId", null); }
    public String getPackageName() { return json.optString("packageName", null); }
    public String getSku() { return json.optString("productId", null); }
    public long getPurchaseTime() { return json.optLong("purchaseTime"); }
    public String getPurchaseToken() { return json.optString("purchaseToken", null); }
    /**
     * Gives the raw JSON value, so a missing field gives UNSPECIFIED_STATE here, while the library
     * maps the store's raw state to PURCHASED or PENDING.
     */
    public int getPurchaseState() { return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE); }
    public String getDeveloperPayload() { return json.optString("developerPayload", null); }
    public boolean isAcknowledged() { return json.optBoolean("acknowledged", false); }
    public boolean isAutoRenewing() { return json.optBoolean("autoRenewing", false); }
    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }

    /** Null when the purchase carries neither id. */
    public AccountIdentifiers getAccountIdentifiers() {
        String account = json.optString("obfuscatedAccountId", null);
        String profile = json.optString("obfuscatedProfileId", null);
        return account == null && profile == null ? null : new AccountIdentifiers(account, profile);
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
