package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A collage frame that keeps the resize handles of its right and bottom edges centred on those
 * edges whenever it is laid out again, e.g. after a guideline moved.
 */
public class FrameContainer extends FrameLayout {
    private ResizeHandle rightHandle;
    private ResizeHandle bottomHandle;

    public FrameContainer(Context context) {
        super(context);
    }

    /** The handle of the vertical guideline at this frame's right edge. */
    public void setRightHandle(ResizeHandle handle) {
        rightHandle = handle;
    }

    /** The handle of the horizontal guideline at this frame's bottom edge. */
    public void setBottomHandle(ResizeHandle handle) {
        bottomHandle = handle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (rightHandle != null) {
            rightHandle.setY(getY() + getHeight() / 2f - rightHandle.getHeight() / 2f);
        }
        if (bottomHandle != null) {
            bottomHandle.setX(getX() + getWidth() / 2f - bottomHandle.getWidth() / 2f);
        }
    }
}
