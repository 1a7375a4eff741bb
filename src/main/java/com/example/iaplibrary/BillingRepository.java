/*
 * Holds the process-wide Room database for billing data and an in-memory cache of ownership
 * answers. getInstance builds the database on its first call and returns the same repository
 * afterwards. Callers get DAOs from it and call clearCache after inserting purchases, so
 * isPurchased rereads the table.
 */
package com.example.iaplibrary;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.iaplibrary.dao.PurchaseDao;
import com.example.iaplibrary.dao.SkuDetailsDao;
import com.example.iaplibrary.model.PurchaseEntity;

import java.util.HashMap;

public class BillingRepository {

    private BillingDatabase database;

    private static BillingRepository instance;

    private HashMap<String, Boolean> ownedCache = new HashMap<>();

    /**
     * Main-thread queries are allowed because BillingManager calls the DAOs synchronously from its
     * public methods and client callbacks.
     */
    private BillingRepository(Context context) {
        RoomDatabase.Builder<BillingDatabase> builder =
                Room.databaseBuilder(context, BillingDatabase.class, "BillingDB");
        builder.allowMainThreadQueries();
        database = builder.build();
    }

    /**
     * Synchronized so that concurrent first calls build only one database. The context passed on
     * the first call is the one used; later contexts are ignored.
     */
    public static synchronized BillingRepository getInstance(Context context) {
        if (instance == null){
            instance = new BillingRepository(context);
        }
        return instance;
    }

    public void clearCache(){
        ownedCache.clear();
    }

    /**
     * Memoizes ownership per SKU. A cached answer is returned without a query. Otherwise the
     * purchase row is read, where a stored state of 1 counts as owned and a missing row caches
     * false.
     */
    public boolean isPurchased(String sku){
        if (ownedCache.containsKey(sku)){
            return ownedCache.get(sku);
        }

        PurchaseEntity purchase = database.purchaseDao().findBySku(sku);
        if (purchase != null){
            ownedCache.put(sku, purchase.getPurchaseState() == 1);
            return (purchase.getPurchaseState() == 1);
        } else {
            ownedCache.put(sku, false);
            return false;
        }

    }


    public PurchaseDao getPurchaseDao(){
        return database.purchaseDao();
    }

    public SkuDetailsDao getSkuDetailsDao(){
        return database.skuDetailsDao();
    }

}
