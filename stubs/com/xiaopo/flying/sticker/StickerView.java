// Stand-in for com.xiaopo.flying.sticker.StickerView (the app's fork of the StickerView library):
// holds stickers and draws them with their matrices; a touch selects the top sticker under it,
// drags it, two fingers scale and turn it, and the corner icons of the selection delete, flip or
// zoom it. Reports to its listener; createBitmap renders the stickers for saving.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ICON = 3;
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final PointF mid = new PointF();
    private final float iconRadius;
    private final int touchSlop;
    private Sticker current, lastClicked;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private boolean locked, showIcons = true;
    private int mode = NONE;
    private float downX, downY, oldDistance, oldRotation;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(density);
        // Default icons until setIcons: delete, flip and zoom, drawn as plain glyphs.
        BitmapStickerIcon delete = new BitmapStickerIcon(new GlyphDrawable("\u00d7"), BitmapStickerIcon.LEFT_TOP);
        delete.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon flip = new BitmapStickerIcon(new GlyphDrawable("\u2194"), BitmapStickerIcon.RIGHT_TOP);
        flip.setIconEvent(new FlipHorizontallyEvent());
        BitmapStickerIcon zoom = new BitmapStickerIcon(new GlyphDrawable("\u2198"), BitmapStickerIcon.RIGHT_BOTTOM);
        zoom.setIconEvent(new ZoomIconEvent());
        icons.add(delete);
        icons.add(flip);
        icons.add(zoom);
    }

    public interface OnStickerOperationListener {
        /** A touch went down where there is no sticker; the selection is cleared. */
        void onStickerTouchedOutside();

        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /** A locked view ignores touches; the stickers stay as they are. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    /** Shows or hides the selected sticker's border and icons; touching a sticker shows them again. */
    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    /** Selects one of the stickers; null (or a sticker not held) clears the selection. */
    public void setCurrentSticker(Sticker sticker) {
        current = stickers.contains(sticker) ? sticker : null;
        invalidate();
    }

    /** Adds the sticker centred, shrunk to at most half the view, and selects it. */
    public void addSticker(final Sticker sticker) {
        if (isLaidOut()) {
            placeCentred(sticker);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    placeCentred(sticker);
                }
            });
        }
        // The library defers the whole add until layout. Here the sticker is listed, selected and
        // reported at once, and only its placement waits.
        add(sticker);
    }

    /** Adds the sticker fitted into the box at position (left, top), turned by rotation degrees. */
    public void addSticker(Sticker sticker, PointF position, int width, int height, float rotation) {
        float scale = Math.min(width / (float) sticker.getWidth(), height / (float) sticker.getHeight());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate(position.x + (width - sticker.getWidth() * scale) / 2f,
                position.y + (height - sticker.getHeight() * scale) / 2f);
        sticker.matrix.postRotate(rotation, position.x + width / 2f, position.y + height / 2f);
        add(sticker);
    }

    private void placeCentred(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        // The library scales every new sticker to half of what would fit the view, enlarging small
        // ones too. Here the scale is capped at 1, so a small sticker keeps its size, and a view
        // of size 0 leaves it unscaled.
        float scale = getWidth() > 0 && getHeight() > 0
                ? Math.min(1f, Math.min(getWidth() / (2 * w), getHeight() / (2 * h))) : 1f;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        invalidate();
    }

    private void add(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    /**
     * Redraws a held sticker after it was changed. A sticker not held takes the place (and the
     * matrix) of the selected one. Returns false when there is nothing to replace.
     */
    public boolean replace(Sticker sticker) {
        if (!stickers.contains(sticker)) {
            if (current == null) return false;
            sticker.matrix.set(current.matrix);
            sticker.keepCenter(current.getWidth(), current.getHeight());
            stickers.set(stickers.indexOf(current), sticker);
            current = sticker;
        }
        invalidate();
        return true;
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) return false;
        if (current == sticker) current = null;
        if (listener != null) listener.onStickerDeleted(sticker);
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        return current != null && remove(current);
    }

    public void removeAllStickers() {
        stickers.clear();
        current = null;
        invalidate();
    }

    public void flipCurrentSticker() {
        if (current == null) return;
        current.flippedHorizontally = !current.flippedHorizontally;
        if (listener != null) listener.onStickerFlipped(current);
        invalidate();
    }

    /** The zoom icon's drag: scales and turns the selection about its centre. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (current == null || oldDistance == 0) return;
        float scale = distance(mid.x, mid.y, event.getX(), event.getY()) / oldDistance;
        current.matrix.set(downMatrix);
        current.matrix.postScale(scale, scale, mid.x, mid.y);
        current.matrix.postRotate(angle(mid.x, mid.y, event.getX(), event.getY()) - oldRotation, mid.x, mid.y);
        invalidate();
    }

    void onZoomFinished() {
        if (listener != null && current != null) listener.onStickerZoomFinished(current);
    }

    /** Draws the view with its stickers into a new bitmap, after clearing the selection. */
    public Bitmap createBitmap() {
        current = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            if (sticker.flippedHorizontally) {
                canvas.scale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            }
            sticker.draw(canvas);
            canvas.restore();
        }
        if (current == null || !showIcons) return;
        float[] p = current.getCorners();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
        for (BitmapStickerIcon icon : icons) {
            float x = p[icon.gravity * 2], y = p[icon.gravity * 2 + 1];
            icon.drawable.setBounds(Math.round(x - iconRadius), Math.round(y - iconRadius),
                    Math.round(x + iconRadius), Math.round(y + iconRadius));
            icon.drawable.draw(canvas);
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (current == null || !showIcons) return null;
        float[] p = current.getCorners();
        for (BitmapStickerIcon icon : icons) {
            if (distance(p[icon.gravity * 2], p[icon.gravity * 2 + 1], x, y) <= iconRadius) return icon;
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    /** Takes a touch from the children only where it lands on a sticker or an icon. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    mode = ICON;
                    downMatrix.set(current.matrix);
                    float[] c = {current.getWidth() / 2f, current.getHeight() / 2f};
                    current.matrix.mapPoints(c);
                    mid.set(c[0], c[1]);
                    oldDistance = distance(mid.x, mid.y, x, y);
                    oldRotation = angle(mid.x, mid.y, x, y);
                    if (currentIcon.iconEvent != null) currentIcon.iconEvent.onActionDown(this, event);
                    break;
                }
                current = findSticker(x, y);
                invalidate();
                if (current == null) {
                    mode = NONE;
                    if (listener != null) listener.onStickerTouchedOutside();
                    return false;
                }
                mode = DRAG;
                showIcons = true;
                downMatrix.set(current.matrix);
                if (listener != null) listener.onStickerTouchedDown(current);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == DRAG && current != null && event.getPointerCount() > 1) {
                    mode = ZOOM;
                    downMatrix.set(current.matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) break;
                if (mode == DRAG) {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                } else if (mode == ZOOM && event.getPointerCount() > 1 && oldDistance > 0) {
                    float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
                    float scale = distance(x0, y0, x1, y1) / oldDistance;
                    current.matrix.set(downMatrix);
                    current.matrix.postScale(scale, scale, mid.x, mid.y);
                    current.matrix.postRotate(angle(x0, y0, x1, y1) - oldRotation, mid.x, mid.y);
                    // The sticker also follows the fingers' midpoint here. The library's
                    // two-finger zoom only scales and turns it about the first midpoint, with no
                    // shift.
                    current.matrix.postTranslate((x0 + x1) / 2 - mid.x, (y0 + y1) / 2 - mid.y);
                } else if (mode == ICON && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM) onZoomFinished();
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                if (mode == ICON && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                } else if (mode == DRAG && current != null && listener != null) {
                    if (distance(downX, downY, x, y) < touchSlop) {
                        // A tap counts as a double tap only on the same sticker within the
                        // platform's double-tap timeout, and it is then reported instead of a
                        // click. The library reports the click and then the double tap.
                        boolean doubleTap = current == lastClicked
                                && event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout();
                        lastClicked = doubleTap ? null : current;
                        lastClickTime = event.getEventTime();
                        if (doubleTap) listener.onStickerDoubleTapped(current);
                        else listener.onStickerClicked(current);
                    } else {
                        listener.onStickerDragFinished(current);
                    }
                }
                mode = NONE;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        return true;
    }

    private static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    /** The default icons' picture: a dark disc with a white glyph. */
    private static class GlyphDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String glyph;

        GlyphDrawable(String glyph) {
            this.glyph = glyph;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            paint.setColor(0xCC000000);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), b.width() / 2f, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(b.height() * 0.7f);
            canvas.drawText(glyph, b.exactCenterX(), b.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
