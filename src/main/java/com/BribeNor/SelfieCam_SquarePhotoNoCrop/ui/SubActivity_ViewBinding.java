/*
 * Binds the toolbar of a SubActivity on construction and clears it on unbind, keeping the target
 * only so unbind can reach it.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class SubActivity_ViewBinding implements Unbinder {
  private SubActivity target;

  public SubActivity_ViewBinding(SubActivity target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SubActivity target = this.target;
    // A second unbind throws, because the first call nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
  }
}
