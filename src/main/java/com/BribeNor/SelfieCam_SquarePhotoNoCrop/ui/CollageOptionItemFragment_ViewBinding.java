/*
 * Fills CollageOptionItemFragment's recyclerView and progressBar from the inflated view, failing
 * if either id is missing or has the wrong type, and clears both in unbind().
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class CollageOptionItemFragment_ViewBinding implements Unbinder {
    private CollageOptionItemFragment target;

    public CollageOptionItemFragment_ViewBinding(CollageOptionItemFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        CollageOptionItemFragment target = this.target;
        // Ends with an exception on a second unbind(), since the first call set the target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.progressBar = null;
    }
}
