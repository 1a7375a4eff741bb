/*
 * Each test starts from a two-picture collage with its second cell tapped. openEditor then taps a
 * cell tool and checks the SubActivity request: its action names the editor fragment class, and
 * its request code is 25 for Filter or 26 for Adjust. The test builds that SubActivity itself from
 * the recorded intent and works the editor. returnResult then presses Done and hands the finished
 * result back to MainActivity by hand. The collage is checked by looking up the cell's id again in
 * fl_dynamic and reading its Annotation path.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter.FilterList;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets.ShapedImageView;
import com.example.iaplibrary.BillingTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * Filter and Adjust on a collage cell: SubActivity hosts the editor named by its intent action,
 * Done writes the edited picture and the collage cell takes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageCellEditTest {
    /**
     * These are set up fresh by openCollageAndTapACell before each test, and cell is the collage's
     * second cell, tapped before each test starts.
     */
    private MainActivity main;
    private GridCollageFragment collage;
    private ShapedImageView cell;

    @Before
    public void openCollageAndTapACell() throws Exception {
        // Billing is reset before the app starts, so no earlier purchase affects this collage.
        BillingTestSupport.reset();
        main = AppDriver.startHome();
        collage = CollageTest.openCollage(main, AppDriver.picture("a", 300, 200, Color.RED),
                AppDriver.picture("b", 200, 300, Color.GREEN));
        cell = CollageTest.cells(collage).get(1);
        cell.performClick();
    }

    @After
    public void resetBilling() {
        BillingTestSupport.reset();
    }

    @Test
    public void freeFilterReplacesTheCellsPicture() {
        ShadowActivity.IntentForResult request = openEditor(R.id.cv_filters, FilterFragment.class, 25);
        // Robolectric records started activities but does not launch them, so the SubActivity is
        // built from the recorded intent.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, request.intent).setup().get();
        AppDriver.idle(100);
        FilterFragment filter = (FilterFragment) sub.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
        tapFilter(filter, 1);
        assertEquals(View.GONE, filter.purchaseFilter.getVisibility());

        // The path of the filter result's data URI is the written picture file, and the cell,
        // looked up again by id, must now point at it.
        String written = returnResult(sub, request).getData().getPath();
        assertTrue(new File(written).isFile());
        assertEquals(written, CollageTest.path(collage.fl_dynamic.findViewById(cell.getId())));
    }

    @Test
    public void adjustReplacesTheCellsPicture() {
        ShadowActivity.IntentForResult request = openEditor(R.id.cv_adjust, AdjustFrag.class, 26);
        // Adjust receives its output path in the destination extra and must return the same path
        // under PATH.
        String destination = request.intent.getStringExtra("destination");
        assertTrue(destination.endsWith(".jpg"));
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, request.intent).setup().get();
        // 600 ms of looper time lets the work the editor posts with a delay run before Done is
        // pressed.
        AppDriver.idle(600);

        assertEquals(destination, returnResult(sub, request).getStringExtra("PATH"));
        assertTrue(new File(destination).length() > 0);
        assertEquals(destination, CollageTest.path(collage.fl_dynamic.findViewById(cell.getId())));
    }

    @Test
    public void lockedFilterSendsANonPremiumUserToThePurchaseScreenAndTheNextScreenStartsOriginal() {
        String before = CollageTest.path(cell);
        ShadowActivity.IntentForResult request = openEditor(R.id.cv_filters, FilterFragment.class, 25);
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, request.intent).setup().get();
        AppDriver.idle(100);
        FilterFragment filter = (FilterFragment) sub.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
        tapFilter(filter, 6);
        assertEquals(View.VISIBLE, filter.purchaseFilter.getVisibility());

        // Done on a locked filter must start the purchase screen and keep SubActivity open, and
        // the cell's path stays as it was.
        shadowOf(sub).clickMenuItem(R.id.actionDone);
        AppDriver.idle(600);
        assertEquals("Filter", CollageTest.started(sub, PurchasePremiumActivity.class).getStringExtra("fromActivity"));
        assertFalse(sub.isFinishing());
        assertEquals(before, CollageTest.path(cell));

        // Back; another cell's Filter screen starts from "Original", unlocked, and Done saves.
        sub.onBackPressed();
        CollageTest.cells(collage).get(0).performClick();
        request = openEditor(R.id.cv_filters, FilterFragment.class, 25);
        sub = Robolectric.buildActivity(SubActivity.class, request.intent).setup().get();
        AppDriver.idle(100);
        filter = (FilterFragment) sub.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
        // Slot 0 of the shared FilterList.appliedFilters has an empty config again, so the earlier
        // screen's locked choice did not carry over.
        assertEquals("", FilterList.appliedFilters[0].getConfig());
        assertEquals(View.GONE, filter.purchaseFilter.getVisibility());
        // Done now saves without any purchase screen being started.
        returnResult(sub, request);
        assertNull(CollageTest.started(sub, PurchasePremiumActivity.class));
    }

    /** Back in Adjust at once, or in Filter just after Done, leaves no late work to crash the closed screen. */
    @Test
    public void editorsLeftBeforeTheirDelaysEndDoNotCrash() {
        // The Adjust screen is backed out of and destroyed at once. Idling 600 ms afterwards runs
        // any delayed work, which must not crash the destroyed screen.
        ActivityController<SubActivity> adjust = Robolectric.buildActivity(SubActivity.class, openEditor(R.id.cv_adjust, AdjustFrag.class, 26).intent).setup();
        adjust.get().onBackPressed();
        adjust.pause().stop().destroy();
        AppDriver.idle(600);

        ActivityController<SubActivity> filter = Robolectric.buildActivity(SubActivity.class, openEditor(R.id.cv_filters, FilterFragment.class, 25).intent).setup();
        AppDriver.idle(100);
        // Done is pressed, then Back and destruction follow, and only after that does the 600 ms
        // idle let the save's delayed work run.
        shadowOf(filter.get()).clickMenuItem(R.id.actionDone);
        filter.get().onBackPressed();
        filter.pause().stop().destroy();
        AppDriver.idle(600);
    }

    /** Taps the cell tool and returns the SubActivity request it started, checked against the editor. */
    private ShadowActivity.IntentForResult openEditor(int tool, Class<?> editor, int requestCode) {
        CollageTest.click(collage, tool);
        // Tapping the tool starts SubActivity for a result, and the shadow returns that recorded
        // request for the checks below.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SubActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(editor.getName(), request.intent.getAction());
        assertEquals(requestCode, request.requestCode);
        return request;
    }

    private static void tapFilter(FilterFragment filter, int position) {
        RecyclerView list = filter.rvthumbView;
        list.scrollToPosition(position);
        AppDriver.idle(0);
        // After scrolling binds the row at position, the tap lands on the row's filter_root child
        // view.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.filter_root).performClick();
        AppDriver.idle(0);
    }

    /** Done in the editor; hands the result it finished with to MainActivity and returns it. */
    private Intent returnResult(SubActivity sub, ShadowActivity.IntentForResult request) {
        shadowOf(sub).clickMenuItem(R.id.actionDone);
        // Done must finish SubActivity with RESULT_OK. The shadow's stored result intent is then
        // passed to MainActivity through receiveResult, as the system would do on return.
        AppDriver.idle(600);
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        Intent result = shadowOf(sub).getResultIntent();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        AppDriver.idle(0);
        return result;
    }
}
