package com.BribeNor.SelfieCam_SquarePhotoNoCrop.cutimagetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutDrawViewTest {

    /** A 10 px brush drawn across the photo cuts out just the band under the stroke. */
    @Test
    public void strokeCutsOutTheBandUnderIt() {
        CutDrawView view = laidOut(photo(100, 100, Color.BLUE, new Rect()), 100, 100);
        view.setBrushSize(10);

        stroke(view);
        Bitmap cut = view.getResultBitmap();

        assertTrue("width " + cut.getWidth(), cut.getWidth() >= 68 && cut.getWidth() <= 74);
        assertTrue("height " + cut.getHeight(), cut.getHeight() >= 9 && cut.getHeight() <= 13);
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    /** The photo is cover-cropped to the square view as shown, so the cut holds none of its red left edge. */
    @Test
    public void cutTakesThePartOfAWidePhotoThatTheViewShows() {
        CutDrawView view = laidOut(photo(200, 100, Color.RED, new Rect(0, 0, 50, 100)), 100, 100);
        view.setBrushSize(10);
        stroke(view);
        Bitmap cut = view.getResultBitmap();
        assertEquals(Color.BLUE, cut.getPixel(2, cut.getHeight() / 2));
    }

    /** Without a photo, an undone stroke leaves the view. */
    @Test
    public void undoneStrokeLeavesTheViewWithoutPhoto() {
        CutDrawView view = laidOut(null, 100, 100);
        stroke(view);
        frame(view);
        view.undo();
        assertEquals(0, Color.alpha(frame(view).getPixel(40, 50)));
    }

    /** An export after the opacity changes keeps each stroke's own opacity. */
    @Test
    public void strokeKeepsItsOpacityAfterAnExport() {
        CutDrawView view = laidOut(photo(100, 100, Color.BLUE, new Rect()), 100, 100);
        stroke(view);
        view.setOpacity(255);
        view.getResultBitmap();
        view.undo();
        view.redo();
        int pixel = frame(view).getPixel(50, 50);
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 100);
    }

    /** The magnifier shows the brush point (a green dot on the photo) at its centre. */
    @Test
    public void magnifierCentresTheBrushPoint() {
        CutDrawView view = laidOut(photo(400, 800, Color.GREEN, new Rect(290, 40, 310, 60)), 400, 800);
        touch(view, MotionEvent.ACTION_DOWN, 300);
        assertEquals(Color.GREEN, frame(view).getPixel(100, 100));
    }

    /** The ring around the brush point (here at the corner) has the brush colour. */
    @Test
    public void brushRingTakesTheBrushColour() {
        CutDrawView view = laidOut(null, 100, 100);
        view.setBrushColor(Color.GREEN);
        assertEquals(Color.GREEN, frame(view).getPixel(10, 0));
    }

    /** A blue photo with a rectangle of the colour on it. */
    private static Bitmap photo(int w, int h, int color, Rect mark) {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(photo).drawRect(mark, paint);
        return photo;
    }

    /** A view of the given size showing the photo (none if null), drawn once, brush on. */
    private static CutDrawView laidOut(Bitmap photo, int w, int h) {
        CutDrawView view = new CutDrawView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setOriginalBitmap(photo);
        view.setBrushDrawingMode(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        frame(view);
        return view;
    }

    private static Bitmap frame(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A stroke along y = 50 from x = 20 to 80. */
    private static void stroke(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 20);
        touch(view, MotionEvent.ACTION_MOVE, 80);
        touch(view, MotionEvent.ACTION_UP, 80);
    }

    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 50, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
