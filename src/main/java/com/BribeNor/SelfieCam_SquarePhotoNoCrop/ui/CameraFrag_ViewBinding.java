/*
 * Connects a camera fragment to its inflated layout in the Butter Knife style: the constructor
 * looks up each required view by id, stores it in a field of the fragment and attaches click
 * listeners, and unbind() later clears those fields. Every click listener forwards to the same
 * target.onClick(v), so that method has to tell the tapped view apart by the view it receives. A
 * lookup that finds no view for an id, or a view of the wrong type, throws during construction, so
 * the layout passed as source must hold every id used here. The binding keeps its own reference to
 * the fragment only until unbind() runs.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.FocusView;
import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;

import org.wysaid.view.CameraGLSurfaceView;

/**
 * Butter Knife Unbinder for CameraFrag; the fragment creates one per inflated view and calls
 * unbind() when that view goes away.
 */
public class CameraFrag_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); null afterwards marks the bindings as already
     * cleared.
     */
    private CameraFrag target;

    /**
     * The source must be the root of the fragment's inflated layout, because each required id is
     * searched for beneath it.
     */
    public CameraFrag_ViewBinding(final CameraFrag target, View source) {
        this.target = target;
        // Reused for each view that is both stored and given a click listener, so the cast field
        // and the listener refer to the same lookup.
        View view;
        target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ProgressBar.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceView.class);
        target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
        target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
        target.beauty = Utils.findRequiredViewAsType(source, R.id.beauty, "field 'beauty'", ImageView.class);
        target.filtername = Utils.findRequiredViewAsType(source, R.id.filtername, "field 'filtername'", TextView.class);
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
        target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
        // Kept as a plain View with no type check, so any widget type under this id is accepted.
        target.ivCapture = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture'");
        view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
        // Stored uncast, like ivCapture, so its field type in CameraFrag stays a generic View.
        target.ivFilter = view;
        // The debouncing listener drops a second tap that arrives before the main thread
        // re-enables clicks, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
        target.stickerLayout = Utils.findRequiredView(source, R.id.stickerLayout, "field 'stickerLayout'");
        target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
        target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
        view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'");
        // The view is found first and cast second, so the error message names both the field and
        // the onClick method if the id is missing.
        target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'");
        target.ivTimer = Utils.castView(view, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
        // The ivSticker field is filled from the view whose id is ivFrames; changing either name
        // needs the other side checked.
        target.ivSticker = Utils.findRequiredViewAsType(source, R.id.ivFrames, "field 'ivSticker'", ImageView.class);
        target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
        view = Utils.findRequiredView(source, R.id.purchaseFilter, "field 'purchaseFilter' and method 'onClick'");
        target.purchaseFilter = Utils.castView(view, R.id.purchaseFilter, "field 'purchaseFilter'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ivBack, and the views after it, get only a listener and no field, so CameraFrag holds no
        // reference to them.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivGallery, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCloseFilter, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCloseFrames, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must be called at most once per binding; a second call throws because the target has already
     * been set to null.
     */
    @Override
    public void unbind() {
        CameraFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so a failure part way through still leaves this
        // binding marked as cleared.
        this.target = null;
        // Nulls the fields one by one so the fragment keeps no views after its layout is torn
        // down; the click listeners stay attached to the views themselves.
        target.progress1 = null;
        target.viewpager = null;
        target.sliding_tabs = null;
        target.mCameraView = null;
        target.sbValue = null;
        target.stickerView = null;
        target.beauty = null;
        target.filtername = null;
        target.rvFilters = null;
        target.rvFrames = null;
        target.progressBar = null;
        target.ivClickAnimation = null;
        target.ivCapture = null;
        target.ivFilter = null;
        target.contFilter = null;
        target.stickerLayout = null;
        target.contCapture = null;
        target.contFrames = null;
        target.ivFlash = null;
        target.progressBarForTimer = null;
        target.ivTimer = null;
        target.ivFrameNumber = null;
        target.ivSticker = null;
        target.focusViewFrame = null;
        target.purchaseFilter = null;
    }
}
