/*
 * Lists texture thumbnails from OverlayItem.patternIds, drawing each with Glide and outlining the
 * one whose position equals selected. A tap first hands the texture's resource id to the Callback.
 * It then stores the row's position and rebinds all rows so the outline moves to it.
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
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class TexturesListAdapter extends RecyclerView.Adapter<TexturesListAdapter.ViewHolder> {
    private Context context;
    private Callback listener;
    /**
     * Starts at 0, so the first texture is outlined before any tap.
     */
    private int selected = 0;
    /**
     * The array from OverlayItem itself, not a copy; its length is the item count.
     */
    private Integer[] textures;

    private RequestOptions options;

    public TexturesListAdapter(Context context, Callback listener) {
        this.context = context;
        this.textures = OverlayItem.patternIds;
        this.listener = listener;

        options = new RequestOptions()
                .placeholder(R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemCount() {
        return textures.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_texture_image1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int p) {
        // Unboxes the Integer entry; a null entry would throw NullPointerException here.
        int color = textures[p];
        com.bumptech.glide.Glide.with(context).load(color).apply(options).into(viewHolder.viewColor);

        // The selected row's selector gets color_rect_stroke; every other row gets the light
        // stroke.
        viewHolder.viewColorSelector.setBackgroundResource(selected == p ? R.drawable.color_rect_stroke : R.drawable.color_rect_stroke_light);
        // The boxed id is stored as the plain tag, and onClick passes that same object to the
        // listener.
        viewHolder.cont.setTag(textures[p]);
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
            // Reports first, then moves the highlight; the position tag was stored as a boxed int,
            // so the cast below succeeds.
            listener.onResult(view.getTag());
            selected = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
