package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * simple view that highlights the project photo
 * by simply coloring in the surrounding area
 * with gray
 * 
 */
public class FocusView extends View {

    private Paint fillPaint, strokePaint;
    private Path focusPath;
    private PhotoItem frame;

    public FocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public FocusView(Context context) {
        super(context);
        this.initPaints();
    }

    /**
     * Scales size to the largest rect with the same aspect ratio that fits inside box. Example:
     * 400x300 in a 1000x600 box first gives 1000x750, which is too tall, so the result is 800x600.
     * size.y must not be zero.
     */
    private Point fitInside(Point size, Point box) {
        float wf = (float)size.x / (float)size.y;

        /* fit to the box width, fall back to the box height if too tall */
        float w = box.x;
        float h = w / wf;

        if (h > box.y) {
            h = box.y;
            w = h * wf;
        }

        return new Point((int)w, (int)h);
    }

    private void initPaints() {
        this.focusPath = new Path();

        this.fillPaint = new Paint();
        this.fillPaint.setColor(Color.TRANSPARENT);
        this.fillPaint.setStrokeWidth(10.0f);

        this.strokePaint = new Paint();
        this.strokePaint.setColor(Color.TRANSPARENT);
        this.strokePaint.setStrokeWidth(10.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset on every draw so rects from earlier frames do not pile up. With no frame the path
        // stays empty.
        focusPath.reset();
        /* do not draw on canvas if page does not exists */
        if (this.frame == null) {
            return ;
        }

        // Unboxes width and height, so both must be non-null here.
        if (this.frame.width != 0) {
            int bmpWidth = frame.width.intValue();
            int bmpHeight = frame.height.intValue();

            Point bmpSize = new Point(bmpWidth, bmpHeight);
            Point canvasSize = new Point(canvas.getWidth(), canvas.getHeight());

            Point fitted = fitInside(bmpSize, canvasSize);
            /* use computed points to create a rect around it */
            int left = canvas.getWidth() / 2 - fitted.x / 2;
            int top = canvas.getHeight() / 2 - fitted.y / 2;
            int right = canvas.getWidth() / 2 + fitted.x / 2;
            int bottom = canvas.getHeight() / 2 + fitted.y / 2;

            focusPath.addRect(left,top,right,bottom, Path.Direction.CW);
            // The inverse fill makes the path cover everything outside the rect, so the clip and
            // the color below gray only the surroundings and leave the photo area clear. It must
            // be set before clipPath.
            focusPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            /* draw the path on the canvas */
            canvas.drawPath(focusPath, strokePaint);
            /* and clip the rect */
            canvas.clipPath(focusPath);
            /* fill it with the grayish color */
            canvas.drawColor(Color.parseColor("#efefef"));
        }
    }

    public void setFrame(PhotoItem currentPage) {
        this.frame = currentPage;
        this.invalidate(); /* call redraw */
    }
}
