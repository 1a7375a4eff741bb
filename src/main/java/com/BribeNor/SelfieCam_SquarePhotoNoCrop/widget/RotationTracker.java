package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget;

import android.graphics.PointF;

/**
 * Remembers the direction from one finger to the other and gives the turn from it to a later
 * direction.
 */
public class RotationTracker {
    private final PointF start = new PointF();

    public void set(PointF spanVector) {
        start.set(spanVector);
    }

    /**
     * The turn, in degrees from -180 to 180, from the tracker's direction to spanVector;
     * clockwise on screen is positive.
     */
    public static float getAngle(RotationTracker tracker, PointF spanVector) {
        PointF a = tracker.start;
        double cross = a.x * spanVector.y - a.y * spanVector.x;
        double dot = a.x * spanVector.x + a.y * spanVector.y;
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }
}
