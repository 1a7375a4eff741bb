/*
 * Connects a HomeFrag to its inflated layout. The constructor looks up each required view in
 * source, stores four of them into HomeFrag's fields, and gives eight a click listener that
 * forwards to target.onClick. unbind() undoes the field stores.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

/**
 * Binds HomeFrag's fields and sends clicks from each listed view to HomeFrag.onClick. unbind() clears
 * the bindings and may run only once.
 */
public class HomeFrag_ViewBinding implements Unbinder {
  /**
   * Held so that unbind() can clear the fragment's fields; it is null after unbind().
   */
  protected HomeFrag target;

  /**
   * Kept only so that unbind() can remove this view's listener; the same holds for viewBtnPremium.
   */
  private View viewBtnCollage;

  private View viewBtnPremium;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source, quoting the
   * description string in the message, so the layout must contain all ten ids used here.
   */
  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCollage, "field 'btnCollage' and method 'onClick'");
    target.btnCollage = view;
    viewBtnCollage = view;
    // Debouncing listeners ignore further clicks on any debounced view until the main thread has
    // processed the first click, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_premium, "field 'btn_premium' and method 'onClick'");
    target.btn_premium = view;
    viewBtnPremium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // findRequiredViewAsType also checks the view's class, so these ids must resolve to a
    // RelativeLayout and a TextView.
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", android.widget.RelativeLayout.class);
    target.txt_gopremium = Utils.findRequiredViewAsType(source, R.id.txt_gopremium, "field 'txt_gopremium'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNoCrop, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPrivacyPolicy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYourCreation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLooks, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCutOut, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCamera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrag target = this.target;
    // target is nulled below, so a second unbind() call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the old view hierarchy.
    target.btnCollage = null;
    target.btn_premium = null;
    target.adlayout = null;
    target.txt_gopremium = null;

    // Only these two stored views have their listeners cleared; the other six keep theirs.
    viewBtnCollage.setOnClickListener(null);
    viewBtnCollage = null;
    viewBtnPremium.setOnClickListener(null);
    viewBtnPremium = null;
  }
}
