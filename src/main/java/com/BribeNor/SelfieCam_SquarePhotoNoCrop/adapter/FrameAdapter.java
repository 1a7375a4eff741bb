/*
 * Shows a list of drawable resource ids as square thumbnails loaded with Glide, with at most one
 * highlighted cell. The thumbnail size is converted from 100 dip once in the constructor, and a
 * single RequestOptions instance is reused for every bind. setSelectedPosition stores the index
 * and redraws all cells. -1, the initial value, means nothing is highlighted.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Integer> items;
    /**
     * -1 means no selection. Any value outside the list also matches no cell, so nothing is
     * highlighted.
     */
    int selectedPosition = -1;
    private int thumbSize;
    private RequestOptions requestOptions;

    public FrameAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
        this.thumbSize = AppUtils.getInstance().dipToPixels(context, 100.0f);
        // override makes Glide decode each image at thumbSize by thumbSize pixels rather than at
        // full size. The red placeholder shows until a load finishes.
        requestOptions = new RequestOptions()
                .override(thumbSize, thumbSize)
                .placeholder(R.color.red)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type, so every holder comes from rv_bg_item and the cast in
        // onBindViewHolder always holds.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.rv_bg_item, parent, false);

        return new FrameViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FrameViewHolder frameHolder = (FrameViewHolder) holder;
        int content = items.get(position);
        // Each item is a resource id, so Glide loads the int as a resource. Targeting the holder's
        // ImageView replaces any earlier request for a recycled view.
        Glide.with(context)
                .load(content)
                .apply(requestOptions)
                .into(frameHolder.thumbImage);

        // Both branches set a color, so a recycled cell never keeps a previous cell's highlight.
        if (selectedPosition != -1 && selectedPosition == position) {
            frameHolder.background.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            frameHolder.background.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Holds the thumbnail ImageView and the LinearLayout whose background color marks the selected
     * cell.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView thumbImage;
        LinearLayout background;

        public FrameViewHolder(View view) {
            super(view);
            this.thumbImage = view.findViewById(R.id.iv_water_fame_item);
            this.background = view.findViewById(R.id.iv_frame_cover);

        }

        @Override
        public void onClick(View v) {
        }

    }
}
