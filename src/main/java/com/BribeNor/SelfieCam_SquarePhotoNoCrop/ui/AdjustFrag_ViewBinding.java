/*
 * Butter Knife binding that looks up each required view of the fragment layout by id and stores it
 * in the matching AdjustFrag field, then clears those fields on unbind.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.google.android.material.tabs.TabLayout;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import org.wysaid.view.ImageGLSurfaceView;

public class AdjustFrag_ViewBinding implements Unbinder {
    private AdjustFrag target;

    /**
     * Runs from ButterKnife.bind in onCreateView. A missing id or a wrong view type makes the
     * lookup fail, with the field name in the message.
     */
    public AdjustFrag_ViewBinding(AdjustFrag target, View source) {
        this.target = target;
        target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
        target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
        target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
        // The field names differ from the layout ids here: tabLayout comes from tlBottomLayout,
        // and progressBar from loading_indicator_view.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tlBottomLayout, "field 'tabLayout'", TabLayout.class);
        target.ivReset = Utils.findRequiredViewAsType(source, R.id.ivReset, "field 'ivReset'", ImageView.class);
        target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'progressBar'", RelativeLayout.class);
        target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    }

    @Override
    public void unbind() {
        AdjustFrag target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.flMain = null;
        target.ivMain = null;
        target.bottomToolbar = null;
        target.sbValue = null;
        target.tabLayout = null;
        target.ivReset = null;
        target.seekBarsCont = null;
        target.progressBar = null;
        target.ivCompare = null;
    }
}
