package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoCropImageUtilsTest {
    private final NoCropImageUtils utils = NoCropImageUtils.getInstance();

    /** A saved picture reads back at its size and colour, scaled down on request, turned by its EXIF. */
    @Test
    public void savedJpegReadsBackAndFollowsExifOrientation() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");

        assertEquals(file.getPath(), utils.saveJpegToFile(picture, file.getPath()));
        Bitmap read = utils.loadBitmapWithExif(file.getPath());
        assertEquals(40, read.getWidth());
        assertEquals(30, read.getHeight());
        assertColorNear(0xFF3366CC, read.getPixel(20, 15));
        Bitmap scaled = utils.decodeScaledWithExif(file.getPath(), 10, 10);
        assertEquals(20, scaled.getWidth());
        assertEquals(15, scaled.getHeight());

        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap turned = utils.loadBitmapWithExif(file.getPath());
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
    }

    /** Content touching the left or top edge keeps that column and row, and the last ones too. */
    @Test
    public void cropTransparentBordersKeepsExactlyTheOpaqueBox() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x <= 4; x++) {
            for (int y = 2; y <= 6; y++) {
                bitmap.setPixel(x, y, Color.GREEN);
            }
        }
        Bitmap cropped = NoCropImageUtils.cropTransparentBorders(bitmap);
        assertEquals(5, cropped.getWidth());
        assertEquals(5, cropped.getHeight());
        assertEquals(Color.GREEN, cropped.getPixel(0, 0));
        assertEquals(Color.GREEN, cropped.getPixel(4, 4));
    }

    /** Finished pictures go to the NoCropInsta folder that "Your creations" lists. */
    @Test
    public void newImageFileLiesInTheSaveFolder() {
        File file = utils.createImageFile(RuntimeEnvironment.getApplication(), ".jpg");
        assertEquals(new File(utils.getSaveDirectoryPath()), file.getParentFile());
        assertEquals("NoCropInsta", file.getParentFile().getName());
        assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
    }

    private static void assertColorNear(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) <= 8);
        assertTrue(Math.abs(Color.green(expected) - Color.green(actual)) <= 8);
        assertTrue(Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8);
    }
}
