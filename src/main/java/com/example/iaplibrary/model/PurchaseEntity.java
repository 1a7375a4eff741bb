/*
 * Holds one stored purchase: the constructor copies the fields of a Billing Library Purchase into
 * public column fields, and adds the product type the caller passes in. When reading, the DAO
 * builds instances with the no-argument constructor and fills the fields directly.
 */
package com.example.iaplibrary.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;

/**
 * A row of the Purchase table (see BillingDatabase_Impl): one purchase per product id.
 */
@Entity(tableName = "Purchase")
public class PurchaseEntity {
    public String orderId;
    public String packageName;
    /**
     * The product id is the key, so storing another purchase of the same product replaces the row;
     * the default "" keeps it non-null for the no-argument constructor.
     */
    @PrimaryKey
    @NonNull
    public String sku = "";
    public String skuType;
    public long purchaseTime;
    public String purchaseToken;
    public int purchaseState;
    public String developerPayload;
    public boolean acknowledged;
    public boolean autoRenewing;
    public String originalJson;
    public String signature;
    public String obfuscatedAccountId;
    public String obfuscatedProfileId;

    public PurchaseEntity() {
    }

    /**
     * Purchase does not carry the product type, so the caller must supply it.
     */
    public PurchaseEntity(Purchase purchase, String skuType) {
        orderId = purchase.getOrderId();
        packageName = purchase.getPackageName();
        sku = purchase.getSku();
        this.skuType = skuType;
        purchaseTime = purchase.getPurchaseTime();
        purchaseToken = purchase.getPurchaseToken();
        purchaseState = purchase.getPurchaseState();
        developerPayload = purchase.getDeveloperPayload();
        acknowledged = purchase.isAcknowledged();
        autoRenewing = purchase.isAutoRenewing();
        originalJson = purchase.getOriginalJson();
        signature = purchase.getSignature();
        // When the purchase has no account identifiers, both id fields stay null.
        AccountIdentifiers ids = purchase.getAccountIdentifiers();
        if (ids != null) {
            obfuscatedAccountId = ids.getObfuscatedAccountId();
            obfuscatedProfileId = ids.getObfuscatedProfileId();
        }
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
