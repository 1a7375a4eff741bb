/*
 * Shows sticker drawables from an int array as square cells a third of the screen wide, loads each
 * with Glide, and reports the tapped sticker's resource id to a Callback. The cell size worked out
 * in the constructor sets the frame size in each ViewHolder, Glide's decode size and the padding.
 * The adapter keeps no selection state, so a tap only reports the id and nothing is redrawn.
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
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private Callback listener;
    private Context context;
    private RequestOptions options;
    /**
     * Public array held by reference; getItemCount and onBindViewHolder read it directly.
     */
    public int[] stickerIds;
    private int itemSize;
    private int padding;
    /**
     * Chooses, in onBindViewHolder, between an edge-to-edge center crop and a padded fit-center
     * image; false gives the padded form.
     */
    private boolean cropToFill = false;

    public StickerAdapter(Context context, int[] stickerIds, Callback listener) {
        this.context = context;
        this.listener = listener;

        this.stickerIds = stickerIds;

        // three cells per screen width
        itemSize = AppUtils.getInstance().getDisplayMetrics(context).widthPixels / 3;
        // One fifth of the cell on each side. On a 1080 px wide screen, itemSize is 360 and
        // padding is 72, which leaves a 216 px image area.
        padding = itemSize / 5;

        options = new RequestOptions()
                .override(itemSize, itemSize)
                .placeholder(R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemCount() {
        return stickerIds.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sticker, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Scale type and padding are set again on every bind because holders are reused across
        // positions.
        if (cropToFill) {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.imageView.setPadding(0, 0, 0, 0);
        } else {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.imageView.setPadding(padding, padding, padding, padding);
        }

        int imageId = stickerIds[position];
        com.bumptech.glide.Glide.with(context).load(imageId).apply(options).into(viewHolder.imageView);
        // The resource id itself is the tag, boxed as an Integer, which onClick unboxes back to an
        // int.
        viewHolder.frame.setTag(imageId);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View frame;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The frame size is fixed once per holder; all cells share itemSize.
            frame.getLayoutParams().height = itemSize;
            frame.getLayoutParams().width = itemSize;
        }

        protected void onClick(View view) {
            // The cast succeeds because onBindViewHolder stored the id as a boxed Integer.
            int sticker = (int) view.getTag();
            listener.onResult(sticker);
        }
    }
}
