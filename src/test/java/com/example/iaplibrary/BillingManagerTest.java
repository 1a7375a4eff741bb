/*
 * Tests BillingManager against the stub Play Billing client under Robolectric. Setup clears the
 * billing singletons so that each test starts as a fresh install. It then builds the manager with
 * four in-app ids and two subscription ids from string resources and registers this class as the
 * listener. Last, it drains the main looper, where the stub client posts its connection,
 * product-detail and acknowledgement answers. Purchases are injected through TestStore and read
 * back through PurchaseDao. The listener callbacks collect acknowledgements and error messages in
 * two lists.
 */
package com.example.iaplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.example.iaplibrary.dao.PurchaseDao;
import com.example.iaplibrary.model.PurchaseEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementing the listener routes the manager's acknowledgement and error callbacks into the
 * lists below.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest implements PurchaseManager.PurchaseListener {
    private final List<PurchaseEntity> acknowledged = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private Activity activity;
    private BillingManager manager;
    private PurchaseDao purchaseDao;

    @Before
    public void registerProductsAsSplashDoes() {
        // Clears the repository and manager singletons left by an earlier test before anything is
        // built.
        BillingTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = BillingManager.newBuilder(activity)
                .setInAppSkus(Arrays.asList(sku(R.string.adfree_sku), sku(R.string.filters_sku), sku(R.string.collage_sku), sku(R.string.onetime_sku)))
                .setSubsSkus(Arrays.asList(sku(R.string.monthly_subs), sku(R.string.yearly_subs)))
                .build();
        manager.setListener(this);
        // Runs the posted connection and product-detail answers, so setup is complete before any
        // test body starts.
        idle();
        // Taken after the build so that it comes from the repository this test's manager uses.
        purchaseDao = BillingRepository.getInstance(activity).getPurchaseDao();
    }

    @After
    public void tearDown() {
        // Clearing again closes the database, so it does not leak into the next test.
        BillingTestSupport.reset();
    }

    @Test
    public void freshInstallIsNotPremium() {
        assertFalse(AppUtils.isPremiumUser(activity));
        assertTrue(manager.getPurchases().isEmpty());
        // The monthly id is typed SUBS only if the product details queried during setup were
        // stored.
        assertEquals(SkuType.SUBS, BillingRepository.getInstance(activity).getSkuDetailsDao().getSkuType(sku(R.string.monthly_subs)));
    }

    @Test
    public void purchaseIsStoredAcknowledgedAndMakesThePremiumUser() throws Exception {
        // TestStore.buy calls the purchases listener at once, so the purchase is already stored on
        // the next line.
        TestStore.buy(BillingTestSupport.client(manager), SkuType.INAPP, purchase(sku(R.string.adfree_sku), "token-1"));

        PurchaseEntity stored = purchaseDao.findBySku(sku(R.string.adfree_sku));
        assertEquals(SkuType.INAPP, stored.skuType);
        // The stub client posts its acknowledgement answer to the main looper, so until idle()
        // runs the stored row stays unacknowledged.
        assertFalse(stored.isAcknowledged());
        assertTrue(AppUtils.isPremiumUser(activity));

        idle();
        assertTrue(purchaseDao.findByPurchaseToken("token-1").isAcknowledged());
        assertEquals("token-1", acknowledged.get(0).getPurchaseToken());
    }

    @Test
    public void queryPurchasesDropsPurchasesTheStoreNoLongerReports() throws Exception {
        // This row is inserted straight into the table, and the store never reports it as owned.
        purchaseDao.insert(new PurchaseEntity(purchase(sku(R.string.filters_sku), "old"), SkuType.INAPP));
        TestStore.buy(BillingTestSupport.client(manager), SkuType.INAPP, purchase(sku(R.string.adfree_sku), "token-2"));

        // The stub answers queryPurchases synchronously with only "token-2", so the stale "old"
        // row must be dropped.
        manager.queryPurchases(SkuType.INAPP);

        assertNull(purchaseDao.findBySku(sku(R.string.filters_sku)));
        assertNotNull(purchaseDao.findBySku(sku(R.string.adfree_sku)));
    }

    @Test
    public void purchaseFlowEndsUnpaidWithTheStoreMessage() {
        // The stub's launchBillingFlow always answers BILLING_UNAVAILABLE, so the flow ends
        // without a purchase.
        manager.launchPurchaseFlow(sku(R.string.onetime_sku), SkuType.INAPP);
        idle();

        // Exactly one error is expected, carrying the billing_unavailable text.
        assertEquals(Arrays.asList(activity.getString(R.string.billing_unavailable)), errors);
        assertFalse(AppUtils.isPremiumUser(activity));
    }

    @Test
    public void responseCodesMapToMessages() throws Exception {
        // getResponseMessage is private, so it is reached by reflection.
        Method message = BillingManager.class.getDeclaredMethod("getResponseMessage", android.content.res.Resources.class, int.class);
        message.setAccessible(true);
        assertEquals(activity.getString(R.string.user_canceled), message.invoke(manager, activity.getResources(), BillingResponseCode.USER_CANCELED));
        assertEquals(activity.getString(R.string.item_already_owned), message.invoke(manager, activity.getResources(), BillingResponseCode.ITEM_ALREADY_OWNED));
        assertEquals(activity.getString(R.string.service_timeout), message.invoke(manager, activity.getResources(), BillingResponseCode.SERVICE_TIMEOUT));
        // 42 is none of the BillingResponseCode values, so it falls to the unknown_error text.
        assertEquals(activity.getString(R.string.unknown_error), message.invoke(manager, activity.getResources(), 42));
    }

    @Override
    public void onPurchaseAcknowledged(PurchaseEntity purchase) {
        acknowledged.add(purchase);
    }

    @Override
    public void onError(String message) {
        errors.add(message);
    }

    /**
     * Ids are read from the same string resources the app uses, so the tests match its configured
     * products.
     */
    private String sku(int id) {
        return activity.getString(id);
    }

    /**
     * Builds a purchased, still unacknowledged purchase from the JSON fields the stub Purchase
     * reads.
     */
    private static Purchase purchase(String sku, String token) throws Exception {
        return new Purchase(new JSONObject().put("productId", sku).put("purchaseToken", token)
                .put("purchaseState", Purchase.PurchaseState.PURCHASED).put("acknowledged", false).toString(), "signature");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
