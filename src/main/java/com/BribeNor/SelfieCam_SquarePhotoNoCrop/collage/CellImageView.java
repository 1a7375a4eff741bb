package com.BribeNor.SelfieCam_SquarePhotoNoCrop.collage;

import android.content.Context;
import android.widget.ImageView;

/**
 * The photo of one photo-grid cell; the photo covers the whole cell, cropped at the edges.
 */
public class CellImageView extends ImageView {
    public CellImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
