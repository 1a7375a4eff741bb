/*
 * Connects a ShowCaseAdapter.ViewHolder to its card row. It finds the FrameLayout frame, the
 * thumbnail ImageView, the title TextView and the CardView, assigns them to the holder's fields,
 * and sends clicks on the frame to the holder's onClick through a debouncing listener.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class ShowCaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShowCaseAdapter$ViewHolder_ViewBinding(final ShowCaseAdapter.ViewHolder target, View source) {
    View view;
    // The frame is fetched first, so the same view both fills target.frame and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These are plain lookups. Each throws if its id is missing or the view found is not of the
    // given class, so the row layout must define all four ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
  }

  @Override
  public void unbind() {
  }
}
