/*
 * Holds one background row's swatch image, selector view and tappable container;
 * AddBackgroundAdapter$ViewHolder_ViewBinding fills these package fields and routes container taps
 * to onClick.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class AddBackgroundAdapter$ViewHolder extends RecyclerView.ViewHolder {
    ImageView viewColor;
    View viewColorSelector;
    View cont;

    protected AddBackgroundAdapter$ViewHolder(View itemView) {
        super(itemView);
    }

    protected void onClick(final View view) {
        throw null;
    }
}
