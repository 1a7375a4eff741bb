/*
 * Lets the user paint a mask over a photo with a finger and exports the photo pixels under that
 * mask. onDraw draws the photo scaled to cover the view and centred, then a view-sized stroke
 * layer on top. Touches build a Path raised above the finger by the anchor distance. On release
 * the path is drawn, stored with a copy of its paint on the undo stack, and every record is
 * re-rendered into savedBitmap, which later frames reuse. Undo and redo move records between two
 * stacks and re-render, while getResultBitmap replays the records at full alpha and keeps the
 * covered photo pixels.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.cutimagetool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener.UndoRedoListener;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;

import java.util.Stack;

public class CutDrawView extends View {
    // Fields
    Bitmap layerBitmap;
    /**
     * Canvas over layerBitmap; replaced by onSizeChanged and by every onDraw that has a photo, so
     * finishStroke must run after at least one of those.
     */
    private Canvas layerCanvas;
    /**
     * Touches are consumed only while true; every brush setter turns it on through
     * setBrushDrawingMode.
     */
    private boolean brushDrawingMode;
    private boolean showAnchors;
    /**
     * Vertical offset in px between finger and brush point; zero also hides the anchor dot.
     */
    private float anchorDistance;
    private Paint brushPaint;
    private float brushSize = 25;
    private float eraserSize = 10;
    private int brushColor = Color.RED;
    private int anchorColorId = R.color.colorAccent;
    private int viewWidth;
    private int viewHeight;
    private Paint shaderPaint;
    private Paint ringPaint;
    private Matrix shaderMatrix;
    private Bitmap magnifierSource;
    private BitmapShader magnifierShader;
    private Bitmap originalBitmap;
    /**
     * Start of the current stroke; an OUTLINE stroke closes back to it.
     */
    private PointF pressPoint;
    private PointF releasePoint;
    private PointF cursorPoint;   // where the anchor and brush cursor are drawn
    private PointF touchPoint;    // point sampled by the magnifier
    /**
     * Set on ACTION_DOWN and ACTION_MOVE, cleared on ACTION_UP; while set, onDraw paints the
     * magnifier circle.
     */
    private boolean showMagnifier;
    /**
     * The flags are flipped around the captureView call, so any draw pass made while they are set
     * takes the else branch and skips the anchor dot.
     */
    private boolean drawingMagnifier;
    private Path currentPath;
    /**
     * Alpha from 0 to 255 for live strokes. The export draws records at 255 and then puts each
     * record's own value back.
     */
    private int opacity = 100;
    /**
     * Last point kept in the path; smoothLineTo uses it as the curve control point and
     * finishStroke ends the path there.
     */
    private float lastX;
    private float lastY;

    /**
     * Finished strokes in drawing order; renderStrokes and the export replay them bottom to top.
     */
    private Stack<StrokeRecord> undoStack;
    private Stack<StrokeRecord> redoStack;
    /**
     * Read by initPaint, resetBrush and finishStroke, so a new value reaches the live paint only
     * after resetBrush runs, for example through a setter.
     */
    public BrushStyle drawStyle = BrushStyle.STROKE;
    /**
     * When set, replays in the export and saved-layer preview add a blur of eraserSize radius to
     * each record.
     */
    public boolean blurEnabled = false;
    /**
     * When set, onDraw replays the records itself and then keeps only the canvas pixels the layer
     * covers, previewing the cutout.
     */
    public boolean useSavedLayer = false;
    public boolean eraserMode = false;
    /**
     * Shared modes; replays tell eraser records apart by comparing their Xfermode with clearMode.
     */
    Xfermode srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    Xfermode srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /**
     * View-sized rendering of all records, rebuilt by renderStrokes and drawn into the layer in
     * normal mode.
     */
    Bitmap savedBitmap;
    /**
     * True from any touch until ACTION_UP; the live path is drawn only while it is set.
     */
    boolean strokeActive;
    private UndoRedoListener undoRedoListener;


    // Constructors
    public CutDrawView(Context context) {
        this(context, null);
    }

    public CutDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CutDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Compute the ratio that scales the bitmap so it covers the whole view
     */
    private float computeScale(int viewW, int viewH, int bmpW, int bmpH) {
        // Takes the larger of the width and height ratios so the bitmap covers the view. Example:
        // view 1080x1920, bitmap 1000x1000: width ratio 1.08 gives height 1080, less than 1920, so
        // 1.92 is used.
        float fitRatio = viewW / (float) bmpW;
        if (bmpH * fitRatio < viewH) {
            fitRatio = viewH / (float) bmpH;
        }
        return fitRatio;
    }

    private void smoothLineTo(float x, float y) {
        // Moves under 4 px on both axes are dropped; otherwise the curve runs to the midpoint with
        // the last point as control. Example: last (10,10), new (20,10) adds quadTo control
        // (10,10) ending at (15,10).
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 4 || dy >= 4) {
            currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void startStroke(float x, float y) {
        // A new stroke makes the redo history unreachable, so it is cleared before the path
        // restarts at the touch point.
        redoStack.clear(); // clear redo when new stroke starts
        currentPath.reset();
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void initPaint() {
        // The brush uses SRC and CLEAR modes on the layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        undoStack = new Stack<>();
        redoStack = new Stack<>();
        brushPaint = new Paint();
        currentPath = new Path();
        pressPoint = new PointF();
        releasePoint = new PointF();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setColor(brushColor);
        // Field initialisers have run at this point, so drawStyle is STROKE and eraserMode is
        // false here unless a subclass changes them.
        switch (drawStyle) {
            case FILL:
                brushPaint.setStyle(Paint.Style.FILL);
                brushPaint.setPathEffect(null);
                break;
            case STROKE:
                brushPaint.setStyle(Paint.Style.STROKE);
                brushPaint.setPathEffect(null);
                break;
            case OUTLINE:
                brushPaint.setStyle(Paint.Style.STROKE);
                brushPaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
                break;
        }

        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(opacity);
        brushPaint.setXfermode(eraserMode ? clearMode : srcMode);
        cursorPoint = new PointF(0, 0);
        touchPoint = new PointF(0, 0);
        shaderMatrix = new Matrix();
        shaderPaint = new Paint();
    }

    /**
     * Needs layerCanvas to exist; the stroke drawn here is also kept as a record so later frames
     * rebuild it from savedBitmap.
     */
    private void finishStroke() {
        // Draw current stroke into the view-sized layer canvas
        Paint.Style style = brushPaint.getStyle();
        // smoothLineTo ends at midpoints, so this extends the path to the last kept point.
        currentPath.lineTo(lastX, lastY);
        if (drawStyle == BrushStyle.OUTLINE) {
            if (!eraserMode) {
                // OUTLINE closes the loop to the press point and fills it, turning the dashed
                // trace into a filled region; the record below stores the FILL style.
                currentPath.lineTo(pressPoint.x, pressPoint.y);
                pressPoint.x = 0;
                pressPoint.y = 0;
                brushPaint.setStyle(Paint.Style.FILL);
            }
        }
        layerCanvas.drawPath(currentPath, brushPaint);


        // Store full info for this stroke
        undoStack.push(new StrokeRecord(currentPath, brushPaint));

        // Reset current path for next stroke
        currentPath = new Path();
        // Puts back the live style so the next OUTLINE stroke is traced dashed again.
        brushPaint.setStyle(style);
    }

    /**
     * Needs viewWidth and viewHeight from a previous onDraw; Bitmap.createBitmap throws
     * IllegalArgumentException on a zero size.
     */
    public void renderStrokes() {
        if (savedBitmap != null && !savedBitmap.isRecycled()) {
            savedBitmap.recycle(); // free old bitmap memory
        }

        savedBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(savedBitmap);

        // Non-eraser records draw with SRC so each replaces the pixels below, alpha included;
        // eraser records keep CLEAR and cut holes in earlier strokes.
        for (StrokeRecord record : undoStack) {
            Paint paint = record.getPaint();
            Xfermode tempXferModer = record.getPaint().getXfermode();
            if (!record.getPaint().getXfermode().equals(clearMode)) {
                paint.setXfermode(srcMode);
            }

            canvas.drawPath(record.getPath(), paint);
            if (tempXferModer != clearMode) {
                paint.setXfermode(srcOverMode);
            }

        }

        invalidate();
    }

    /**
     * renderStrokes already invalidates. Returns whether more redo steps remain, not whether one
     * was applied.
     */
    public boolean redo() {
        if (!redoStack.empty()) {
            StrokeRecord record = redoStack.pop();
            undoStack.push(record);
            renderStrokes();
            invalidate();
        }
        return (!redoStack.empty());
    }

    // Methods that control CutDrawView appearance

    public void resetBrush() {
        // Rebuilds the live paint from the current mode, style, size and opacity; setters call it
        // so their changes take effect.
        brushDrawingMode = true;
        currentPath = new Path();
        pressPoint = new PointF();
        releasePoint = new PointF();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        if (eraserMode) {
            // The eraser is always a plain stroke of brushSize, whatever drawStyle is.
            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setPathEffect(null);
            brushPaint.setStrokeWidth(brushSize);
            brushPaint.setXfermode(clearMode);
        } else {
            brushPaint.setXfermode(srcMode); // draw normally
            switch (drawStyle) {
                case FILL:
                    brushPaint.setStyle(Paint.Style.FILL);
                    brushPaint.setPathEffect(null);
                    brushPaint.setStrokeWidth(brushSize);
                    break;
                case STROKE:
                    brushPaint.setStyle(Paint.Style.STROKE);
                    brushPaint.setPathEffect(null);
                    brushPaint.setStrokeWidth(brushSize);
                    break;
                case OUTLINE:
                    brushPaint.setStyle(Paint.Style.STROKE);
                    brushPaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
                    // OUTLINE traces with a fixed 5 px dashed line regardless of brushSize.
                    brushPaint.setStrokeWidth(5);
                    break;
            }
        }

        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setAlpha(opacity);

        touchPoint = new PointF(0, 0);
        shaderMatrix = new Matrix();
        shaderPaint = new Paint();
        invalidate();
    }

    /**
     * Returns whether more undo steps remain after this one.
     */
    public boolean undo() {
        if (!undoStack.empty()) {
            StrokeRecord record = undoStack.pop();
            redoStack.push(record);
            renderStrokes();
            invalidate();
        }
        return (!undoStack.empty());
    }

    public float getAnchorDistance() {
        return anchorDistance;
    }

    // Getters and Setters

    int getBrushColor() {
        return brushPaint.getColor();
    }

    boolean getBrushDrawingMode() {
        return brushDrawingMode;
    }

    float getBrushSize() {
        return brushSize;
    }

    float getEraserSize() {
        return brushSize;
    }

    public Bitmap getResultBitmap() {
        // Scale original bitmap to cover the view as onDraw shows it
        float fitRatio = computeScale(viewWidth, viewHeight, originalBitmap.getWidth(), originalBitmap.getHeight());
        Bitmap scaledOriginal = Bitmap.createScaledBitmap(originalBitmap, Math.round(originalBitmap.getWidth() * fitRatio), Math.round(originalBitmap.getHeight() * fitRatio), false);

        // Result bitmap (view size)
        Bitmap resultBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setAntiAlias(true);

        paint.setMaskFilter(new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL));
        // With no strokes, a copy of the original bitmap is returned, so the caller may recycle it.
        Bitmap finalBitmap = undoStack.empty() ? originalBitmap.copy(originalBitmap.getConfig(), false) : null;
        if (!undoStack.empty()) {
            // Each record is replayed at full alpha with optional blur, so the mask keeps its full
            // shape regardless of brush opacity.
            for (StrokeRecord record : undoStack) {
                Paint pathPaint = record.getPaint();
                int alpha = pathPaint.getAlpha();
                pathPaint.setAlpha(255);
                if (blurEnabled) {
                    pathPaint.setMaskFilter(new BlurMaskFilter(eraserSize, BlurMaskFilter.Blur.NORMAL));
                }

                Xfermode tempXferModer = record.getPaint().getXfermode();
                if (!record.getPaint().getXfermode().equals(clearMode)) {
                    pathPaint.setXfermode(srcMode);
                }

                canvas.drawPath(record.getPath(), pathPaint);
                if (tempXferModer != clearMode) {
                    pathPaint.setXfermode(srcOverMode);
                }

                pathPaint.setAlpha(alpha);
                pathPaint.setMaskFilter(null);
            }

            // Keep only the intersection with original bitmap (preserve transparency)
            Paint maskPaint = new Paint();
            maskPaint.setAntiAlias(true);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // SRC_IN keeps the photo only where strokes left alpha. The offsets centre it as
            // onDraw does: view 1080x1920, scaled 1920x1920 gives left -420, matching onDraw's
            // 218.75 bitmap px times 1.92.
            canvas.drawBitmap(scaledOriginal, (viewWidth - scaledOriginal.getWidth()) / 2f, (viewHeight - scaledOriginal.getHeight()) / 2f, maskPaint);

            // Crop transparent edges for perfect export
            Bitmap croppedBitmap = (resultBitmap != null && resultBitmap.getWidth() != 0)
                    ? NoCropImageUtils.getInstance().cropTransparentBorders(resultBitmap)
                    : originalBitmap;
            resultBitmap.recycle();
            finalBitmap = croppedBitmap;
        }
        // else: use the original bitmap

        return finalBitmap;
    }

    /**
     * Core draw: recreate visible bitmap region into a view-sized layerBitmap,
     * then draw the current in-progress path into the same layer canvas.
     * Finally, draw that layer to the view canvas and draw the overlay circle if needed.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Captured each frame; renderStrokes and getResultBitmap rely on them, so both stay zero
        // until the first draw.
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();

        // If there's no original bitmap just draw strokes (fallback)
        if (originalBitmap == null) {
            // Falls back to the layer made in onSizeChanged, cleared for this frame.
            layerBitmap.eraseColor(Color.TRANSPARENT);
            for (StrokeRecord record : undoStack)
                layerCanvas.drawPath(record.getPath(), record.getPaint());
            layerCanvas.drawPath(currentPath, brushPaint);
        } else {
            int bmpW = originalBitmap.getWidth();
            int bmpH = originalBitmap.getHeight();

            // scale at which the bitmap covers the view
            float fitRatio = computeScale(viewWidth, viewHeight, bmpW, bmpH);


            // visible rect in bitmap coordinates (float)
            float left = (bmpW * fitRatio - viewWidth) / fitRatio / 2f;
            float top = (bmpH * fitRatio - viewHeight) / fitRatio / 2f;
            float srcWf = viewWidth / fitRatio;
            float srcHf = viewHeight / fitRatio;
            Rect srcRect = new Rect((int) left, (int) top,
                    (int) (left + srcWf), (int) (top + srcHf));

            // dest rect is the view
            RectF dstRect = new RectF(0, 0, viewWidth, viewHeight);

            // draw original portion into the view canvas, then start a fresh layer
            canvas.drawBitmap(originalBitmap, srcRect, dstRect, null);
            // A fresh transparent layer every frame, so anything that lasts between frames comes
            // from savedBitmap or the records.
            layerBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layerBitmap);

            // Redraw all saved paths on top
            if (useSavedLayer) {
                // Replays at full alpha like the export; the live path is not drawn in this mode.
                for (StrokeRecord record : undoStack) {
                    Paint pathPaint = record.getPaint();
                    int alpha = pathPaint.getAlpha();
                    pathPaint.setAlpha(255);
                    if (blurEnabled) {
                        pathPaint.setMaskFilter(new BlurMaskFilter(eraserSize, BlurMaskFilter.Blur.NORMAL));
                    }
                    Xfermode tempXferModer = record.getPaint().getXfermode();
                    if (!record.getPaint().getXfermode().equals(clearMode)) {
                        pathPaint.setXfermode(srcMode);
                    }

                    layerCanvas.drawPath(record.getPath(), pathPaint);
                    if (tempXferModer != clearMode) {
                        pathPaint.setXfermode(srcOverMode);
                    }

                    pathPaint.setAlpha(alpha);
                    pathPaint.setMaskFilter(null);
                }
            } else {
                // Normal mode: finished strokes from savedBitmap, then the live stroke with the
                // current opacity.
                if (savedBitmap != null && !savedBitmap.isRecycled()) {
                    layerCanvas.drawBitmap(savedBitmap, 0, 0, null);
                }
                if (strokeActive) {
                    layerCanvas.drawPath(currentPath, brushPaint);
                }
            }

        }

        // DST_IN keeps the photo already on the canvas only where the layer has alpha, scaled by
        // that alpha; the rest goes transparent.
        if (useSavedLayer && savedBitmap != null && !savedBitmap.isRecycled()) {
            // Keep only the canvas content that the stroke layer covers
            Paint clipPaint = new Paint();
            clipPaint.setAntiAlias(true);
            clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            // layerBitmap is the strokes layer; its alpha defines the kept area
            canvas.drawBitmap(layerBitmap, 0, 0, clipPaint);
        } else {
            canvas.drawBitmap(layerBitmap, 0, 0, null);
        }


        if (showMagnifier) {
            showMagnifier = false;
            drawingMagnifier = true;
            // Snapshot of this view taken by the utility; the magnifier samples it through a
            // BitmapShader.
            magnifierSource = NoCropImageUtils.getInstance().captureView(this);
            // The anchor dot is drawn after the snapshot, so it does not appear inside the
            // magnified image.
            if (anchorDistance != 0) {
                Paint anchorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                anchorPaint.setColor(getResources().getColor(anchorColorId));
                canvas.drawCircle(cursorPoint.x, cursorPoint.y, 30, anchorPaint);
            }
            showMagnifier = true;
            drawingMagnifier = false;

            // Compute magnifier size
            float magnifierRadius = viewHeight * 0.15f;         // offset of the magnified target rect
            // Example 1080x1920: magnifierRadius 288 and circle radius 0.25 of the shorter side,
            // 270.
            float magnifierCircleRadius = (viewWidth < viewHeight ? viewWidth : viewHeight) * 0.1f * 2.5f;      // radius of the magnifier circle
            magnifierShader = new BitmapShader(magnifierSource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shaderPaint = new Paint();
            shaderPaint.setShader(magnifierShader);
            // The 50 px square around the brush point is mapped onto a 288 px square in the
            // example, about 5.76x.
            shaderMatrix.reset();
            // Source (view) coordinates to sample: a 50px square around the brush point
            RectF srcRect = new RectF(
                    touchPoint.x - 25f,
                    touchPoint.y - getAnchorDistance() - 25f,
                    touchPoint.x + 25f,
                    touchPoint.y - getAnchorDistance() + 25f
            );

            // Destination (magnifier circle) coordinates
            RectF dstRect = new RectF(
                    magnifierRadius,          // left
                    magnifierRadius,          // top
                    magnifierRadius * 2,      // right
                    magnifierRadius * 2       // bottom
            );

            // Map srcRect → dstRect
            shaderMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);

            shaderPaint.getShader().setLocalMatrix(shaderMatrix);
            // Applies only when the view is wider than tall and its height is under 600. Example
            // 800x400: radius 100, 200 < 400, so it becomes 150.
            float minradius = 150;
            if (magnifierCircleRadius < minradius && magnifierCircleRadius * 2 < (viewWidth / 2f))
                magnifierCircleRadius = minradius;
            // The magnified square is moved to the circle's centre, so the brush point sits there.
            shaderMatrix.postTranslate(magnifierCircleRadius - dstRect.centerX(), magnifierCircleRadius - dstRect.centerY());
            // Set again so the shader uses the matrix after postTranslate. Example: radius 270,
            // dst centre 432, translate by -162 on both axes.
            shaderPaint.getShader().setLocalMatrix(shaderMatrix);
            // Create a bitmap to draw the magnifier circle
            Bitmap bitmapMagnifierCircle = Bitmap.createBitmap((int) (magnifierCircleRadius * 2), (int) (magnifierCircleRadius * 2), Bitmap.Config.ARGB_8888);
            Canvas cacheBitmapCanvas = new Canvas(bitmapMagnifierCircle);
            cacheBitmapCanvas.drawCircle(magnifierCircleRadius, magnifierCircleRadius, magnifierCircleRadius, shaderPaint);
            // Draw white ring around magnifier
            if (ringPaint == null) {
                ringPaint = new Paint();
                ringPaint.setStyle(Paint.Style.STROKE);
                ringPaint.setStrokeWidth(5f); // line thickness
                ringPaint.setColor(Color.WHITE);
            }
            cacheBitmapCanvas.drawCircle(magnifierCircleRadius, magnifierCircleRadius, magnifierCircleRadius, ringPaint);
            // When the brush point lies inside the circle's box at the top-left corner, the
            // magnifier moves to the top-right so it does not cover the stroke.
            if ((touchPoint.x < bitmapMagnifierCircle.getWidth()) && ((touchPoint.y - getAnchorDistance()) < bitmapMagnifierCircle.getHeight()))
                canvas.drawBitmap(bitmapMagnifierCircle, viewWidth - bitmapMagnifierCircle.getWidth(), 0, null);
            else
                canvas.drawBitmap(bitmapMagnifierCircle, 0, 0, null);
        } else {
            // Without the magnifier, the dot marks the finger when anchors are not being
            // previewed.
            if (!drawingMagnifier && !showAnchors && anchorDistance != 0) {
                Paint anchorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                anchorPaint.setColor(getResources().getColor(anchorColorId));
                canvas.drawCircle(cursorPoint.x, cursorPoint.y, 30, anchorPaint);
            }

        }
        // Draw brush circle last so it appears above all other drawings
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // showAnchors is set by setAnchorDistance and cleared by the next touch, so this previews
        // the offset before drawing.
        if (showAnchors) {
            if (anchorDistance != 0) {
                circlePaint.setColor(getResources().getColor(anchorColorId));
                canvas.drawCircle(cursorPoint.x, cursorPoint.y, 30, circlePaint);
            }
        }
// Always draw the brush circle
        circlePaint.setColor(brushColor); // brush color
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(5f);

// Draw at the brush point, above the finger by the anchor distance
        float radius = (getBrushSize() - 5f) / 2f;
        if (drawStyle == BrushStyle.OUTLINE)
            radius = 12.5f;
        canvas.drawCircle(cursorPoint.x, cursorPoint.y - getAnchorDistance(), radius, circlePaint);

        // Sent on every frame so buttons follow the stacks after strokes, undo and redo.
        if (undoRedoListener != null) {
            undoRedoListener.onUndoStateChanged(!undoStack.empty());
            undoRedoListener.onRedoStateChanged(!redoStack.empty());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because Bitmap.createBitmap throws on them.
        if (w > 0 && h > 0) {
            layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layerBitmap);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These run for every event, even when drawing mode is off.
        strokeActive = true;
        showAnchors = false;
        touchPoint.x = event.getX();
        touchPoint.y = event.getY();
        cursorPoint.x = event.getX();
        cursorPoint.y = event.getY();
        if (brushDrawingMode) {
            // Brush point sits above the finger by the anchor distance
            float x = event.getX();
            // Example: finger at y 900 with anchorDistance 150 puts the stroke at y 750.
            float y = event.getY() - getAnchorDistance();

            // Handle touch events
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressPoint.x = x;
                    pressPoint.y = y;
                    showMagnifier = true;
                    startStroke(x, y);
                    break;

                case MotionEvent.ACTION_MOVE:
                    showMagnifier = true;
                    smoothLineTo(x, y);
                    break;

                case MotionEvent.ACTION_UP:
                    showMagnifier = false;
                    releasePoint.x = x;
                    releasePoint.y = y;
                    // finishStroke must push the record before renderStrokes replays the stack;
                    // strokeActive is cleared so the finished path is not drawn again as live.
                    finishStroke();
                    strokeActive = false;
                    renderStrokes();
                    break;
                default:
                    break;
            }

            invalidate(); // ensure onDraw is called

            return true;
        } else {
            // Returning false leaves this view out of the rest of the gesture.
            return false;   // finger brush is turned off
        }
    }

    public void setAnchorDistance(float distance) {
        // Anchors stay shown until the next touch clears showAnchors.
        anchorDistance = distance;
        showAnchors = true;
        invalidate();
    }

    // Methods that adjust CutDrawView appearance

    public void setBrushColor(int color) {
        // brushColor also colours the cursor ring in onDraw.
        brushColor = color;
        brushPaint.setColor(color);
        setBrushDrawingMode(true);
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        // Enabling makes the view visible and rebuilds the paint; disabling only stops touch
        // handling.
        this.brushDrawingMode = brushDrawingMode;
        if (brushDrawingMode) {
            setVisibility(View.VISIBLE);
            resetBrush();
        }
    }

    public void setBrushEraserColor(int color) {
        brushColor = color;
        brushPaint.setColor(color);
        setBrushDrawingMode(true);
    }

    public void setBrushEraserSize(float brushEraserSize) {
        // Changes brushSize, not eraserSize, which stays the blur radius used in replays.
        brushSize = brushEraserSize;
        setBrushDrawingMode(true);
    }

    public void setBrushSize(float brushSize) {
        this.brushSize = brushSize;
        setBrushDrawingMode(true);
    }

    public void setEraser(boolean value) {
        // Eraser strokes use CLEAR on the layer and keep it in every replay, removing earlier
        // stroke pixels.
        eraserMode = value;
        brushDrawingMode = true;
        resetBrush();
        invalidate();
    }

    public void setOpacity(int alpha) { // 0–255
        // Affects the live paint and new records only; replays in the export and saved-layer mode
        // draw at 255.
        this.opacity = alpha;
        setBrushDrawingMode(true);
    }

    public void setOriginalBitmap(Bitmap bit) {
        // No redraw is requested; the photo appears on the next draw, and getResultBitmap needs it
        // set.
        this.originalBitmap = bit;
    }

    public void setShowAnchors(boolean value) {
        showAnchors = value;
        invalidate();
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        this.undoRedoListener = listener;
    }

    public enum BrushStyle {
        FILL, STROKE, OUTLINE
    }

    /**
     * Holds copies made when a stroke finishes, so later edits to brushPaint or currentPath do not
     * change finished strokes; replays change the paint's alpha, blur and mode and set alpha and
     * blur back.
     */
    private class StrokeRecord {
        private Path path;
        private Paint paint;

        StrokeRecord(Path path, Paint origPaint) {
            paint = new Paint(origPaint);   // safe copy
            this.path = new Path(path);     // safe copy
        }

        Paint getPaint() {
            return paint;
        }

        Path getPath() {
            return path;
        }
    }
}
