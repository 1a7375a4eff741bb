package com.BribeNor.SelfieCam_SquarePhotoNoCrop.cutimagetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
        CutDrawView view = new CutDrawView(Robolectric.buildActivity(Activity.class).setup().get());
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        view.setOriginalBit(photo);
        view.setBrushSize(10);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        touch(view, MotionEvent.ACTION_DOWN, 20);
        touch(view, MotionEvent.ACTION_MOVE, 80);
        touch(view, MotionEvent.ACTION_UP, 80);
        Bitmap cut = view.getResultBitmap();

        assertTrue("width " + cut.getWidth(), cut.getWidth() >= 68 && cut.getWidth() <= 74);
        assertTrue("height " + cut.getHeight(), cut.getHeight() >= 9 && cut.getHeight() <= 13);
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 50, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
