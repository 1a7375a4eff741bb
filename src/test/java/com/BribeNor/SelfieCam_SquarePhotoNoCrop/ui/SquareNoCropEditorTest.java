/*
 * Drives the square no-crop editor through Robolectric from home's No crop button. openEditor
 * fills the main and editor fields that every helper and test relies on, so each test calls it
 * first. tap and tapItem click and then idle 1000 ms, and awaitWorker polls the progress bar until
 * background work ends. shared() consumes the ShareActivity intent, checks the file's folder and
 * JPEG type, and decodes it, and badgePixels measures the watermark in the saved square. Billing
 * is reset around every test so premium never leaks between them.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppStorageDirs;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.StickerCatalog;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.example.iaplibrary.BillingManager;
import com.example.iaplibrary.BillingTestSupport;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The square no-crop editor as a user reaches it: home's No crop, a picture picked, tools, save
 * and share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareNoCropEditorTest {
    /**
     * Set by openEditor; null until a test calls it.
     */
    private MainActivity main;
    private SquareNoCropFrag editor;

    @Before
    @After
    public void resetBilling() {
        BillingTestSupport.reset();
    }

    /** Home, No crop, the picker answered with a 400 x 200 picture: left half blue, right half white. */
    private void openEditor() throws Exception {
        main = AppDriver.startHome();
        AppDriver.home(main).getView().findViewById(R.id.btnNoCrop).performClick();
        AppDriver.idle(0);
        // The value answerPicker returns must be 1001.
        assertEquals(1001, AppDriver.answerPicker(main, AppDriver.picture("photo", 400, 200, Color.BLUE)));
        AppDriver.idle(1000);
        // The fragment is found by its class name used as the tag.
        editor = (SquareNoCropFrag) main.getSupportFragmentManager().findFragmentByTag(SquareNoCropFrag.class.getName());
        assertTrue(editor.isVisible());
    }

    private void tap(int id) {
        editor.getView().findViewById(id).performClick();
        AppDriver.idle(1000);
    }

    private void tapItem(RecyclerView list, int position, int id) {
        // getChildAt counts laid-out rows, so it matches the adapter position only while the list
        // is unscrolled.
        list.getChildAt(position).findViewById(id).performClick();
        AppDriver.idle(1000);
    }

    /** Lets the editor's worker thread (filter, mosaic) finish and its result reach the screen. */
    private void awaitWorker() throws InterruptedException {
        // Polls at most 200 times at 25 ms (about 5 s of real time) while the progress bar is
        // visible, then idles once more so the posted result reaches the views.
        for (int i = 0; i < 200 && editor.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            AppDriver.idle(0);
        }
        AppDriver.idle(1000);
    }

    /**
     * Throws ClassCastException if the view holds anything but a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The picture ShareActivity was opened with, checked to be a JPEG in the app's picture folder. */
    private Bitmap shared() {
        // Consumes the next started activity, so each call needs a fresh save.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("filenew"));
        assertEquals(new File(AppStorageDirs.getInstance().getStoragePath(main)), saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header to get outMimeType; the pixels are decoded afterwards.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        return BitmapFactory.decodeFile(saved.getPath());
    }

    /**
     * Each channel must be within 39 of the target.
     */
    private static boolean near(int color, int r, int g, int b) {
        return Math.abs(Color.red(color) - r) < 40 && Math.abs(Color.green(color) - g) < 40 && Math.abs(Color.blue(color) - b) < 40;
    }

    /**
     * Pixels in the bottom-right corner, where the badge goes, that differ from the corner
     * opposite. The badge's translucent dark fill must lie there once, not twice over.
     */
    private static int badgePixels(Bitmap square) {
        // The pixel at (3, s-3) in the bottom-left corner is the reference. The scanned area is x
        // from 3s/5 and y from 17s/20; for s = 1000 that is 400 x 150 = 60000 pixels. Every
        // scanned pixel's red must stay above a fifth of the reference red, which catches a dark
        // fill applied twice.
        int s = square.getWidth(), plain = square.getPixel(3, s - 3), count = 0;
        for (int x = s * 3 / 5; x < s; x++)
            for (int y = s * 17 / 20; y < s; y++) {
                int color = square.getPixel(x, y);
                assertTrue(Color.red(color) > Color.red(plain) / 5);
                if (!near(color, Color.red(plain), Color.green(plain), Color.blue(plain))) count++;
            }
        return count;
    }

    @Test
    public void blurPatternRotateBrightnessThenDoneSavesTheWholePhotoInASquareAndShares() throws Exception {
        openEditor();
        tap(R.id.blurlayout);
        editor.seekBar.setProgress(20);
        AppDriver.idle(1000);
        // Blurred background: the photo's blue/white edge is mixed.
        int edge = shown(editor.backgroundImage).getPixel(200, 100);
        // A red value strictly between 40 and 215 is neither the blue (red near 0) nor the white
        // (red 255) of the unblurred photo.
        assertTrue(Color.red(edge) > 40 && Color.red(edge) < 215);

        tap(R.id.backgroundlayout);
        // Picks the first pattern in the background list.
        tapItem(editor.rvBgs, 0, R.id.cont);
        tap(R.id.tool);
        tap(R.id.rotation);
        tap(R.id.rightrotation);
        tap(R.id.rotationok);
        tap(R.id.tfilter);
        // Brightness is set to the bar's value 100 before the filter is confirmed.
        editor.brightSeek.setProgress(100);
        tap(R.id.filterok);
        shadowOf(main).clickMenuItem(R.id.actionDone);
        AppDriver.idle(1100);

        Bitmap square = shared();
        int s = square.getWidth();
        assertEquals(s, square.getHeight());
        // The saved square is as wide as the editor's image layout.
        assertEquals(editor.imageLayout.getWidth(), s);
        // Turned right, the photo stands 1:2 in the middle half, blue (brightened) on top, white
        // below, both ends inside the square; the pattern fills the sides.
        int pattern = BitmapFactory.decodeResource(main.getResources(), R.drawable.big1).getPixel(0, 0);
        assertTrue(near(square.getPixel(s / 2, 3), 100, 100, 255));
        assertTrue(near(square.getPixel(s / 2, s - 3), 255, 255, 255));
        assertTrue(near(square.getPixel(s / 4 + 4, s / 2), 255, 255, 255));
        // Two points left and two right of the photo's middle half; for s = 800 they are x = 3,
        // 196, 604, 797 at y = 266.
        for (int x : new int[]{3, s / 4 - 4, s * 3 / 4 + 4, s - 3})
            assertTrue(near(square.getPixel(x, s / 3), Color.red(pattern), Color.green(pattern), Color.blue(pattern)));
        // Saving must send a media-scanner broadcast as the first broadcast of the run.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    @Test
    public void watermarkIsSavedUntilTheUserBuysPremiumFromIt() throws Exception {
        openEditor();
        tap(R.id.backgroundlayout);
        tapItem(editor.rvBgs, 0, R.id.cont);
        assertEquals(View.VISIBLE, editor.ivWatermark.getVisibility());
        tap(R.id.save);
        AppDriver.idle(1100);
        // With the watermark on, well over 1000 corner pixels differ from the opposite corner.
        assertTrue(badgePixels(shared()) > 1000);

        tap(R.id.ivWatermark);
        // The watermark starts the purchase screen for a result, which receiveResult later
        // answers.
        ShadowActivity.IntentForResult purchase = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("Watermark", purchase.intent.getStringExtra("fromActivity"));
        Activity store = Robolectric.buildActivity(PurchasePremiumActivity.class, purchase.intent).setup().get();
        ListView products = store.findViewById(R.id.lvProducts);
        // Selects the product row at position 2.
        products.performItemClick(null, 2, 2);
        String adFree = main.getString(R.string.adfree_sku);
        // Delivers a PURCHASED ad-free purchase to the billing client of a fresh BillingManager.
        TestStore.buy(BillingTestSupport.client(BillingManager.newBuilder(main).build()), SkuType.INAPP,
                new Purchase(new JSONObject().put("productId", adFree).put("purchaseToken", "t")
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED).toString(), "sig"));
        AppDriver.idle(100);
        // The store's result code and data are fed back to main for the same intent.
        shadowOf(main).receiveResult(purchase.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        AppDriver.idle(0);
        assertEquals(View.GONE, editor.ivWatermark.getVisibility());

        tap(R.id.save);
        AppDriver.idle(1100);
        // After the purchase, no corner pixel differs, so no badge was drawn.
        assertEquals(0, badgePixels(shared()));
    }

    @Test
    public void cropResultComesBackThroughMainActivityAsTheNewPhoto() throws Exception {
        openEditor();
        tap(R.id.tool);
        tap(R.id.rotation);
        tap(R.id.rightrotation);
        tap(R.id.rotationok);
        // A right turn makes the 400 x 200 photo 200 wide.
        assertEquals(200, shown(editor.image).getWidth());
        tap(R.id.crop);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The cropper must already have set RESULT_OK once setup has run.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Uri output = UCrop.getOutput(shadowOf(cropper).getResultIntent());
        // The crop output is written to the external cache directory.
        assertEquals(main.getExternalCacheDir(), new File(output.getPath()).getParentFile());

        // The result goes to main, not to the fragment, and main must pass it on to the editor.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        awaitWorker();
        // The crop starts from the photo as picked, so the turn held before it is gone.
        Bitmap photo = shown(editor.image);
        // The shown photo is 400 wide again and matches the cropped file pixel for pixel.
        assertEquals(400, photo.getWidth());
        assertTrue(photo.sameAs(BitmapFactory.decodeFile(output.getPath())));
    }

    @Test
    public void lockedFilterShowsTheBannerAndSavingThenOpensPurchase() throws Exception {
        openEditor();
        tap(R.id.filterlayout);
        // The filter at position 2 keeps the purchase banner hidden.
        tapItem(editor.rvFilter, 2, R.id.filter_root);
        awaitWorker();
        assertEquals(View.GONE, editor.purchaseFilter.getVisibility());
        // Scrolling first gives position 6 a view holder to tap.
        editor.rvFilter.scrollToPosition(6);
        AppDriver.idle(0);
        editor.rvFilter.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.filter_root).performClick();
        awaitWorker();
        assertEquals(View.VISIBLE, editor.purchaseFilter.getVisibility());
        // The filter stand-in leaves the photo as it was.
        assertTrue(near(shown(editor.image).getPixel(10, 10), 0, 0, 255));
        tap(R.id.save);
        // With a locked filter applied, save opens the purchase screen instead of saving.
        ShadowActivity.IntentForResult purchase = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals("Filter", purchase.intent.getStringExtra("fromActivity"));
    }

    @Test
    public void otherToolsChangeTheSquareAndResetRestoresIt() throws Exception {
        openEditor();
        tap(R.id.mosaiclayout);
        awaitWorker();
        Bitmap mosaic = shown(editor.backgroundImage);
        // (0,0) and (20,20) share one colour, as they would inside a single mosaic block.
        assertEquals(mosaic.getPixel(0, 0), mosaic.getPixel(20, 20));
        tap(R.id.gradientlayout);
        tapItem(editor.rvGradient, 1, R.id.cont);
        // Gradient item 1 shows exactly the resource at gridStickerIds[1].
        assertTrue(shown(editor.backgroundImage).sameAs(BitmapFactory.decodeResource(main.getResources(), StickerCatalog.gridStickerIds[1])));
        tap(R.id.frameMasklayout);
        tapItem(editor.rvFrames, 1, R.id.cont);
        // The frame mask is shown at 200 px wide.
        assertEquals(200, shown(editor.maskimage).getWidth());
        tap(R.id.shadowlayout);
        awaitWorker();
        // The shadow makes the image wider than the original 400.
        assertTrue(shown(editor.image).getWidth() > 400);
        tap(R.id.featherlayout);
        awaitWorker();
        // Feathering leaves the corner pixel fully transparent.
        assertEquals(0, Color.alpha(shown(editor.image).getPixel(0, 0)));
        tap(R.id.tool);
        tap(R.id.rotation);
        tap(R.id.horizontalrotation);
        // After the horizontal flip, a point on the left that was blue is now white.
        assertTrue(near(shown(editor.image).getPixel(10, 100), 255, 255, 255));
        tap(R.id.rotationcancel);
        // Pressing shows the grid lines, and moving from x 100 to 150 translates the image by 150
        // - 100 = 50.
        editor.image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(View.VISIBLE, editor.mGridLine.getVisibility());
        editor.image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 120, 0));
        editor.image.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, 120, 0));
        assertEquals(50f, editor.image.getTranslationX(), 0.1f);
        assertEquals(View.GONE, editor.mGridLine.getVisibility());

        // Reset must undo the drag, the shadow's widening and the feather's transparency.
        tap(R.id.resetlayout);
        assertEquals(0f, editor.image.getTranslationX(), 0f);
        assertEquals(400, shown(editor.image).getWidth());
        assertEquals(255, Color.alpha(shown(editor.image).getPixel(0, 0)));
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() throws Exception {
        openEditor();
        // Back opens an exit dialog. Cancel keeps the editor, and yes returns to home.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        assertTrue(editor.isVisible());
        main.onBackPressed();
        exit.findViewById(R.id.yes).performClick();
        AppDriver.idle(1000);
        assertTrue(AppDriver.home(main).isVisible());
    }
}
