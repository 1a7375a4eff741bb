/*
 * Wires one background row's views into an AddBackgroundAdapter$ViewHolder. It looks up the
 * swatch, the selector and the container by id, then makes container taps call the holder's
 * onClick through ButterKnife's debouncing listener.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class AddBackgroundAdapter$ViewHolder_ViewBinding implements Unbinder
{
    public AddBackgroundAdapter$ViewHolder_ViewBinding(final AddBackgroundAdapter$ViewHolder target, final View view) {
        // Each lookup throws if its id is missing from the row layout, and the quoted text names
        // the field in that error.
        target.viewColor = Utils.findRequiredViewAsType(view, R.id.viewColor, "field 'viewColor'", ImageView.class);
        target.viewColorSelector = Utils.findRequiredView(view, R.id.viewColorSelector, "field 'viewColorSelector'");
        (target.cont = Utils.findRequiredView(view, R.id.cont, "field 'cont' and method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClick(view);
            }
        });
    }
    
    /**
     * Has no body, so the target's fields and the container's click listener stay in place after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
