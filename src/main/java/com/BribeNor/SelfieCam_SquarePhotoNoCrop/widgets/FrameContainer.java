package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A collage frame that keeps the resize handles of its right and bottom edges centred on those
 * edges whenever it is laid out again, e.g. after a guideline moved.
 */
public class FrameContainer extends FrameLayout {
    private ResizeHandle resizeView_right;
    private ResizeHandle resizeView_bottom;

    public FrameContainer(Context context) {
        super(context);
    }

    /** The handle of the vertical guideline at this frame's right edge. */
    public void setResizeView_right(ResizeHandle handle) {
        resizeView_right = handle;
    }

    /** The handle of the horizontal guideline at this frame's bottom edge. */
    public void setResizeView_bottom(ResizeHandle handle) {
        resizeView_bottom = handle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (resizeView_right != null) {
            resizeView_right.setY(getY() + getHeight() / 2f - resizeView_right.getHeight() / 2f);
        }
        if (resizeView_bottom != null) {
            resizeView_bottom.setX(getX() + getWidth() / 2f - resizeView_bottom.getWidth() / 2f);
        }
    }
}
