/*
 * Declares the Room database for SKU details and purchases, with one DAO accessor for each table.
 */
package com.example.iaplibrary;

import androidx.room.RoomDatabase;

import com.example.iaplibrary.dao.PurchaseDao;
import com.example.iaplibrary.dao.SkuDetailsDao;

public abstract class BillingDatabase extends RoomDatabase {
    public abstract SkuDetailsDao skuDetailsDao();
    public abstract PurchaseDao purchaseDao();
}
