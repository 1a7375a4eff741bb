/*
 * Finds views by id under a given root view, stores them in fields of a GridCollageFragment, and
 * sends taps on many of them to that fragment's single onClick method. The constructor first lets
 * StickerParentFragment_ViewBinding bind its own fields on the same target, then binds this
 * layout's views in a fixed order. Each lookup goes through ButterKnife's Utils, which throws
 * IllegalStateException if an id is missing or the view is not of the declared class. So the
 * inflated layout must contain every id listed here, with a matching type. Every listener forwards
 * the clicked view to target.onClick, so that method has to tell the taps apart by the view it
 * receives.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.FrameLayout;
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
 * Holds no state of its own. All of its work happens in the constructor, which writes directly
 * into the target's fields, so those fields must be visible to this class.
 */
public class GridCollageFragment_ViewBinding extends StickerParentFragment_ViewBinding {
  /**
   * The target is final because the anonymous listeners below capture it. The source is the root
   * whose subtree is searched for each id, usually the fragment's inflated view.
   */
  public GridCollageFragment_ViewBinding(final GridCollageFragment target, View source) {
    super(target, source);

    // findRequiredViewAsType combines the lookup and the cast. The quoted description only appears
    // in the exception message, where it names the field whose view could not be found or cast.
    target.loading_indicator_view = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'loading_indicator_view'", RelativeLayout.class);
    // Reused for each view that needs both a field and a click listener. The listener is attached
    // to the raw View before or after the cast, so one local is enough.
    View view;
    // Looked up as a plain View and cast on the next line, rather than with
    // findRequiredViewAsType, because the same reference also receives the listener. The
    // description names both the field and the method, so a failure points at both uses.
    view = Utils.findRequiredView(source, R.id.cont_collage, "field 'cont_collage' and method 'onClick'");
    target.cont_collage = Utils.castView(view, R.id.cont_collage, "field 'cont_collage'", ConstraintLayout.class);
    // ButterKnife's DebouncingOnClickListener keeps one static enabled flag shared by every
    // instance. A click clears it and posts a re-enable to the view's handler. Taps on any of
    // these views that land before that post runs are dropped, so a fast double tap, or two
    // buttons pressed together, reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener passes on the clicked view unchanged. onClick can therefore branch on
        // view.getId() across all the views registered in this constructor.
        target.onClick(view);
      }
    });
    // Same pattern as cont_collage, but the view is cast to TextView. If the layout declares this
    // id on a different widget class, castView throws.
    view = Utils.findRequiredView(source, R.id.purchaseFilter, "field 'purchaseFilter' and method 'onClick'");
    target.purchaseFilter = Utils.castView(view, R.id.purchaseFilter, "field 'purchaseFilter'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The first three category containers are clickable. The later ones are bound only as fields.
    view = Utils.findRequiredView(source, R.id.cont_category1, "field 'cont_category1' and method 'onClick'");
    target.cont_category1 = Utils.castView(view, R.id.cont_category1, "field 'cont_category1'", ConstraintLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cont_category2, "field 'cont_category2' and method 'onClick'");
    target.cont_category2 = Utils.castView(view, R.id.cont_category2, "field 'cont_category2'", ConstraintLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cont_category3, "field 'cont_category3' and method 'onClick'");
    target.cont_category3 = Utils.castView(view, R.id.cont_category3, "field 'cont_category3'", ConstraintLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // From here to sb_border_value, the views are stored without listeners. Any click handling for
    // them would have to be set up by the fragment itself.
    target.cont_category4 = Utils.findRequiredViewAsType(source, R.id.cont_category4, "field 'cont_category4'", ConstraintLayout.class);
    target.cont_category5 = Utils.findRequiredViewAsType(source, R.id.cont_category5, "field 'cont_category5'", ConstraintLayout.class);
    target.sub_tool_2 = Utils.findRequiredViewAsType(source, R.id.sub_tool_2, "field 'sub_tool_2'", RelativeLayout.class);
    target.sub_tool_1 = Utils.findRequiredViewAsType(source, R.id.sub_tool_1, "field 'sub_tool_1'", RelativeLayout.class);
    target.sub_tool_3 = Utils.findRequiredViewAsType(source, R.id.sub_tool_3, "field 'sub_tool_3'", RelativeLayout.class);
    target.rv_bg_color = Utils.findRequiredViewAsType(source, R.id.rv_bg_color, "field 'rv_bg_color'", RecyclerView.class);
    target.sub_tool_4 = Utils.findRequiredViewAsType(source, R.id.sub_tool_4, "field 'sub_tool_4'", RelativeLayout.class);
    // Although the field name suggests a layout, the view behind this id must be a RecyclerView,
    // or the cast check fails at bind time.
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", RecyclerView.class);
    target.fl_collage = Utils.findRequiredViewAsType(source, R.id.fl_collage, "field 'fl_collage'", FrameLayout.class);
    target.fl_dynamic = Utils.findRequiredViewAsType(source, R.id.fl_dynamic, "field 'fl_dynamic'", FrameLayout.class);
    // StartPointSeekBar comes from a third-party library. The layout must use that exact widget
    // class, or a subclass, for this id.
    target.sb_border_value = Utils.findRequiredViewAsType(source, R.id.sb_border_value, "field 'sb_border_value'", StartPointSeekBar.class);
    target.clg_bg = Utils.findRequiredViewAsType(source, R.id.clg_bg, "field 'clg_bg'", ImageView.class);
    // The cv_ tool entries from here to cv_delete are LinearLayouts that are kept as fields and
    // are also clickable, so the fragment can change them and react to taps.
    view = Utils.findRequiredView(source, R.id.cv_crop, "field 'cv_crop' and method 'onClick'");
    target.cv_crop = Utils.castView(view, R.id.cv_crop, "field 'cv_crop'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_filters, "field 'cv_filters' and method 'onClick'");
    target.cv_filters = Utils.castView(view, R.id.cv_filters, "field 'cv_filters'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_opacity, "field 'cv_opacity' and method 'onClick'");
    target.cv_opacity = Utils.castView(view, R.id.cv_opacity, "field 'cv_opacity'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_adjust, "field 'cv_adjust' and method 'onClick'");
    target.cv_adjust = Utils.castView(view, R.id.cv_adjust, "field 'cv_adjust'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The vertical flip, horizontal flip, rotate and delete entries all call the same onClick.
    // Their behaviour differs only through the id check inside that method.
    view = Utils.findRequiredView(source, R.id.cv_v_flip, "field 'cv_v_flip' and method 'onClick'");
    target.cv_v_flip = Utils.castView(view, R.id.cv_v_flip, "field 'cv_v_flip'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_h_flip, "field 'cv_h_flip' and method 'onClick'");
    target.cv_h_flip = Utils.castView(view, R.id.cv_h_flip, "field 'cv_h_flip'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_rotate, "field 'cv_rotate' and method 'onClick'");
    target.cv_rotate = Utils.castView(view, R.id.cv_rotate, "field 'cv_rotate'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_delete, "field 'cv_delete' and method 'onClick'");
    target.cv_delete = Utils.castView(view, R.id.cv_delete, "field 'cv_delete'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The background color and texture icon and label pairs are bound as fields only. The fragment
    // can restyle them, but taps on them are not wired up here.
    target.iv_bg_color = Utils.findRequiredViewAsType(source, R.id.iv_bg_color, "field 'iv_bg_color'", ImageView.class);
    target.tv_bg_color = Utils.findRequiredViewAsType(source, R.id.tv_bg_color, "field 'tv_bg_color'", TextView.class);
    target.iv_bg_texture = Utils.findRequiredViewAsType(source, R.id.iv_bg_texture, "field 'iv_bg_texture'", ImageView.class);
    target.tv_bg_texture = Utils.findRequiredViewAsType(source, R.id.tv_bg_texture, "field 'tv_bg_texture'", TextView.class);
    target.sub_tool_opacity = Utils.findRequiredViewAsType(source, R.id.sub_tool_opacity, "field 'sub_tool_opacity'", RelativeLayout.class);
    target.cv_edit_tool = Utils.findRequiredViewAsType(source, R.id.cv_edit_tool, "field 'cv_edit_tool'", LinearLayout.class);
    target.cv_collage_tool = Utils.findRequiredViewAsType(source, R.id.cv_collage_tool, "field 'cv_collage_tool'", LinearLayout.class);
    // tvSaved and ivWatermark are plain references with no listener. Like the other required
    // lookups, they still make the constructor fail if the layout lacks them.
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    target.ivWatermark = Utils.findRequiredViewAsType(source, R.id.ivWatermark, "field 'ivWatermark'", ImageView.class);
    // From here to the end, the views are only needed for clicks. The description mentions just
    // the method, and no field on the target keeps a reference. These views can only be reached
    // through the View argument passed to onClick.
    view = Utils.findRequiredView(source, R.id.c2_sub_tools, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_sticker, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The back and cancel controls share the debounce flag with every other listener here, so a
    // back tap right after another tap in the same window is ignored.
    view = Utils.findRequiredView(source, R.id.iv_bg_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The done and cancel actions both go to onClick. The fragment must compare ids to decide
    // whether to commit or discard.
    view = Utils.findRequiredView(source, R.id.iv_text_done, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The three alignment buttons are wired one after another but have no fields. Their selected
    // state, if any is shown, has to be tracked by the fragment through the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_right_align, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left_align, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_centre_align, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The background image, color and texture entries select background sources. The icon and
    // label views bound above as fields sit next to these clickable containers.
    view = Utils.findRequiredView(source, R.id.cv_bg_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_bg_color, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_bg_texture, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The text-editing entries from here to cv_texture all funnel into the same handler, which
    // makes onClick's id switch the single place to change text tool behaviour.
    view = Utils.findRequiredView(source, R.id.cv_edit_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_hide_text_tool, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_font, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_text_config, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_aligment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_text_color, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_shadow_color, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_text_opacity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_texture, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The adjust and filter entries here are separate ids from cv_adjust and cv_filters above.
    // Both pairs reach onClick, so each id needs its own branch there.
    view = Utils.findRequiredView(source, R.id.cv_edit_adjust, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_edit_filter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_background, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Bindings run strictly in order. If any earlier lookup throws, the fields assigned before it
    // remain set on the target and the views after it are left unbound, so a missing id leaves the
    // fragment partly bound.
    view = Utils.findRequiredView(source, R.id.cv_border, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }
}
