/*
 * Drives the camera screen from home through Robolectric. Each test opens it with openCamera, may
 * pick a filter from its list by adapter position, and fires the capture button with raw touch
 * events. Results are read back from the fragment manager, where editor() returns the square
 * no-crop fragment only while it is visible. They are also read from the shadow activity, which
 * records the purchase screen launch and accepts the simulated result. The main field is set by
 * openCamera and read by answer and editor, so openCamera must run first in every test.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * Camera (J1): from home, the camera screen takes a filtered picture, trims it, saves it as a JPEG
 * in the temp folder and opens it in the square no-crop editor; a locked filter sends the user to
 * the purchase screen first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    private MainActivity main;

    /**
     * Clears billing test state on both sides of each test, so each locked-filter test starts from
     * a store with no recorded purchase.
     */
    @Before
    @After
    public void resetBilling() {
        BillingTestSupport.reset();
    }

    /** A free filter: the capture, trimmed to the photo, is saved as a JPEG and opened in the editor. */
    @Test
    public void filteredCaptureIsSavedAndOpensTheEditor() {
        CameraFrag camera = openCamera();
        pickFilter(camera, 1);
        assertEquals("Vivid", ((TextView) camera.getView().findViewById(R.id.filtername)).getText().toString());
        capture(camera);

        String path = editor().getArguments().getString("path");
        // The path must sit in the .Temp folder under NoCropInsta, with a name of img_ followed
        // only by digits and underscores and a .jpg ending.
        assertTrue(path, path.matches(".*/NoCropInsta/\\.Temp/img_[0-9_]+\\.jpg"));
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, which fills outMimeType, outWidth and
        // outHeight without allocating the pixels.
        jpeg.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, jpeg);
        assertEquals("image/jpeg", jpeg.outMimeType);
        // The 720x1280 picture scaled to the square sticker layer's height, its side margins cut.
        int height = camera.stickerView.getHeight();
        assertEquals(height, jpeg.outHeight);
        // For example, a sticker layer 1000 pixels high gives an expected width of (int)(1000 *
        // 0.5625) = 562.
        assertEquals((int) (height * 720f / 1280f), jpeg.outWidth);
    }

    /** A locked filter sends the capture to the purchase screen; a "watchAds" result unlocks it. */
    @Test
    public void lockedFilterCaptureOpensPurchaseUntilAdsWatched() {
        CameraFrag camera = openCamera();
        pickFilter(camera, 6);
        assertEquals(View.VISIBLE, camera.purchaseFilter.getVisibility());
        capture(camera);
        // No editor appears, because a capture on a locked filter goes to the purchase request
        // instead.
        assertNull(editor());
        ShadowActivity.IntentForResult purchase = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals("Filter", purchase.intent.getStringExtra("fromActivity"));

        // The result carries the value watchAds, which must hide the lock badge and let the second
        // capture reach the editor.
        answer(purchase, "watchAds");
        assertEquals(View.GONE, camera.purchaseFilter.getVisibility());
        capture(camera);
        assertNotNull(editor());
    }

    /** A "purchase" result unlocks only when the store reports the purchase made. */
    @Test
    public void purchaseResultUnlocksOnlyForPremiumUser() throws Exception {
        CameraFrag camera = openCamera();
        pickFilter(camera, 6);
        capture(camera);
        // A purchase result with no purchase in the test store leaves the lock shown.
        answer(shadowOf(main).getNextStartedActivityForResult(), "purchase");
        assertEquals(View.VISIBLE, camera.purchaseFilter.getVisibility());

        capture(camera);
        ShadowActivity.IntentForResult purchase = shadowOf(main).getNextStartedActivityForResult();
        // Records a purchased in-app item with the filters SKU in the test store before answering,
        // which is the case where a purchase result must unlock.
        TestStore.buy(BillingTestSupport.client(BillingManager.newBuilder(main).build()), BillingClient.SkuType.INAPP,
                new Purchase(new JSONObject().put("productId", main.getString(R.string.filters_sku)).put("purchaseToken", "t")
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED).toString(), "signature"));
        answer(purchase, "purchase");
        assertEquals(View.GONE, camera.purchaseFilter.getVisibility());
    }

    /** With the 1 s timer set, the tap starts the countdown and the capture comes when it ends. */
    @Test
    public void timerDelaysTheCapture() {
        CameraFrag camera = openCamera();
        camera.getView().findViewById(R.id.ivTimer).performClick();
        // The tap time is taken before the capture, so the elapsed check below measures from the
        // tap.
        long tap = SystemClock.uptimeMillis();
        capture(camera);
        assertNull(editor());
        assertEquals(View.VISIBLE, camera.progressBarForTimer.getVisibility());
        // Advances the looper in 50 ms steps until the editor shows. It gives up after 5 s of
        // simulated uptime, so a stuck timer fails the assertion instead of looping forever.
        while (editor() == null && SystemClock.uptimeMillis() - tap < 5000) {
            AppDriver.idle(50);
        }
        assertNotNull(editor());
        assertTrue(SystemClock.uptimeMillis() - tap >= 1000);
        assertEquals(View.INVISIBLE, camera.progressBarForTimer.getVisibility());
    }

    /** The gallery button leaves the camera for the picker and opens the picked picture in No crop. */
    @Test
    public void galleryButtonOpensPickedPictureInNoCrop() throws Exception {
        CameraFrag camera = openCamera();
        File picked = AppDriver.picture("picked", 300, 200, Color.RED);
        camera.getView().findViewById(R.id.ivGallery).performClick();
        // The picker is answered with a single 300x200 picture and must have been opened with
        // request code 1001.
        assertEquals(1001, AppDriver.answerPicker(main, picked));
        AppDriver.idle(500);
        assertNotNull(editor().getArguments().getString("path"));
    }

    private CameraFrag openCamera() {
        main = AppDriver.startHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver.home(main).getView().findViewById(R.id.btnCamera).performClick();
        // The camera permission is granted before the tap. Then 500 ms of looper time lets the
        // fragment transaction finish before the lookup by class-name tag.
        AppDriver.idle(500);
        CameraFrag camera = (CameraFrag) main.getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());
        assertTrue(camera.isVisible());
        return camera;
    }

    private void pickFilter(CameraFrag camera, int index) {
        camera.getView().findViewById(R.id.ivFilter).performClick();
        AppDriver.idle(500);
        RecyclerView list = camera.getView().findViewById(R.id.rvFilters);
        // Scrolling first makes sure the row at index is bound, since
        // findViewHolderForAdapterPosition returns null for a position that is off screen.
        list.scrollToPosition(index);
        AppDriver.idle(100);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        AppDriver.idle(500);
    }

    private static void capture(CameraFrag camera) {
        View button = camera.getView().findViewById(R.id.ivCapture);
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same time and point drive the button's touch handling,
        // since performClick would not deliver these touch events.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.idle(0);
    }

    private void answer(ShadowActivity.IntentForResult purchase, String value) {
        // The result names the purchase screen's answer under value and the Filter origin under
        // from. One looper pass then lets the work from onActivityResult settle.
        Intent data = new Intent().putExtra("value", value).putExtra("from", "Filter");
        shadowOf(main).receiveResult(purchase.intent, Activity.RESULT_OK, data);
        AppDriver.idle(0);
    }

    private SquareNoCropFrag editor() {
        SquareNoCropFrag editor = (SquareNoCropFrag) main.getSupportFragmentManager().findFragmentByTag(SquareNoCropFrag.class.getName());
        // A fragment that is found but not visible counts as absent, so the null checks mean no
        // editor is on screen.
        return editor != null && editor.isVisible() ? editor : null;
    }
}
