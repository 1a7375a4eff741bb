/*
 * Shows collage layout thumbnails for a list of PhotoPage items. Glide draws each one from a
 * drawable id held as text in the item's label. Flagged items show a lock icon while
 * AppStorageDirs reports the app as not unlocked. Every tap hands the tapped PhotoPage to the
 * Callback, but the highlight in selected moves only for an unflagged item or when the app is
 * unlocked, so a locked choice is reported without being marked. The items list is the caller's
 * own object, held by reference in a public field.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.PhotoPage;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui.BaseCollageFragment;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppStorageDirs;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {
    private Context context;
    private final RequestOptions options;
    private Callback listener;
    /**
     * Row drawn with the accent stroke; it starts at 0 and changes through setSelected or a
     * permitted tap.
     */
    private int selected;
    private int itemSize;
    public ArrayList<PhotoPage> items;
    private AppStorageDirs purchaseManager;

    public LayoutDefAdapter(Context context, ArrayList<PhotoPage> items, BaseCollageFragment collageFragment, Callback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Edge length in pixels taken from the dp60 dimension; it sizes both the ImageView and
        // Glide's decode.
        itemSize = (int) context.getResources().getDimension(R.dimen.dp60);
        purchaseManager = AppStorageDirs.getInstance();
        // override scales every decode to an itemSize square, and DiskCacheStrategy.ALL keeps both
        // the source and the resized image on disk, so rebinding a row can read from the cache.
        options = new RequestOptions()
                .override(itemSize, itemSize)
                .placeholder(R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_def, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Stores the position only; nothing is redrawn until the adapter is notified.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int p) {
        PhotoPage item = items.get(p);

        // label must parse as an int resource id; any other text makes Integer.parseInt throw
        // NumberFormatException during binding.
        com.bumptech.glide.Glide.with(context).load(Integer.parseInt(item.label)).apply(options).into(viewHolder.imageView);

        viewHolder.imageView.setBackgroundResource(selected == p ? R.drawable.color_rect_stroke_color_accent : R.drawable.color_rect_stroke_light);
        // isUnlocked is checked on every bind, so after an unlock, rows drop the lock icon as they
        // are rebound.
        viewHolder.lock.setVisibility((item.flagged && !purchaseManager.isUnlocked(context)) ? View.VISIBLE : View.GONE);
        // The PhotoPage itself rides on the plain tag, so onClick can return it without indexing
        // the list.
        viewHolder.frame.setTag(item);
        // position kept under a second key, read back in onClick
        viewHolder.frame.setTag(R.string.action_settings, p);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        FrameLayout frame;
        ImageView lock;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Scale type and size are set once per holder because they are the same for every row.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.getLayoutParams().width = itemSize;
            imageView.getLayoutParams().height = itemSize;
        }

        protected void onClick(View view) {
            PhotoPage item = (PhotoPage) view.getTag();
            listener.onResult(item);
            // A flagged item on a locked app has already reached the listener above, but the old
            // highlight stays.
            if (!item.flagged || purchaseManager.isUnlocked(context)) {
                selected = (int) view.getTag(R.string.action_settings);
                notifyDataSetChanged();
            }
        }
    }
}
