/*
 * Implements the billing database on top of Room. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and validates the SkuDetails and Purchase tables at schema version 1,
 * and wraps it in the configured SQLite open-helper factory. The invalidation tracker watches
 * those same two tables, so observers learn of writes. clearAllTables empties both tables in one
 * transaction. The two DAO getters build their implementations lazily, at most once per database,
 * using double-checked locking on volatile fields. Table and column definitions appear three times
 * (the create SQL, the validation maps and the tracker's table names) and must stay in step.
 */
package com.example.iaplibrary;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.example.iaplibrary.dao.PurchaseDao;
import com.example.iaplibrary.dao.PurchaseDaoImpl;
import com.example.iaplibrary.dao.SkuDetailsDao;
import com.example.iaplibrary.dao.SkuDetailsDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class BillingDatabase_Impl extends BillingDatabase {
    /**
     * Filled in lazily by skuDetailsDao(). It is volatile so that an instance written under the
     * lock is fully visible to the unlocked null check on other threads.
     */
    private volatile SkuDetailsDao _skuDetailsDao;

    /**
     * Uses the same lazy, volatile pattern as the SKU details DAO and is filled in by
     * purchaseDao().
     */
    private volatile PurchaseDao _purchaseDao;

    /**
     * The returned helper opens the database file named in the configuration and routes create,
     * open and migration events through the delegate below.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) fixes the schema version at 1. The two strings after the delegate are the
        // identity hash and legacy hash that RoomOpenHelper checks against the value stored in
        // room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Runs for a fresh database file. IF NOT EXISTS keeps each statement harmless if its
            // table is already present.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Because sku is the primary key, each SKU has at most one details row. The
                // INTEGER columns are NOT NULL while the TEXT columns other than sku allow null,
                // and onValidateSchema expects exactly this shape.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SkuDetails` (`skuDetailsToken` TEXT, `sku` TEXT NOT NULL, `packageName` TEXT, `type` TEXT, `price` TEXT, `price_amount_micros` INTEGER NOT NULL, `price_currency_code` TEXT, `subscriptionPeriod` TEXT, `freeTrialPeriod` TEXT, `introductoryPriceAmountMicros` INTEGER NOT NULL, `introductoryPricePeriod` TEXT, `introductoryPrice` TEXT, `introductoryPriceCycles` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `original_price` TEXT, `original_price_micros` INTEGER NOT NULL, `iconUrl` TEXT, PRIMARY KEY(`sku`))");
                // Purchase is also keyed by sku alone, so the table holds at most one row per SKU.
                // purchaseTime, purchaseState, acknowledged and autoRenewing are NOT NULL
                // integers.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`orderId` TEXT, `packageName` TEXT, `sku` TEXT NOT NULL, `skuType` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseState` INTEGER NOT NULL, `developerPayload` TEXT, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `originalJson` TEXT, `signature` TEXT, `obfuscatedAccountId` TEXT, `obfuscatedProfileId` TEXT, PRIMARY KEY(`sku`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in a single fixed-id row, which later opens read to
                // detect a schema that differs from this code.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6baa21d32938b4ea551ef417af0e7715')");
            }

            // Called when Room discards the old schema instead of migrating it. After both tables
            // are dropped, each registered callback is told of the destructive migration.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `SkuDetails`");
                _db.execSQL("DROP TABLE IF EXISTS `Purchase`");
                // mCallbacks may be null when no callbacks were registered, so every loop over it
                // is guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables for a new file and only forwards the event to registered
            // callbacks.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open. It records the connection for RoomDatabase, starts the
            // invalidation tracker on it, and then notifies callbacks in registration order.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // This schema needs no work before a migration.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers after a migration; no FTS tables are
                // declared in this database.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds the expected description of each table and compares it with what
            // TableInfo.read finds in the file. The first mismatch returns a failed result whose
            // message shows both the expected and found shapes, and the open then fails with that
            // message.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are: name, SQL type, not-null flag, primary-key position (1
                // only for sku, 0 elsewhere), default value and an origin flag. The map capacity
                // of 18 equals the number of columns.
                final HashMap<String, TableInfo.Column> _columnsSkuDetails = new HashMap<String, TableInfo.Column>(18);
                _columnsSkuDetails.put("skuDetailsToken", new TableInfo.Column("skuDetailsToken", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsSkuDetails.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("price_amount_micros", new TableInfo.Column("price_amount_micros", "INTEGER", true, 0, null, 1));
                _columnsSkuDetails.put("price_currency_code", new TableInfo.Column("price_currency_code", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("subscriptionPeriod", new TableInfo.Column("subscriptionPeriod", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("freeTrialPeriod", new TableInfo.Column("freeTrialPeriod", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("introductoryPriceAmountMicros", new TableInfo.Column("introductoryPriceAmountMicros", "INTEGER", true, 0, null, 1));
                _columnsSkuDetails.put("introductoryPricePeriod", new TableInfo.Column("introductoryPricePeriod", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("introductoryPrice", new TableInfo.Column("introductoryPrice", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("introductoryPriceCycles", new TableInfo.Column("introductoryPriceCycles", "INTEGER", true, 0, null, 1));
                _columnsSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("original_price", new TableInfo.Column("original_price", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("original_price_micros", new TableInfo.Column("original_price_micros", "INTEGER", true, 0, null, 1));
                _columnsSkuDetails.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
                // No foreign keys or indices are expected, so empty sets take part in the
                // comparison.
                final HashSet<TableInfo.ForeignKey> _foreignKeysSkuDetails = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSkuDetails = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSkuDetails = new TableInfo("SkuDetails", _columnsSkuDetails, _foreignKeysSkuDetails, _indicesSkuDetails);
                final TableInfo _existingSkuDetails = TableInfo.read(_db, "SkuDetails");
                // TableInfo.equals compares table name, columns, foreign keys and indices. Any
                // extra, missing or retyped column fails the check.
                if (! _infoSkuDetails.equals(_existingSkuDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "SkuDetails(com.example.iaplibrary.model.SkuDetailsModel).\n"
                            + " Expected:\n" + _infoSkuDetails + "\n"
                            + " Found:\n" + _existingSkuDetails);
                }
                // Runs the same check for Purchase, with 14 columns and sku again as the only
                // primary-key column.
                final HashMap<String, TableInfo.Column> _columnsPurchase = new HashMap<String, TableInfo.Column>(14);
                _columnsPurchase.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsPurchase.put("skuType", new TableInfo.Column("skuType", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("developerPayload", new TableInfo.Column("developerPayload", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("acknowledged", new TableInfo.Column("acknowledged", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("autoRenewing", new TableInfo.Column("autoRenewing", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("obfuscatedAccountId", new TableInfo.Column("obfuscatedAccountId", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("obfuscatedProfileId", new TableInfo.Column("obfuscatedProfileId", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchase = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPurchase = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPurchase = new TableInfo("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
                final TableInfo _existingPurchase = TableInfo.read(_db, "Purchase");
                if (! _infoPurchase.equals(_existingPurchase)) {
                    return new RoomOpenHelper.ValidationResult(false, "Purchase(com.example.iaplibrary.model.PurchaseModel).\n"
                            + " Expected:\n" + _infoPurchase + "\n"
                            + " Found:\n" + _existingPurchase);
                }
                // Reached only when both tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6baa21d32938b4ea551ef417af0e7715", "1b7118751cd5b36a69d46ec7ddaf4ef4");
        // Wraps the Room callback in a SupportSQLite configuration that carries the database name
        // from the builder. The configured factory then creates the actual helper.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfig.name(configuration.name);
        _sqliteConfig.callback(_openCallback);
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
    }

    /**
     * Lists the tables whose writes are tracked. There are no shadow tables or views, so both maps
     * stay empty. The names passed here must match those in the CREATE statements.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SkuDetails","Purchase");
    }

    /**
     * Deletes rows but keeps the tables. Both DELETEs share one transaction, so if either throws,
     * endTransaction runs without setTransactionSuccessful and neither deletion is kept.
     */
    @Override
    public void clearAllTables() {
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            _db.execSQL("DELETE FROM `SkuDetails`");
            _db.execSQL("DELETE FROM `Purchase`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Double-checked locking: the unlocked read serves the common case. The second check inside
     * synchronized stops two threads that both saw null from each building a DAO.
     */
    @Override
    public PurchaseDao purchaseDao() {
        if (_purchaseDao != null) {
            return _purchaseDao;
        } else {
            synchronized(this) {
                if(_purchaseDao == null) {
                    _purchaseDao = new PurchaseDaoImpl(this);
                }
                return _purchaseDao;
            }
        }
    }

    /**
     * Same pattern as purchaseDao(), and it locks on the same monitor.
     */
    @Override
    public SkuDetailsDao skuDetailsDao() {
        if (_skuDetailsDao != null) {
            return _skuDetailsDao;
        } else {
            synchronized(this) {
                if(_skuDetailsDao == null) {
                    _skuDetailsDao = new SkuDetailsDaoImpl(this);
                }
                return _skuDetailsDao;
            }
        }
    }
}
