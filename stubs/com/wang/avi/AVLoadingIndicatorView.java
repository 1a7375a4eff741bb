// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library), an animated
// busy indicator. Callers only show and hide it through its visibility, so it is a plain view
// that draws a ring of dots.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, ring = Math.min(cx, cy) * 0.7f;
        for (int i = 0; i < 8; i++) {
            double angle = i * Math.PI / 4;
            canvas.drawCircle(cx + ring * (float) Math.cos(angle), cy + ring * (float) Math.sin(angle),
                    ring * 0.2f, paint);
        }
    }
}
