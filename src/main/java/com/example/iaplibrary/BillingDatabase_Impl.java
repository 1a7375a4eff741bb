package com.example.iaplibrary;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.s.f_2;

import com.example.iaplibrary.dao.PurchaseDao;
import com.example.iaplibrary.dao.PurchaseDaoImpl;
import com.example.iaplibrary.dao.SkuDetailsDao;
import com.example.iaplibrary.dao.SkuDetailsDaoImpl;

import d.q.a.b;
import d.q.a.c_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class BillingDatabase_Impl extends BillingDatabase {
    private volatile SkuDetailsDao _skuDetailsDao;

    private volatile PurchaseDao _purchaseDao;

    @Override
    protected c_2 a(DatabaseConfiguration configuration) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void a(b _db) {
                _db.b("CREATE TABLE IF NOT EXISTS `SkuDetails` (`skuDetailsToken` TEXT, `sku` TEXT NOT NULL, `packageName` TEXT, `type` TEXT, `price` TEXT, `price_amount_micros` INTEGER NOT NULL, `price_currency_code` TEXT, `subscriptionPeriod` TEXT, `freeTrialPeriod` TEXT, `introductoryPriceAmountMicros` INTEGER NOT NULL, `introductoryPricePeriod` TEXT, `introductoryPrice` TEXT, `introductoryPriceCycles` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `original_price` TEXT, `original_price_micros` INTEGER NOT NULL, `iconUrl` TEXT, PRIMARY KEY(`sku`))");
                _db.b("CREATE TABLE IF NOT EXISTS `Purchase` (`orderId` TEXT, `packageName` TEXT, `sku` TEXT NOT NULL, `skuType` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseState` INTEGER NOT NULL, `developerPayload` TEXT, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `originalJson` TEXT, `signature` TEXT, `obfuscatedAccountId` TEXT, `obfuscatedProfileId` TEXT, PRIMARY KEY(`sku`))");
                _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6baa21d32938b4ea551ef417af0e7715')");
            }

            @Override
            public void b(b _db) {
                _db.b("DROP TABLE IF EXISTS `SkuDetails`");
                _db.b("DROP TABLE IF EXISTS `Purchase`");
                if (g != null) {
                    for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                        g.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(b _db) {
                if (g != null) {
                    for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                        g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(b _db) {
                a_4 = _db;
                BillingDatabase_Impl.this.a(_db);
                if (g != null) {
                    for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                        g.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(b _db) {
            }

            @Override
            public void f(b _db) {
                androidx.room.s.c_2.a(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult g(b _db) {
                final HashMap<String, f_2.a> _columnsSkuDetails = new HashMap<String, f_2.a>(18);
                _columnsSkuDetails.put("skuDetailsToken", new f_2.a("skuDetailsToken", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("sku", new f_2.a("sku", "TEXT", true, 1, null, 1));
                _columnsSkuDetails.put("packageName", new f_2.a("packageName", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("type", new f_2.a("type", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("price", new f_2.a("price", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("price_amount_micros", new f_2.a("price_amount_micros", "INTEGER", true, 0, null, 1));
                _columnsSkuDetails.put("price_currency_code", new f_2.a("price_currency_code", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("subscriptionPeriod", new f_2.a("subscriptionPeriod", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("freeTrialPeriod", new f_2.a("freeTrialPeriod", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("introductoryPriceAmountMicros", new f_2.a("introductoryPriceAmountMicros", "INTEGER", true, 0, null, 1));
                _columnsSkuDetails.put("introductoryPricePeriod", new f_2.a("introductoryPricePeriod", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("introductoryPrice", new f_2.a("introductoryPrice", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("introductoryPriceCycles", new f_2.a("introductoryPriceCycles", "INTEGER", true, 0, null, 1));
                _columnsSkuDetails.put("title", new f_2.a("title", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("description", new f_2.a("description", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("original_price", new f_2.a("original_price", "TEXT", false, 0, null, 1));
                _columnsSkuDetails.put("original_price_micros", new f_2.a("original_price_micros", "INTEGER", true, 0, null, 1));
                _columnsSkuDetails.put("iconUrl", new f_2.a("iconUrl", "TEXT", false, 0, null, 1));
                final HashSet<f_2.b> _foreignKeysSkuDetails = new HashSet<f_2.b>(0);
                final HashSet<f_2.d_2> _indicesSkuDetails = new HashSet<f_2.d_2>(0);
                final f_2 _infoSkuDetails = new f_2("SkuDetails", _columnsSkuDetails, _foreignKeysSkuDetails, _indicesSkuDetails);
                final f_2 _existingSkuDetails = f_2.a(_db, "SkuDetails");
                if (! _infoSkuDetails.equals(_existingSkuDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "SkuDetails(com.example.iaplibrary.model.SkuDetailsModel).\n"
                            + " Expected:\n" + _infoSkuDetails + "\n"
                            + " Found:\n" + _existingSkuDetails);
                }
                final HashMap<String, f_2.a> _columnsPurchase = new HashMap<String, f_2.a>(14);
                _columnsPurchase.put("orderId", new f_2.a("orderId", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("packageName", new f_2.a("packageName", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("sku", new f_2.a("sku", "TEXT", true, 1, null, 1));
                _columnsPurchase.put("skuType", new f_2.a("skuType", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("purchaseTime", new f_2.a("purchaseTime", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("purchaseToken", new f_2.a("purchaseToken", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("purchaseState", new f_2.a("purchaseState", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("developerPayload", new f_2.a("developerPayload", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("acknowledged", new f_2.a("acknowledged", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("autoRenewing", new f_2.a("autoRenewing", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("originalJson", new f_2.a("originalJson", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("signature", new f_2.a("signature", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("obfuscatedAccountId", new f_2.a("obfuscatedAccountId", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("obfuscatedProfileId", new f_2.a("obfuscatedProfileId", "TEXT", false, 0, null, 1));
                final HashSet<f_2.b> _foreignKeysPurchase = new HashSet<f_2.b>(0);
                final HashSet<f_2.d_2> _indicesPurchase = new HashSet<f_2.d_2>(0);
                final f_2 _infoPurchase = new f_2("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
                final f_2 _existingPurchase = f_2.a(_db, "Purchase");
                if (! _infoPurchase.equals(_existingPurchase)) {
                    return new RoomOpenHelper.ValidationResult(false, "Purchase(com.example.iaplibrary.model.PurchaseModel).\n"
                            + " Expected:\n" + _infoPurchase + "\n"
                            + " Found:\n" + _existingPurchase);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6baa21d32938b4ea551ef417af0e7715", "1b7118751cd5b36a69d46ec7ddaf4ef4");
        final c_2.b.a _sqliteConfig = c_2.b.a(configuration.b);
        _sqliteConfig.a(configuration.c);
        _sqliteConfig.a(_openCallback);
        return configuration.a.a(_sqliteConfig.a());
    }

    @Override
    protected InvalidationTracker d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SkuDetails","Purchase");
    }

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
