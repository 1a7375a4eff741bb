package com.ogaclejapan.smarttablayout;

import androidx.core.content.ContextCompat;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

/**
 * Styles of the app's SmartTabLayout strips. Each names the layout holding its strip, which the
 * caller inflates into a host view, and sets up the strip once it has been found there.
 */
public enum TabStyle {
    /** Aspect-ratio tabs of the collage screen; the strip has the id viewpager_tab. */
    BASIC(R.layout.tab_style_basic),
    /** Sticker category tabs of StickerParentFragment; the strip has the id viewpagertab. */
    STICKER_TABS(R.layout.tab_style_sticker);

    public final int layoutResId;

    TabStyle(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /** The selected tab is marked in the accent colour. */
    public void setup(SmartTabLayout layout) {
        layout.setSelectedIndicatorColors(ContextCompat.getColor(layout.getContext(), R.color.colorAccent));
    }

    /** Called after setup; neither style keeps state to prepare. */
    public void init() {
    }
}
