/*
 * Checks under Robolectric that a SwipeGestureListener names vertical flings by the way the finger
 * moves. An anonymous subclass appends each onSwipeUp or onSwipeDown call to a shared
 * StringBuilder. The fling helper feeds the listener a down, move and up event through onTouch, so
 * the recorded string shows which callback each fling produced, in order.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeGestureListenerTest {
    /**
     * JUnit makes a new test instance for each test, so this record starts empty every time.
     */
    private final StringBuilder swipes = new StringBuilder();

    /** A finger flung down the screen is a swipe down, one flung up a swipe up. */
    @Test
    public void verticalFlingsAreNamedByTheFingersDirection() {
        SwipeGestureListener listener = new SwipeGestureListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSwipeUp() {
                swipes.append("up ");
            }

            @Override
            public void onSwipeDown() {
                swipes.append("down ");
            }
        };
        // Screen y grows downward, so moving from 100 to 400 is a swipe down and the reverse move
        // is a swipe up, giving "down up ".
        fling(listener, 100, 400);
        fling(listener, 400, 100);
        assertEquals("down up ", swipes.toString());
    }

    /**
     * Keeps x at 200 so the motion is purely vertical, and covers 300 pixels in 20 ms, a fast
     * fling.
     */
    private static void fling(SwipeGestureListener listener, float fromY, float toY) {
        long t = 1000;
        send(listener, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        send(listener, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, (fromY + toY) / 2, 0));
        send(listener, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, toY, 0));
    }

    private static void send(SwipeGestureListener listener, MotionEvent event) {
        listener.onTouch(null, event);
        // Each event came from MotionEvent.obtain, so it is returned to the pool once it has been
        // delivered.
        event.recycle();
    }
}
