package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * A collage cell's photo, clipped to the cell's shape: a custom path (given in the cell's own
 * units and stretched to the view), else a rounded rectangle of the set radius, and masked by a
 * shape drawable when one is set. A selected cell gets a border along the same outline.
 */
public class ShapedImageView extends ImageView {
    private int shape;
    private CustomPathData customPathData = new CustomPathData(null, 0, 0);
    private float radius;
    private boolean overlap = true;
    private boolean borderEnabled;
    private int borderSize;
    private int borderColor;
    private boolean shaped = true;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Path outline = new Path();

    public ShapedImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** A drawable whose opaque part shows the photo; 0 for none. */
    public void setShape(int shape) {
        this.shape = shape;
        invalidate();
    }

    public int getShape() {
        return shape;
    }

    /** The outline in a width x height box; a null path drops it. */
    public void setCustomPath(Path path, float width, float height) {
        customPathData = new CustomPathData(path, width, height);
        invalidate();
    }

    public CustomPathData getCustomPathData() {
        return customPathData;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    /** Whether the border is centred on the outline, half over the photo, or drawn fully inside. */
    public void setOverlap(boolean overlap) {
        this.overlap = overlap;
        invalidate();
    }

    public boolean getOverlap() {
        return overlap;
    }

    public void setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
        invalidate();
    }

    public boolean getBorderEnabled() {
        return borderEnabled;
    }

    /** Border width in pixels. */
    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
        invalidate();
    }

    public int getBorderSize() {
        return borderSize;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    /** Shows the whole view, unclipped, e.g. for an empty cell's placeholder; reset() undoes it. */
    public void clearShape() {
        shaped = false;
        invalidate();
    }

    /** Clips to the shape again. */
    public void reset() {
        shaped = true;
        invalidate();
    }

    /** A long press goes to the listener; null makes the view not long-clickable. */
    public void setOnCustomLongClickListener(final OnCustomLongClickListener listener) {
        if (listener == null) {
            setOnLongClickListener(null);
            setLongClickable(false);
            return;
        }
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(v);
                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = overlap ? 0 : borderSize / 2f;
        buildOutline(inset);
        boolean clip = shaped && (customPathData.getPath() != null || radius > 0);
        boolean mask = shaped && shape != 0;
        int count = mask ? canvas.saveLayer(0, 0, getWidth(), getHeight(), null) : canvas.save();
        if (clip) {
            canvas.clipPath(outline);
        }
        super.onDraw(canvas);
        if (mask) {
            Drawable drawable = getContext().getResources().getDrawable(shape);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
            drawable.draw(canvas);
        }
        canvas.restoreToCount(count);
        if (borderEnabled && borderSize > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderSize);
            canvas.drawPath(shaped ? outline : rectOutline(inset), borderPaint);
        }
    }

    private void buildOutline(float inset) {
        outline.reset();
        Path path = customPathData.getPath();
        if (path != null && customPathData.getWidth() > 0 && customPathData.getHeight() > 0) {
            Matrix matrix = new Matrix();
            matrix.setScale((getWidth() - 2 * inset) / customPathData.getWidth(), (getHeight() - 2 * inset) / customPathData.getHeight());
            matrix.postTranslate(inset, inset);
            path.transform(matrix, outline);
        } else {
            outline.addRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), radius, radius, Path.Direction.CW);
        }
    }

    private Path rectOutline(float inset) {
        Path rect = new Path();
        rect.addRect(inset, inset, getWidth() - inset, getHeight() - inset, Path.Direction.CW);
        return rect;
    }

    /** A custom outline and the box it is drawn in. */
    public static class CustomPathData {
        private final Path path;
        private final float width;
        private final float height;

        public CustomPathData(Path path, float width, float height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }

        public Path getPath() {
            return path;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }

    public interface OnCustomLongClickListener {
        void onLongClick(View view);
    }
}
