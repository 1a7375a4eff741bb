package com.example.iaplibrary.dao;

import androidx.room.Dao;

import com.example.iaplibrary.model.PurchaseEntity;

import java.util.List;

/**
 * The Purchase table; PurchaseDaoImpl holds the SQL.
 */
@Dao
public interface PurchaseDao {
    /** Replaces the row of the same product id. */
    void insert(PurchaseEntity purchase);

    List<PurchaseEntity> getAll();

    PurchaseEntity findBySku(String sku);

    PurchaseEntity findByPurchaseToken(String purchaseToken);

    void updateAcknowledged(String purchaseToken, boolean acknowledged);

    /** Deletes the rows of skuType whose product id is not in skus. */
    void deleteAllExcept(String[] skus, String skuType);

    void deleteByType(String skuType);
}
