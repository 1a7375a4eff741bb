/*
 * Feeds ScaleRotateTouchListener a hand-built two-finger gesture on a 400 by 400 view. It checks
 * the scale and rotation left on the view and the TouchCallback calls, which are appended to calls
 * in the order they arrive.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener.TouchCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleRotateTouchListenerTest {
    /**
     * A fresh builder per test, since JUnit makes a new instance for each test method.
     */
    private final StringBuilder calls = new StringBuilder();

    /** Two fingers twice as far apart and turned a quarter: the photo doubles and turns 90 degrees. */
    @Test
    public void pinchScalesAndTurnsTheViewAndTellsStartAndEnd() {
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        view.layout(0, 0, 400, 400);
        ScaleRotateTouchListener listener = new ScaleRotateTouchListener();
        listener.callback = new TouchCallback() {
            @Override
            public void onTouchStart() {
                calls.append("start ");
            }

            @Override
            public void onTouchEnd() {
                calls.append("end");
            }
        };

        // The fingers start at (100, 100) and (200, 100), 100 apart on a horizontal line, and move
        // to (150, 50) and (150, 250), 200 apart on a vertical line. The ratio 200 / 100 gives a
        // scale of 2, and the line turning from horizontal to vertical gives 90 degrees.
        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index sits in the action's index bits, so this event is pointer 1 coming
        // down.
        listener.onTouch(view, event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE, 150, 50, 150, 250));
        listener.onTouch(view, event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 50, 150, 250));
        listener.onTouch(view, event(MotionEvent.ACTION_UP, 150, 50));

        assertEquals(2f, view.getScaleX(), 0.001f);
        assertEquals(2f, view.getScaleY(), 0.001f);
        assertEquals(90f, view.getRotation(), 0.001f);
        // Exactly one start and one end, in that order, with no other callback calls.
        assertEquals("start end", calls.toString());
    }

    private static MotionEvent event(int action, float... xy) {
        // Each pair of floats becomes one pointer, with ids 0, 1 and so on; integer division drops
        // an odd trailing value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0, precision is 1 and the remaining fields are 0, so only the action and
        // coordinates vary between events.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
