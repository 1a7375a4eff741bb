package com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener;

/**
 * Told by ScaleRotateTouchListener when a finger goes down on the moved view and when it lifts.
 */
public interface TouchCallback {
    void onTouchStart();

    void onTouchEnd();
}
