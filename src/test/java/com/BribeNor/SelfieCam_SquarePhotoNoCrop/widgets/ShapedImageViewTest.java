/*
 * Checks that ShapedImageView clips its drawable to a custom path and that clearShape removes the
 * clip. The view shows a plain red drawable and gets a circle path. After an exact 200 by 200
 * measure and layout, it is drawn into fresh bitmaps whose pixels are read inside and outside the
 * circle.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.CollageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapedImageViewTest {

    /** A round collage cell shows its photo inside the circle only; clearShape shows it whole. */
    @Test
    public void photoIsClippedToTheCellsPathUntilTheShapeIsCleared() throws Exception {
        ShapedImageView view = new ShapedImageView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        // Two half-circle arcs from (0,20) to (40,20) and back make a circle of radius 20 in a 40
        // by 40 box, which the checks expect stretched over the 200 by 200 view.
        view.setCustomPath(new CollageUtils().parsePath("M0,20 A20,20 0 1,1 40,20 A20,20 0 1,1 0,20 Z"), 40, 40);
        // The view must be measured and laid out before it is drawn, or it has no size to draw
        // into.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);

        Bitmap shaped = draw(view);
        assertEquals(Color.RED, shaped.getPixel(100, 100));
        // (5,5) lies about 134 pixels from the centre (100,100), beyond the stretched radius of
        // 100, so it stays transparent.
        assertEquals(Color.TRANSPARENT, shaped.getPixel(5, 5));

        view.clearShape();
        assertEquals(Color.RED, draw(view).getPixel(5, 5));
    }

    private static Bitmap draw(View view) {
        // Each call draws into a new transparent bitmap, so pixels from an earlier draw cannot
        // show through.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
