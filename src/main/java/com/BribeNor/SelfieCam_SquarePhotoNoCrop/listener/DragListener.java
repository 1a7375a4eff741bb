package com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener;

import android.content.Context;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.Annotation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Lets a collage cell take a photo dragged from another cell: the drag's local state is the
 * dragged view. While a drag is over the cell, the cell is shown at hoverAlpha; when it leaves
 * or ends, at normalAlpha / 255.
 */
public class DragListener implements View.OnDragListener {
    public enum DragType {IMAGE_DATA}

    private final Context context;
    private final RequestOptions options;
    private final DragType type;
    private final float hoverAlpha;
    private final float normalAlpha;

    public DragListener(Context context, RequestOptions options, DragType type, float hoverAlpha, float normalAlpha) {
        this.context = context;
        this.options = options;
        this.type = type;
        this.hoverAlpha = hoverAlpha;
        this.normalAlpha = normalAlpha;
    }

    /**
     * IMAGE_DATA: a drop swaps the two cells' photos, i.e. their tagged Annotations and pictures.
     */
    @Override
    public boolean onDrag(View target, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                target.setAlpha(hoverAlpha);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
            case DragEvent.ACTION_DRAG_ENDED:
                target.setAlpha(normalAlpha / 255f);
                break;
            case DragEvent.ACTION_DROP:
                target.setAlpha(normalAlpha / 255f);
                Object source = event.getLocalState();
                if (type == DragType.IMAGE_DATA && source instanceof ImageView && source != target && target instanceof ImageView) {
                    ImageView from = (ImageView) source;
                    Object fromItem = from.getTag(R.string.imageview_key);
                    Object toItem = target.getTag(R.string.imageview_key);
                    if (!(fromItem instanceof Annotation) || !(toItem instanceof Annotation)) {
                        return false;
                    }
                    from.setTag(R.string.imageview_key, toItem);
                    target.setTag(R.string.imageview_key, fromItem);
                    Glide.with(context).load(((Annotation) toItem).getText()).apply(options).into(from);
                    Glide.with(context).load(((Annotation) fromItem).getText()).apply(options).into((ImageView) target);
                }
                break;
        }
        return true;
    }
}
