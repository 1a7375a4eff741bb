/*
 * Connects BackgroundFragment to the views of an inflated layout. The constructor first lets the
 * parent binding fill the inherited fields. It then looks up each id in source, stores the typed
 * view in the matching fragment field and, for clickable ids, attaches a listener that forwards
 * the click to target.onClick. Some ids are stored without a listener, and others only get a
 * listener without being stored. Lookups run once, in the order written, and a failed required
 * lookup aborts construction with an exception whose message quotes the description string passed
 * alongside the id.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

/**
 * Extends the parent binding so that one constructor call binds both the inherited fields and the
 * background, text and collage controls that BackgroundFragment declares.
 */
public class BackgroundFragment_ViewBinding extends StickerParentFragment_ViewBinding {
    
    /**
     * target is final because each anonymous listener captures it. source must be the root view
     * that contains every id below, otherwise the first missing one throws and the fields after it
     * stay unset.
     */
    public BackgroundFragment_ViewBinding(final BackgroundFragment target, View source) {
        // Runs first, with the same target and source, so the inherited fields are already set
        // before this constructor assigns its own.
        super(target, source);
        // findRequiredViewAsType both finds the view and checks that it is an ImageView, throwing
        // rather than leaving the field null when the id is absent or the class differs.
        target.clg_bg = Utils.findRequiredViewAsType(source, R.id.clg_bg, "field 'clg_bg'", ImageView.class);
        target.cont_collage = Utils.findRequiredViewAsType(source, R.id.cont_collage, "field 'cont_collage'", ConstraintLayout.class);
        // The view is fetched untyped first because it is needed twice: once cast into the field
        // and once as the object that receives the listener. The same local variable is reused for
        // every such pair below.
        View view = Utils.findRequiredView(source, R.id.cont_category1, "field 'cont_category1' and method 'onClick'");
        // castView checks the view found above against ConstraintLayout; the id and the text are
        // passed only to build the error message.
        target.cont_category1 = Utils.castView(view, R.id.cont_category1, "field 'cont_category1'", ConstraintLayout.class);
        // A debouncing listener suppresses clicks that follow too closely after one it has just
        // handled, so a quick double tap reaches onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same target.onClick with the
                // clicked view, so BackgroundFragment.onClick must tell the controls apart by
                // v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cont_category2, "field 'cont_category2' and method 'onClick'");
        target.cont_category2 = Utils.castView(view, R.id.cont_category2, "field 'cont_category2'", ConstraintLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cont_category3, "field 'cont_category3' and method 'onClick'");
        target.cont_category3 = Utils.castView(view, R.id.cont_category3, "field 'cont_category3'", ConstraintLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Stored without a listener, so a tap on this container does not reach onClick through
        // this binding.
        target.cont_category4 = Utils.findRequiredViewAsType(source, R.id.cont_category4, "field 'cont_category4'", ConstraintLayout.class);
        // c3_sub_tools and sub_tool_opacity are plain containers with no listener; only the
        // cv_opacity control further down is clickable from this binding.
        target.c3_sub_tools = Utils.findRequiredViewAsType(source, R.id.c3_sub_tools, "field 'c3_sub_tools'", ConstraintLayout.class);
        target.sub_tool_opacity = Utils.findRequiredViewAsType(source, R.id.sub_tool_opacity, "field 'sub_tool_opacity'", RelativeLayout.class);
        target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", RecyclerView.class);
        target.rv_bgimg = Utils.findRequiredViewAsType(source, R.id.rv_bgimg, "field 'rv_bgimg'", RecyclerView.class);
        target.fl_bg_options = Utils.findRequiredViewAsType(source, R.id.fl_bg_options, "field 'fl_bg_options'", FrameLayout.class);
        target.rv_bg_color = Utils.findRequiredViewAsType(source, R.id.rv_bg_color, "field 'rv_bg_color'", RecyclerView.class);
        target.fl_collage = Utils.findRequiredViewAsType(source, R.id.fl_collage, "field 'fl_collage'", FrameLayout.class);
        // StartPointSeekBar comes from a separate library, and the cast fails if the layout
        // declares a different widget class for this id.
        target.sb_drawable_opacity = Utils.findRequiredViewAsType(source, R.id.sb_drawable_opacity, "field 'sb_drawable_opacity'", StartPointSeekBar.class);
        target.tv_draw_opacity_value = Utils.findRequiredViewAsType(source, R.id.tv_draw_opacity_value, "field 'tv_draw_opacity_value'", TextView.class);
        // The text tool rows are stored only as RelativeLayouts; their clickable counterparts such
        // as cv_font and cv_aligment are bound separately below with listeners.
        target.text_tool_font = Utils.findRequiredViewAsType(source, R.id.text_tool_font, "field 'text_tool_font'", RelativeLayout.class);
        target.text_tool_text_config = Utils.findRequiredViewAsType(source, R.id.text_tool_text_config, "field 'text_tool_text_config'", RelativeLayout.class);
        target.text_tool_alignment = Utils.findRequiredViewAsType(source, R.id.text_tool_alignment, "field 'text_tool_alignment'", RelativeLayout.class);
        target.text_tool_color = Utils.findRequiredViewAsType(source, R.id.text_tool_color, "field 'text_tool_color'", RelativeLayout.class);
        target.text_tool_shadow_color = Utils.findRequiredViewAsType(source, R.id.text_tool_shadow_color, "field 'text_tool_shadow_color'", RelativeLayout.class);
        target.text_tool_textures = Utils.findRequiredViewAsType(source, R.id.text_tool_textures, "field 'text_tool_textures'", RelativeLayout.class);
        target.text_tool_opacity = Utils.findRequiredViewAsType(source, R.id.text_tool_opacity, "field 'text_tool_opacity'", RelativeLayout.class);
        // The cv_ tool controls follow the same find, cast and listen pattern. Here the field type
        // is LinearLayout, so the layout must declare these ids as LinearLayout or a subclass.
        view = Utils.findRequiredView(source, R.id.cv_crop, "field 'cv_crop' and method 'onClick'");
        target.cv_crop = Utils.castView(view, R.id.cv_crop, "field 'cv_crop'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_filters, "field 'cv_filters' and method 'onClick'");
        target.cv_filters = Utils.castView(view, R.id.cv_filters, "field 'cv_filters'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_opacity, "field 'cv_opacity' and method 'onClick'");
        target.cv_opacity = Utils.castView(view, R.id.cv_opacity, "field 'cv_opacity'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_adjust, "field 'cv_adjust' and method 'onClick'");
        target.cv_adjust = Utils.castView(view, R.id.cv_adjust, "field 'cv_adjust'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Icon and label pairs for the color, texture and image options are stored without
        // listeners; the clickable containers cv_bg_color, cv_bg_texture and cv_bgimage are bound
        // near the end.
        target.iv_bg_color = Utils.findRequiredViewAsType(source, R.id.iv_bg_color, "field 'iv_bg_color'", ImageView.class);
        target.tv_bg_color = Utils.findRequiredViewAsType(source, R.id.tv_bg_color, "field 'tv_bg_color'", TextView.class);
        target.iv_bg_texture = Utils.findRequiredViewAsType(source, R.id.iv_bg_texture, "field 'iv_bg_texture'", ImageView.class);
        target.tv_bg_texture = Utils.findRequiredViewAsType(source, R.id.tv_bg_texture, "field 'tv_bg_texture'", TextView.class);
        target.iv_bgimage = Utils.findRequiredViewAsType(source, R.id.iv_bgimage, "field 'iv_bgimage'", ImageView.class);
        target.tv_bgimage = Utils.findRequiredViewAsType(source, R.id.tv_bgimage, "field 'tv_bgimage'", TextView.class);
        // Unlike the cv_ controls above, these text-tool controls are cast to RelativeLayout; the
        // field type and the layout class must agree or castView throws.
        view = Utils.findRequiredView(source, R.id.cv_font, "field 'cv_font' and method 'onClick'");
        target.cv_font = Utils.castView(view, R.id.cv_font, "field 'cv_font'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id and the field both keep the spelling cv_aligment, which must match the layout
        // resource name exactly.
        view = Utils.findRequiredView(source, R.id.cv_aligment, "field 'cv_aligment' and method 'onClick'");
        target.cv_aligment = Utils.castView(view, R.id.cv_aligment, "field 'cv_aligment'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_text_color, "field 'cv_text_color' and method 'onClick'");
        target.cv_text_color = Utils.castView(view, R.id.cv_text_color, "field 'cv_text_color'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_texture, "field 'cv_texture' and method 'onClick'");
        target.cv_texture = Utils.castView(view, R.id.cv_texture, "field 'cv_texture'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_shadow_color, "field 'cv_shadow_color' and method 'onClick'");
        target.cv_shadow_color = Utils.castView(view, R.id.cv_shadow_color, "field 'cv_shadow_color'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_text_opacity, "field 'cv_text_opacity' and method 'onClick'");
        target.cv_text_opacity = Utils.castView(view, R.id.cv_text_opacity, "field 'cv_text_opacity'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // All three alignment buttons reach the same onClick, so the chosen alignment is decided
        // only by which button id arrives there.
        view = Utils.findRequiredView(source, R.id.btn_right_align, "field 'btn_right_align' and method 'onClick'");
        target.btn_right_align = Utils.castView(view, R.id.btn_right_align, "field 'btn_right_align'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_left_align, "field 'btn_left_align' and method 'onClick'");
        target.btn_left_align = Utils.castView(view, R.id.btn_left_align, "field 'btn_left_align'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_centre_align, "field 'btn_centre_align' and method 'onClick'");
        target.btn_centre_align = Utils.castView(view, R.id.btn_centre_align, "field 'btn_centre_align'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views are found only to attach a listener and are not kept in any
        // field, so the description names only the method. findRequiredView still throws if the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_sticker_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both back controls, iv_sticker_back above and iv_bg_back here, reach the same onClick,
        // which has to use the id to decide which screen to leave.
        view = Utils.findRequiredView(source, R.id.iv_bg_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // cv_bgimage and cv_bg_image are two different ids. Both must exist in the layout and both
        // route to onClick.
        view = Utils.findRequiredView(source, R.id.cv_bgimage, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_edit_text, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_bg_image, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_bg_color, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_bg_texture, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_text_config, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_hide_text_tool, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cancel and done for text editing go through the same single onClick as everything else,
        // and only the id tells them apart.
        view = Utils.findRequiredView(source, R.id.iv_text_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_text_done, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_text, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_add, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_sticker, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_sticker_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last lookup. Once the constructor returns, each field assigned in it is non-null because
        // every lookup above was required.
        view = Utils.findRequiredView(source, R.id.cv_background, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
