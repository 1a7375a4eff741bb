// Stand-in for com.xiaopo.flying.sticker.TextSticker (the app's fork of the StickerView library,
// with text shadow and texture): text laid out with StaticLayout; the sticker is sized to the text.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Measures the widest line, lays the text out in that width, sizes the sticker to it plus padding
 * of a quarter text size per side, and keeps its centre on later resizes; draw applies colour,
 * sticker alpha and an optional shadow.
 */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int textColor = Color.BLACK, shadowColor;
    private StaticLayout layout;
    private int width, height;

    public TextSticker(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        resizeText();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        resizeText();
    }

    public String getText() {
        return text;
    }

    /** A plain colour replaces a texture. */
    public void setTextColor(int color) {
        textColor = color;
        paint.setShader(null);
    }

    /** 0 (transparent) draws no shadow. */
    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        resizeText();
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        resizeText();
    }

    /**
     * Unlike StickerView's TextSticker, which shrinks text to fit the sticker's bounds with this
     * as the upper size, this sets the size outright and the sticker grows to fit.
     */
    public void setMaxTextSize(float size) {
        paint.setTextSize(size);
        resizeText();
    }

    /** Fills the letters with the drawable resource, repeated. */
    public void setTexture(Resources resources, int drawableRes) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableRes);
        paint.setShader(bitmap == null ? null
                : new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /** Lays the text out again and fits the sticker's size to it, keeping its centre. */
    public void resizeText() {
        int lineWidth = 1;
        for (String line : text.split("\n", -1)) {
            lineWidth = Math.max(lineWidth, (int) Math.ceil(paint.measureText(line)));
        }
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, lineWidth)
                .setAlignment(alignment).build();
        int oldWidth = width, oldHeight = height, pad = padding();
        width = lineWidth + 2 * pad;
        height = layout.getHeight() + 2 * pad;
        if (oldWidth > 0) keepCenter(oldWidth, oldHeight);
    }

    private int padding() {
        return (int) (paint.getTextSize() / 4);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    void draw(Canvas canvas) {
        float pad = padding();
        paint.setColor(textColor);
        paint.setAlpha(Color.alpha(textColor) * getAlpha() / 255);
        if (shadowColor != 0) paint.setShadowLayer(pad / 4, pad / 6, pad / 6, shadowColor);
        else paint.clearShadowLayer();
        canvas.save();
        canvas.translate(pad, pad);
        layout.draw(canvas);
        canvas.restore();
    }
}
