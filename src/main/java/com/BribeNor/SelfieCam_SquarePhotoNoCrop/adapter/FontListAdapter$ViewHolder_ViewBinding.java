/*
 * Connects a FontListAdapter.ViewHolder to its row view. It finds the TextView with id txt and the
 * container with id cont, stores both on the holder, and sends clicks on the container to the
 * holder's onClick through a debouncing listener that drops rapid repeat clicks.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class FontListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FontListAdapter$ViewHolder_ViewBinding(final FontListAdapter.ViewHolder target, View source) {
    // Each required lookup throws if its id is missing or the view has the wrong type, so the row
    // layout must define both ids.
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
