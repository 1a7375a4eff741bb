/*
 * Fills CutOutImageFrag's view fields from an inflated layout and wires its tool buttons to the
 * fragment's onClick, as ButterKnife.bind does in onCreateView. Each lookup is required, so a
 * missing id or a view of the wrong class throws while binding instead of leaving a field null.
 * unbind reverses the field assignments and can run only once per binding.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.cutimagetool.CutDrawView;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

public class CutOutImageFrag_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; cleared by unbind, and a null value here marks the binding
     * as already released.
     */
    private CutOutImageFrag target;

    /**
     * Fields that only need a reference (containers, seek bars, ivMain, ivCompare, loading view)
     * use findRequiredViewAsType. The ten clickable views are first found as plain View, then
     * cast, and the same View gets a click listener. The description strings name the field and
     * method so binding errors point at them.
     */
    public CutOutImageFrag_ViewBinding(CutOutImageFrag target, View source) {
        this.target = target;
        target.cont_category1 = Utils.findRequiredViewAsType(source, R.id.cont_category1, "field 'cont_category1'", ConstraintLayout.class);
        target.fl_collage = Utils.findRequiredViewAsType(source, R.id.fl_collage, "field 'fl_collage'", FrameLayout.class);

        target.ll_sb_distance = Utils.findRequiredViewAsType(source, R.id.ll_sb_distance, "field 'll_sb_distance'", LinearLayout.class);
        target.sb_distance = Utils.findRequiredViewAsType(source, R.id.sb_distance, "field 'sb_distance'", StartPointSeekBar.class);
        target.ll_sb_size = Utils.findRequiredViewAsType(source, R.id.ll_sb_size, "field 'll_sb_size'", LinearLayout.class);
        target.sb_brushSize = Utils.findRequiredViewAsType(source, R.id.sb_brushSize, "field 'sb_brushSize'", StartPointSeekBar.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", CutDrawView.class);
        target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.ivBlur, "field 'ivBlur' and method 'onClick'");
        target.ivBlur = Utils.castView(view, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
        // DebouncingOnClickListener drops clicks that arrive in quick succession, and it forwards
        // the rest to the fragment's onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.loading_indicator_view = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'loading_indicator_view'", RelativeLayout.class);


        // Same pattern for each remaining tool button. Any of them dispatches to the one onClick,
        // so its id must have a case there or the click falls to the default branch and does
        // nothing.
        view = Utils.findRequiredView(source, R.id.iv_brush, "field 'iv_brush' and method 'onClick'");
        target.iv_brush = Utils.castView(view, R.id.iv_brush, "field 'iv_brush'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_eraser, "field 'iv_eraser' and method 'onClick'");
        target.iv_eraser = Utils.castView(view, R.id.iv_eraser, "field 'iv_eraser'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_fill, "field 'iv_fill' and method 'onClick'");
        target.iv_fill = Utils.castView(view, R.id.iv_fill, "field 'iv_fill'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_stroke, "field 'iv_stroke' and method 'onClick'");
        target.iv_stroke = Utils.castView(view, R.id.iv_stroke, "field 'iv_stroke'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_anchor, "field 'iv_anchor' and method 'onClick'");
        target.iv_anchor = Utils.castView(view, R.id.iv_anchor, "field 'iv_anchor'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_outline, "field 'iv_outline' and method 'onClick'");
        target.iv_outline = Utils.castView(view, R.id.iv_outline, "field 'iv_outline'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_eraser_size, "field 'iv_eraser_size' and method 'onClick'");
        target.iv_eraser_size = Utils.castView(view, R.id.iv_eraser_size, "field 'iv_eraser_size'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_redo, "field 'iv_redo' and method 'onClick'");
        target.iv_redo = Utils.castView(view, R.id.iv_redo, "field 'iv_redo'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_undo, "field 'iv_undo' and method 'onClick'");
        target.iv_undo = Utils.castView(view, R.id.iv_undo, "field 'iv_undo'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CutOutImageFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cont_category1 = null;
        target.fl_collage = null;
        target.ll_sb_distance = null;
        target.sb_distance = null;
        target.ll_sb_size = null;
        target.sb_brushSize = null;
        target.ivMain = null;
        target.ivCompare = null;
        target.ivBlur = null;
        target.loading_indicator_view = null;
        target.iv_brush = null;
        target.iv_eraser = null;
        target.iv_fill = null;
        target.iv_stroke = null;
        target.iv_anchor = null;
        target.iv_outline = null;
        target.iv_eraser_size = null;
        target.iv_redo = null;
        target.iv_undo = null;
    }
}
