/*
 * Moves, scales and rotates the view it is attached to from touch input. Every event first goes to
 * a ScaleDetector, whose TransformGestureListener packs two-finger changes into a TransformInfo
 * and applies them through applyTransform. The switch in onTouch then handles one-finger dragging:
 * it tracks one active pointer and translates only while no multi-touch gesture is in progress.
 * callback must be set before the first ACTION_DOWN or ACTION_UP, since both call it without a
 * null check. The public flags and scale bounds are read on each event, so changes take effect at
 * once.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener.TouchCallback;

public class ScaleRotateTouchListener implements View.OnTouchListener {
    public boolean rotateEnabled = true;
    public boolean translateEnabled = true;
    public boolean scaleEnabled = true;
    public float minScale = 0.5f;
    public float maxScale = 10.0f;
    public TouchCallback callback = null;

    /**
     * -1 means no tracked pointer. findPointerIndex then returns -1, and ACTION_MOVE does nothing.
     */
    private int activePointerId = -1;
    /**
     * Holds the touch point in the view's own coordinates, which move with the view. It is not
     * updated on MOVE, because after each translation the finger sits near that local point again,
     * so the next delta is only the new movement.
     */
    private float lastX;
    private float lastY;
    private ScaleDetector multiTouchDetector = new ScaleDetector(new TransformGestureListener());

    /**
     * Folds the angle into -180..180 with a single add or subtract of 360. For example, 170 + 20 =
     * 190 becomes -170. Values beyond ±540 would stay out of range.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }

        return angle;
    }

    @SuppressLint("NewApi")
    private static void translateView(View view, float dx, float dy) {
        float[] delta = new float[] { dx, dy };
        // The delta arrives in the view's scaled and rotated local space. mapVectors converts it
        // to parent pixels and ignores translation. For example, at scale 2 with no rotation, a 10
        // px finger move becomes a 20 px shift.
        view.getMatrix().mapVectors(delta);

        view.setTranslationX(view.getTranslationX() + delta[0]);
        view.setTranslationY(view.getTranslationY() + delta[1]);
    }

    @SuppressLint("NewApi")
    private static void setPivot(View view, float pivotX, float pivotY) {
        // Skip if we don't need to change the pivot
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) { return; }

        // Keep the visual constant otherwise we'll have a "jump" due to the center of the view first touched.
        // Save the current center
        float[] fromCenter = new float[] { 0.0f, 0.0f };
        view.getMatrix().mapPoints(fromCenter);

        // Change the pivot point
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);

        // Then restore the visual view previous position
        float[] toCenter = new float[] { 0.0f, 0.0f };
        view.getMatrix().mapPoints(toCenter);
        // Translate in the opposite direction of what we observed
        view.setTranslationX(view.getTranslationX() - (toCenter[0] - fromCenter[0]));
        view.setTranslationY(view.getTranslationY() - (toCenter[1] - fromCenter[1]));
    }

    @SuppressLint("NewApi")
    private static void applyTransform(View view, TransformInfo info) {
        // Set the pivot and translate to the new position
        setPivot(view, info.pivotX, info.pivotY);

        // Translate
        translateView(view, info.dx, info.dy);

        // Scale
        // Note that this uses scaleX for both dimensions
        float scaleFactor = view.getScaleX();
        // Scale accumulates multiplicatively. For example, a current scale of 8 times a factor of
        // 1.5 gives 12, which the next line clamps to maxScale 10.
        scaleFactor *= info.scaleFactor;
        // Don't let the object get too small or too large
        float minimumScale = Math.max(info.minScale, Math.min(info.maxScale, scaleFactor));
        view.setScaleX(minimumScale);
        view.setScaleY(minimumScale);

        // Rotation
        float rotation = normalizeAngle(view.getRotation() + info.rotationDelta);
        view.setRotation(rotation);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector receives every event before the translateEnabled check, so pinch scaling
        // and rotation still work when dragging is off. The event is still consumed.
        this.multiTouchDetector.onTouchEvent(view, event);
        if (!translateEnabled) {
            return true;
        }
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // The first finger down becomes the active pointer. A second finger does not
                // change it, as the ACTION_POINTER_DOWN case shows.
                activePointerId = event.getPointerId(/* pointerIndex= */0);
                callback.onTouchStart();
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                break;

            }
            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer and fetch its position
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);

                    // If no multitouch transformation is in progress, then translate
                    if (!multiTouchDetector.isInProgress()) {
                        translateView(view, x - lastX, y - lastY);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                callback.onTouchEnd();
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                // Extracts the lifted pointer's index from the action bits.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // Cancel only clears the pointer. It does not call onTouchEnd.
                activePointerId = -1;
                break;
        }
        return true;
    }

    private class TransformInfo {
        public float dx;
        public float dy;
        public float scaleFactor;
        public float rotationDelta;
        public float pivotX;
        public float pivotY;
        public float minScale;
        public float maxScale;
    }

    private class TransformGestureListener extends ScaleDetector.ScaleGestureListener {
        private float focusX;
        private float focusY;
        private RotationTracker rotationTracker = new RotationTracker();

        @Override
        public boolean onScaleBegin(View view, ScaleDetector detector) {
            // The focus is saved once per gesture. onScale measures each shift from this starting
            // point and keeps the pivot there.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            rotationTracker.set(detector.getSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleDetector detector) {
            TransformInfo info = new TransformInfo();
            // Disabled parts get neutral values: factor 1, rotation 0, shift 0. The other parts
            // still apply.
            info.scaleFactor = scaleEnabled ? detector.getScaleFactor() : 1.0f;
            info.rotationDelta = rotateEnabled ? RotationTracker.getAngle(rotationTracker, detector.getSpanVector()) : 0.0f;
            info.dx = translateEnabled ? detector.getFocusX() - focusX : 0.0f;
            info.dy = translateEnabled ? detector.getFocusY() - focusY : 0.0f;
            info.pivotX = focusX;
            info.pivotY = focusY;
            info.minScale = minScale;
            info.maxScale = maxScale;

            ScaleRotateTouchListener.applyTransform(view, info);
            return false;
        }
    }

}
