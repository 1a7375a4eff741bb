// Stand-in for com.xiaopo.flying.sticker.Sticker (the app's fork of the StickerView library):
// a drawable item with its own matrix, alpha, horizontal flip, a string tag and a collage cell.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    /** Maps the sticker's own bounds (0,0)-(width,height) into the StickerView. */
    final Matrix matrix = new Matrix();
    boolean flippedHorizontally;
    private int alpha = 255;
    private String tag;
    private CollageCell collageCell;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in the sticker's own coordinates. */
    abstract void draw(Canvas canvas);

    public Drawable getDrawable() {
        return null;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** The app keeps "sticker" here for clip-art, or the photo's file path. */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCollageCell(CollageCell collageCell) {
        this.collageCell = collageCell;
    }

    /** After a size change, moves the content so its centre stays where it was on screen. */
    void keepCenter(int oldWidth, int oldHeight) {
        matrix.preTranslate((oldWidth - getWidth()) / 2f, (oldHeight - getHeight()) / 2f);
    }

    /** Hit test: the view point is mapped back through the inverse matrix onto the bounds. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] p = {x, y};
        if (!matrix.invert(inverse)) return false;
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }

    /** Corners in view coordinates: left-top, right-top, left-bottom, right-bottom (x, y pairs). */
    float[] getCorners() {
        float[] p = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(p);
        return p;
    }
}
