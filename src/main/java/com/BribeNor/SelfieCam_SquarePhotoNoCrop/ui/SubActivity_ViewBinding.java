package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

/**
 * Binds the toolbar; the layout must contain a Toolbar with this id.
 */
public class SubActivity_ViewBinding implements Unbinder {
  public SubActivity_ViewBinding(SubActivity target, View source) {
    // A missing view or a view of another type throws here, and the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }
}
