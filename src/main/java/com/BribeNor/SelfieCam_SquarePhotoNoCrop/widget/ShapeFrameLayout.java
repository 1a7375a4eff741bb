/*
 * Clips its children to a shape on every draw and outlines that shape in red when highlighted. If
 * the PhotoItem has a label, the constructor parses it into shapePath, and onDraw fits that path
 * into the view, strokes it and clips to it. Otherwise onDraw clips to a rounded rectangle of
 * cornerRadius and sets a reused GradientDrawable as the foreground to draw the border.
 * setHighlighted only flips the flag and invalidates, so the border color is chosen at draw time.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.PhotoItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.CollageUtils;

import java.text.ParseException;

public class ShapeFrameLayout extends FrameLayout {
    private PhotoItem photoItem;
    private Path clipPath;
    private Rect clipBounds;
    private RectF rectBounds;
    public float cornerRadius = 0f;
    private boolean highlighted;
    private GradientDrawable borderDrawable;
    private Path shapePath;

    public ShapeFrameLayout(Context context) {
        this(context, null);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout normally skips onDraw. Without this call, no clip and no border would be
        // drawn.
        setWillNotDraw(false);

        clipBounds = new Rect();
        clipPath = new Path();
        rectBounds = new RectF();
    }

    public ShapeFrameLayout(PhotoItem photoItem, Context context) {
        this(context);
        this.photoItem = photoItem;
        // A null label leaves shapePath null, so onDraw falls back to the rounded rectangle. A
        // ParseException does the same after printing its trace.
        if (photoItem.label == null) {
            return;
        }
        try {
            shapePath = new CollageUtils().parsePath(this.photoItem.label);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fits the photo item's scaleX by scaleY path inside the view, keeping its aspect ratio, strokes
     * it and returns it for clipping. For example, a 100x100 path in a 300x200 view with no border
     * gives scale = min(3, 2) = 2, tx = 50 and ty = 0.
     */
    private Path buildShapePath(Canvas canvas, float width, float height, int borderColor) {
        Path fittedPath = null;
        // Works on a copy so that the transform and offset applied on each draw do not pile up on
        // the parsed original.
        Path shapePathCopy = new Path(this.shapePath);
        fittedPath = shapePathCopy;
        // The border is 5 dip only when highlighted (red). Transparent gives 0, so the shape fills
        // the whole view.
        int border = borderColor == Color.RED ? AppUtils.getInstance().dipToPixels(getContext(), 5) : 0;
        // Shrinks the area by the border on each side so the stroke stays inside the view.
        width -= border * 2;
        height -= border * 2;
        // Scale path to fit the bounds
        float scale;
        // Picks the limiting dimension so the whole path fits without distortion.
        if (width / photoItem.scaleX < height / photoItem.scaleY) {
            scale = width / photoItem.scaleX;
        } else {
            scale = height / photoItem.scaleY;
        }
        float tx = (width - photoItem.scaleX * scale) / 2 + 0 + border;
        float ty = (height - photoItem.scaleY * scale) / 2 + 0 + border;

        canvas.save();
        canvas.translate(tx, ty);
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setTranslate((width - photoItem.scaleX * scale) / 2 + 0 + border, (height - photoItem.scaleY * scale) / 2 + 0 + border);
        // setScale replaces the matrix contents, so the path transform is a pure scale. Placement
        // comes from canvas.translate for the stroke and from offset for the returned path.
        matrix.setScale(scale, scale);
        canvas.save();
        fittedPath.transform(matrix);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.MITER);
        // The miter limit grows with the scale, so sharp corners keep mitered joins at larger
        // sizes.
        paint.setStrokeMiter(scale * 4);
        paint.setStrokeWidth(border);
        canvas.drawPath(fittedPath, paint);
        canvas.restore();
        // Both saves are restored, so the translation does not carry over to the clip or to
        // children.
        canvas.restore();
        // The canvas translation is gone at this point. Offsetting by the same tx, ty puts the
        // clip path in view coordinates, matching the stroke.
        fittedPath.offset(tx, ty);
        return fittedPath;
    }

    /**
     * Creates the GradientDrawable lazily and reuses it on every draw. Its transparent fill lets
     * only the stroke show: 5 dip red when highlighted, zero width otherwise.
     */
    private Drawable buildBorderDrawable(int cornerRadius, int borderColor) {
        if (this.borderDrawable == null) {
            this.borderDrawable = new GradientDrawable();
            this.borderDrawable.setColor(Color.TRANSPARENT);
            this.borderDrawable.setShape(GradientDrawable.RECTANGLE);
        }
        int border = borderColor == Color.RED ? AppUtils.getInstance().dipToPixels(getContext(), 5) : 0;
        this.borderDrawable.setStroke(border, borderColor);
        this.borderDrawable.setCornerRadius(cornerRadius);
        return this.borderDrawable;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        int borderColor = this.highlighted ? Color.RED : Color.TRANSPARENT;
        if (this.shapePath != null) {
            // The path is rebuilt from the current size on every draw, so it follows layout
            // changes.
            this.clipPath = buildShapePath(canvas, this.getWidth(), this.getHeight(), borderColor);
            canvas.clipPath(this.clipPath);

        } else {
            // The rounded rectangle uses the canvas's current clip bounds rather than the view
            // size.
            canvas.getClipBounds(this.clipBounds);
            this.rectBounds.set(this.clipBounds);
            this.clipPath.reset();
            this.clipPath.addRoundRect(this.rectBounds, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
            canvas.clipPath(this.clipPath);
            this.setForeground(buildBorderDrawable((int) this.cornerRadius, borderColor));
        }
        super.onDraw(canvas);
    }
}
