/*
 * Connects a TexturesListAdapter.ViewHolder to its row. It finds the thumbnail ImageView
 * viewColor, the selector view viewColorSelector and the container cont, and sends clicks on the
 * container to the holder's onClick through a debouncing listener.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class TexturesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TexturesListAdapter$ViewHolder_ViewBinding(final TexturesListAdapter.ViewHolder target,
      View source) {
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    // Kept as a plain View because only its background is changed; a missing id makes the lookup
    // throw.
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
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
