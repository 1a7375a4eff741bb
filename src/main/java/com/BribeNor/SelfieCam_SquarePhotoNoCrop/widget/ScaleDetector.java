package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view and reports the pinch: the point between them, the
 * vector from the first to the second and the change of their distance. Positions are those of
 * the events given, i.e. in the view's own coordinates.
 */
public class ScaleDetector {
    private final ScaleGestureListener listener;
    private boolean inProgress;
    private float focusX;
    private float focusY;
    private final PointF spanVector = new PointF();
    private float span;
    private float previousSpan;

    public ScaleDetector(ScaleGestureListener listener) {
        this.listener = listener;
    }

    /**
     * A gesture begins when a second finger is down and ends when one of the two lifts. On each
     * move the listener's onScale is called; when it returns true the next scale factor is
     * measured from this move, otherwise still from the last accepted one.
     */
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < 2) {
                    break;
                }
                measure(event);
                if (!inProgress) {
                    previousSpan = span;
                    inProgress = listener.onScaleBegin(view, this);
                } else if (listener.onScale(view, this)) {
                    previousSpan = span;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        return true;
    }

    private void measure(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2f;
        focusY = (y0 + y1) / 2f;
        spanVector.set(x1 - x0, y1 - y0);
        span = spanVector.length();
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /** The current finger distance over the last accepted one; 1 when that was 0. */
    public float getScaleFactor() {
        return previousSpan > 0 ? span / previousSpan : 1f;
    }

    public PointF getSpanVector() {
        return spanVector;
    }

    /**
     * Told when a pinch begins (return whether to follow it) and on each move of it.
     */
    public abstract static class ScaleGestureListener {
        public abstract boolean onScaleBegin(View view, ScaleDetector detector);

        public abstract boolean onScale(View view, ScaleDetector detector);
    }
}
