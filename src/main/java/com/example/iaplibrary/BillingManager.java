/*
 * Wraps the billing client so an app can fetch product details, buy products and check ownership,
 * with results mirrored into the local billing database through BillingRepository. Instances come
 * from Builder, whose build() keeps one process-wide manager. The constructor connects at once.
 * Once setup succeeds, the stored SKU lists are queried for details, owned purchases are re-read
 * for both product types, and stored purchases still unacknowledged are acknowledged. Purchases
 * started with launchPurchaseFlow come back through the purchases-updated listener, which stores
 * and acknowledges them. The context and listener are held only weakly, so each path checks that
 * the target is still alive, and each purchase insert clears the repository's ownership cache.
 */
package com.example.iaplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.example.iaplibrary.dao.PurchaseDao;
import com.example.iaplibrary.dao.SkuDetailsDao;
import com.example.iaplibrary.model.PurchaseEntity;
import com.example.iaplibrary.model.SkuDetailsEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link BillingManager} provides the In-App Purchase functionality.
 */

public class BillingManager implements PurchaseManager {

    /**
     * Created in startConnection. Each method that talks to it first checks isReady(), and when
     * the client is not ready the request is only logged.
     */
    private BillingClient billingClient;
    /**
     * Weak so the singleton does not keep an activity or other context alive. Once get() returns
     * null, methods log and do nothing, or return null or false.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * SKU lists whose details are fetched automatically after setup. A null list skips the query
     * for that type.
     */
    private List<String> inAppSkus = null;
    private List<String> subsSkus = null;
    /**
     * Also weak. It stays null until a listener is supplied, so callers check both the reference
     * and its target.
     */
    private WeakReference<PurchaseListener> listener = null;

    /**
     * Created in the constructor before startConnection, because the client builder takes it as
     * its listener.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener;

    /**
     * {@link Builder} is a lightweight implementation of the Builder Pattern to create {@link BillingManager}.
     */
    public static class Builder {

        /**
         * Shared by all builders. The first build() creates the manager; later calls return that
         * same instance and ignore the settings of the builder they are called on.
         */
        private static BillingManager instance;

        private Context context;

        private List<String> inAppSkus = null;
        private List<String> subsSkus = null;

        private PurchaseManager.PurchaseListener listener = null;

        /**
         * Private, so builders come only from newBuilder. The context is checked for null in the
         * BillingManager constructor.
         */
        private Builder(Context context) {
            this.context = context;
        }

        /**
         * A null list leaves in-app SKUs unset, so no in-app details are fetched at setup.
         */
        public Builder setInAppSkus(List<String> inAppSkus) {
            this.inAppSkus = inAppSkus;
            return this;
        }

        public Builder setSubsSkus(List<String> subsSkus) {
            this.subsSkus = subsSkus;
            return this;
        }

