/*
 * Drives the Looks mirror screen through Robolectric, from the home screen to the saved JPEG.
 * openLooks picks a 210 x 600 red picture and waits until PhotoGridFrag shows mirrorEffects entry
 * 0 with every cell's thumbnail loaded. The tests then tap layouts by adapter position, which
 * matches the index into StickerCatalog.mirrorEffects. saveAndShare taps Done, decodes the JPEG
 * handed to ShareActivity and checks its pixels. Billing state is reset around every test, and the
 * static catalog entry that one test locks is restored in a finally block.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.PhotoItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.PhotoPage;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.StickerCatalog;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Looks from the home screen: mirror layouts of one photo, saved and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LooksTest {
    /**
     * Runs both before and after every test, so a purchase made in one test does not carry into
     * the next.
     */
    @Before
    @After
    public void resetBilling() {
        BillingTestSupport.reset();
    }

    @Test
    public void twoMirrorLayoutsSaveMirroredJpegsAndOpenShare() throws Exception {
        MainActivity main = AppDriver.startHome();
        PhotoGridFrag frag = openLooks(main);
        // A free user starts with the watermark badge showing.
        assertEquals(View.VISIBLE, frag.ivWatermark.getVisibility());

        // Layout 2: flipped half, then the photo as it is (white|red|red|white).
        chooseLayout(frag, 1);
        // saveAndShare has already checked that the saved picture carries the watermark.
        Bitmap first = saveAndShare(main);
        assertMirrored(first);
        // The samples sit in the first quarter (5% in) and the second quarter (45% in); for a
        // width of 1000 they are x = 50 and x = 450.
        assertColor(Color.WHITE, first, first.getWidth() / 20);
        assertColor(Color.RED, first, first.getWidth() * 9 / 20);

        // Layout 3: the photo upside down, then flipped sideways (red|white|white|red).
        chooseLayout(frag, 2);
        Bitmap second = saveAndShare(main);
        assertMirrored(second);
        assertColor(Color.RED, second, second.getWidth() / 20);
        assertColor(Color.WHITE, second, second.getWidth() * 9 / 20);
    }

    @Test
    public void lockedLayoutWaitsForPremiumBoughtFromTheWatermark() throws Exception {
        // mirrorEffects is a static list shared by every test, so the flag set here must be
        // cleared in the finally block, or later tests would see a locked layout.
        PhotoPage locked = StickerCatalog.mirrorEffects.get(3);
        locked.flagged = true;
        try {
            MainActivity main = AppDriver.startHome();
            PhotoGridFrag frag = openLooks(main);
            RecyclerView layouts = frag.getView().findViewById(R.id.rvFrames);
            // Only the flagged row shows its lock icon; its unflagged neighbour shows none.
            assertEquals(View.VISIBLE, lockOf(layouts, 3));
            assertEquals(View.GONE, lockOf(layouts, 2));
            // A free user's tap on the locked layout leaves the shown one (its ad hook shows nothing).
            PhotoPage shown = frag.currentPage;
            layouts.findViewHolderForAdapterPosition(3).itemView.performClick();
            AppDriver.idle(100);
            // The tap must leave the same page instance shown and must start no activity.
            assertSame(shown, frag.currentPage);
            assertNull(shadowOf(main).peekNextStartedActivity());

            // The watermark opens the purchase screen; buying there returns on 20121 and hides it.
            frag.ivWatermark.performClick();
            // getNextStartedActivity consumes the intent, unlike the peek calls elsewhere.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(PurchasePremiumActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Watermark", intent.getStringExtra("fromActivity"));
            // The purchase screen is built from the very intent the watermark started, so it
            // receives the fromActivity extra.
            PurchasePremiumActivity purchase = Robolectric.buildActivity(PurchasePremiumActivity.class, intent).setup().get();
            ListView products = purchase.findViewById(R.id.lvProducts);
            // Selects the product row at position 2 of the list.
            products.performItemClick(null, 2, 2);
            String sku = main.getString(R.string.adfree_sku);
            // Delivers a PURCHASED purchase of the ad-free SKU to the billing client behind a
            // freshly built BillingManager.
            TestStore.buy(BillingTestSupport.client(BillingManager.newBuilder(main).build()), BillingClient.SkuType.INAPP,
                    new Purchase(new JSONObject().put("productId", sku).put("purchaseToken", "t")
                            .put("purchaseState", Purchase.PurchaseState.PURCHASED).toString(), "s"));
            AppDriver.idle(100);
            // The purchase screen closes itself once the purchase arrives.
            assertTrue(purchase.isFinishing());
            // The shadow does not route results on its own, so the purchase screen's result code
            // and data are handed back to main for the same intent.
            shadowOf(main).receiveResult(intent, shadowOf(purchase).getResultCode(), shadowOf(purchase).getResultIntent());
            AppDriver.idle(100);
            assertEquals(View.GONE, frag.ivWatermark.getVisibility());

            // Now premium, the layout opens.
            layouts.findViewHolderForAdapterPosition(3).itemView.performClick();
            // Thumbnails load after the page switches, so the test polls until every cell of the
            // locked page has one.
            waitFor(() -> frag.currentPage == locked && loaded(locked));
            assertEquals(View.GONE, lockOf(layouts, 3));
        } finally {
            locked.flagged = false;
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this works
     * only for rows already on screen.
     */
    private static int lockOf(RecyclerView layouts, int index) {
        return layouts.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.lock).getVisibility();
    }

    private static PhotoGridFrag openLooks(MainActivity main) throws Exception {
        File picture = AppDriver.picture("looks", 210, 600, Color.RED);
        AppDriver.home(main).getView().findViewById(R.id.btnLooks).performClick();
        AppDriver.idle(0);
        // The value answerPicker returns must be 1001.
        assertEquals(1001, AppDriver.answerPicker(main, picture));
        // Drains every started activity, so later peek and next calls see only activities started
        // after the picker.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the picker, answered
        }
        PhotoGridFrag frag = (PhotoGridFrag) main.getSupportFragmentManager().findFragmentByTag(PhotoGridFrag.class.getName());
        assertNotNull(frag);
        // More than three children means rows 0 to 3 have view holders for the later taps at
        // positions up to 3.
        waitFor(() -> frag.currentPage != null && loaded(frag.currentPage)
                && ((RecyclerView) frag.getView().findViewById(R.id.rvFrames)).getChildCount() > 3);
        assertSame(StickerCatalog.mirrorEffects.get(0), frag.currentPage);
        return frag;
    }

    /**
     * index is used both as the adapter position and as the mirrorEffects index, so the two orders
     * must match.
     */
    private static void chooseLayout(PhotoGridFrag frag, int index) throws Exception {
        RecyclerView layouts = frag.getView().findViewById(R.id.rvFrames);
        layouts.findViewHolderForAdapterPosition(index).itemView.performClick();
        PhotoPage page = StickerCatalog.mirrorEffects.get(index);
        waitFor(() -> frag.currentPage == page && loaded(page));
    }

    /**
     * Returns true for a page with no photos, because the loop never runs.
     */
    private static boolean loaded(PhotoPage page) {
        for (PhotoItem cell : page.photos) {
            if (cell.thumbBitmap == null) return false;
        }
        return true;
    }

    /** Done in the toolbar; returns the JPEG that the share screen is opened with. */
    private static Bitmap saveAndShare(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.actionDone);
        AppDriver.idle(1000);
        // The share screen must not have opened after 1000 ms of idling, and must have opened
        // after 1100 ms more.
        assertNull(shadowOf(main).peekNextStartedActivity());
        AppDriver.idle(1100);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("filenew");
        // The path doubles as the failure message.
        assertTrue(path, path.endsWith(".jpg") && new File(path).isFile());
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        assertTrue("watermark", watermarked(saved));
        return saved;
    }

    /** A free user's watermark: the logo badge in the bottom right corner breaks the mirror there. */
    private static boolean watermarked(Bitmap b) {
        // The row 15 px above the bottom, inside the badge, is compared with its mirror pixel
        // across the left quarter. For a width of 600, x runs 0 to 149 against 599 to 450. A red
        // difference above 100 means the mirror is broken.
        int y = b.getHeight() - 15;
        for (int x = 0; x < b.getWidth() / 4; x++) {
            if (Math.abs(Color.red(b.getPixel(x, y)) - Color.red(b.getPixel(b.getWidth() - 1 - x, y))) > 100) return true;
        }
        return false;
    }

    /** The left half is the right half flipped (upper part; the watermark sits bottom right). */
    private static void assertMirrored(Bitmap b) {
        // A third of the way down stays clear of the watermark. Every 7th x from 2 up to just
        // below half minus 4 is checked, which skips the centre seam; for a width of 400 that is x
        // = 2, 9, … 191.
        int y = b.getHeight() / 3;
        for (int x = 2; x < b.getWidth() / 2 - 4; x += 7) {
            assertNear("x=" + x, b.getPixel(x, y), b.getPixel(b.getWidth() - 1 - x, y));
        }
    }

    /** Same colour within JPEG error. */
    private static void assertNear(String msg, int expected, int actual) {
        // The float overload compares within a delta, allowing up to 40 per channel for JPEG loss.
        org.junit.Assert.assertEquals(msg + " red", Color.red(expected), Color.red(actual), 40f);
        org.junit.Assert.assertEquals(msg + " green", Color.green(expected), Color.green(actual), 40f);
        org.junit.Assert.assertEquals(msg + " blue", Color.blue(expected), Color.blue(actual), 40f);
    }

    private static void assertColor(int expected, Bitmap b, int x) {
        assertNear("x=" + x, expected, b.getPixel(x, b.getHeight() / 3));
    }

    /**
     * Each round sleeps 10 ms so background threads can run, then idles the main looper. After up
     * to 500 rounds (about 5 s) the final assert fails if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            AppDriver.idle(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
