/*
 * A single-method callback; AnimatorHelper passes null to signal an animation ended.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

public interface Callback {
    void onResult(Object object);
}
