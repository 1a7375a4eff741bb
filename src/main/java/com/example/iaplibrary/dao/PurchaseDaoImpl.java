/*
 * Stores, reads and deletes purchase rows through Room's runtime, with the SQL, parameter binding
 * and cursor mapping written out by hand. Every write runs inside a database transaction: insert
 * does this through the insertion adapter, and the update and delete methods do it through
 * execute. Every read goes through query, which turns each row into a PurchaseEntity and then
 * closes the cursor and hands the pooled statement back. The two fixed statements are created once
 * per instance and reused through acquire and release. deleteAllExcept builds its SQL on each call
 * because its placeholder count depends on the input.
 */
package com.example.iaplibrary.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.iaplibrary.model.PurchaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * PurchaseDao on the Room runtime, written in the form Room generates.
 */
public final class PurchaseDaoImpl implements PurchaseDao {
    /**
     * The database that runs every statement and owns each transaction begun here.
     */
    private final RoomDatabase __db;

    /**
     * Binds an entity to an INSERT OR REPLACE; sku is the primary key, so a second purchase of the
     * same product replaces the first row rather than failing.
     */
    private final EntityInsertionAdapter<PurchaseEntity> __insertionAdapterOfPurchaseEntity;

    /**
     * Reused across calls, so each acquire must be matched by a release before the next caller
     * takes it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateAcknowledged;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    /**
     * Only defines the statements here; no SQL runs until a method is called.
     */
    public PurchaseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchaseEntity = new EntityInsertionAdapter<PurchaseEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order here must match the bind indices 1 to 14 below, so adding a
                // column means changing both.
                return "INSERT OR REPLACE INTO `Purchase` (`orderId`,`packageName`,`sku`,`skuType`,`purchaseTime`,`purchaseToken`,`purchaseState`,`developerPayload`,`acknowledged`,`autoRenewing`,`originalJson`,`signature`,`obfuscatedAccountId`,`obfuscatedProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
                // Indices are 1-based, as SQLite numbers its parameters.
                bindString(stmt, 1, value.orderId);
                bindString(stmt, 2, value.packageName);
                bindString(stmt, 3, value.sku);
                bindString(stmt, 4, value.skuType);
                // Primitive fields cannot be null, so they bind directly without the null check.
                stmt.bindLong(5, value.purchaseTime);
                bindString(stmt, 6, value.purchaseToken);
                stmt.bindLong(7, value.purchaseState);
                bindString(stmt, 8, value.developerPayload);
                // SQLite has no boolean type, so the flag is stored as 1 or 0; query turns it back
                // with != 0.
                stmt.bindLong(9, value.acknowledged ? 1 : 0);
                stmt.bindLong(10, value.autoRenewing ? 1 : 0);
                bindString(stmt, 11, value.originalJson);
                bindString(stmt, 12, value.signature);
                bindString(stmt, 13, value.obfuscatedAccountId);
                bindString(stmt, 14, value.obfuscatedProfileId);
            }
        };
        this.__preparedStmtOfUpdateAcknowledged = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE Purchase SET acknowledged = ? WHERE purchaseToken = ?";
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Purchase WHERE skuType = ?";
            }
        };
    }

    /**
     * Binds a Java null as SQL NULL instead of passing null to bindString. Taking
     * SupportSQLiteProgram lets one helper serve both RoomSQLiteQuery and compiled statements, and
     * SkuDetailsDaoImpl imports it as well.
     */
    static void bindString(SupportSQLiteProgram stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(PurchaseEntity purchase) {
        // Throws if it is called from inside a suspending Room transaction, since this call
        // blocks.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPurchaseEntity.insert(purchase);
            // Without this mark, endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs even when the insert throws, so the transaction never stays open.
            __db.endTransaction();
        }
    }

    @Override
    public List<PurchaseEntity> getAll() {
        // Zero arguments, because the query has no placeholders.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM Purchase", 0));
    }

    @Override
    public PurchaseEntity findBySku(String sku) {
        // A null sku binds NULL, and `sku = NULL` matches no row in SQL, so the result is null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Purchase WHERE sku = ? LIMIT 1", 1);
        bindString(_statement, 1, sku);
        final List<PurchaseEntity> _result = query(_statement);
        // An empty result means no matching row and yields null instead of an exception.
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public PurchaseEntity findByPurchaseToken(String purchaseToken) {
        // Without ORDER BY, LIMIT 1 takes whichever matching row SQLite returns first if a token
        // were stored twice.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Purchase WHERE purchaseToken = ? LIMIT 1", 1);
        bindString(_statement, 1, purchaseToken);
        final List<PurchaseEntity> _result = query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public void updateAcknowledged(String purchaseToken, boolean acknowledged) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAcknowledged.acquire();
        // The order follows the placeholders: the flag as 1 or 0 first, then the token in the
        // WHERE clause.
        _stmt.bindLong(1, acknowledged ? 1 : 0);
        bindString(_stmt, 2, purchaseToken);
        execute(_stmt);
        __preparedStmtOfUpdateAcknowledged.release(_stmt);
    }

    @Override
    public void deleteAllExcept(String[] skus, String skuType) {
        // Example: skus {"a","b"} with skuType "inapp" gives "DELETE FROM Purchase WHERE sku NOT
        // IN (?,?) AND skuType = ?", with a, b and inapp bound at 1, 2 and 3. An empty array gives
        // NOT IN (), which SQLite treats as true, so every row of that type is deleted.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM Purchase WHERE sku NOT IN (");
        StringUtil.appendPlaceholders(_stringBuilder, skus.length);
        _stringBuilder.append(") AND skuType = ?");
        // Compiled on each call rather than shared, because the SQL text changes with skus.length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        for (int _i = 0; _i < skus.length; _i++) {
            bindString(_stmt, _i + 1, skus[_i]);
        }
        // The type's placeholder comes after all of the list's placeholders. A null type binds
        // NULL, which matches no row, so nothing is deleted.
        bindString(_stmt, skus.length + 1, skuType);
        execute(_stmt);
    }

    @Override
    public void deleteByType(String skuType) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        bindString(_stmt, 1, skuType);
        execute(_stmt);
        __preparedStmtOfDeleteByType.release(_stmt);
    }

    /**
     * Runs one UPDATE or DELETE in its own transaction; the affected-row count is not used.
     */
    private void execute(SupportSQLiteStatement _stmt) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Looks up each column by name, so the order of columns in the SELECT does not matter. A
     * column missing from the cursor makes getColumnIndexOrThrow throw.
     */
    private List<PurchaseEntity> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The row count only sizes the list up front.
            final List<PurchaseEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PurchaseEntity _item = new PurchaseEntity();
                _item.orderId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "orderId"));
                _item.packageName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "packageName"));
                _item.sku = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sku"));
                _item.skuType = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "skuType"));
                _item.purchaseTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime"));
                _item.purchaseToken = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken"));
                _item.purchaseState = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseState"));
                _item.developerPayload = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "developerPayload"));
                // Any nonzero stored value reads back as true.
                _item.acknowledged = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "acknowledged")) != 0;
                _item.autoRenewing = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "autoRenewing")) != 0;
                _item.originalJson = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson"));
                _item.signature = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "signature"));
                _item.obfuscatedAccountId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "obfuscatedAccountId"));
                _item.obfuscatedProfileId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "obfuscatedProfileId"));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement happen even if mapping throws; after
            // release the RoomSQLiteQuery returns to Room's pool and must not be used again.
            _cursor.close();
            _statement.release();
        }
    }
}
