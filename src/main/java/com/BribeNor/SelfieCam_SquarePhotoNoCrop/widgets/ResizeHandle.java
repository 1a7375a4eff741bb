package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets;

import android.content.Context;
import android.view.View;

/**
 * The grip shown on a guideline of a collage layout; dragging it (ResizeTouchListeners) moves
 * the guideline and so resizes the frames on both sides.
 */
public class ResizeHandle extends View {
    public ResizeHandle(Context context) {
        super(context);
    }
}
