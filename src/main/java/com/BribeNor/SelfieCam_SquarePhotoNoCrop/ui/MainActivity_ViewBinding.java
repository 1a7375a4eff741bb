package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

/**
 * Binds toolbar and content_main. findRequiredView fails when content_main is missing from the
 * layout.
 */
public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        mainActivity.toolbar = Utils.c(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        mainActivity.parentView = Utils.findRequiredView(view, R.id.content_main, "field 'parentView'");
    }
}
