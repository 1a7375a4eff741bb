/*
 * Lists drawable resource ids as picker tiles and tracks one selected tile. Each bind loads an id
 * with Glide and writes the id and position into the container's tags. The holder's onClick reads
 * those tags back to notify the Callback and move the selection. selectedPosition is the only
 * state shared between binding and clicks.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows each background id as a Glide-loaded swatch, outlines the selected one and reports tapped
 * values to listener.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder>
{
    private Callback listener;
    private int[] backgroundIds;
    private Context context;
    private RequestOptions options;
    /**
     * Index of the outlined tile. It starts at 0, so the first tile is outlined before any tap.
     */
    private int selectedPosition;
    
    public BackgroundAdapter(final Context context, final int[] backgroundIds, final Callback listener) {
        this.selectedPosition = 0;
        this.context = context;
        this.backgroundIds = backgroundIds;
        this.listener = listener;
        // The transparent placeholder shows while Glide loads, and DiskCacheStrategy.ALL keeps
        // loaded images on disk for later rebinds.
        this.options = new RequestOptions().placeholder(R.color.transparent).diskCacheStrategy(DiskCacheStrategy.ALL);
    }
    
    @Override
    public int getItemCount() {
        return this.backgroundIds.length;
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int n) {
        final int backgroundId = this.backgroundIds[n];
        Glide.with(this.context).load(backgroundId).apply(this.options).into(viewHolder.viewColor);
        View view;
        int backgroundResource;
        // The selected row gets color_rect_stroke and every other row gets
        // color_rect_stroke_light. Both branches set the background, so a recycled holder never
        // keeps a stale outline.
        if (this.selectedPosition == n) {
            view = viewHolder.viewColorSelector;
            backgroundResource = R.drawable.color_rect_stroke;
        }
        else {
            view = viewHolder.viewColorSelector;
            backgroundResource = R.drawable.color_rect_stroke_light;
        }
        view.setBackgroundResource(backgroundResource);
        // The item value is the plain tag; the position is stored under R.string.action_settings
        viewHolder.cont.setTag(backgroundId);
        // A string resource id can serve as the key here, because keyed view tags must be
        // application resource ids.
        viewHolder.cont.setTag(R.string.action_settings, n);
    }
    
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_texture_image, viewGroup, false));
    }
    
    protected class ViewHolder extends RecyclerView.ViewHolder
    {
        View cont;
        ImageView viewColor;
        View viewColorSelector;
        
        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        
        /**
         * Example: tapping position 2 sends backgroundIds[2] as an Integer to the listener.
         * selectedPosition then becomes 2, and notifyDataSetChanged refreshes all rows to move the
         * outline.
         */
        protected void onClick(final View view) {
            BackgroundAdapter.this.listener.onResult(view.getTag());
            BackgroundAdapter.this.selectedPosition = (int)view.getTag(R.string.action_settings);
            BackgroundAdapter.this.notifyDataSetChanged();
        }
    }
}
