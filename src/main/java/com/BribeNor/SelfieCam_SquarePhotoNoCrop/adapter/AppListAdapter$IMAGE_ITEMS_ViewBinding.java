/*
 * Binds an AppListAdapter$IMAGE_ITEMS to its row by filling the image, cover and caption fields by
 * id. Taps on the cover are sent to the holder's onClick.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class AppListAdapter$IMAGE_ITEMS_ViewBinding implements Unbinder
{
    public AppListAdapter$IMAGE_ITEMS_ViewBinding(final AppListAdapter$IMAGE_ITEMS target, final View view) {
        target.imageView = Utils.findRequiredViewAsType(view, R.id.iv_water_fame_item, "field 'imageView'", ImageView.class);
        // The cover is looked up once and then cast, because the same view object is both stored
        // as the LinearLayout field and given the click listener.
        final View coverView = Utils.findRequiredView(view, R.id.iv_frame_cover, "field 'ivFameCover' and method 'onClick'");
        target.ivFameCover = Utils.castView(coverView, R.id.iv_frame_cover, "field 'ivFameCover'", LinearLayout.class);
        // ButterKnife's DebouncingOnClickListener collapses rapid repeat taps before they reach
        // onClick.
        coverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClick(view);
            }
        });
        target.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    }
    
    /**
     * Empty, so the holder keeps its view references and the cover keeps its listener.
     */
    @Override
    public void unbind() {
    }
}
