/*
 * Binds FolderActivity's ad container and empty-folder text to their views in the inflated layout,
 * failing if either is absent, and clears both fields on unbind.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class FolderActivity_ViewBinding implements Unbinder {
  private FolderActivity target;

  public FolderActivity_ViewBinding(FolderActivity target, View source) {
    this.target = target;
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.adContainerView, "field 'adContainerView'", RelativeLayout.class);
      target.txt_NoImage = Utils.findRequiredViewAsType(source, R.id.txt_NoImage, "field 'txt_NoImage'", TextView.class);
  }

  @Override
  public void unbind() {
    FolderActivity target = this.target;
    // A second unbind is rejected because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.adContainerView = null;
    target.txt_NoImage = null;
  }
}
