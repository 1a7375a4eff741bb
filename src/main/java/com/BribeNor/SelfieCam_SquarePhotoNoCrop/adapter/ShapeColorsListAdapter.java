/*
 * Shows a caller-given color array as circles or rectangles depending on ShapeType, with one
 * selected. onBindViewHolder switches on shape to show the circle or rectangle group, tints it and
 * marks the selected row. It then tags the container with the color and position. The holder's
 * onClick reads those tags to report the color to the Callback and move the selection.
 * selectedPosition is shared by binding and clicks and starts at 0.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;

public class ShapeColorsListAdapter extends RecyclerView.Adapter<ShapeColorsListAdapter.ViewHolder>
{
    private Context context;
    private Callback listener;
    private int[] colors;
    private int selectedPosition;
    /**
     * Read on every bind; it picks the switch branch for all rows.
     */
    ShapeColorsListAdapter.ShapeType shape;
    
    public ShapeColorsListAdapter(final Context context, final ShapeColorsListAdapter.ShapeType shape, final int[] colors, final Callback listener) {
        this.selectedPosition = 0;
        this.context = context;
        this.colors = colors;
        this.shape = shape;
        this.listener = listener;
    }
    
    @Override
    public int getItemCount() {
        return this.colors.length;
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int n) {
        final int color = this.colors[n];
        switch (this.shape) {
            case RECT: {
                viewHolder.circularVIew.setVisibility(View.GONE);
                viewHolder.rectView.setVisibility(View.VISIBLE);
                viewHolder.rectView.setPadding(0, 0, 0, 0);
                viewHolder.rectView.invalidate();
                // One tinted drawable becomes the background of both the color view and the
                // selector.
                final Drawable drawable = this.context.getResources().getDrawable(R.drawable.color_rectangle);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC);
                viewHolder.viewRectColor.setBackgroundDrawable(drawable);
                viewHolder.viewRectSelector.setBackgroundDrawable(drawable);
                // INVISIBLE, not GONE: the hidden selector keeps its space, so rows do not resize
                // when the selection moves.
                viewHolder.viewRectSelector.setVisibility(View.INVISIBLE);
                viewHolder.viewRectColor.setVisibility(View.VISIBLE);
                // Clears any foreground, so a recycled row shows only the tinted drawable.
                viewHolder.viewRectColor.setForeground(null);
                // Example: with selectedPosition 2, row 2 hides viewRectColor and shows
                // viewRectSelector, while other rows keep the reverse.
                if (this.selectedPosition != -1 && this.selectedPosition == n) {
                    viewHolder.viewRectColor.setVisibility(View.INVISIBLE);
                    viewHolder.viewRectSelector.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            }
            case RECT_WITH_MARGIN: {
                viewHolder.circularVIew.setVisibility(View.GONE);
                viewHolder.rectView.setVisibility(View.VISIBLE);
                final Drawable drawable = this.context.getResources().getDrawable(R.drawable.color_rectangle);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC);
                viewHolder.viewRectColor.setBackgroundDrawable(drawable);
                // In this branch only the selector's background changes. It gets a stroke outline
                // when selected; otherwise resource 0 removes the background.
                if (this.selectedPosition != -1 && this.selectedPosition == n) {
                    viewHolder.viewRectSelector.setBackgroundResource(R.drawable.color_rectangle_stroke);
                    break;
                }
                viewHolder.viewRectSelector.setBackgroundResource(0);
                break;
            }
            case CIRCLE: {
                // Only this branch clears circularVIew's padding. CIRCLE_WITH_MARGIN leaves the
                // padding as the layout sets it.
                viewHolder.circularVIew.setPadding(0, 0, 0, 0);
                viewHolder.circularVIew.setVisibility(View.VISIBLE);
                viewHolder.rectView.setVisibility(View.GONE);
                viewHolder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
                // The selected row gets the color_cicle_stroke ring, and other rows have their
                // selector background cleared with 0.
                if (this.selectedPosition != -1 && this.selectedPosition == n) {
                    viewHolder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                    viewHolder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                    break;
                }
                viewHolder.viewColorSelector.setBackgroundResource(0);
                viewHolder.viewColorSelector.setBackgroundResource(0);
                break;
            }
            // Same as CIRCLE apart from the padding reset.
            case CIRCLE_WITH_MARGIN: {
                viewHolder.circularVIew.setVisibility(View.VISIBLE);
                viewHolder.rectView.setVisibility(View.GONE);
                viewHolder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
                if (this.selectedPosition != -1 && this.selectedPosition == n) {
                    viewHolder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                    break;
                }
                viewHolder.viewColorSelector.setBackgroundResource(0);
                break;
            }
            // Reached by SQUARE and SQUARE_WITH_MARGIN. No views are changed, so they keep
            // whatever the layout or a previous bind set.
            default:
                break;
        }
        // The plain tag carries the color and the R.string.action_settings key carries the
        // position; onClick reads both back.
        viewHolder.cont.setTag(this.colors[n]);
        viewHolder.cont.setTag(R.string.action_settings, n);
    }
    
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_color1, viewGroup, false));
    }

    public enum ShapeType
    {
        CIRCLE_WITH_MARGIN,
        CIRCLE,
        RECT_WITH_MARGIN,
        RECT,
        SQUARE_WITH_MARGIN,
        SQUARE;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Group holding the circle dot and ring, shown for the CIRCLE shapes.
         */
        ViewGroup circularVIew;
        /**
         * Group holding the rectangle views, shown for the RECT shapes.
         */
        FrameLayout rectView;
        View cont;
        View viewColor;
        View viewColorSelector;
        FrameLayout viewRectColor;
        FrameLayout viewRectSelector;
        
        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        
        /**
         * Example: tapping the row at position 1 sends colors[1] to the listener and sets
         * selectedPosition to 1. It then refreshes all rows so the mark moves.
         */
        protected void onClick(final View view) {
            ShapeColorsListAdapter.this.listener.onResult(view.getTag());
            ShapeColorsListAdapter.this.selectedPosition = (int)view.getTag(R.string.action_settings);
            ShapeColorsListAdapter.this.notifyDataSetChanged();
        }
    }
}
