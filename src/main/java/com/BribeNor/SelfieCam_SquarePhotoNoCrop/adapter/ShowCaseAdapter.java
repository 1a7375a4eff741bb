/*
 * Abstract RecyclerView adapter whose ViewHolder holds a frame, a thumbnail, a title and a card
 * view. These are the fields that ShowCaseAdapter$ViewHolder_ViewBinding assigns; that class also
 * routes frame clicks to onClick.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ShowCaseAdapter extends RecyclerView.Adapter<ShowCaseAdapter.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        ImageView imageView;
        TextView tvtitle;
        CardView card;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        protected void onClick(View view) {
            throw null;
        }
    }

    public void setSelected(int sel) {
        throw null;
    }
}
