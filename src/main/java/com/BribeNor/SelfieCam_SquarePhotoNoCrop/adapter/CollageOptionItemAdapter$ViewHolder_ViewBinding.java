/*
 * Binds a CollageOptionItemAdapter.ViewHolder to a row_option_items row. The image, frame and
 * badge are fetched by id, and taps on the frame reach the holder's onClick through a debouncing
 * listener.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class CollageOptionItemAdapter$ViewHolder_ViewBinding implements Unbinder
{
    public CollageOptionItemAdapter$ViewHolder_ViewBinding(final CollageOptionItemAdapter.ViewHolder target, final View view) {
        target.imageView = Utils.findRequiredViewAsType(view, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        // Looked up once and cast to RelativeLayout, so the stored frame field and the click
        // source are the same view. The adapter puts the position tag on this view.
        final View frameView = Utils.findRequiredView(view, R.id.frame, "field 'frame' and method 'onClick'");
        target.frame = Utils.castView(frameView, R.id.frame, "field 'frame'", RelativeLayout.class);
        frameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClick(view);
            }
        });
        target.badge = Utils.findRequiredViewAsType(view, R.id.viewServer, "field 'badge'", ImageView.class);
    }
    
    @Override
    public void unbind() {
    }
}
