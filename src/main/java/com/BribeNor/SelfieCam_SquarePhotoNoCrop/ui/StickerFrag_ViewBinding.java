/*
 * Binds a StickerFrag's recyclerView, progressBar, ivSample1 and ivBack fields to the views with
 * matching ids under the given root, failing fast if any is missing or of the wrong class. Clicks
 * on ivBack go to target.onClick through a debouncing listener. unbind then nulls every bound
 * field and the stored target.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class StickerFrag_ViewBinding implements Unbinder {
  private StickerFrag target;

  public StickerFrag_ViewBinding(final StickerFrag target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivSample1 = Utils.findRequiredViewAsType(source, R.id.ivSample1, "field 'ivSample1'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The listener captures the final target directly, so it still calls onClick after unbind has
    // cleared the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StickerFrag target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.ivSample1 = null;
    target.ivBack = null;
  }
}
