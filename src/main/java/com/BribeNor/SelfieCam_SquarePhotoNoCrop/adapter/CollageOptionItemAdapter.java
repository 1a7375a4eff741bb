/*
 * Shows collage layouts as 60dp thumbnails and tracks which one is picked. onBindViewHolder
 * chooses scale, padding, badge and highlight for each row, loads the layout's image resource with
 * Glide and tags the frame with its position. The holder's onClick reads that tag back, stores it
 * as the selection and passes it to the Callback. setSelectedPosition lets the caller set the
 * highlight directly, with -1 meaning none.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.CollageLayout;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CollageOptionItemAdapter extends RecyclerView.Adapter<CollageOptionItemAdapter.ViewHolder>
{
    private Callback listener;
    private RequestOptions requestOptions;
    private Context context;
    /**
     * When true, rows use CENTER_CROP with no padding; when false, rows use FIT_CENTER inset by
     * padding. It starts false.
     */
    private boolean cropToFill;
    ArrayList<CollageLayout> options;
    private int padding;
    private int selectedPosition;
    private int size;
    
    public CollageOptionItemAdapter(final Context context, final ArrayList<CollageLayout> options, final Callback listener) {
        this.cropToFill = false;
        // -1 means no row is highlighted until a tap or a call to setSelectedPosition.
        this.selectedPosition = -1;
        this.context = context;
        this.listener = listener;
        this.options = options;
        final AppUtils appUtils = AppUtils.getInstance();
        appUtils.getDisplayMetrics(context);
        // Both sizes are converted to pixels once here. size is reused as the Glide override, so
        // every thumbnail is requested at size by size pixels.
        this.padding = appUtils.dipToPixels(context, 3.0f);
        this.size = appUtils.dipToPixels(context, 60.0f);
        this.requestOptions = new RequestOptions().override(this.size, this.size).placeholder(R.color.white).diskCacheStrategy(DiskCacheStrategy.ALL);
    }
    
    @Override
    public int getItemCount() {
        return this.options.size();
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int n) {
        if (this.cropToFill) {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.imageView.setPadding(0, 0, 0, 0);
        }
        else {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.imageView.setPadding(this.padding, this.padding, this.padding, this.padding);
        }
        int color;
        // Layouts with more than two items show the badge unless AppUtils.isPremiumUser holds
        if (this.options.get(n).getFrames().size() > 2) {
            if (!AppUtils.isPremiumUser(this.context)) {
                viewHolder.badge.setVisibility(View.VISIBLE);
                // A badged row stays transparent even when selected. With three frames, n equal to
                // selectedPosition and no premium, the row shows the badge but no accent.
                color = this.context.getResources().getColor(R.color.transparent);
            }
            else {
                viewHolder.badge.setVisibility(View.GONE);
                if (this.selectedPosition != -1 && this.selectedPosition == n) {
                    color = this.context.getResources().getColor(R.color.colorAccent);
                }
                else {
                    color = this.context.getResources().getColor(R.color.transparent);
                }
            }
        }
        else {
            // Layouts of one or two frames never show the badge, so only the selection decides
            // their background.
            viewHolder.badge.setVisibility(View.GONE);
            if (this.selectedPosition != -1 && this.selectedPosition == n) {
                color = this.context.getResources().getColor(R.color.colorAccent);
            }
            else {
                color = this.context.getResources().getColor(R.color.transparent);
            }
        }
        // With FIT_CENTER padding, this color shows as a border around the thumbnail.
        viewHolder.imageView.setBackgroundColor(color);
        final int id = this.options.get(n).getImageResource();
        Glide.with(this.context).load(id).apply(this.requestOptions).into(viewHolder.imageView);
        // Only the position is tagged, so the listener receives an Integer index into options
        // rather than the layout itself.
        viewHolder.frame.setTag(n);
    }
    
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_option_items, viewGroup, false));
    }
    
    /**
     * Stores the index and refreshes all rows; pass -1 to clear the highlight. Unlike a tap, this
     * does not call the listener.
     */
    public void setSelectedPosition(final int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }
    
    protected class ViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout frame;
        ImageView imageView;
        ImageView badge;
        
        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        
        protected void onClick(final View view) {
            // The selection is stored before the listener runs, so a listener that calls
            // setSelectedPosition overrides the tap. notifyDataSetChanged then refreshes every
            // row.
            CollageOptionItemAdapter.this.selectedPosition = (int)view.getTag();
            CollageOptionItemAdapter.this.listener.onResult(view.getTag());
            CollageOptionItemAdapter.this.notifyDataSetChanged();
        }
    }
}
