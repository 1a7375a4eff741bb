/*
 * A callback that passes a result together with an int index.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

public interface IndexedCallback {
    void onResult(Object object, int index);
}
