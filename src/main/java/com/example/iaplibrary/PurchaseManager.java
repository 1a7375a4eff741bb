package com.example.iaplibrary;

import com.example.iaplibrary.model.PurchaseEntity;

import java.util.List;

/**
 * {@link PurchaseManager} is the interface for providing the In-App Purchase functionality.
 */

public interface PurchaseManager {

    /**
     * {@link PurchaseListener} is the interface to receive callbacks from {@link PurchaseManager}.
     */
    interface PurchaseListener {

        /**
         * Called when a purchase is acknowledged successfully.
         */
        void onPurchaseAcknowledged(PurchaseEntity purchase);

        /**
         * Called when an error occurs during a purchase.
         */
        void onError(String message);
    }

    /**
     * Queries purchases made from your app.
     */
    void queryPurchases(String skuType);

    /**
     * Launches the billing UI for a purchase.
     * @param sku        identifier of the purchase product
     * @param skuType    {@link com.android.billingclient.api.BillingClient.SkuType#INAPP}
     *                   for all one-time products,
     *                   or {@link com.android.billingclient.api.BillingClient.SkuType#SUBS}
     *                   for all subscription
     */
    void launchPurchaseFlow(String sku, String skuType);

    /**
     * Gets purchases from local storage.
     */
    List<PurchaseEntity> getPurchases();

    /**
     * Sets the {@link PurchaseListener}.
     */
    void setListener(PurchaseListener listener);

}
