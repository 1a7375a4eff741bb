package com.example.iaplibrary.dao;

import androidx.room.Dao;

import com.example.iaplibrary.model.SkuDetailsEntity;

/**
 * The SkuDetails table; SkuDetailsDaoImpl holds the SQL.
 */
@Dao
public interface SkuDetailsDao {
    /** Replaces the row of the same product id. */
    void insert(SkuDetailsEntity skuDetails);

    /** The SkuType of a known product, or null. */
    String getSkuType(String sku);
}
