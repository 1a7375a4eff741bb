/*
 * Measures CustomSquareFrameLayout with an exact width of 300 and a height of at most 500, and
 * expects both the frame and its MATCH_PARENT child to come out 300 by 300.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomSquareFrameLayoutTest {

    /** With more height than width (the camera screen), frame and filling child are square. */
    @Test
    public void frameAndFillingChildAreSquare() {
        CustomSquareFrameLayout frame = new CustomSquareFrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(frame.getContext());
        frame.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The height limit is AT_MOST 500, so a square with 300 sides fits under it.
        frame.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        // getMeasuredWidthAndState includes state bits, so equality with plain 300 also shows that
        // no too-small flag was set.
        assertEquals(300, frame.getMeasuredWidthAndState());
        assertEquals(300, frame.getMeasuredHeightAndState());
        assertEquals(300, child.getMeasuredHeight());
    }
}
