/*
 * Binds an array of FilterItem entries to RecyclerView cells and tracks one selected index. Each
 * cell shows a thumbnail, a name, a highlight card and a badge. A tap on a cell sets
 * selectedIndex, redraws every cell through notifyDataSetChanged, and passes the item to the
 * Callback. selectFilter does the same from code, given an index. When a lockView is supplied, it
 * gates taps: taps are ignored while that view is visible, and a repeat tap on the selected cell
 * is ignored unless forceSelect is set.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter.FilterItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    boolean lightTheme = false;
    private FilterItem[] filters;
    private Context context;
    private Callback callback;
    private View lockView;
    /**
     * Starts at 0, so the first filter is highlighted before any tap. It must stay within
     * 0..length-1, because getSelectedFilter reads filters[selectedIndex] directly.
     */
    public int selectedIndex = 0;
    public boolean forceSelect;
    /**
     * Read only when a holder is constructed, and it only sets the initial text color.
     * onBindViewHolder then sets the color again from lightTheme on every bind.
     */
    public boolean enabled = true;

    public FilterAdapter(Context context, View lockView, boolean lightTheme, FilterItem[] items, Callback callback) {
        this.filters = items;
        this.context = context;
        this.callback = callback;
        this.lockView = lockView;
        this.lightTheme = lightTheme;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int index) {
        final FilterItem item = filters[index];
        holder.thumbImage.setImageResource(item.iconRes);
        holder.cartIcon.setVisibility(View.GONE);
        holder.nameText.setText(item.name);
        if (lightTheme) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.graydark));
        }

        // The selected cell's card gets the accent color. Other cards use the same color as the
        // name text: white on the light theme, dark gray otherwise.
        int focusColor = index == selectedIndex ? ContextCompat.getColor(context, R.color.colorAccent) : (lightTheme ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.graydark));
        holder.overlay.setCardBackgroundColor(focusColor);
        // The badge is hidden when the item is free or the user is premium.
        if (item.isFree() || AppUtils.isPremiumUser(context)) {
            holder.vipBadge.setVisibility(View.GONE);
        } else {
            holder.vipBadge.setVisibility(View.VISIBLE);
        }
        // The listener captures index and item at bind time. setSelectedPosition rebinds every
        // cell, so these captured values are refreshed on each selection change.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When lockView is null, neither guard applies. Every tap then re-selects its cell
                // and fires the callback, including a repeat tap on the already selected cell.
                if (lockView != null) {
                    if (lockView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (selectedIndex == index && !forceSelect) {
                        return;
                    }
                }
                // Selection is updated before the callback, so code inside the callback that calls
                // getSelectedFilter already sees the tapped item.
                setSelectedPosition(index);
                callback.onResult(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array reports zero items, so the RecyclerView never calls onBindViewHolder on it.
        return filters == null ? 0 : filters.length;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
        return new FilterViewHolder(itemView);
    }

    public void setSelectedPosition(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    /**
     * Programmatic selection. Unlike the click path, it skips the lockView and forceSelect checks
     * and always fires the callback with the item at position.
     */
    public void selectFilter(int position) {
        setSelectedPosition(position);
        callback.onResult(getSelectedFilter());
    }

    public FilterItem getSelectedFilter() {
        return filters[selectedIndex];
    }

    /**
     * Looks up child views by id once per inflated layout, so binds reuse them. cartIcon is set to
     * GONE on every bind.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        private TextView nameText;
        private CardView overlay;
        private View cartIcon;
        private ImageView vipBadge;
        private FrameLayout root;

        public FilterViewHolder(View v) {
            super(v);
            thumbImage = v.findViewById(R.id.filter_thumb_image);
            vipBadge = v.findViewById(R.id.filter_vip);
            nameText = v.findViewById(R.id.filter_thumb_name);
            overlay = v.findViewById(R.id.filter_thumb_overlay);
            root = v.findViewById(R.id.filter_root);
            cartIcon = v.findViewById(R.id.filter_cart);
            if (!enabled) {
                nameText.setTextColor(Color.WHITE);
            } else {
                nameText.setTextColor(ContextCompat.getColor(context, R.color.graydark));
            }
        }
    }
}
