/*
 * Assigns FilterFragment's view fields from its inflated layout and nulls them on unbind;
 * ButterKnife.bind in onCreateView locates this class by its name.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

public class FilterFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so the fields can be cleared on the same fragment.
     */
    private FilterFragment target;

    /**
     * Each lookup throws IllegalStateException naming the field if the id is absent or the view
     * has another type, so the layout must contain all seven ids.
     */
    public FilterFragment_ViewBinding(FilterFragment target, View source) {
        this.target = target;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.cont_category1 = Utils.findRequiredViewAsType(source, R.id.cont_category1, "field 'cont_category1'", ConstraintLayout.class);
        target.fl_collage = Utils.findRequiredViewAsType(source, R.id.fl_collage, "field 'fl_collage'", FrameLayout.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
        target.rvthumbView = Utils.findRequiredViewAsType(source, R.id.rvthumbView, "field 'rvthumbView'", RecyclerView.class);
        target.purchaseFilter = Utils.findRequiredViewAsType(source, R.id.purchaseFilter, "field 'purchaseFilter'", TextView.class);
        target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    }

    /**
     * Clears the view fields; a second call throws.
     */
    @Override
    public void unbind() {
        FilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, and afterwards the fragment holds no
        // views.
        this.target = null;
        target.progressBar = null;
        target.cont_category1 = null;
        target.fl_collage = null;
        target.ivMain = null;
        target.rvthumbView = null;
        target.purchaseFilter = null;
        target.tvSaved = null;
    }
}
