/*
 * Binds a ColorsListAdapter.ViewHolder to a row_color row. The color dot, its selector ring and
 * the container are found by id as plain Views, and debounced taps on the container go to the
 * holder's onClick.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class ColorsListAdapter$ViewHolder_ViewBinding implements Unbinder
{
    public ColorsListAdapter$ViewHolder_ViewBinding(final ColorsListAdapter.ViewHolder target, final View view) {
        // viewColor stays an untyped View because the adapter only tints its background.
        target.viewColor = Utils.findRequiredView(view, R.id.viewColor, "field 'viewColor'");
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
