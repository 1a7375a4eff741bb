/*
 * Shows the colors of R.array.rainbow as tinted circles with one selected. Each bind tints the
 * row's dot, rings the selected one and tags the container with the color and position. The
 * holder's onClick reads both tags to report the color to the Callback and move the selection.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;

public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder>
{
    private Callback listener;
    private int[] colors;
    private int selectedPosition;
    
    public ColorsListAdapter(final Context context, final Callback listener) {
        // Starts at 0, so the first color is ringed before any tap. The resource array's length
        // fixes the item count.
        this.selectedPosition = 0;
        this.colors = context.getResources().getIntArray(R.array.rainbow);
        this.listener = listener;
    }
    
    @Override
    public int getItemCount() {
        return this.colors.length;
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int n) {
        final int color = this.colors[n];
        // PorterDuff SRC mode replaces the drawable's own color with this row's color.
        viewHolder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        View view;
        int backgroundResource;
        // Both branches set a stroke, so a recycled holder drops the previous row's ring.
        if (this.selectedPosition == n) {
            view = viewHolder.viewColorSelector;
            backgroundResource = R.drawable.color_cicle_stroke;
        }
        else {
            view = viewHolder.viewColorSelector;
            backgroundResource = R.drawable.color_cicle_stroke_light;
        }
        view.setBackgroundResource(backgroundResource);
        viewHolder.cont.setTag(this.colors[n]);
        // Keyed tags must use resource ids, so a string id serves as the key for the position.
        viewHolder.cont.setTag(R.string.action_settings, n);
    }
    
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_color, viewGroup, false));
    }
    
    protected class ViewHolder extends RecyclerView.ViewHolder
    {
        View cont;
        View viewColor;
        View viewColorSelector;
        
        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        
        protected void onClick(final View view) {
            // Example: tapping the fourth dot passes colors[3] as an Integer and sets
            // selectedPosition to 3. It then refreshes all rows so only that dot is ringed.
            ColorsListAdapter.this.listener.onResult(view.getTag());
            ColorsListAdapter.this.selectedPosition = (int)view.getTag(R.string.action_settings);
            ColorsListAdapter.this.notifyDataSetChanged();
        }
    }
}
