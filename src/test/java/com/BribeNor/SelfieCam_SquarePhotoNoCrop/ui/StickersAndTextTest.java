package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.FontFiles;
import com.example.iaplibrary.BillingTestSupport;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Stickers and text in the editors, driven from the home screen: the sticker tabs add a tapped
 * sticker, the text tools set font and colour, saving keeps both, and the sticker view's corner
 * icons flip and delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersAndTextTest {
    /** Position of #FF00FF00 in R.array.rainbow and of fonts/BAUHS93.TTF in the font list. */
    private static final int GREEN = 3, FONT = 3;

    @Before
    @After
    public void resetBilling() {
        BillingTestSupport.reset();
    }

    @Test
    public void noCropEditorSavesStickerAndTextInChosenFontAndColour() throws Exception {
        MainActivity main = AppDriver.startHome();
        View root = open(main, R.id.btnNoCrop, SquareNoCropFrag.class, AppDriver.picture("photo", 400, 400, Color.BLUE)).getView();
        tap(root, R.id.stickerlayout);
        tapFirstSticker(root);

        tap(root, R.id.textlayout);
        // The text is typed over a blurred copy of the photo: its sharp blue/white edge is soft.
        Bitmap backdrop = ((BitmapDrawable) ((ImageView) root.findViewById(R.id.ivTextBG)).getDrawable()).getBitmap();
        int mid = backdrop.getWidth() / 2, top = backdrop.getHeight() / 10;
        for (int x : new int[]{mid - 4, mid + 4}) {
            int red = Color.red(backdrop.getPixel(x, top));
            assertTrue("blurred at " + x + ": " + red, red > 30 && red < 225);
        }
        ((EditText) root.findViewById(R.id.textSelected)).setText("Hi");
        tap(root, R.id.save);
        tap(root, R.id.ivFonts);
        // The font list shows each font asset in its own face.
        View fontRow = ((RecyclerView) root.findViewById(R.id.rvFonts)).getChildAt(FONT);
        TextView fontName = fontRow.findViewById(R.id.txt);
        Typeface chosen = Typeface.createFromAsset(main.getAssets(), FontFiles.FONT_FILES.get(FONT));
        assertEquals("BAUHS93", fontName.getText().toString());
        assertEquals(aspect(chosen), aspect(fontName.getTypeface()), 0.001f);
        tapView(fontRow);
        tap(root, R.id.ivColors);
        tapView(((RecyclerView) root.findViewById(R.id.rvColors)).getChildAt(GREEN));
        tap(root, R.id.save);
        tap(root, R.id.save);

        Bitmap saved = savedImage(main);
        assertEquals(saved.getWidth(), saved.getHeight());
        assertTrue(count(saved, colour(main, R.drawable.emoji1)) > 2000);
        Rect text = bounds(saved, Color.GREEN);
        assertTrue(text.width() > 10);
        // The green ink has the chosen font's proportions, not those of the default first font.
        float ratio = (float) text.width() / text.height();
        assertEquals(aspect(chosen), ratio, 0.1f);
        Typeface first = Typeface.createFromAsset(main.getAssets(), FontFiles.FONT_FILES.get(0));
        assertTrue(Math.abs(aspect(first) - ratio) > 0.15f);
    }

    @Test
    public void collageSavesSticker() throws Exception {
        MainActivity main = AppDriver.startHome();
        View root = openCollage(main).getView();
        tap(root, R.id.cv_sticker);
        tapFirstSticker(root);
        assertNotNull(((StickerView) root.findViewById(R.id.sticker_view)).getCurrentSticker());
        shadowOf(main).clickMenuItem(R.id.actionDone);
        assertTrue(count(savedImage(main), colour(main, R.drawable.emoji1)) > 2000);
    }

    @Test
    public void stickerIconsFlipAndDelete() throws Exception {
        MainActivity main = AppDriver.startHome();
        View root = openCollage(main).getView();
        tap(root, R.id.cv_text);
        ((EditText) root.findViewById(R.id.textSelected)).setText("L");
        tap(root, R.id.iv_text_done);
        StickerView stickerView = root.findViewById(R.id.sticker_view);
        assertTrue(stickerView.getCurrentSticker() instanceof TextSticker);
        // The Text tool's highlight goes when another text tool is chosen.
        tap(root, R.id.cv_text_config);
        tap(root, R.id.cv_font);
        TextView textConfig = (TextView) ((ViewGroup) root.findViewById(R.id.cv_text_config)).getChildAt(0);
        assertEquals(ContextCompat.getColor(main, R.color.textPrimary), textConfig.getCurrentTextColor());

        // The "L" has its ink left of its middle; the flip icon (green) mirrors it.
        Rect ink = bounds(render(stickerView), Color.BLACK);
        assertTrue(inkCentre(render(stickerView)) < ink.exactCenterX());
        touch(stickerView, bounds(render(stickerView), colour(main, R.mipmap.ic_sticker_flip)));
        ink = bounds(render(stickerView), Color.BLACK);
        assertTrue(inkCentre(render(stickerView)) > ink.exactCenterX());
        // The delete icon (red) removes it.
        touch(stickerView, bounds(render(stickerView), colour(main, R.mipmap.ic_sticker_cross)));
        assertNull(stickerView.getCurrentSticker());
        assertEquals(0, count(render(stickerView), Color.BLACK));
    }

    private static Fragment open(MainActivity main, int button, Class<? extends Fragment> screen, File... pictures) {
        AppDriver.home(main).getView().findViewById(button).performClick();
        AppDriver.idle(0);
        AppDriver.answerPicker(main, pictures);
        AppDriver.idle(1000);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(screen.getName());
        assertNotNull(fragment);
        return fragment;
    }

    private static Fragment openCollage(MainActivity main) throws Exception {
        return open(main, R.id.btnCollage, GridCollageFragment.class,
                AppDriver.picture("left", 300, 300, Color.BLUE), AppDriver.picture("right", 300, 300, Color.BLUE));
    }

    private static void tap(View root, int id) {
        tapView(root.findViewById(id));
    }

    /** Clicks, then lets the frame pass (ButterKnife ignores a second click in the same frame). */
    private static void tapView(View view) {
        assertTrue(view.performClick());
        AppDriver.idle(100);
    }

    /** Taps the first sticker of the first category tab. */
    private static void tapFirstSticker(View root) {
        AppDriver.idle(500);
        ViewPager pager = root.findViewById(R.id.vpSticker);
        assertTrue(pager.isShown());
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals(20, grid.getAdapter().getItemCount());
        tapView(grid.getChildAt(0).findViewById(R.id.frame));
    }

    /** The colour in the middle of a picture resource (the first sticker, the icons). */
    private static int colour(MainActivity main, int picture) {
        Bitmap bitmap = BitmapFactory.decodeResource(main.getResources(), picture);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Waits for the save to open the share screen and decodes the saved file it names. */
    private static Bitmap savedImage(MainActivity main) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            AppDriver.idle(100);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getStringExtra("filenew") != null) {
                return BitmapFactory.decodeFile(next.getStringExtra("filenew"));
            }
        }
        throw new AssertionError("nothing saved");
    }

    /** Width over height of the ink of "Hi" in the typeface. */
    private static float aspect(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(320);
        paint.setTypeface(typeface);
        Rect bounds = new Rect();
        paint.getTextBounds("Hi", 0, 2, bounds);
        return (float) bounds.width() / bounds.height();
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean near(int pixel, int colour) {
        return Color.alpha(pixel) > 200 && Math.abs(Color.red(pixel) - Color.red(colour)) < 40
                && Math.abs(Color.green(pixel) - Color.green(colour)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40;
    }

    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (near(bitmap.getPixel(x, y), colour)) n++;
            }
        }
        return n;
    }

    private static Rect bounds(Bitmap bitmap, int colour) {
        Rect r = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (near(bitmap.getPixel(x, y), colour)) {
                    r.set(Math.min(r.left, x), Math.min(r.top, y), Math.max(r.right, x + 1), Math.max(r.bottom, y + 1));
                }
            }
        }
        return r;
    }

    /** Mean x of the black pixels. */
    private static float inkCentre(Bitmap bitmap) {
        long sum = 0, n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (near(bitmap.getPixel(x, y), Color.BLACK)) {
                    sum += x;
                    n++;
                }
            }
        }
        return (float) sum / n;
    }

    /** A finger down and up in the middle of the area. */
    static void touch(View view, Rect area) {
        assertTrue(area.width() > 0);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, area.exactCenterX(), area.exactCenterY(), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        AppDriver.idle(100);
    }
}
