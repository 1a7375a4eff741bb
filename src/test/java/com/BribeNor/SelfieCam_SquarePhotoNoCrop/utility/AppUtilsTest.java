/*
 * Checks AppUtils.drawWatermark with a 100 by 100 white photo and a 300 by 50 red mark that is
 * three times wider than the photo.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUtilsTest {
    /** A mark wider than the photo is shrunk to fit inside the margin, its left end included. */
    @Test
    public void oversizedWatermarkFitsInsideTheMargin() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Bitmap mark = Bitmap.createBitmap(300, 50, Bitmap.Config.ARGB_8888);
        mark.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Only columns 0 to 30 of the mark are blue, so a blue pixel in the result can only come
        // from the mark's left end.
        new Canvas(mark).drawRect(0, 0, 30, 50, blue);
        Bitmap result = AppUtils.drawWatermark(RuntimeEnvironment.getApplication(), photo, mark);
        // Blue at (2, 82), near the photo's bottom left, shows that the mark's left end landed
        // inside the photo instead of running off its left edge.
        assertEquals(Color.BLUE, result.getPixel(2, 82));
    }
}
