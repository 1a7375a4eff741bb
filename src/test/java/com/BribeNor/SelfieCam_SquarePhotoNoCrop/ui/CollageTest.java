/*
 * Builds collages from JPEGs made by AppDriver.picture and drives GridCollageFragment through its
 * fields and views. Cells are found by walking fl_dynamic for ShapedImageView instances, and each
 * cell's picture path is read from the Annotation tagged under imageview_key. The static helpers
 * openCollage, cells, path, click and started are shared with CollageCellEditTest. makePremium
 * buys the collage SKU in the test store. Saves go through the toolbar's Done item and are awaited
 * by polling for the ShareActivity intent, whose filenew extra names the written JPEG.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.Annotation;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Home's Collage: the picker's photos in a grid collage, its layouts, border, cells, background,
 * and save and share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    /**
     * Billing state is reset on both sides of each test, since one test here buys the collage SKU
     * and others expect a non-premium user.
     */
    @Before
    @After
    public void resetBilling() {
        BillingTestSupport.reset();
    }

    @Test
    public void threePicturesMakeACollageThatIsChangedSavedAndShared() throws Exception {
        MainActivity main = AppDriver.startHome();
        // Premium is bought first, so the later layout change leaves purchaseFilter hidden and
        // Done saves instead of opening the purchase screen.
        makePremium(main);
        File a = AppDriver.picture("a", 300, 200, Color.RED);
        File b = AppDriver.picture("b", 200, 300, Color.GREEN);
        File c = AppDriver.picture("c", 250, 250, Color.BLUE);
        GridCollageFragment frag = openCollage(main, a, b, c);
        List<ShapedImageView> cells = cells(frag);
        assertEquals(3, cells.size());
        // Cells follow the picked order, so the third cell holds picture c.
        assertEquals(c.getPath(), path(cells.get(2)));
        // Three columns on a collage 1000 pixels wide give each cell 1000 / 3 = 333 pixels.
        assertEquals(333, cells.get(0).getWidth());

        // The layout list tells its layouts apart; another layout: three rows, not three columns.
        Set<Integer> thumbnails = new HashSet<>();
        // Each of the first five thumbnails must have a different centre colour.
        for (int i = 0; i <= 4; i++) thumbnails.add(thumbnail(frag, i));
        assertEquals(5, thumbnails.size());
        tapLayout(frag, 0, 4);
        cells = cells(frag);
        assertEquals(3, cells.size());
        // Layout 4 of tab 0 stacks the cells, so each spans the full width of 1000 and a third of
        // the height, 333.
        assertEquals(1000, cells.get(0).getWidth());
        assertEquals(333, cells.get(0).getHeight());
        assertEquals(View.GONE, frag.purchaseFilter.getVisibility());

        // The border bar pads every cell's frame.
        click(frag, R.id.cv_border);
        frag.sb_border_value.setProgress(10);
        View frame = (View) cells.get(1).getParent();
        // A progress of 10 means 10 dp, so the frame's left padding is 10 pixels at density 1.0
        // and 20 at density 2.0.
        assertEquals(Math.round(10 * main.getResources().getDisplayMetrics().density), frame.getPaddingLeft());

        // A tapped cell shows the resize handles; dragging one moves the edge between the rows.
        cells.get(0).performClick();
        View handle = frag.collageLayouts.get(frag.currentLayoutIndex).getSlots().get(0).getResizeHandle();
        assertEquals(View.VISIBLE, handle.getVisibility());
        // A move event at y = 100 on the handle must grow the first row past its earlier 333
        // pixels, and 400 is the bound the test uses.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
        AppDriver.idle(100);
        assertTrue(cells.get(0).getHeight() > 400);

        // Emptied, the middle cell takes a picture from the picker.
        cells.get(1).performClick();
        // Delete leaves the cell with no path.
        click(frag, R.id.cv_delete);
        assertNull(path(cells.get(1)));
        File d = AppDriver.picture("d", 200, 200, Color.YELLOW);
        cells.get(1).performClick();
        // The picker is answered with a file that does not exist, yet the request code is still 24
        // and the cell stays empty.
        assertEquals(24, AppDriver.answerPicker(main, new File(d.getParent(), "gone.jpg")));
        assertNull(path(cells.get(1)));
        cells.get(1).performClick();
        assertEquals(24, AppDriver.answerPicker(main, d));
        assertEquals(d.getPath(), path((ShapedImageView) frag.fl_dynamic.findViewById(cells.get(1).getId())));

        Intent share = saveAndAwaitShare(main);
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("filenew"));
        assertTrue(share.getStringExtra("filenew").endsWith(".jpg"));
        assertEquals(1000, saved.getWidth());
        assertEquals(1000, saved.getHeight());
    }

    @Test
    public void onePictureOpensTheSingleImageEditorWithTheWatermark() throws Exception {
        MainActivity main = AppDriver.startHome();
        File a = AppDriver.picture("a", 300, 200, Color.RED);
        GridCollageFragment frag = openCollage(main, a);
        assertTrue(frag.singleImageMode);
        assertEquals(View.VISIBLE, frag.cv_edit_tool.getVisibility());
        assertEquals(View.GONE, frag.cv_collage_tool.getVisibility());
        ImageView image = (ImageView) frag.fl_dynamic.getChildAt(0);
        // The single image's path comes from the Annotation on the fl_dynamic child, the same tag
        // that cells use.
        assertEquals(a.getPath(), ((Annotation) image.getTag(R.string.imageview_key)).getText());
        assertEquals(View.VISIBLE, frag.ivWatermark.getVisibility());

        Intent share = saveAndAwaitShare(main);
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("filenew"));
        assertEquals(1000, saved.getWidth());
        // The 300x200 picture saved at width 1000 keeps its 3:2 ratio: 1000 * 200 / 300 = 666.7,
        // so a height of 667 may be off by one.
        assertEquals(667, saved.getHeight(), 1);
    }

    @Test
    public void lockedLayoutSendsANonPremiumUserToThePurchaseScreen() throws Exception {
        MainActivity main = AppDriver.startHome();
        GridCollageFragment frag = openCollage(main, AppDriver.picture("a", 300, 200, Color.RED),
                AppDriver.picture("b", 200, 300, Color.GREEN));
        assertEquals(2, cells(frag).size());
        assertEquals(View.GONE, frag.purchaseFilter.getVisibility());

        // Layout 3 of tab 0 is locked: its row shows the viewServer badge, the collage grows to
        // three cells, and purchaseFilter appears.
        View row = tapLayout(frag, 0, 3);
        assertEquals(View.VISIBLE, row.findViewById(R.id.viewServer).getVisibility());
        assertEquals(3, cells(frag).size());
        assertEquals(View.VISIBLE, frag.purchaseFilter.getVisibility());

        shadowOf(main).clickMenuItem(R.id.actionDone);
        // After Done and a 2.5 s wait, the purchase intent must carry Collage as its origin, and
        // no share screen may have been started.
        AppDriver.idle(2500);
        Intent purchase = started(main, PurchasePremiumActivity.class);
        assertEquals("Collage", purchase.getStringExtra("fromActivity"));
        assertNull(started(main, ShareActivity.class));
    }

    /** Flip with an emptied cell selected (its pick failed) leaves it empty and hides the busy view. */
    @Test
    public void flipWithAnEmptyCellSelectedLeavesItEmpty() throws Exception {
        MainActivity main = AppDriver.startHome();
        File a = AppDriver.picture("a", 300, 200, Color.RED);
        GridCollageFragment frag = openCollage(main, a, AppDriver.picture("b", 200, 300, Color.GREEN));
        List<ShapedImageView> cells = cells(frag);
        cells.get(1).performClick();
        click(frag, R.id.cv_delete);
        // With the first cell's tools shown, the emptied cell is tapped and its pick fails.
        cells.get(0).performClick();
        cells.get(1).performClick();
        AppDriver.answerPicker(main, new File(a.getParent(), "gone.jpg"));
        // cont_category2 stays shown after the failed pick, so the flip tool below can be reached.
        assertEquals(View.VISIBLE, frag.cont_category2.getVisibility());
        click(frag, R.id.cv_h_flip);
        // Polls up to 100 times until the busy view stops being VISIBLE, sleeping 20 ms for
        // background work and idling 100 ms for the looper in each round.
        for (int i = 0; i < 100 && frag.loading_indicator_view.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            AppDriver.idle(100);
        }
        assertEquals(View.INVISIBLE, frag.loading_indicator_view.getVisibility());
        assertNull(path(cells.get(1)));
    }

    /** From home's Collage button with the given pictures picked: the collage screen. */
    static GridCollageFragment openCollage(MainActivity main, File... pictures) {
        // Collage on home opens the picker, which is answered with all the pictures: a single file
        // goes only as data, while several also go as ClipData.
        AppDriver.home(main).getView().findViewById(R.id.btnCollage).performClick();
        AppDriver.idle(0);
        assertEquals(1001, AppDriver.answerPicker(main, pictures));
        // One second of looper time lets the pictures load and the collage fragment appear under
        // its class-name tag.
        AppDriver.idle(1000);
        GridCollageFragment frag = (GridCollageFragment) main.getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
        assertNotNull(frag);
        return frag;
    }

    static List<ShapedImageView> cells(GridCollageFragment frag) {
        return collect(frag.fl_dynamic, new ArrayList<ShapedImageView>());
    }

    private static List<ShapedImageView> collect(View view, List<ShapedImageView> out) {
        // A depth-first walk adds a ShapedImageView before its children are searched, so cells
        // come in view-tree order.
        if (view instanceof ShapedImageView) out.add((ShapedImageView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static String path(View cell) {
        Annotation item = (Annotation) cell.getTag(R.string.imageview_key);
        return item == null ? null : item.getText();
    }

    static void click(GridCollageFragment frag, int id) {
        frag.getView().findViewById(id).performClick();
        // 600 ms of looper time after each click lets the delayed work the tool starts run before
        // the next check.
        AppDriver.idle(600);
    }

    /** Taps the layout at position in the tab's list; returns its row as rebound after the tap. */
    private static View tapLayout(GridCollageFragment frag, int tab, int position) {
        RecyclerView list = ((CollageOptionItemFragment) frag._adapter.getPage(tab)).recyclerView;
        list.scrollToPosition(position);
        AppDriver.idle(0);
        // The tap goes to the row's frame child, and the row is looked up again afterwards because
        // the tap rebinds the list.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.frame).performClick();
        AppDriver.idle(600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The colour of the first tab's layout thumbnail at position, once loaded. */
    private static int thumbnail(GridCollageFragment frag, int position) throws InterruptedException {
        RecyclerView list = ((CollageOptionItemFragment) frag._adapter.getPage(0)).recyclerView;
        list.scrollToPosition(position);
        // Up to 100 rounds of 50 ms looper time and a 20 ms sleep give the background thumbnail
        // load time to finish. The result is the centre pixel of the first BitmapDrawable found.
        for (int i = 0; i < 100; i++) {
            AppDriver.idle(50);
            ImageView image = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_view_image_select);
            if (image.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no thumbnail");
    }

    /** Done on the toolbar, then waits for the saved JPEG's share screen. */
    static Intent saveAndAwaitShare(MainActivity main) throws InterruptedException {
        shadowOf(main).clickMenuItem(R.id.actionDone);
        // Polls for up to 100 rounds. Each round idles 100 ms, checks for a ShareActivity start
        // whose filenew file exists, and sleeps 20 ms for the background save.
        for (int i = 0; i < 100; i++) {
            AppDriver.idle(100);
            Intent share = started(main, ShareActivity.class);
            if (share != null) {
                assertTrue(new File(share.getStringExtra("filenew")).isFile());
                return share;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no share screen");
    }

    /** The next activity of that class the activity started, skipping others started before it. */
    static Intent started(android.app.Activity activity, Class<?> type) {
        // Each call to getNextStartedActivity consumes one recorded intent. Intents of other
        // classes before the match are therefore dropped, and a later call sees only what comes
        // after it.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as implicit ones, are skipped.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
        }
        return null;
    }

    static void makePremium(Context context) throws Exception {
        BillingManager manager = BillingManager.newBuilder(context).build();
        // Records a purchased, unacknowledged in-app purchase of the collage SKU in the test store
        // through the manager's client. After one looper pass, AppUtils must report a premium
        // user.
        TestStore.buy(BillingTestSupport.client(manager), BillingClient.SkuType.INAPP, new Purchase(new JSONObject()
                .put("productId", context.getString(R.string.collage_sku)).put("purchaseToken", "collage")
                .put("purchaseState", Purchase.PurchaseState.PURCHASED).put("acknowledged", false).toString(), "signature"));
        AppDriver.idle(0);
        assertTrue(AppUtils.isPremiumUser(context));
    }
}
