/*
 * Holds the views of one app-list row: an image, a caption and a clickable cover layout.
 * AppListAdapter$IMAGE_ITEMS_ViewBinding assigns them and connects the cover to onClick.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AppListAdapter$IMAGE_ITEMS extends RecyclerView.ViewHolder {
    ImageView imageView;
    TextView text;
    LinearLayout ivFameCover;

    protected AppListAdapter$IMAGE_ITEMS(View itemView) {
        super(itemView);
    }

    void onClick(final View view) {
        throw null;
    }
}
