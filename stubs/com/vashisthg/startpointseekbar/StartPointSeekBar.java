// Stand-in for com.vashisthg.startpointseekbar.StartPointSeekBar (the variant with float values,
// a start value and a thumb colour): a seek bar over [min, max] whose bar is drawn from the start
// value to the thumb. Dragging reports each value and, on release, the final one; setProgress
// reports the same way.
package com.vashisthg.startpointseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, float value);

        void onStopTrackingTouch(StartPointSeekBar bar, float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0, max = 100, start = 0, value = 0;
    private int thumbColor = Color.WHITE;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout may give the range (minValue, maxValue); 0 to 100 otherwise.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("minValue")) min = attrs.getAttributeFloatValue(i, min);
            if (attrs.getAttributeName(i).equals("maxValue")) max = attrs.getAttributeFloatValue(i, max);
        }
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    /** Sets the range and the value the bar is drawn from; the value is kept inside the range. */
    public void setAbsoluteMinMaxValue(float min, float max, float startValue) {
        this.min = min;
        this.max = max;
        start = startValue;
        value = clamp(value);
        invalidate();
    }

    public void setProgress(float progress) {
        value = clamp(progress);
        invalidate();
        if (listener != null) {
            listener.onOnSeekBarValueChange(this, value);
            listener.onStopTrackingTouch(this, value);
        }
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private float toX(float v) {
        float r = thumbRadius();
        return max == min ? r : r + (v - min) / (max - min) * (getWidth() - 2 * r);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float r = thumbRadius();
        value = clamp(min + (event.getX() - r) / Math.max(1, getWidth() - 2 * r) * (max - min));
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onOnSeekBarValueChange(this, value);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                listener.onStopTrackingTouch(this, value);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, r = thumbRadius();
        paint.setStrokeWidth(r / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(thumbColor);
        canvas.drawLine(toX(clamp(start)), cy, toX(value), cy, paint);
        canvas.drawCircle(toX(value), cy, r, paint);
    }
}
