/*
 * Checks where the premium screen is opened from and how a purchase result travels back to the
 * no-crop editor, under Robolectric. Activities the app starts for a result are captured through
 * the activity shadow and built by hand from the captured intent. Their result is handed back with
 * receiveResult, so each test plays the system's part in the round trip. Billing is reset before
 * and after every test. A paid purchase is injected through TestStore on the client of a
 * BillingManager the test builds.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.example.iaplibrary.BillingManager;
import com.example.iaplibrary.BillingTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The premium screen and the unlock round trip: from the home screen's premium button and from a
 * locked filter / the watermark in the no-crop editor, with the billing stand-in unpaid or, set by
 * the test, paid.
 */
@RunWith(RobolectricTestRunner.class)
public class GoPremiumTest {
    @Before
    @After
    public void resetBilling() {
        BillingTestSupport.reset();
    }

    @Test
    public void homePremiumButtonOpensTheScreenWithTheSixProducts() {
        MainActivity main = AppDriver.startHome();
        AppDriver.home(main).getView().findViewById(R.id.btn_premium).performClick();
        AppDriver.idle(0);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Masking with 0xffff keeps the low 16 bits, where a request started from a fragment keeps
        // its own code.
        assertEquals(20122, started.requestCode & 0xffff);
        // Robolectric records the start but does not launch it, so the captured intent is built
        // into a real activity here.
        PurchasePremiumActivity premium = Robolectric.buildActivity(PurchasePremiumActivity.class, started.intent).setup().get();
        ListView products = premium.findViewById(R.id.lvProducts);
        // Six rows, and the first is the monthly subscription label.
        assertEquals(6, products.getAdapter().getCount());
        assertEquals(main.getString(R.string.monthly_subs), products.getAdapter().getItem(0));
        premium.onBackPressed();
        assertTrue(premium.isFinishing());
        // Leaving with Back and no purchase gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(premium).getResultCode());
    }

    @Test
    public void lockedFilterStaysLockedWhenThePurchaseIsUnpaid() throws Exception {
        MainActivity main = AppDriver.startHome();
        SquareNoCropFrag editor = openNoCropWithLockedFilter(main);
        editor.getView().findViewById(R.id.purchaseFilter).performClick();
        AppDriver.idle(0);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(20121, started.requestCode & 0xffff);
        // fromActivity tells the premium screen which feature asked for it; for a filter, path is
        // the empty string.
        assertEquals("Filter", started.intent.getStringExtra("fromActivity"));
        assertEquals("", started.intent.getStringExtra("path"));

        // Choosing row 3 with nothing paid keeps the screen open and shows the billing_unavailable
        // toast.
        PurchasePremiumActivity premium = buy(started.intent, 3);
        assertFalse(premium.isFinishing());
        assertEquals(main.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        // Finishing by hand and passing back whatever result was set covers the return without a
        // purchase; the filter lock stays visible.
        premium.finish();
        shadowOf(main).receiveResult(started.intent, shadowOf(premium).getResultCode(), shadowOf(premium).getResultIntent());
        AppDriver.idle(0);
        assertEquals(View.VISIBLE, editor.getView().findViewById(R.id.purchaseFilter).getVisibility());
    }

    @Test
    public void paidPurchaseUnlocksTheWatermarkAndTheFilter() throws Exception {
        MainActivity main = AppDriver.startHome();
        SquareNoCropFrag editor = openNoCropWithLockedFilter(main);
        View watermark = editor.getView().findViewById(R.id.ivWatermark);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        watermark.performClick();
        AppDriver.idle(0);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("Watermark", started.intent.getStringExtra("fromActivity"));

        PurchasePremiumActivity premium = buy(started.intent, 2);
        String sku = main.getString(R.string.adfree_sku);
        // While the premium screen is open, a PURCHASED in-app purchase of the ad-free SKU is
        // delivered through the client of a newly built BillingManager. The screen then finishes
        // with RESULT_OK.
        TestStore.buy(BillingTestSupport.client(BillingManager.newBuilder(main).build()), BillingClient.SkuType.INAPP,
                new Purchase(new JSONObject().put("productId", sku).put("purchaseToken", "paid")
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED).toString(), "sig"));
        AppDriver.idle(0);
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
        Intent result = shadowOf(premium).getResultIntent();
        // The result names what happened ("purchase") and which feature started it ("Watermark").
        assertEquals("purchase", result.getStringExtra("value"));
        assertEquals("Watermark", result.getStringExtra("from"));

        // Handing the OK result to the home activity hides both the watermark and the filter lock.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        AppDriver.idle(0);
        assertEquals(View.GONE, watermark.getVisibility());
        assertEquals(View.GONE, editor.getView().findViewById(R.id.purchaseFilter).getVisibility());
    }

    /** Opens the no-crop editor from home and picks the first locked look. */
    private static SquareNoCropFrag openNoCropWithLockedFilter(MainActivity main) throws Exception {
        // Picks a 60x40 red photo and waits for the editor, then opens the filter list and clicks
        // position 5. The list is scrolled to that position first so its view holder exists.
        AppDriver.home(main).getView().findViewById(R.id.btnNoCrop).performClick();
        AppDriver.idle(0);
        AppDriver.answerPicker(main, AppDriver.picture("p", 60, 40, 0xFFFF0000));
        SquareNoCropFrag editor = (SquareNoCropFrag) main.getSupportFragmentManager().findFragmentByTag(SquareNoCropFrag.class.getName());
        settle();
        editor.getView().findViewById(R.id.filterlayout).performClick();
        RecyclerView filters = editor.getView().findViewById(R.id.rvFilter);
        filters.scrollToPosition(5);
        settle();
        filters.findViewHolderForAdapterPosition(5).itemView.performClick();
        settle();
        assertEquals(View.VISIBLE, editor.getView().findViewById(R.id.purchaseFilter).getVisibility());
        return editor;
    }

    /** Opens the premium screen with the intent the app started and taps the product at the position. */
    private static PurchasePremiumActivity buy(Intent intent, int position) {
        PurchasePremiumActivity premium = Robolectric.buildActivity(PurchasePremiumActivity.class, intent).setup().get();
        ListView products = premium.findViewById(R.id.lvProducts);
        // getChildAt(position) needs that row laid out on screen; the position also serves as the
        // row id.
        products.performItemClick(products.getChildAt(position), position, position);
        AppDriver.idle(0);
        return premium;
    }

    /** Lets the editor's filter thread finish and its result reach the screen. */
    private static void settle() throws InterruptedException {
        // Ten rounds, each of 100 ms real sleep and 100 ms looper idle, about one second of each
        // in total.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            AppDriver.idle(100);
        }
    }
}