        /**
         * Building the first instance also starts the billing connection, because the constructor
         * calls startConnection.
         */
        public BillingManager build() {
            if (instance == null) {
                instance = new BillingManager(this);
            }
            return instance;
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Copies the builder settings, creates the purchase listener, then connects. A null context
     * throws before anything else is set up.
     */
    private BillingManager(Builder builder) {
        if (builder.context != null) {
            contextRef = new WeakReference<>(builder.context);
        } else {
            throw new RuntimeException("Context can not be null.");
        }

        if (builder.listener != null) {
            listener = new WeakReference<>(builder.listener);
        }

        if (builder.inAppSkus != null) {
            inAppSkus = builder.inAppSkus;
        }
        if (builder.subsSkus != null) {
            subsSkus = builder.subsSkus;
        }

        // Receives the results of purchase flows. Only an OK result with a non-empty list is
        // stored. Any other result ends after the log line.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult,
                                           List<Purchase> purchases) {
                Log.d("IAP Demo","onPurchasesUpdated");

                if (billingResult.getResponseCode() ==
                        BillingClient.BillingResponseCode.OK
                        && contextRef.get() != null && purchases != null && purchases.size() > 0) {

                    for (Purchase purchase : purchases) {

                        // The repository is a singleton, so fetching it inside the loop returns
                        // the same instance each time.
                        BillingRepository repository = BillingRepository
                                .getInstance(contextRef.get());
                        SkuDetailsDao skuDetailsDao = repository
                                .getSkuDetailsDao();
                        // The SKU type comes from the stored SKU details rows, so it reflects only
                        // SKUs whose details querySkuDetails saved earlier.
                        PurchaseEntity purchaseEntity = new PurchaseEntity(
                                purchase, skuDetailsDao.getSkuType(purchase.getSku()));

                        PurchaseDao purchaseDao = repository.getPurchaseDao();

                        purchaseDao.insert(purchaseEntity);

                        // Drops cached ownership answers so the next isPurchased call reads the
                        // new row from the database.
                        repository.clearCache();

                        // Purchases already acknowledged are stored as they are. The others are
                        // acknowledged now, and acknowledgePurchase later marks their row.
                        if (!purchase.isAcknowledged()) {
                            acknowledgePurchase(purchase.getPurchaseToken());
                        }
                    }
                }
            }
        };

        startConnection();

    }

    /**
     * Turns a billing response code into a localized message for onError. Any code not listed, OK
     * included, gets the unknown-error string.
     */
    private String getResponseMessage(Resources resources, int responseCode){

        switch (responseCode) {
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return resources.getString(R.string.billing_unavailable);
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                return resources.getString(R.string.dev_error);
            case BillingClient.BillingResponseCode.ERROR:
                return resources.getString(R.string.error);
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return resources.getString(R.string.feature_not_supported);
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return resources.getString(R.string.item_already_owned);
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                return resources.getString(R.string.item_not_owned);
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                return resources.getString(R.string.service_disconnected);
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                return resources.getString(R.string.service_timeout);
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                return resources.getString(R.string.service_unavailable);
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return resources.getString(R.string.user_canceled);
            default:
                return resources.getString(R.string.unknown_error);
        }
    }

    /**
     * Acknowledges each stored purchase whose acknowledged flag is still false. It runs after the
     * synchronous queryPurchases calls at setup, so it sees the table as those calls left it.
     */
    private void acknowledgeUnacknowledged(){
        if (contextRef.get() != null) {
            PurchaseDao purchaseDao = BillingRepository
                    .getInstance(contextRef.get()).getPurchaseDao();
            List<PurchaseEntity> purchases = purchaseDao.getAll();
            if (purchases != null && purchases.size() > 0) {
                for (PurchaseEntity purchaseEntity : purchases) {
                    if (!purchaseEntity.isAcknowledged()) {
                        acknowledgePurchase(purchaseEntity.getPurchaseToken());
                    }
                }
            }
        }
        else {
            Log.d("IAP Demo","contextWeakReference is null.");
        }

    }

