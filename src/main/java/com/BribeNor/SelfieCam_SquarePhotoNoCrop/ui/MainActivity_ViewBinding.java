/*
 * Binds MainActivity's toolbar and content_main views from the given root, failing if either id is
 * missing; unbind clears both fields, and a second unbind throws.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.target = mainActivity;
        mainActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        mainActivity.parentView = Utils.findRequiredView(view, R.id.content_main, "field 'parentView'");
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Because the target is cleared, unbind can succeed only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.parentView = null;
    }
}
