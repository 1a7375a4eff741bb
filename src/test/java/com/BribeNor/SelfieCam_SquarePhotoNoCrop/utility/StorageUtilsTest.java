package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageUtilsTest {

    /** Two work files asked for at once (a crop's input and output) must not be the same file. */
    @Test
    public void newWorkFilesAreDistinctAndLieInTheFolder() {
        Context context = RuntimeEnvironment.getApplication();
        File dir = StorageUtils.getOrCreateDirectory(context, "NoCropInsta/.temp");
        File first = StorageUtils.createOutputFile(context, "NoCropInsta/.temp");
        File second = StorageUtils.createOutputFile(context, "NoCropInsta/.temp");
        File jpeg = StorageUtils.getFile(context, "NoCropInsta/.temp");

        assertTrue(dir.isDirectory());
        assertEquals("NoCropInsta", dir.getParentFile().getName());
        assertEquals(dir, first.getParentFile());
        assertNotEquals(first, second);
        assertTrue(first.getName().endsWith(".png"));
        assertTrue(jpeg.getName().endsWith(".jpg"));
    }
}
