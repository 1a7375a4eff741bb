/*
 * Shows a row of mask thumbnails, one for each OverlayItem, loading each thumbRes drawable with
 * Glide and outlining the selected one. A tap records the row's position in selected. It then
 * reports both the thumbnail resource id and that position to an IndexedCallback, and rebinds all
 * rows so the outline moves.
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
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.OverlayItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.IndexedCallback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.ViewHolder> {
    private Context context;
    private List<OverlayItem> masks;
    private IndexedCallback listener;
    /**
     * Starts at 0, so the first mask is outlined before any tap.
     */
    private int selected = 0;

    private RequestOptions options;

    public MaskAdapter(Context context, List<OverlayItem> masks, IndexedCallback listener) {
        this.context = context;
        this.masks = masks;
        this.listener = listener;

        // There is no size override here, so Glide sizes each image to the ImageView it loads
        // into.
        options = new RequestOptions()
                .placeholder(R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemCount() {
        return masks.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_texture_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int p) {
        // thumbRes is both loaded and used as the tag, so the listener receives the thumbnail id,
        // not the OverlayItem.
        int res = masks.get(p).thumbRes;
        com.bumptech.glide.Glide.with(context).load(res).apply(options).into(viewHolder.viewColor);
        // The selected row's selector gets color_rect_stroke; every other row gets the light
        // stroke.
        viewHolder.viewColorSelector.setBackgroundResource(selected == p ? R.drawable.color_rect_stroke : R.drawable.color_rect_stroke_light);
        viewHolder.cont.setTag(res);
        // position kept under a second key, read back in onClick
        viewHolder.cont.setTag(R.string.action_settings, p);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        ImageView viewColor;
        View viewColorSelector;
        View cont;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        protected void onClick(View view) {
            // The position stored here is the same value passed to the listener on the next line,
            // before the rows are redrawn.
            selected = (int) view.getTag(R.string.action_settings);
            listener.onResult(view.getTag(), selected);
            notifyDataSetChanged();
        }
    }
}
