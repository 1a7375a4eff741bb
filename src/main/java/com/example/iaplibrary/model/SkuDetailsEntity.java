/*
 * Builds a product detail row in two steps: the constructor keeps the product id and the raw JSON,
 * and prepare parses that JSON into the column fields. Until prepare succeeds, only sku is set, so
 * inserting earlier stores nulls and zeros. Fields that are plain numbers default to 0 when the
 * JSON lacks their keys.
 */
package com.example.iaplibrary.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A row of the SkuDetails table (see BillingDatabase_Impl). The columns carry the names of the
 * fields of the product's JSON, from which {@link #prepare()} fills them.
 */
@Entity(tableName = "SkuDetails")
public class SkuDetailsEntity {
    public String skuDetailsToken;
    @PrimaryKey
    @NonNull
    public String sku = "";
    public String packageName;
    public String type;
    public String price;
    /**
     * The underscored column names here and below match the ones the DAO's INSERT lists.
     */
    @ColumnInfo(name = "price_amount_micros")
    public long priceAmountMicros;
    @ColumnInfo(name = "price_currency_code")
    public String priceCurrencyCode;
    public String subscriptionPeriod;
    public String freeTrialPeriod;
    public long introductoryPriceAmountMicros;
    public String introductoryPricePeriod;
    public String introductoryPrice;
    public int introductoryPriceCycles;
    public String title;
    public String description;
    @ColumnInfo(name = "original_price")
    public String originalPrice;
    @ColumnInfo(name = "original_price_micros")
    public long originalPriceMicros;
    public String iconUrl;
    /**
     * Not a column, so it lives only on the object; it is set only by the SkuDetails constructor.
     */
    @Ignore
    private String originalJson;

    public SkuDetailsEntity() {
    }

    public SkuDetailsEntity(SkuDetails skuDetails) {
        sku = skuDetails.getSku();
        originalJson = skuDetails.getOriginalJson();
    }

    /** Fills the columns from the product's JSON. */
    public void prepare() {
        JSONObject json;
        try {
            // Text that does not parse leaves every column as it was and raises no error.
            json = new JSONObject(originalJson);
        } catch (JSONException e) {
            return;
        }
        // The null fallback makes missing keys stored as NULL rather than as an empty string.
        skuDetailsToken = json.optString("skuDetailsToken", null);
        packageName = json.optString("packageName", null);
        type = json.optString("type", null);
        price = json.optString("price", null);
        // optLong gives 0 when the key is missing or is not a number.
        priceAmountMicros = json.optLong("price_amount_micros");
        priceCurrencyCode = json.optString("price_currency_code", null);
        subscriptionPeriod = json.optString("subscriptionPeriod", null);
        freeTrialPeriod = json.optString("freeTrialPeriod", null);
        introductoryPriceAmountMicros = json.optLong("introductoryPriceAmountMicros");
        introductoryPricePeriod = json.optString("introductoryPricePeriod", null);
        introductoryPrice = json.optString("introductoryPrice", null);
        // Missing cycles read as 0.
        introductoryPriceCycles = json.optInt("introductoryPriceCycles");
        title = json.optString("title", null);
        description = json.optString("description", null);
        originalPrice = json.optString("original_price", null);
        originalPriceMicros = json.optLong("original_price_micros");
        iconUrl = json.optString("iconUrl", null);
    }
}
