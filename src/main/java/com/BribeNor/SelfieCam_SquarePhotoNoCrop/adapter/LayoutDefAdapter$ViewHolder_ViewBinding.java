/*
 * Connects a LayoutDefAdapter.ViewHolder to its row. It finds the thumbnail ImageView, the
 * FrameLayout with id frame and the lock ImageView, stores them on the holder, and sends clicks on
 * the frame to the holder's onClick through a debouncing listener.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class LayoutDefAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LayoutDefAdapter$ViewHolder_ViewBinding(final LayoutDefAdapter.ViewHolder target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    // castView checks that the view found above is a FrameLayout, so the same frame both fills
    // target.frame and gets the click listener.
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the lookups above, this one throws if the lock id is missing from row_layout_def.
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
