/*
 * Turns touches on a view into swipe and tap callbacks through a GestureDetector. onTouch passes
 * each event to the detector. GestureCallback.onFling picks the dominant axis and calls one of the
 * four swipe methods, and onSingleTapUp calls onSingleTap. Subclasses supply those methods.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

//when you swipe,screen call this class
public class SwipeGestureListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public SwipeGestureListener(Context context){
        detector = new GestureDetector(context, new GestureCallback());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns the detector's result. Because onDown returns true, the down event is consumed
        // and the view keeps receiving the rest of the gesture.
        return detector.onTouchEvent(motionEvent);
    }

    private final class GestureCallback extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event lets the detector see later events, which it needs to report
            // a fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = event2.getY() - event1.getY();
                float diffX = event2.getX() - event1.getX();

                // Example: diffX 150, diffY 40, velocityX 500 is horizontal and passes both
                // limits, so onSwipeRight runs. With diffX 80 the fling returns false. Equal
                // distances count as vertical.
                if (Math.abs(diffX) > Math.abs(diffY)) {

                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    } else {
                        return result;
                    }

                } else {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    } else {
                        return result;
                    }
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            onSingleTap();
            // onSingleTap runs outside any try, so an exception from it reaches the caller.
            return super.onSingleTapUp(event);

        }

    }

    // Swipe and tap callbacks; the base versions throw, subclasses override them
    public void onSwipeUp() {
        throw null;
    }

    public void onSwipeDown() {
        throw null;
    }

    public void onSwipeLeft() {
        throw null;
    }

    public void onSwipeRight() {
        throw null;
    }

    public void onSingleTap() {
        throw null;
    }
}
