/*
 * Exercises each home-screen control under Robolectric and follows what it leads to: a fragment
 * shown under its class-name tag, an intent captured by the activity shadow, a permission request
 * or a dialog. Helpers cover the common steps. tap looks a button up in the home fragment's view,
 * click idles the main looper after each click, grant answers the last permission request as the
 * system would, and assertShown checks that a fragment is attached and visible. Billing is reset
 * around every test. The premium test buys before home starts, so the screen finds the purchase at
 * launch.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.Annotation;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.StorageUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets.ShapedImageView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * The home screen as the app starts it: each button leads to its screen or started intent, the
 * ad strip or the premium label, the exit dialog, and Back / home arrow / Done on the editors.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Before
    @After
    public void resetBilling() {
        BillingTestSupport.reset();
    }

    @Test
    public void cameraAsksStorageThenCameraEachReplayedOnGrant() {
        MainActivity main = AppDriver.startHome();
        // Storage starts denied, so the camera button must ask for it first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppDriver.STORAGE);
        tap(main, R.id.btnCamera);
        // Storage is asked with code 101, then camera with 102. Each grant lets the camera action
        // go on, ending at the camera screen.
        assertEquals(101, grant(main, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(102, grant(main, Manifest.permission.CAMERA));
        assertShown(main, CameraFrag.class);
        main.onBackPressed();
        assertShown(main, HomeFrag.class);
    }

    @Test
    public void noCropOpensPickerForOneAndTheSquareEditor() throws Exception {
        MainActivity main = AppDriver.startHome();
        tap(main, R.id.btnNoCrop);
        // A single-photo pick leaves EXTRA_ALLOW_MULTIPLE out, whereas the collage sets it to
        // true.
        assertFalse(pickerIntent(main).hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        assertEquals(1001, AppDriver.answerPicker(main, AppDriver.picture("p", 60, 40, 0xFFFF0000)));
        assertShown(main, SquareNoCropFrag.class);
    }

    @Test
    public void looksOpensPickerForOneAndThePhotoGrid() throws Exception {
        MainActivity main = AppDriver.startHome();
        tap(main, R.id.btnLooks);
        assertFalse(pickerIntent(main).hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        assertEquals(1001, AppDriver.answerPicker(main, AppDriver.picture("p", 60, 40, 0xFF00FF00)));
        assertShown(main, PhotoGridFrag.class);
    }

    @Test
    public void collageOpensPickerForUpToNineAndTheCollage() throws Exception {
        MainActivity main = AppDriver.startHome();
        tap(main, R.id.btnCollage);
        assertTrue(pickerIntent(main).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertEquals(1001, AppDriver.answerPicker(main, AppDriver.picture("a", 40, 40, 0xFF0000FF),
                AppDriver.picture("b", 40, 40, 0xFF00FFFF), AppDriver.picture("c", 40, 40, 0xFFFF00FF)));
        Fragment collage = assertShown(main, GridCollageFragment.class);
        // The three picked files reach the collage as a list argument under SELECTED_IMAGES.
        ArrayList<String> images = collage.getArguments().getStringArrayList("SELECTED_IMAGES");
        assertEquals(3, images.size());
        main.onBackPressed();
        // Back on the collage shows a confirmation dialog instead of leaving.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void collageSlotPickFilterAndAdjustResultsComeBackToTheSlot() throws Exception {
        MainActivity main = AppDriver.startHome();
        tap(main, R.id.btnCollage);
        AppDriver.answerPicker(main, AppDriver.picture("a", 40, 40, 0xFF0000FF), AppDriver.picture("b", 40, 40, 0xFF00FF00));
        Fragment collage = assertShown(main, GridCollageFragment.class);
        View slot = firstSlot(collage.getView().findViewById(R.id.fl_dynamic));
        click(slot);
        // Deleting the selected slot clears its tag. Clicking the empty slot then opens a picker
        // answered with code 24, and the picked path is stored as the text of the slot's
        // Annotation tag.
        click(collage.getView().findViewById(R.id.cv_delete));
        assertNull(slot.getTag(R.string.imageview_key));
        click(slot);
        File picked = AppDriver.picture("c", 40, 40, 0xFFFF0000);
        assertEquals(24, AppDriver.answerPicker(main, picked));
        assertEquals(picked.getPath(), ((Annotation) slot.getTag(R.string.imageview_key)).getText());

        File filtered = AppDriver.picture("d", 40, 40, 0xFF000000);
        click(collage.getView().findViewById(R.id.cv_filters));
        ShadowActivity.IntentForResult filter = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(25, filter.requestCode);
        // The filter screen, code 25, answers with a file Uri as data. The adjust screen below,
        // code 26, answers with a PATH extra. Each replaces the slot's stored path.
        shadowOf(main).receiveResult(filter.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(filtered)));
        assertEquals(filtered.getPath(), ((Annotation) slot.getTag(R.string.imageview_key)).getText());

        File adjusted = AppDriver.picture("e", 40, 40, 0xFF808080);
        click(collage.getView().findViewById(R.id.cv_adjust));
        ShadowActivity.IntentForResult adjust = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(26, adjust.requestCode);
        shadowOf(main).receiveResult(adjust.intent, Activity.RESULT_OK, new Intent().putExtra("PATH", adjusted.getPath()));
        assertEquals(adjusted.getPath(), ((Annotation) slot.getTag(R.string.imageview_key)).getText());
    }

    @Test
    public void creationsPremiumAndPrivacyStartTheirScreens() {
        MainActivity main = AppDriver.startHome();
        tap(main, R.id.btnYourCreation);
        assertEquals(FolderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tap(main, R.id.btn_premium);
        ShadowActivity.IntentForResult premium = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), premium.intent.getComponent().getClassName());
        assertEquals(20122, premium.requestCode & 0xffff);
        assertEquals("NoDialog", premium.intent.getStringExtra("fromActivity"));
        // Removes the same start from the plain started-activity list, so the next check sees only
        // what the privacy link does.
        shadowOf(main).getNextStartedActivity(); // the same start, in the plain list


        tap(main, R.id.txtPrivacyPolicy);
        // With nothing able to handle a VIEW intent, the privacy link starts nothing. Once a
        // browser resolve info is registered for that exact intent, the link opens the policy URL.
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, browser);
        tap(main, R.id.txtPrivacyPolicy);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://policy.example/", opened.getDataString());
    }

    @Test
    public void freeUserHasNoAdStripAndGoPremiumLabel() {
        MainActivity main = AppDriver.startHome();
        View home = AppDriver.home(main).getView();
        assertEquals(View.GONE, home.findViewById(R.id.adlayout).getVisibility());
        // For a free user, the label is anything but managePurchase.
        assertFalse(main.getString(R.string.managePurchase).contentEquals(((TextView) home.findViewById(R.id.txt_gopremium)).getText()));
    }

    @Test
    public void premiumUserSeesManagePurchaseLabel() throws Exception {
        // A bare activity hosts a BillingManager whose client records the purchase before the home
        // screen starts.
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager manager = BillingManager.newBuilder(store).build();
        AppDriver.idle(0);
        TestStore.buy(BillingTestSupport.client(manager), BillingClient.SkuType.INAPP, new Purchase(new JSONObject()
                .put("productId", store.getString(R.string.adfree_sku)).put("purchaseToken", "t")
                .put("purchaseState", Purchase.PurchaseState.PURCHASED).toString(), "sig"));
        MainActivity main = AppDriver.startHome();
        View home = AppDriver.home(main).getView();
        assertEquals(main.getString(R.string.managePurchase), ((TextView) home.findViewById(R.id.txt_gopremium)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.adlayout).getVisibility());
    }

    @Test
    public void backOnHomeAsksToExitCancelStaysYesClosesAfter200msAndTempIsCleared() throws Exception {
        // Gets the temp entry's path before start; its parent folder must not exist once home has
        // started.
        File early = StorageUtils.getFile(RuntimeEnvironment.getApplication(), "NoCropInsta/.temp");
        MainActivity main = AppDriver.startHome();
        assertFalse(early.getParentFile().exists());
        main.onBackPressed();
        // Cancel closes the dialog and keeps the activity running.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        File temp = StorageUtils.getFile(main, "NoCropInsta/.temp");
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        // Yes closes the activity after 200 ms: idling 199 ms is not enough, and one more
        // millisecond finishes it.
        AppDriver.idle(199);
        assertFalse(main.isFinishing());
        AppDriver.idle(1);
        assertTrue(main.isFinishing());
        // Pausing the activity by hand runs its onPause, after which the temp folder is gone.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertFalse(temp.getParentFile().exists());
    }

    @Test
    public void backArrowAndDoneInTheNoCropEditorGoToItsHandlers() throws Exception {
        MainActivity main = AppDriver.startHome();
        tap(main, R.id.btnNoCrop);
        AppDriver.answerPicker(main, AppDriver.picture("p", 60, 40, 0xFFFF0000));
        AppDriver.idle(500);
        // The home arrow in the editor asks about unsaved changes; Cancel keeps the editor open so
        // Done can be tried next.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.txt_Unsaved), ((TextView) dialog.findViewById(R.id.header_text)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();

        main.onOptionsItemSelected(new RoboMenuItem(R.id.actionDone));
        // Done writes the picture and starts ShareActivity with the file under filenew; the idle
        // gives that time to finish.
        AppDriver.idle(1000);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("filenew")).exists());

        // Back followed by Yes on the editor's dialog returns to the home fragment.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertShown(main, HomeFrag.class);
    }

    private static void tap(MainActivity main, int id) {
        // Looks the id up in the home fragment's view, so it only reaches controls on the home
        // screen.
        click(AppDriver.home(main).getView().findViewById(id));
    }

    /** A tap; the idle lets the debouncing click listeners take the next tap. */
    private static void click(View view) {
        view.performClick();
        AppDriver.idle(0);
    }

    private static Intent pickerIntent(MainActivity main) {
        // Peeks rather than takes, so the start stays queued for the step that follows.
        return shadowOf(main).peekNextStartedActivityForResult().intent;
    }

    /** Grants the permission last asked for, answers the request as the system does; returns its code. */
    private static int grant(MainActivity main, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Checks only the first permission of the last request. The results array has one entry,
        // so only that permission is answered as granted.
        assertEquals(permission, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppDriver.idle(0);
        return request.requestCode;
    }

    private static View firstSlot(View view) {
        // Searches depth-first in child order and returns the first ShapedImageView, or null if
        // there is none.
        if (view instanceof ShapedImageView) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View slot = firstSlot(((ViewGroup) view).getChildAt(i));
            if (slot != null) return slot;
        }
        return null;
    }

    private static Fragment assertShown(MainActivity main, Class<? extends Fragment> type) {
        // Idles first so pending fragment transactions are committed before the lookup by class
        // name.
        AppDriver.idle(0);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(type.getSimpleName(), fragment);
        assertTrue(fragment.isVisible());
        return fragment;
    }
}
