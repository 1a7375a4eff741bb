/*
 * Binds the collage base views. flMain must exist, while frame, progressBar and rvFrames may be
 * absent and then stay null, which is why BaseCollageFragment checks progressBar and rvFrames
 * before use.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class BaseCollageFragment_ViewBinding extends StickerParentFrag_ViewBinding {
    public BaseCollageFragment_ViewBinding(BaseCollageFragment target, View source) {
        super(target, source);
        target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
        target.frameLayout = Utils.findOptionalViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
        // Plain findViewById does no type check and returns null when the id is missing.
        target.progressBar = source.findViewById(R.id.progressBar);
        target.rvFrames = Utils.findOptionalViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
    }
}
