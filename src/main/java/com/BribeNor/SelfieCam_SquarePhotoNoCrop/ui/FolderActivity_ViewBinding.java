package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

/**
 * Used by ButterKnife.bind in FolderActivity.onCreate. Both ids must exist in the bound layout
 * with the stated view types.
 */
public class FolderActivity_ViewBinding implements Unbinder {
  public FolderActivity_ViewBinding(FolderActivity target, View source) {
    target.adContainerView = Utils.c(source, R.id.adContainerView, "field 'adContainerView'", RelativeLayout.class);
      target.txt_NoImage = Utils.c(source, R.id.txt_NoImage, "field 'txt_NoImage'", TextView.class);
  }
}
