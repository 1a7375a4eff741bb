/*
 * Checks that releasing a PhotoPage clears each text item's view reference but keeps its text
 * string. Robolectric is used so that a real TextView can be built from the test application.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPageTest {
    /** A released page drops its text views; the texts stay for the next show or save. */
    @Test
    public void releaseKeepsTheTexts() {
        TextItem text = new TextItem();
        text.text = "Hello";
        text.textView = new TextView(RuntimeEnvironment.getApplication());
        ArrayList<TextItem> texts = new ArrayList<>();
        texts.add(text);
        // Release is called on a throwaway page, and the assertions then inspect the same TextItem
        // instance that the list still holds.
        new PhotoPage(0, new ArrayList<PhotoItem>(), texts, null, null, 100, 100, 0, false).release();
        assertEquals("Hello", text.text);
        assertNull(text.textView);
    }
}
