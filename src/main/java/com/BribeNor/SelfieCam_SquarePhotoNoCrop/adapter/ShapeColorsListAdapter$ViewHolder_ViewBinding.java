/*
 * Binds a ShapeColorsListAdapter.ViewHolder to a row_color1 row, which holds both a circle group
 * and a rectangle group of views. All seven fields are found by id, and debounced taps on the
 * container call the holder's onClick.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class ShapeColorsListAdapter$ViewHolder_ViewBinding implements Unbinder
{
    public ShapeColorsListAdapter$ViewHolder_ViewBinding(final ShapeColorsListAdapter.ViewHolder target, final View view) {
        // Both containers are fetched so the adapter can show one shape group and hide the other
        // for each ShapeType.
        target.circularVIew = Utils.findRequiredViewAsType(view, R.id.circularVIew, "field 'circularVIew'", ViewGroup.class);
        target.rectView = Utils.findRequiredViewAsType(view, R.id.rectView, "field 'rectView'", FrameLayout.class);
        target.viewColor = Utils.findRequiredView(view, R.id.viewColor, "field 'viewColor'");
        target.viewColorSelector = Utils.findRequiredView(view, R.id.viewColorSelector, "field 'viewColorSelector'");
        // Each typed lookup also checks the view's class and throws if the layout holds a
        // different type.
        target.viewRectColor = Utils.findRequiredViewAsType(view, R.id.viewRectColor, "field 'viewRectColor'", FrameLayout.class);
        target.viewRectSelector = Utils.findRequiredViewAsType(view, R.id.viewRectSelector, "field 'viewRectSelector'", FrameLayout.class);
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
