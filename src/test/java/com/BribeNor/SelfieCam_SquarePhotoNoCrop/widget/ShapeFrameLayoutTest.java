/*
 * Draws a ShapeFrameLayout holding a 100 by 100 square path into a 300 by 200 canvas, and checks
 * that onDraw leaves the canvas matrix at identity.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeFrameLayoutTest {
    /** A square shape in a wide cell is centred for the clip, and the children are drawn unshifted. */
    @Test
    public void shapeClipLeavesTheCanvasUnshifted() {
        PhotoItem item = new PhotoItem();
        // label holds path data for a square from (0, 0) to (100, 100); scaleX and scaleY give the
        // same 100 by 100 size.
        item.label = "M0,0 L100,0 L100,100 L0,100 Z";
        item.scaleX = 100f;
        item.scaleY = 100f;
        ShapeFrameLayout frame = new ShapeFrameLayout(item, RuntimeEnvironment.getApplication());
        frame.layout(0, 0, 300, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        frame.onDraw(canvas);
        // An identity matrix after onDraw means no centring offset carries over to whatever draws
        // next on this canvas.
        assertTrue(canvas.getMatrix().isIdentity());
    }
}
