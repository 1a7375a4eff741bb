/*
 * Exercises the NoCropImageUtils singleton on real JPEG files in the app cache. It covers saving,
 * decoding at full and reduced size, turning by EXIF orientation, a damaged frame header, closing
 * file streams and cursors, trimming transparent borders and naming new files. savedPicture writes
 * a 40 by 30 red JPEG and then rewrites its orientation tag, so those tests start from landscape
 * pixels whose EXIF asks for a turn. Colours are compared within a tolerance because JPEG
 * compression shifts them.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoCropImageUtilsTest {
    /**
     * One shared instance from getInstance; the static methods are called on the class.
     */
    private final NoCropImageUtils utils = NoCropImageUtils.getInstance();

    /** A saved picture reads back at its size and colour, scaled down on request, turned by its EXIF. */
    @Test
    public void savedJpegReadsBackAndFollowsExifOrientation() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");

        // saveJpegToFile must return the same path it was given.
        assertEquals(file.getPath(), utils.saveJpegToFile(picture, file.getPath()));
        Bitmap read = utils.loadBitmapWithExif(file.getPath());
        assertEquals(40, read.getWidth());
        assertEquals(30, read.getHeight());
        // The centre pixel is compared within 8 per channel because JPEG is lossy.
        assertColorNear(0xFF3366CC, read.getPixel(20, 15));
        // A 10 by 10 request on a 40 by 30 picture must give 20 by 15, exactly half. Both sides
        // stay at least 10, while another halving would give 10 by 7.
        Bitmap scaled = utils.decodeScaledWithExif(file.getPath(), 10, 10);
        assertEquals(20, scaled.getWidth());
        assertEquals(15, scaled.getHeight());

        ExifInterface exif = new ExifInterface(file.getPath());
        // ORIENTATION_ROTATE_90 swaps the sides, so the 40 by 30 pixels read back as 30 by 40.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap turned = utils.loadBitmapWithExif(file.getPath());
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
    }

    /** A photo whose EXIF orientation also mirrors it is still decoded and turned. */
    @Test
    public void transposedExifOrientationIsDecodedUpright() throws Exception {
        // TRANSPOSE both mirrors and turns; the sides must still come out swapped, as after a
        // quarter turn.
        File file = savedPicture("transposed.jpg", ExifInterface.ORIENTATION_TRANSPOSE);
        Bitmap full = utils.loadBitmapWithExif(file.getPath());
        assertEquals(30, full.getWidth());
        assertEquals(40, full.getHeight());
        // The request is given in upright terms, 30 by 40, and the bitmap must come back at
        // exactly that size.
        Bitmap scaled = utils.loadScaledBitmap(file.getPath(), 30, 40);
        assertEquals(30, scaled.getWidth());
        assertEquals(40, scaled.getHeight());
    }

    /** A turned photo whose pixels cannot be decoded loads as null, also in the background. */
    @Test
    public void undecodableTurnedPhotoLoadsAsNull() throws Exception {
        File file = savedPicture("broken.jpg", ExifInterface.ORIENTATION_ROTATE_90);
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Searches for the first 0xFF 0xC0 JPEG start-of-frame marker. The bound i + 8 keeps every
        // byte that is touched inside the array. After the two marker bytes come two length bytes
        // and one precision byte, so offsets 5 to 8 hold the height and the width.
        for (int i = 0; i + 8 < bytes.length; i++) {
            if ((bytes[i] & 0xFF) == 0xFF && (bytes[i + 1] & 0xFF) == 0xC0) {
                Arrays.fill(bytes, i + 5, i + 9, (byte) 0); // no height and width in the frame header
                break;
            }
        }
        // With zero dimensions the pixels cannot be decoded. The scaled load and the future from
        // loadBitmapAsync, given null as its first argument, must both yield null instead of
        // throwing.
        Files.write(file.toPath(), bytes);
        assertNull(utils.decodeScaledWithExif(file.getPath(), 10, 10));
        assertNull(utils.loadBitmapAsync(null, file.getPath(), 10, 10).get());
    }

    /** Loading a picture leaves no stream open on its file. */
    @Test
    public void loadsCloseThePictureFile() throws Exception {
        File file = savedPicture("closed.jpg", ExifInterface.ORIENTATION_ROTATE_90);
        utils.loadBitmapWithExif(file.getPath());
        utils.decodeScaledWithExif(file.getPath(), 10, 10);
        int open = 0;
        // Each entry in /proc/self/fd links to whatever a descriptor holds open, so counting links
        // to the picture finds streams left open. This relies on Linux's /proc, and an entry that
        // vanishes mid-scan throws and is skipped.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // toRealPath resolves links in the cache path so that it compares equal to the
                // descriptor's target.
                if (Files.readSymbolicLink(fd.toPath()).equals(file.toPath().toRealPath())) open++;
            } catch (IOException gone) {
            }
        }
        assertEquals(0, open);
    }

    /** A picked Uri whose cursor holds no row still has its cursor closed. */
    @Test
    public void emptyPickedCursorIsClosed() {
        Uri uri = Uri.parse("content://com.example.photos/7");
        boolean[] closed = {false};
        // The resolver answers this Uri with a cursor that has no first row, throws on getString
        // and records its close.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return false; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { throw new CursorIndexOutOfBoundsException(-1, 0); }
            @Override public void close() { closed[0] = true; }
        });
        // The returned path is ignored; the call must not let the cursor exception escape, and it
        // must close the cursor.
        utils.getRealPathFromUri(RuntimeEnvironment.getApplication(), uri, ".jpg");
        assertTrue(closed[0]);
    }

    /** Content touching the left or top edge keeps that column and row, and the last ones too. */
    @Test
    public void cropTransparentBordersKeepsExactlyTheOpaqueBox() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Green fills x 0 to 4 and y 2 to 6, a 5 by 5 box that touches the left edge; the other
        // pixels are left as created.
        for (int x = 0; x <= 4; x++) {
            for (int y = 2; y <= 6; y++) {
                bitmap.setPixel(x, y, Color.GREEN);
            }
        }
        Bitmap cropped = NoCropImageUtils.cropTransparentBorders(bitmap);
        // Width 5 (x 0 to 4) and height 5 (y 2 to 6): losing or gaining a row or column at either
        // end would give 4 or 6.
        assertEquals(5, cropped.getWidth());
        assertEquals(5, cropped.getHeight());
        // (0, 0) in the crop is (0, 2) in the source and (4, 4) is (4, 6), the box's two opposite
        // corners.
        assertEquals(Color.GREEN, cropped.getPixel(0, 0));
        assertEquals(Color.GREEN, cropped.getPixel(4, 4));
        // A cut with every mark erased has no edge: it is kept whole.
        Bitmap empty = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // assertSame requires the very same Bitmap object back, not a copy of it.
        assertSame(empty, NoCropImageUtils.cropTransparentBorders(empty));
    }

    /** A cut that cannot be written gives no file, so the save stops there. */
    @Test
    public void unwritableCutOutGivesNoFile() {
        Bitmap cut = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The cache holds no "missing" folder, so the write cannot succeed and null must come back
        // instead of a file.
        assertNull(utils.saveBitmapToFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing/cut.png"), cut));
    }

    /** Finished pictures go to the NoCropInsta folder that "Your creations" lists. */
    @Test
    public void newImageFileLiesInTheSaveFolder() {
        File file = utils.createImageFile(RuntimeEnvironment.getApplication(), ".jpg");
        // The new file's parent must equal getSaveDirectoryPath, and the last component of that
        // path is NoCropInsta.
        assertEquals(new File(utils.getSaveDirectoryPath()), file.getParentFile());
        assertEquals("NoCropInsta", file.getParentFile().getName());
        // The name is IMG_, eight digits, an underscore and six digits, followed by the extension
        // passed in.
        assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
    }

    private File savedPicture(String name, int orientation) throws IOException {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        utils.saveJpegToFile(picture, file.getPath());
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /**
     * A tolerance of 8 on each of red, green and blue absorbs JPEG rounding; alpha is not
     * compared.
     */
    private static void assertColorNear(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) <= 8);
        assertTrue(Math.abs(Color.green(expected) - Color.green(actual)) <= 8);
        assertTrue(Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8);
    }
}
