/*
 * Binds a BackgroundAdapter.ViewHolder to a row_texture_image row. It sets the swatch, selector
 * and container fields by id, and sends debounced container taps to the holder's onClick, which
 * reports the tapped background.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class BackgroundAdapter$ViewHolder_ViewBinding implements Unbinder
{
    public BackgroundAdapter$ViewHolder_ViewBinding(final BackgroundAdapter.ViewHolder target, final View view) {
        target.viewColor = Utils.findRequiredViewAsType(view, R.id.viewColor, "field 'viewColor'", ImageView.class);
        // findRequiredView throws if an id is absent from the inflated layout, naming the field in
        // its message.
        target.viewColorSelector = Utils.findRequiredView(view, R.id.viewColorSelector, "field 'viewColorSelector'");
        (target.cont = Utils.findRequiredView(view, R.id.cont, "field 'cont' and method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClick(view);
            }
        });
    }
    
    @Override
    public void unbind() {
    }
}
