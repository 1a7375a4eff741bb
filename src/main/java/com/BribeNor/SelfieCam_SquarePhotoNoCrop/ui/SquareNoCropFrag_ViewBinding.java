/*
 * Links SquareNoCropFrag's views by id, after the parent binding has filled the sticker fields
 * that the fragment inherits. It stores the frame, filter, background and gradient lists, overlay
 * images and status views. Clicks on purchaseFilter and on the edit, fonts, colours, shadow and
 * texture buttons all go to the fragment's single onClick, which tells them apart by view id. Each
 * click goes through a debouncing listener, and any missing id fails during construction with the
 * description given.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class SquareNoCropFrag_ViewBinding extends StickerParentFrag_ViewBinding {
    public SquareNoCropFrag_ViewBinding(final SquareNoCropFrag target, View view) {
        // Has to run first so the inherited StickerParentFrag fields are bound before this class
        // adds its own.
        super(target, view);
        target.rvFrames = Utils.findRequiredViewAsType(view, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
        target.rvFilter = Utils.findRequiredViewAsType(view, R.id.rvFilter, "field 'rvFilter'", RecyclerView.class);
        // progressBar is bound as a plain View with no type cast, so any view type at that id is
        // accepted.
        target.progressBar = Utils.findRequiredView(view, R.id.progressBar, "field 'progressBar'");
        target.rvBgs = Utils.findRequiredViewAsType(view, R.id.rvBgs, "field 'rvBgs'", RecyclerView.class);
        target.rvGradient = Utils.findRequiredViewAsType(view, R.id.rvGradient, "field 'rvGradient'", RecyclerView.class);
        // purchaseFilter is both a field and a click source, so it is fetched once and cast
        // afterwards.
        View purchaseFilterView = Utils.findRequiredView(view, R.id.purchaseFilter, "field 'purchaseFilter' and method 'onClick'");
        target.purchaseFilter = Utils.castView(purchaseFilterView, R.id.purchaseFilter, "field 'purchaseFilter'", TextView.class);
        purchaseFilterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvSaved = Utils.findRequiredViewAsType(view, R.id.tvSaved, "field 'tvSaved'", TextView.class);
        target.mGridLine = Utils.findRequiredViewAsType(view, R.id.mGridLine, "field 'mGridLine'", ImageView.class);
        target.maskimage = Utils.findRequiredViewAsType(view, R.id.maskimage, "field 'maskimage'", ImageView.class);
        target.frameMasklayout = Utils.findRequiredViewAsType(view, R.id.frameMasklayout, "field 'frameMasklayout'", LinearLayout.class);
        target.ivWatermark = Utils.findRequiredViewAsType(view, R.id.ivWatermark, "field 'ivWatermark'", ImageView.class);
        // These five buttons are wired for clicks only and kept in no field.
        Utils.findRequiredView(view, R.id.ivEdit, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.ivFonts, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.ivColors, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.ivShadow, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.ivTexture, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }
}
