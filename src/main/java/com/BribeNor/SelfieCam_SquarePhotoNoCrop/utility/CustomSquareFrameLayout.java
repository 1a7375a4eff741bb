/*
 * A FrameLayout that always measures as a square whose side is its width, so its children are laid
 * out in a width-by-width box.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout extends FrameLayout {

    public CustomSquareFrameLayout(Context context) {
        super(context);
    }

    public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both sides makes the children measure against the width too,
        // not against the parent's height limit.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        // Set a square layout.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Report the width as the height as well.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
