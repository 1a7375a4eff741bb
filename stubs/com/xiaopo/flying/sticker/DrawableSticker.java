// Stand-in for com.xiaopo.flying.sticker.DrawableSticker (the app's fork of the StickerView
// library): a sticker showing a Drawable at its intrinsic size.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable.mutate();
    }

    /** Swaps the picture; the sticker keeps its place, centred where the old one was. */
    public void setDrawable(Drawable drawable) {
        int oldWidth = getWidth(), oldHeight = getHeight();
        this.drawable = drawable.mutate();
        keepCenter(oldWidth, oldHeight);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    void draw(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(getAlpha());
        drawable.draw(canvas);
    }
}
