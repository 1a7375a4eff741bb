/*
 * Drives the cut-out flow end to end under Robolectric with native graphics, so drawn and decoded
 * bitmaps hold real pixels. Each test starts with openCutOut, which launches the home screen and
 * fills the `main` field that every later helper and assertion reads; pressDone then waits for the
 * background fragment. Strokes reach CutDrawView as synthetic MotionEvents. Results are checked by
 * rendering views into bitmaps with frame, or by decoding the PNG and JPEG files the app writes.
 * Work that finishes later is awaited with until, which polls a condition between main-looper
 * idles and short real sleeps.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.cutimagetool.CutDrawView;
import com.example.iaplibrary.BillingTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Cut-out from the home screen: pick a photo, mark an area on CutDrawView, Done writes a transparent
 * PNG and opens the background screen with it as a sticker; there the background and photos change,
 * and Done saves and shares the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutOutBackgroundTest {
    /**
     * Set by openCutOut and read by pressDone and the tests, so each test must call openCutOut
     * before anything else uses it.
     */
    private MainActivity main;

    /**
     * Runs both before and after each test, so billing state neither leaks into this test nor out
     * of it.
     */
    @Before
    @After
    public void resetBilling() {
        BillingTestSupport.reset();
    }

    @Test
    public void strokeDoneWritesTransparentPngAndBackgroundDoneSavesItOverTheTappedPattern() {
        CutOutImageFrag cut = openCutOut(Color.BLUE);
        CutDrawView view = cut.ivMain;
        // A diagonal stroke from (20,20) to (150,150) in view pixels. The checks below expect a
        // PNG cropped smaller than the view, transparent at the two corners away from the line,
        // and blue at its middle.
        stroke(view, 20, 20, 150, 150);

        BackgroundFragment bg = pressDone();
        String path = bg.getArguments().getString("SELECTED_IMAGES");
        assertTrue(path.endsWith(".png"));
        assertTrue(path.contains("NoCropInsta/.temp"));
        Bitmap png = BitmapFactory.decodeFile(path);
        // Both sides being smaller than the view shows the file was cropped to the marked area
        // rather than saved at the view's full size.
        assertTrue(png.getWidth() < view.getWidth() && png.getHeight() < view.getHeight());
        // The top-right and bottom-left corners lie off the diagonal, so they must be fully
        // transparent.
        assertEquals(0, Color.alpha(png.getPixel(png.getWidth() - 1, 0)));
        assertEquals(0, Color.alpha(png.getPixel(0, png.getHeight() - 1)));
        int mid = png.getPixel(png.getWidth() / 2, png.getHeight() / 2);
        assertNear(Color.BLUE, mid);
        // The sticker's tag is the file path, which ties the sticker on the background screen to
        // the PNG just written.
        assertEquals(path, bg.stickerView.getCurrentSticker().getTag());

        // A colour, then a tapped pattern; Done saves the cut-out over that pattern and shares it.
        View root = bg.getView();
        // Opens the background panel and the colour list, then picks colour 2 before switching to
        // the pattern list, so the pattern must replace a colour.
        tap(root.findViewById(R.id.cv_background));
        tap(root.findViewById(R.id.cv_bg_color));
        tap(bg.rv_bg_color.findViewHolderForAdapterPosition(2).itemView);
        tap(root.findViewById(R.id.cv_bgimage));
        View row = bg.rv_bgimg.findViewHolderForAdapterPosition(3).itemView;
        // Touches the RecyclerView inside row 3's bounds, as a finger would; the tile decoded next
        // from pattern4 is what that row should paint.
        StickersAndTextTest.touch(bg.rv_bgimg, new Rect(row.getLeft(), row.getTop(), row.getRight(), row.getBottom()));
        Bitmap tile = BitmapFactory.decodeResource(main.getResources(), R.drawable.pattern4);
        final ImageView clg = bg.clg_bg;
        // The pattern reaches clg_bg later, and the colour left it with no drawable, so a
        // BitmapDrawable there means the pattern has arrived.
        until(() -> clg.getDrawable() instanceof BitmapDrawable);
        shadowOf(main).clickMenuItem(R.id.actionDone);
        Intent[] share = new Intent[1];
        // Assigning inside the lambda stores the intent in a one-element array, because a lambda
        // can only capture effectively final locals.
        until(() -> (share[0] = CollageTest.started(main, ShareActivity.class)) != null);
        String saved = share[0].getStringExtra("filenew");
        assertTrue(saved, saved.endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved);
        // The JPEG keeps the collage frame's width, so pixel (3,3) is near the frame's top-left.
        // It must match pixel (16,16) of the tile, which shows the pattern was drawn under the
        // cut-out, while the centre stays blue.
        assertEquals(bg.fl_collage.getWidth(), jpeg.getWidth());
        assertNear(tile.getPixel(16, 16), jpeg.getPixel(3, 3));
        assertNear(Color.BLUE, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2));
    }

    @Test
    public void undoRedoGreyTheirIconsAndCompareShowsOnlyTheMarkedArea() {
        CutOutImageFrag cut = openCutOut(Color.BLUE);
        CutDrawView view = cut.ivMain;
        PorterDuffColorFilter grey = new PorterDuffColorFilter(main.getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        // A short horizontal stroke from (20,20) to (60,20); undo and then redo each move it one
        // step through the history.
        stroke(view, 20, 20, 60, 20);
        tap(cut.iv_undo);
        // After undoing the only stroke, undo is greyed and redo is not. Redo reverses both icons.
        assertEquals(grey, cut.iv_undo.getColorFilter());
        assertNull(cut.iv_redo.getColorFilter());
        tap(cut.iv_redo);
        assertEquals(grey, cut.iv_redo.getColorFilter());
        assertNull(cut.iv_undo.getColorFilter());

        // A DOWN with no UP holds compare on. While it is held, a point 5 px in from the
        // bottom-right is transparent and (40,20), on the stroke, stays blue.
        cut.ivCompare.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        Bitmap held = frame(view);
        assertEquals(0, Color.alpha(held.getPixel(view.getWidth() - 5, view.getHeight() - 5)));
        assertNear(Color.BLUE, held.getPixel(40, 20));
        // UP ends the compare, and the same corner is opaque again.
        cut.ivCompare.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
        assertEquals(255, Color.alpha(frame(view).getPixel(view.getWidth() - 5, view.getHeight() - 5)));
    }

    @Test
    public void doneWithoutStrokesKeepsPhotoThenBackgroundColourGalleryPhotoAndAddedPhoto() throws Exception {
        CutOutImageFrag cut = openCutOut(Color.RED);
        BackgroundFragment bg = pressDone();
        // With no strokes, Done saves the whole photo, so even the bottom-right pixel is opaque.
        Bitmap whole = BitmapFactory.decodeFile(bg.getArguments().getString("SELECTED_IMAGES"));
        assertEquals(255, Color.alpha(whole.getPixel(whole.getWidth() - 1, whole.getHeight() - 1)));
        frame(cut.ivMain);

        View root = bg.getView();
        tap(root.findViewById(R.id.cv_background));
        assertEquals(View.VISIBLE, bg.cont_category4.getVisibility());
        tap(root.findViewById(R.id.cv_bg_color));
        AppDriver.idle(100);
        RecyclerView colours = bg.rv_bg_color;
        assertEquals(View.VISIBLE, colours.getVisibility());
        tap(colours.findViewHolderForAdapterPosition(2).itemView);
        // Index 2 of the rainbow array matches the row tapped above. Choosing a colour clears the
        // image and sets a ColorDrawable background.
        int chosen = main.getResources().getIntArray(R.array.rainbow)[2];
        assertNull(bg.clg_bg.getDrawable());
        assertEquals(chosen, ((ColorDrawable) bg.clg_bg.getBackground()).getColor());
        // The pattern list already has an adapter while the colour list is showing.
        assertNotNull(bg.rv_bgimg.getAdapter());

        tap(root.findViewById(R.id.cv_bg_image));
        // Here answerPicker must return 27, unlike 1001 for the cut-out and 24 for an added photo,
        // so each picker request is handled apart.
        assertEquals(27, AppDriver.answerPicker(main, AppDriver.picture("wall", 200, 200, Color.GREEN)));
        final ImageView clg = bg.clg_bg;
        until(() -> clg.getDrawable() instanceof BitmapDrawable);
        Bitmap wall = ((BitmapDrawable) clg.getDrawable()).getBitmap();
        // Samples the left edge at mid height (x=5, y=height/2), which must be the green of the
        // picked wall picture.
        assertNear(Color.GREEN, wall.getPixel(5, wall.getHeight() / 2));

        tap(root.findViewById(R.id.cv_add));
        File second = AppDriver.picture("second", 80, 60, Color.BLACK);
        assertEquals(24, AppDriver.answerPicker(main, second));
        AppDriver.idle(100);
        // The added 80x60 photo becomes the current sticker, tagged with its path as the cut-out
        // was.
        assertEquals(second.getPath(), bg.stickerView.getCurrentSticker().getTag());
    }

    @Test
    public void backOnBackgroundAsksThenReturnsAndBackOnCutOutClosesTheScreen() {
        openCutOut(Color.RED);
        BackgroundFragment bg = pressDone();
        // No exit dialog exists until Back is first pressed on the background screen.
        assertNull(bg.exitDialog);
        main.onBackPressed();
        AppDriver.idle(100);
        assertTrue(bg.exitDialog.isShowing());
        // Yes returns to the cut-out screen instead of leaving; the next Back, pressed there,
        // finishes the activity.
        tap(bg.exitDialog.findViewById(R.id.yes));
        AppDriver.idle(500);
        CutOutImageFrag cut = (CutOutImageFrag) main.getSupportFragmentManager().findFragmentByTag(CutOutImageFrag.class.getName());
        assertTrue(cut.isVisible());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Taps the home screen's cut-out button, answers the picker and waits for the photo in the view. */
    private CutOutImageFrag openCutOut(int color) {
        // Assigns the shared field before anything else, so every helper works on this activity.
        main = AppDriver.startHome();
        tap(AppDriver.home(main).getView().findViewById(R.id.btnCutOut));
        AppDriver.idle(100);
        // answerPicker can throw IOException; rethrowing it as an AssertionError spares callers a
        // throws clause.
        try {
            assertEquals(1001, AppDriver.answerPicker(main, AppDriver.picture("cut", 300, 300, color)));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        AppDriver.idle(500);
        CutOutImageFrag cut = (CutOutImageFrag) main.getSupportFragmentManager().findFragmentByTag(CutOutImageFrag.class.getName());
        assertTrue(cut.isVisible());
        // A non-null collageBitmap shows the 300x300 photo has loaded. Drawing the view once
        // follows, before any touch reaches it.
        assertNotNull(cut.collageBitmap);
        frame(cut.ivMain);
        return cut;
    }

    /** Presses the toolbar's Done and waits for the background screen. */
    private BackgroundFragment pressDone() {
        shadowOf(main).clickMenuItem(R.id.actionDone);
        // Polls until the background fragment is both attached under its class-name tag and
        // visible, then idles 600 ms more before returning it.
        until(() -> {
            BackgroundFragment f = (BackgroundFragment) main.getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName());
            return f != null && f.isVisible();
        });
        AppDriver.idle(600);
        return (BackgroundFragment) main.getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName());
    }

    /**
     * DOWN at the start, four MOVEs at quarter steps, then UP at the end. For example, x from 20
     * to 150 moves through 52.5, 85, 117.5 and 150. The view is drawn after DOWN and after UP.
     */
    private static void stroke(CutDrawView view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x0, y0));
        frame(view);
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x1, y1));
        frame(view);
    }

    /** A tap, then the pause before the next one (the click listeners ignore taps in the same frame). */
    private static void tap(View view) {
        view.performClick();
        AppDriver.idle(50);
    }

    private static MotionEvent event(int action, float x, float y) {
        // One clock reading serves as both down time and event time; the last argument, 0, is the
        // meta state.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** Draws the view as a frame on screen would, and returns the picture. */
    private static Bitmap frame(View view) {
        // ARGB_8888 keeps the alpha channel, so transparent pixels read back as alpha 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour, opaque, give or take the JPEG's rounding. */
    private static void assertNear(int expected, int pixel) {
        assertEquals(255, Color.alpha(pixel));
        // Each channel must differ by less than 12. For expected 0xFF0000FF, pixel 0xFF0407F8
        // passes (differences 4, 7, 7), while 0xFF0000F0 fails (15 on blue). The hex string labels
        // the failure.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(expected) - Color.red(pixel)) < 12
                && Math.abs(Color.green(expected) - Color.green(pixel)) < 12 && Math.abs(Color.blue(expected) - Color.blue(pixel)) < 12);
    }

    private static void until(BooleanSupplier condition) {
        // Checks the condition first, then tries again up to 200 times. Each round idles the main
        // looper 50 ms and sleeps 20 ms of real time so other threads can progress, about 4 s of
        // real waiting in all before failing.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            AppDriver.idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }
}