    /**
     * Builds the client with the purchase listener and pending-purchase support, then connects
     * asynchronously. Nothing happens if the context is already gone.
     */
    private void startConnection() {

        if (contextRef.get() != null){

            BillingClient.Builder builder = BillingClient.newBuilder(contextRef.get());

            builder.setListener(purchasesUpdatedListener);

            builder.enablePendingPurchases();

            billingClient = builder.build();

            billingClient.startConnection(new BillingClientStateListener() {

                // A dropped connection is only logged. Later calls see isReady() as false and
                // return after logging.
                @Override
                public void onBillingServiceDisconnected() {
                    Log.d("IAP Demo","onBillingServiceDisconnected");

                }

                // Setup work runs only on OK. The SKU details queries are asynchronous and may
                // finish later, while queryPurchases completes before acknowledgeUnacknowledged
                // reads the purchase table.
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Log.d("IAP Demo","onBillingSetupFinished");

                    if (billingResult.getResponseCode() ==
                            BillingClient.BillingResponseCode.OK) {

                        if (inAppSkus != null) {
                            querySkuDetails(inAppSkus,SkuType.INAPP);
                        }

                        if (subsSkus != null) {
                            querySkuDetails(subsSkus,SkuType.SUBS);
                        }

                        queryPurchases(SkuType.INAPP);

                        queryPurchases(SkuType.SUBS);

                        acknowledgeUnacknowledged();

                    }

                }
            });
        }
    }

    /**
     * Acknowledges one purchase by its token. On an OK reply it sets the stored row's acknowledged
     * flag, reads that row back and hands it to the listener. A failed reply changes nothing, and
     * when the client is not ready the request is dropped after a log line.
     */
    private void acknowledgePurchase(final String purchaseToken) {

        if (billingClient.isReady()) {
            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();

            builder.setPurchaseToken(purchaseToken);

            AcknowledgePurchaseParams params = builder.build();

            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    Log.d("IAP Demo","onAcknowledgePurchaseResponse");

                    if (billingResult.getResponseCode() ==
                            BillingClient.BillingResponseCode.OK
                            && contextRef.get() != null) {

                        PurchaseDao purchaseDao = BillingRepository
                                .getInstance(contextRef.get()).getPurchaseDao();
                        purchaseDao.updateAcknowledged(purchaseToken, true);

                        // The row is read after the update, so the listener receives it as stored
                        // after the acknowledged flag was set.
                        PurchaseEntity purchase = purchaseDao.findByPurchaseToken(purchaseToken);
                        if (listener != null && listener.get() != null) {
                            listener.get().onPurchaseAcknowledged(purchase);
                        }

                    }
                }
            });

        } else {
            Log.d("IAP Demo","BillingClient is not ready.");
        }
    }

    /**
     * Returns all stored purchases of both types straight from the database, bypassing the
     * ownership cache, or null when the context is gone.
     */
    public List<PurchaseEntity> getPurchases() {
        if (contextRef.get() != null) {
            PurchaseDao purchaseDao = BillingRepository
                    .getInstance(contextRef.get()).getPurchaseDao();
            List<PurchaseEntity> purchases = purchaseDao.getAll();
            Log.d("IAP Demo","No of Purchases in DB: " + purchases.size());
            return purchases;
        }
        else {
            Log.d("IAP Demo","contextWeakReference is null.");
            return null;
        }
    }

    /**
     * Replaces any earlier listener. Only a weak reference is kept, so the caller must hold the
     * listener itself for callbacks to arrive.
     */
    public void setListener(PurchaseListener purchaseListener){
        listener = new WeakReference<>(purchaseListener);
    }

    /**
     * Synchronously reloads purchases of one type. The SKU of every returned purchase goes into
     * skuArr, but only those in the PURCHASED state are inserted. skuArr and the type are then
     * passed to deleteAllExcept. For example, results A (purchased) and B (pending) insert A only
     * and pass {A, B}. An OK result with a null or empty list calls deleteByType instead, and a
     * non-OK result leaves the table as it was.
     */
    public void queryPurchases(String skuType) {
        if (billingClient.isReady() && contextRef.get() != null) {

            Purchase.PurchasesResult result = billingClient.queryPurchases(skuType);
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                List<Purchase> purchases = result.getPurchasesList();
                BillingRepository repository = BillingRepository
                        .getInstance(contextRef.get());
                PurchaseDao purchaseDao =  repository.getPurchaseDao();
                if (purchases != null && purchases.size() > 0) {
                    String[] skuArr = new String[purchases.size()];
                    for (int i = 0; i < purchases.size(); i++) {
                        Purchase purchase = purchases.get(i);
                        skuArr[i] = purchase.getSku();
                        // Pending and other states still count toward skuArr but are not inserted.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            purchaseDao.insert(new PurchaseEntity(purchase, skuType));
                            Log.d("IAP Demo","SKU: " + purchase.getSku() + " State: PURCHASED");
                            repository.clearCache();
                        }
                    }

                    purchaseDao.deleteAllExcept(skuArr, skuType);

                } else {
                    purchaseDao.deleteByType(skuType);
                }

            }
        } else {
            Log.d("IAP Demo","BillingClient is not ready.");
        }
    }

    /**
     * Starts a purchase. It first fetches SkuDetails for this one SKU, because BillingFlowParams
     * is built from SkuDetails, then launches the flow for the matching entry. The context given
     * to the builder must be an Activity, since it is cast to one here. The purchase outcome
     * arrives later in purchasesUpdatedListener; only a failed launch is reported from here.
     */
    public void launchPurchaseFlow(final String sku, String skuType) {

        if (billingClient.isReady()) {

            List<String> skuList = new ArrayList<>();
            skuList.add(sku);

            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();

            builder.setSkusList(skuList);
            builder.setType(skuType);

            billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                    Log.d("IAP Demo","onSkuDetailsResponse");

                    if (billingResult.getResponseCode() ==
                            BillingClient.BillingResponseCode.OK &&
                            list != null && list.size() > 0) {
                        for (SkuDetails skuDetails : list) {

                            // Launches only for the entry whose SKU equals the requested one. An
                            // empty or failed details response launches nothing and reports
                            // nothing.
                            if (skuDetails.getSku().equals(sku) && contextRef.get() != null) {


                                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();

                                builder.setSkuDetails(skuDetails);

                                BillingFlowParams params = builder.build();

                                int purchaseFlowResponseCode = billingClient.launchBillingFlow(
                                        (Activity)contextRef.get(),params).getResponseCode();
                                Log.d("IAP Demo","purchaseFlowResponseCode: " +
                                        purchaseFlowResponseCode);
                                // A non-OK launch code becomes a message for onError; for example,
                                // ITEM_ALREADY_OWNED yields the item_already_owned string.
                                if (purchaseFlowResponseCode !=
                                        BillingClient.BillingResponseCode.OK){

                                    String message = getResponseMessage(contextRef.get().getResources(),
                                            purchaseFlowResponseCode);

                                    if (listener != null && listener.get() != null){
                                        listener.get().onError(message);
                                    }
                                }

                            }
                        }
                    }
                }
            });
        } else {
            Log.d("IAP Demo","BillingClient is not ready.");
        }
    }

    /**
     * Fetches details for the given SKUs of one type and stores each returned entry after
     * prepare(). These rows later supply the SKU type recorded for purchases in
     * onPurchasesUpdated. Rows for SKUs the client does not return are not removed here.
     */
    public void querySkuDetails(final List<String> skuList, String skuType) {
        if (billingClient.isReady()) {

            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();

            builder.setSkusList(skuList);
            builder.setType(skuType);

            billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                    Log.d("IAP Demo","onSkuDetailsResponse");

                    if (billingResult.getResponseCode() ==
                            BillingClient.BillingResponseCode.OK &&
                            list != null && list.size() > 0) {
                        if (contextRef.get() != null) {
                            for (SkuDetails skuDetails : list) {
                                SkuDetailsEntity skuDetailsEntity = new SkuDetailsEntity(skuDetails);
                                skuDetailsEntity.prepare();

                                SkuDetailsDao skuDetailsDao = BillingRepository
                                        .getInstance(contextRef.get()).getSkuDetailsDao();
                                skuDetailsDao.insert(skuDetailsEntity);

                                Log.d("IAP Demo","Sku: " + skuDetails.getSku() + " Price: " + skuDetails.getPrice());

                            }
                        }
                    }
                }
            });
        } else {
            Log.d("IAP Demo","BillingClient is not ready.");
        }
    }

    /**
     * Answers from the repository's cached ownership lookup. When the context is gone it returns
     * false, the same as not owned.
     */
    public boolean isPurchased(String sku) {

        if (contextRef.get() != null) {
            return BillingRepository.getInstance(contextRef.get())
                    .isPurchased(sku);
        } else {
            Log.d("IAP Demo","contextWeakReference is null.");
            return false;
        }
    }
}
