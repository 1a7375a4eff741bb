/*
 * Writes product detail rows and reads back a product's type, using the same Room runtime pattern
 * as PurchaseDaoImpl and borrowing its null-aware bindString. insert binds an entity through the
 * adapter and runs it in a transaction that rolls back unless it is marked successful. getSkuType
 * runs a one-column query, then closes the cursor and releases the pooled query.
 */
package com.example.iaplibrary.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.iaplibrary.model.SkuDetailsEntity;

import static com.example.iaplibrary.dao.PurchaseDaoImpl.bindString;

/**
 * SkuDetailsDao on the Room runtime, written in the form Room generates.
 */
public final class SkuDetailsDaoImpl implements SkuDetailsDao {
    /**
     * The database that runs the insert and the query.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SkuDetailsEntity> __insertionAdapterOfSkuDetailsEntity;

    public SkuDetailsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Built once per instance; its INSERT OR REPLACE overwrites any row with the same sku, the
        // primary key.
        this.__insertionAdapterOfSkuDetailsEntity = new EntityInsertionAdapter<SkuDetailsEntity>(__db) {
            @Override
            public String createQuery() {
                // 18 columns in the order of the bind indices 1 to 18; the underscored names are
                // the @ColumnInfo names in SkuDetailsEntity.
                return "INSERT OR REPLACE INTO `SkuDetails` (`skuDetailsToken`,`sku`,`packageName`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPrice`,`introductoryPriceCycles`,`title`,`description`,`original_price`,`original_price_micros`,`iconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SkuDetailsEntity value) {
                bindString(stmt, 1, value.skuDetailsToken);
                bindString(stmt, 2, value.sku);
                bindString(stmt, 3, value.packageName);
                bindString(stmt, 4, value.type);
                bindString(stmt, 5, value.price);
                // Micros fields are primitive longs and bind as 0 when prepare found no such key
                // in the JSON.
                stmt.bindLong(6, value.priceAmountMicros);
                bindString(stmt, 7, value.priceCurrencyCode);
                bindString(stmt, 8, value.subscriptionPeriod);
                bindString(stmt, 9, value.freeTrialPeriod);
                stmt.bindLong(10, value.introductoryPriceAmountMicros);
                bindString(stmt, 11, value.introductoryPricePeriod);
                bindString(stmt, 12, value.introductoryPrice);
                stmt.bindLong(13, value.introductoryPriceCycles);
                bindString(stmt, 14, value.title);
                bindString(stmt, 15, value.description);
                bindString(stmt, 16, value.originalPrice);
                stmt.bindLong(17, value.originalPriceMicros);
                bindString(stmt, 18, value.iconUrl);
            }
        };
    }

    @Override
    public void insert(SkuDetailsEntity skuDetails) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSkuDetailsEntity.insert(skuDetails);
            // Without this mark, endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public String getSkuType(String sku) {
        // There is no LIMIT, but sku is the primary key, so at most one row matches; a null sku
        // binds NULL and matches none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT type FROM SkuDetails WHERE sku = ?", 1);
        bindString(_statement, 1, sku);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column 0 is the only one selected. No row gives null, and a stored NULL type also
            // comes back as null.
            return _cursor.moveToFirst() ? _cursor.getString(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
