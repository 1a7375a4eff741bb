// Stand-in for org.wysaid.view.ImageGLSurfaceView of android-gpuimage-plus, a GL view that shows a
// filtered image. A plain view here (no GL): it shows the bitmap it was given, fitted, and returns
// it unfiltered. Its "surface" exists once the view is in a window.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;

public class ImageGLSurfaceView extends View {

    public enum DisplayMode {DISPLAY_ASPECT_FIT}

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private final CGEImageHandler handler = new CGEImageHandler();
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private Bitmap image;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // As with GL, the surface comes after the current layout pass; the last callback set wins.
        post(() -> {
            if (surfaceCreatedCallback != null) surfaceCreatedCallback.surfaceCreated();
        });
    }

    public void setDisplayMode(DisplayMode mode) {
    }

    /** Keeps its own copy, as a GL texture would, so the caller may recycle the bitmap. */
    public void setImageBitmap(Bitmap bmp) {
        image = bmp == null ? null : bmp.copy(Bitmap.Config.ARGB_8888, false);
        handler.initWithBitmap(image);
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        handler.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        handler.setFilterIntensity(intensity);
    }

    public void setFilterIntensityForIndex(float intensity, int index) {
    }

    /** Hands a new bitmap with the image's pixels (null without an image) to the callback. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(handler.getResultBitmap());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) return;
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(image, m, null);
    }
}
