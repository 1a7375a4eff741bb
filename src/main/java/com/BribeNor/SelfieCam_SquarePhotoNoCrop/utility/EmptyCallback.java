/*
 * A marker type with no methods, taken by AppUtils.setAdListener.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

public interface EmptyCallback {
}
